package com.dorromex.juhuishop.widget;

import android.content.Context;
import android.widget.ImageView;

import com.dorromex.juhuishop.util.ImageLoader;

/**
 * Picture loader for the image selector, over the app's Glide loader.
 */
public class GlideLoader implements com.yancy.imageselector.ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        ImageLoader.loadImage(context, imageView, path);
    }
}
