// Stand-in for the host SDK's module framework: a registry of service instances under their
// interfaces, and the lifecycle the host calls when it releases a module.
package com.bytedance.ttgame.framework.module.spi

import app.base.ModuleContext
import java.util.concurrent.ConcurrentHashMap

object ModuleManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T : Any> registerService(type: Class<T>, service: T) {
        services[type] = service
    }

    fun <T> getService(type: Class<T>): T? = type.cast(services[type])
}

interface ModuleLifecycle {
    fun onRelease(subModuleContext: ModuleContext)
}
