/*
 * Lets the banner widget load images through the app's util ImageLoader; each banner path is cast
 * to String, so every image entry must be a string.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.widget.ImageView

import com.youth.banner.loader.ImageLoader

class AssembleBuyBannerImageLoader:ImageLoader() {
    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        com.dorromex.juhuishop.util.ImageLoader.loadImage(context,imageView,path as String)
    }
}
