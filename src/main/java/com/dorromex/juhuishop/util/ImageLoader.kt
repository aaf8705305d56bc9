package com.dorromex.juhuishop.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads pictures from their URLs into image views with Glide.
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context?, iv: ImageView?, url: String?) {
        if (context == null || iv == null) return
        Glide.with(context).load(url).into(iv)
    }
}
