package com.bytedance.ttgame.module.rating.api

import app.optional.rating.RatingResponse
import g.wrapper.baselib.ttnet.cw
import g.wrapper.baselib.ttnet.eb
import g.wrapper.baselib.ttnet.eg
import g.wrapper.baselib.ttnet.eh
import g.wrapper.baselib.ttnet.ei
import g.wrapper.baselib.ttnet.ep
import g.wrapper.baselib.ttnet.eu
import g.wrapper.baselib.ttnet.fb
import g.wrapper.baselib.ttnet.fg

internal interface RatingApi {
    /**
     * Fixed path; the other two calls take their target url per call.
     */
    @ei(a = "/gsdk/doc/comment")
    fun fetchContents(@eb priority: Boolean): cw<RatingResponse>

    @ei
    fun doGet(@eb priority: Boolean?, @fg url: String?, @ep cacheTimeSec: Int): cw<String?>

    /**
     * doPost passes parameters and body as separate maps, each keyed and valued by strings, along
     * with a cache time.
     */
    @eh
    @eu
    fun doPost(
        @ep cacheTimeSec: Int,
        @fg url: String,
        @fb parameters: Map<String, String>,
        @eg(a = true) body: Map<String, String>
    ): cw<String?>
}
