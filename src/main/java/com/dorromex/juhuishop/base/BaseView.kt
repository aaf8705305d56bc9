/*
 * Callbacks a view offers presenters: empty and error states, plus its context.
 */
package com.dorromex.juhuishop.base

import android.content.Context

interface BaseView {
    fun onEmpty()
    fun onError()
    fun getContext() : Context?
}
