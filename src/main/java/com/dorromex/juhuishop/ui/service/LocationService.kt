package com.dorromex.juhuishop.ui.service

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.LocationClient

/**
 * The app's one location client; screens register a listener and start it to get a position.
 */
class LocationService(context: Context) {
    private val client = LocationClient(context)

    fun registerListener(listener: BDAbstractLocationListener): Boolean {
        client.registerLocationListener(listener)
        return true
    }

    fun unregisterListener(listener: BDAbstractLocationListener) {
        client.unRegisterLocationListener(listener)
    }

    fun start() {
        if (!client.isStarted) client.start()
    }

    fun stop() {
        client.stop()
    }
}
