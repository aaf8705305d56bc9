// Stand-in for the Meiqia chat SDK (com.meiqia.meiqiasdk.util): chat settings; initialisation always succeeds.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;

public class MQConfig {

    public static boolean isShowClientAvatar;

    public static class ui {
        public static int backArrowIconResId;
        public static int titleBackgroundResId;
        public static int titleTextColorResId;
        public static int rightChatBubbleColorResId;
    }

    /**
     * Ignores context and appKey, unlike the real SDK, and reports a fixed client id.
     */
    public static void init(Context context, String appKey, final OnInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess("standin-client-id");
            }
        });
    }
}
