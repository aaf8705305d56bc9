// Stand-in for ShareSDK (cn.sharesdk.framework): a sign-in and sharing service with no app behind it. Signing in reports
// a stand-in account (JVM properties sharesdk.openid and sharesdk.nickname) and every share reports done, both to the
// listener on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    public static final int SHARE_WEBPAGE = 4;

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String titleUrl;
        private String imageUrl;
        private String quote;
        private int shareType;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getQuote() {
            return quote;
        }

        public void setQuote(String quote) {
            this.quote = quote;
        }

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }

    private final String name;
    private PlatformActionListener platformActionListener;

    protected Platform(String name) {
        this.name = name;
    }

    public PlatformActionListener getPlatformActionListener() {
        return platformActionListener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.platformActionListener = listener;
    }

    /**
     * Empty here, while ShareSDK's removeAccount clears the platform's stored authorization.
     */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    private String openId() {
        return System.getProperty("sharesdk.openid", "standin-" + name + "-openid");
    }

    private String nickname() {
        return System.getProperty("sharesdk.nickname", "Stand-in user");
    }

    /**
     * Builds a new record on each call, with an empty icon and gender "m", instead of the
     * authorization data ShareSDK keeps for the platform.
     */
    public PlatformDb getDb() {
        return new PlatformDb(openId(), nickname(), "", "m");
    }

    public void showUser(String account) {
        HashMap<String, Object> res = new HashMap<String, Object>();
        res.put("openid", openId());
        res.put("unionid", openId());
        res.put("nickname", nickname());
        res.put("headimgurl", "");
        res.put("sex", "1");
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    /**
     * Only onComplete is ever called, so listeners never get onError or onCancel.
     */
    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = platformActionListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, res);
            }
        });
    }
}
