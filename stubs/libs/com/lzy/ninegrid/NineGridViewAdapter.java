// Stand-in for NineGridView (com.lzy.ninegrid): the pictures a NineGridView shows.
package com.lzy.ninegrid;

import android.content.Context;

import java.util.List;

/**
 * Has no click handling, unlike NineGridView's adapter, whose item-click hook the click adapter
 * uses to open a picture preview.
 */
public class NineGridViewAdapter {

    protected Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
