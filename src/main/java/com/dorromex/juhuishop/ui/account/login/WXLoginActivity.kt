/*
 * Runs the WeChat login screen. Tapping the WeChat button starts a ShareSDK showUser request, and
 * its profile fields go to the presenter's thirdPartyLogin. The presenter's success callback saves
 * the token and user, then opens either mobile binding or MainActivity. A second button opens
 * LoginActivity instead. The jumptype extra from the launching intent decides whether Back first
 * opens MainActivity.
 */
package com.dorromex.juhuishop.ui.account.login

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.KeyEvent
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.mine.bindMobile.bindMobileActivity
import com.dorromex.juhuishop.util.LoginUtils
import kotlinx.android.synthetic.main.activity_w_x_login.*
import java.util.HashMap

class WXLoginActivity : BaseActivity<LoginContract.Presenter>(), LoginContract.View {

    var jumptype = ""

    override fun getLayoutRes(): Int = R.layout.activity_w_x_login

    override fun useImmersionBar(): Boolean = true

    /**
     * Attaching the view here is what lets the presenter's callback reach
     * onThirdPartyLoginSuccess.
     */
    override fun getMPresenter(): LoginContract.Presenter {
            val p = LoginPresenter()
            p.attachView(this)
            return p
        }

    override fun getContext(): Context? = mContext

    override fun initLogic() {
        // The extra is optional; without it jumptype stays "" and Back behaves as usual.
        if (intent.getStringExtra("jumptype") != null) {
            jumptype = intent.getStringExtra("jumptype")
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {

    }

    override fun processLogic() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Only when jumptype is "main" is MainActivity started and this screen finished;
        // super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && jumptype == "main") {
            val bean = Intent(this, MainActivity::class.java)
            startActivity(bean)
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun setListener() {
        im_wx_login.setOnClickListener {
            wxlogin()
        }
        tv_login_other.setOnClickListener {
            val intent1 = Intent(mContext, LoginActivity::class.java)
            startActivity(intent1)
        }

    }

    /**
     * The listener is set before showUser is called, so the authorization result reaches
     * onComplete.
     */
    fun wxlogin() {
        var wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.removeAccount(true)
        wechat.SSOSetting(false)
        wechat.platformActionListener = object : PlatformActionListener {
            // Failures are only printed; the screen stays as it is.
            override fun onError(arg0: Platform, arg1: Int, arg2: Throwable) {

                arg2.printStackTrace()

            }

            // The map holds the user info from showUser. A missing key gives null, and toString()
            // turns it into the text "null", not an empty string.
            override fun onComplete(arg0: Platform, arg1: Int, arg2: HashMap<String, Any>) {
                //输出所有授权信息
                val id = arg2.get("unionid").toString()
                val openid = arg2.get("openid").toString()
                val nickname = arg2.get("nickname").toString()
                val image = arg2.get("headimgurl").toString()
                val sex = arg2.get("sex").toString()
                Log.e("unionid", arg2.get("unionid").toString())
                Log.e("openid", arg2.get("openid").toString())
                Log.e("nickname", arg2.get("nickname").toString())
                Log.e("headimgurl", arg2.get("headimgurl").toString())
                Log.e("sex", arg2.get("sex").toString())
                // The openid, not the unionid, is sent, with the fixed platform code "1".
                mPresenter.thirdPartyLogin(openid, "1", nickname, image, sex)

            }

            // Cancelling does nothing, so the user can tap again.
            override fun onCancel(arg0: Platform, arg1: Int) {}

        }
        ShareSDK.setActivity(this)
        //authorize与showUser单独调用一个即可
        wechat.showUser(null)//授权并获取用户信息
    }

    /**
     * The token and user are stored before branching, so both target screens can read them.
     */
    override fun onThirdPartyLoginSuccess(bean: UserBean) {
        LoginUtils.saveToken(bean.token)
        LoginUtils.saveUserInfo(bean)
        // A mobile of "0" sends the user to bindMobileActivity with their id; any other value goes
        // to MainActivity. Either way this screen finishes.
        if (bean.mobile == "0") {
            //需要绑定用户信息
            val intent = Intent(mContext, bindMobileActivity::class.java)
            intent.putExtra("user_id", bean.id)
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(mContext, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Left empty because this screen only calls thirdPartyLogin.
     */
    override fun onLoginSuccess(bean: UserBean) {
    }

}
