/*
 * Sets up app-wide libraries when the process starts and hands out a dependency container that is
 * built only when first asked for.
 */
package com.obvitro.mymap.application

import android.app.Application
import android.os.StrictMode

import com.facebook.drawee.backends.pipeline.Fresco

import app.analytics.Analytics
import app.di.bindings.AppDiContainer
import app.di.bindings.ContextHolder
import org.kodein.di.DIAware

class LorlaTecApplication : Application() {

    /**
     * Built on the first getComponent call rather than in onCreate, then kept for the life of the
     * process; NONE skips the locking that a synchronized lazy would take.
     */
    private val lazyComponent by lazy(LazyThreadSafetyMode.NONE) {
        AppDiContainer(ContextHolder(this)).diAware
    }

    override fun onCreate() {
        super.onCreate()
        Fresco.initialize(this)
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        Analytics.initialize(this)
    }

    fun getComponent(): DIAware {
        return lazyComponent
    }

}
