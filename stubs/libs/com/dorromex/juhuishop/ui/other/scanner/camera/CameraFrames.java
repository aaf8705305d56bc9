// Stand-in for the camera device: hands over one frame, read from the image file named by the system property camera.frame (no property or no file: null, nothing read).
package com.dorromex.juhuishop.ui.other.scanner.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class CameraFrames {

    private CameraFrames() {
    }

    public static Bitmap nextFrame() {
        String path = System.getProperty("camera.frame");
        return path == null ? null : BitmapFactory.decodeFile(path);
    }
}
