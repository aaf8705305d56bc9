/*
 * Scans one frame without showing any screen: onCreate decodes it, sets the answer and finishes at
 * once. decode turns the bitmap's ARGB pixels into a luminance source, binarizes it and lets
 * MultiFormatReader try each format it knows.
 */
package com.dorromex.juhuishop.ui.other.scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.dorromex.juhuishop.ui.other.scanner.camera.CameraFrames
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * QR scanner: decodes a camera frame and answers "result_type" 1 with the text in
 * "result_string", or "result_type" 2 when no code could be read.
 */
class CaptureActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = decode(CameraFrames.nextFrame())
        val data = Intent()
        if (text != null) {
            data.putExtra("result_type", 1)
            data.putExtra("result_string", text)
        } else {
            data.putExtra("result_type", 2)
        }
        // The result code is RESULT_OK in both branches, so callers tell success from failure only
        // by result_type.
        setResult(RESULT_OK, data)
        finish()
    }

    private fun decode(frame: Bitmap?): String? {
        if (frame == null) return null
        // One int per pixel, e.g. 640 x 480 gives 307200 entries, filled row by row with a stride
        // of width.
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val bitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        return try {
            MultiFormatReader().decode(bitmap).text
        } catch (e: ReaderException) {
            // A frame with no code and one that cannot be read both end here and become null,
            // which gives the type-2 answer.
            null
        }
    }
}
