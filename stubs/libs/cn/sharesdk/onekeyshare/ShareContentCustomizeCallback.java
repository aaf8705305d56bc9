// Stand-in for ShareSDK OnekeyShare (cn.sharesdk.onekeyshare): adjusts the share content for a platform just before sharing.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
