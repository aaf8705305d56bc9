// Stand-in for yancy ImageSelector 1.3 (com.yancy.imageselector.ImageSelector): shows no picker; hands the image paths named by the system property
// "imageselector.paths" (comma separated) to the activity's onActivityResult as "select_result", or RESULT_CANCELED when none are set.
package com.yancy.imageselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ImageSelector {

    public static void open(final Activity activity, final ImageConfig config) {
        String property = System.getProperty("imageselector.paths", "");
        final ArrayList<String> paths = new ArrayList<>();
        for (String path : property.split(",")) {
            if (!path.trim().isEmpty() && (config.multiSelect || paths.isEmpty())) {
                paths.add(path.trim());
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = null;
                if (!paths.isEmpty()) {
                    data = new Intent().putStringArrayListExtra("select_result", paths);
                }
                try {
                    // onActivityResult is called directly on the next main-loop turn, not
                    // delivered by the platform after a picker screen closes, as in the library.
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, config.requestCode,
                            data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
