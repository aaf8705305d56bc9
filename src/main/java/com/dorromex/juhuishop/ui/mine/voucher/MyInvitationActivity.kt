/*
 * Shows the signed-in user's invitation number and QR code image, lets them copy the number to the
 * clipboard, and shares an invitation link to WeChat friends, WeChat Moments or QQ. All setup
 * happens in initLogic, which wires one click handler per row. Every handler reads the user fresh
 * from LoginUtils.getUserInfo() rather than from a field. The two WeChat shares send
 * Platform.ShareParams straight to a ShareSDK platform, while the QQ share goes through an
 * OnekeyShare panel.
 */
package com.dorromex.juhuishop.ui.mine.voucher

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import kotlinx.android.synthetic.main.activity_my_invitation.*

class MyInvitationActivity : BaseActivity<MyInvitationContract.Presenter>(), MyInvitationContract.View {
    // Each call builds a new presenter and attaches this activity as its view; the presenter adds
    // no behaviour of its own.
    override fun getMPresenter(): MyInvitationContract.Presenter {
        return MyInvitationPresenter().apply { attachView(this@MyInvitationActivity) }
    }

    // Left empty, so error and empty-result callbacks from the base view change nothing on this
    // screen.
    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_invitation
    }

    // Nothing is requested or wired here; the screen needs no server data beyond the stored user
    // info.
    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        // Needs a logged-in user: the !! throws a NullPointerException if getUserInfo() returns
        // null, here and in every handler below.
        tv_code.text = LoginUtils.getUserInfo()!!.user_no
        ImageLoader.loadImage(this,im_code,LoginUtils.getUserInfo()!!.ewm_code)
        // Copies the same user number shown in tv_code; "Label" is only the clip's description,
        // not its content.
        tv_copy_code.setOnClickListener {
            //获取剪贴板管理器：
            val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("Label", LoginUtils.getUserInfo()!!.user_no)
            // 将ClipData内容放到系统剪贴板里。
            cm.primaryClip = mClipData
            Toast.makeText(this,"复制成功",Toast.LENGTH_SHORT).show()
        }

        // Each of the three rows triggers exactly one share target.
        lin_wexin.setOnClickListener {
            showWechatShare()
        }

        lin_wechat_moments.setOnClickListener {
            showWechatQuanShare()
        }

        lin_qq.setOnClickListener {
            showQQShare()
        }
    }

    /**
     * 显示微信分享
     */
    private fun showWechatShare() {

        // The link is UrlUtils.user_no followed directly by the user number, so a user number 1001
        // gives that prefix with 1001 appended; the image is the QR code URL.
        val sp = Platform.ShareParams()
        sp.title = "用户二维码"
        sp.text = "用户二维码"
        sp.shareType = 4
        sp.imageUrl = LoginUtils.getUserInfo()!!.ewm_code
        sp.url = UrlUtils.user_no+LoginUtils.getUserInfo()!!.user_no
        // 将微信分享的相关参数传入到Share框中
        val wechatShare = ShareSDK.getPlatform(Wechat.NAME)
        // Sent straight to the WeChat platform with no share panel and no listener, so the outcome
        // is not observed here.
        wechatShare.share(sp)

    }

    /**
     * 显示微信朋友圈分享
     */
    private fun showWechatQuanShare() {
        // Same parameters as the WeChat friends share; only the target platform differs.
        val quanShareParams = Platform.ShareParams()
        quanShareParams.title = "用户二维码"
        quanShareParams.text = "用户二维码"
        quanShareParams.shareType = 4
        quanShareParams.imageUrl = LoginUtils.getUserInfo()!!.ewm_code
        quanShareParams.url = UrlUtils.user_no+LoginUtils.getUserInfo()!!.user_no
        val moments = ShareSDK.getPlatform(WechatMoments.NAME)
        moments.share(quanShareParams)

    }

    /**
     * 显示qq分享
     */
    private fun showQQShare() {
        // OnekeyShare builds the share through ShareSDK's panel rather than a direct platform
        // call.
        val oks = OnekeyShare()
        // An empty ewm_code leaves imageUrl unset, so the share carries no image.
        val imagePath = if (TextUtils.isEmpty(LoginUtils.getUserInfo()!!.ewm_code))
            null
        else
            LoginUtils.getUserInfo()!!.ewm_code
        // This link adds ".html" to the user-number URL that the WeChat shares use.
        val url = UrlUtils.user_no+LoginUtils.getUserInfo()!!.user_no+".html".replace("amp;", "")
        oks.imageUrl = imagePath
        oks.url = url
        oks.text = "用户二维码"
        oks.title = "用户二维码"
        oks.platform = QQ.NAME
        oks.setDisappearShareToast(true)

        // Runs just before sending and sets titleUrl and quote as well, which the oks fields above
        // do not cover, reusing the same url and image.
        oks.shareContentCustomizeCallback = ShareContentCustomizeCallback { platform, paramsToShare ->
            paramsToShare.title = "用户二维码"
            paramsToShare.url = url
            paramsToShare.titleUrl = url
            paramsToShare.quote = "用户二维码"
            paramsToShare.imageUrl = imagePath
            paramsToShare.text = "用户二维码"
        }
        // All three callbacks are empty, so success, failure and cancel give the user no feedback.
        oks.callback = object : PlatformActionListener {

            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {

            }

            override fun onCancel(platform: Platform, i: Int) {

            }
        }
        oks.show(getMContext())
    }

    // Delegates to the base class context so the View contract and BaseActivity share one context.
    override fun getContext(): Context {
        return getMContext()
    }

}
