/*
 * Exposes the application instance through a companion field assigned during application startup.
 */
package com.eldatia.rtk3.app

import android.content.Context
import androidx.multidex.MultiDexApplication

class App : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    companion object {
        lateinit var context: Context
    }
}
