/*
 * Hooks the rating module into the module lifecycle, dismissing any rating view on release.
 */
package com.bytedance.ttgame.module.rating

import app.base.ModuleContext
import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.rating.api.IRatingService

/**
 * 生命周期定义
 * moduleContext 是当前 module 的上下文
 */
class Lifecycle : ModuleLifecycle {
    companion object {
        @JvmField
        var moduleContext:ModuleContext? = null
    }


    /**
     * Assumes the registered rating service is a RatingService; the cast throws otherwise.
     */
    override fun onRelease(subModuleContext: ModuleContext) {
        (ModuleManager.getService<IRatingService>(IRatingService::class.java) as RatingService).onRelease()
    }

}
