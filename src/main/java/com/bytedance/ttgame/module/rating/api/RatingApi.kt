package com.bytedance.ttgame.module.rating.api

import app.optional.rating.RatingResponse
import app.wrapper.baselib.ttnet.CacheTime
import app.wrapper.baselib.ttnet.Call
import app.wrapper.baselib.ttnet.FieldMap
import app.wrapper.baselib.ttnet.FormUrlEncoded
import app.wrapper.baselib.ttnet.GET
import app.wrapper.baselib.ttnet.HeaderMap
import app.wrapper.baselib.ttnet.POST
import app.wrapper.baselib.ttnet.Priority
import app.wrapper.baselib.ttnet.Url

internal interface RatingApi {
    /**
     * Fixed path; the other two calls take their target url per call.
     */
    @GET("/gsdk/doc/comment")
    fun fetchContents(@Priority priority: Boolean): Call<RatingResponse>

    @GET
    fun doGet(@Priority priority: Boolean?, @Url url: String?, @CacheTime cacheTimeSec: Int): Call<String?>

    /**
     * doPost passes the form body and the headers as separate maps, each keyed and valued by strings, along
     * with a cache time.
     */
    @FormUrlEncoded
    @POST
    fun doPost(
        @CacheTime cacheTimeSec: Int,
        @Url url: String,
        @FieldMap body: Map<String, String>,
        @HeaderMap(a = true) headers: Map<String, String>
    ): Call<String?>
}
