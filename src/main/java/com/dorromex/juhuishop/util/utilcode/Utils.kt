package com.dorromex.juhuishop.util.utilcode

import android.app.Application

/**
 * Holds the Application for the helpers that need a context of their own.
 */
object Utils {
    private lateinit var app: Application

    fun init(app: Application) {
        this.app = app
    }

    fun getApp(): Application = app
}
