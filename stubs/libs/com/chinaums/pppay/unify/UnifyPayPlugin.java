// Stand-in for the China UMS unified payment plugin (com.chinaums.pppay.unify.UnifyPayPlugin): no payment app is present, so every request
// is reported to the listener as cancelled by the user (code "1000"); nothing is paid.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnifyPayPlugin {

    private static final UnifyPayPlugin INSTANCE = new UnifyPayPlugin();

    private UnifyPayListener listener;

    public static UnifyPayPlugin getInstance(Context context) {
        return INSTANCE;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        final UnifyPayListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onResult("1000", "用户取消支付");
            }
        });
    }

    /** The WeChat app id of the last WeChat payment; no payment is ever started here, so there is none. */
    public String getAppId() {
        return null;
    }
}
