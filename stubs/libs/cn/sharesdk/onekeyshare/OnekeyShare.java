// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): shares to the set platform straight away, so the callback
// hears that the share is done.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private String imageUrl;
    private String url;
    private String text;
    private String title;
    private String platform;
    private boolean disappearShareToast;
    private ShareContentCustomizeCallback shareContentCustomizeCallback;
    private PlatformActionListener callback;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isDisappearShareToast() {
        return disappearShareToast;
    }

    public void setDisappearShareToast(boolean disappear) {
        this.disappearShareToast = disappear;
    }

    public ShareContentCustomizeCallback getShareContentCustomizeCallback() {
        return shareContentCustomizeCallback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.shareContentCustomizeCallback = callback;
    }

    public PlatformActionListener getCallback() {
        return callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * No share menu is shown, even when no platform is set, and no toast appears whatever
     * setDisappearShareToast says; OnekeyShare itself opens its platform menu when no platform is
     * set.
     */
    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(platform);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setText(text);
        params.setTitle(title);
        if (shareContentCustomizeCallback != null) {
            shareContentCustomizeCallback.onShare(target, params);
        }
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
