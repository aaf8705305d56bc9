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

    /** Drops the zeros after the decimal point that carry nothing: "10.00" → "10", "10.50" → "10.5". */
    fun DeleteRMBZero(s: String): String =
        if (s.contains(".")) s.trimEnd('0').trimEnd('.') else s
}
