package com.dorromex.juhuishop.util

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * Loads pictures from their URLs into image views with Glide.
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(context: Context?, iv: ImageView?, url: String?) {
        if (context == null || iv == null) return
        Glide.with(context).load(url).into(iv)
    }

    /** Avatars and shop logos, shown as a circle. */
    @JvmStatic
    fun loadHead(context: Context?, iv: ImageView?, url: String?) = loadImageCircleCrop(context, iv, url)

    /** Centre-cropped picture with corners rounded by radius dp. */
    @JvmStatic
    fun loadImageFillet(context: Context?, iv: ImageView?, url: String?, radius: Int) {
        if (context == null || iv == null) return
        val px = (radius * context.resources.displayMetrics.density + 0.5f).toInt()
        Glide.with(context).load(url).transform(CenterCrop(), RoundedCorners(px)).into(iv)
    }

    @JvmStatic
    fun loadImageCircleCrop(context: Context?, iv: ImageView?, url: String?) {
        if (context == null || iv == null) return
        Glide.with(context).load(url).circleCrop().into(iv)
    }
}
