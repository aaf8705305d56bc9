// Stand-in for yancy ImageSelector 1.3 (com.yancy.imageselector.ImageLoader): how the picker shows an image file; the app supplies it.
package com.yancy.imageselector;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Context context, String path, ImageView imageView);
}
