/*
 * Login screen with password login, links to password reset, registration and fast login, and
 * third-party login through ShareSDK, where WeChat is bound to iv_wx. After the user authorizes,
 * the platform's profile fields are passed to the presenter's thirdPartyLogin, with "1" for WeChat
 * and "2" for QQ. Password and third-party success follow the same path: save the token and user
 * info with LoginUtils, open MainActivity, then finish this screen.
 */
package com.dorromex.juhuishop.ui.account.login

import android.content.Context
import android.content.Intent
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.changepwd.ChangePwdActivity
import com.dorromex.juhuishop.ui.account.login.fastlogin.FastLoginActivity
import com.dorromex.juhuishop.ui.account.register.RegisterActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity<LoginContract.Presenter>(),LoginContract.View {

    override fun getLayoutRes(): Int {
        return R.layout.activity_login
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {
    }

    override fun initLogic() {
        image_back.setOnClickListener { finish() }
    }

    override fun setListener() {
        // Stops at the first empty field and toasts that field's hint as the prompt.
        tv_login.setOnClickListener {
            if (et_account.text.toString().isEmpty()) {
                ToastUtils.showShort(et_account.hint)
                return@setOnClickListener
            }
            if (et_password.text.toString().isEmpty()) {
                ToastUtils.showShort(et_password.hint)
                return@setOnClickListener
            }
            mPresenter?.login(et_account.text.toString(), et_password.text.toString(),1)
        }

        tv_forget.setOnClickListener {
            // Unlike registration and fast login below, this keeps the login screen in the back
            // stack so the user can return to it.
            startActivity(Intent(this, ChangePwdActivity::class.java))
        }

        tv_register.setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            finish()
        }

        tv_fast_login.setOnClickListener {
            startActivity(Intent(this, FastLoginActivity::class.java))
            finish()
        }

        iv_wx.setOnClickListener { wxlogin() }
    }

    override fun getMPresenter(): LoginContract.Presenter {
        val presenter = LoginPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onLoginSuccess(bean: UserBean) {
        // Throws if the bean has no token, before anything is saved or any navigation happens.
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUserInfo(bean)
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }


    // Clears any earlier authorization, registers the result listener, then calls showUser to
    // start authorization and fetch the profile. Results arrive only through the listener.
    fun wxlogin() {
        val plat = ShareSDK.getPlatform(Wechat.NAME)
        plat.removeAccount(true)  //避免再次登录上次用户
        plat.SSOSetting(false)  //设置false，表示使用SSO授权方式
        plat.setPlatformActionListener(object : PlatformActionListener {
            // Cancelling does nothing, so the user stays on this screen with no message.
            override fun onCancel(arg0: Platform, arg1: Int) {

            }

            override fun onComplete(arg0: Platform, arg1: Int, arg2: HashMap<String, Any>) {
                // Kotlin's toString on a missing key yields the text "null", not an exception, so
                // absent fields reach the server as that text. unionid is only logged.
                val unionid = arg2["unionid"].toString()
                val openid = arg2["openid"].toString()
                val nickname: String = arg2["nickname"].toString()
                val headimgurl: String = arg2["headimgurl"].toString()
                val sex: String = arg2["sex"].toString()
                Log.e("unionid", unionid)
                Log.e("openid", openid)
                Log.e("nickname", nickname)
                Log.e("headimgurl", headimgurl)
                Log.e("sex", sex)
                // WeChat's sex value is forwarded as received, while the QQ path maps gender to
                // "1" or "2".
                mPresenter?.thirdPartyLogin(
                        openid,
                        "1", nickname, headimgurl, sex
                )
            }

            override fun onError(arg0: Platform, arg1: Int, arg2: Throwable) {
                // Errors are only printed; the user gets no feedback.
                arg2.printStackTrace()

            }


        })
        ShareSDK.setActivity(this)
        plat.showUser(null)
    }

    fun QQlogin() {
        val plat = ShareSDK.getPlatform(QQ.NAME)
        plat.removeAccount(true)
        plat.SSOSetting(false)  //设置false，表示使用SSO授权方式
        plat.setPlatformActionListener(object: PlatformActionListener {
            override fun onCancel(arg0: Platform, arg1: Int) {
            }

            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                val db = platform.db //获取数平台数据DB
                val sex: String
                // Only "m" maps to "1". Any other gender value, including null, maps to "2".
                sex = if ("m" == db.userGender) {
                    "1"
                } else {
                    "2"
                }
                val userId = db.userId //获取用户id
                val username = db.userName //获取用户名字
                val img = db.userIcon
                Log.i(">>>\u53c2\u6570", userId + "\u548c" + username + "\u548c" + img)
                // Reads the ids again from db rather than using the locals logged above, which
                // hold the same values.
                mPresenter?.thirdPartyLogin(
                    db.userId,
                    "2", db.userName, db.userIcon, sex
                )
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                throwable.printStackTrace()
            }
        })
        ShareSDK.setActivity(this)
        plat.showUser(null)// 授权，获取用户信息
    }


    override fun onThirdPartyLoginSuccess(bean: UserBean) {
        // Same steps as password login, so both ways of logging in end in the same saved state.
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUserInfo(bean)
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }

    override fun getContext(): Context? {
        return mContext
    }
}
