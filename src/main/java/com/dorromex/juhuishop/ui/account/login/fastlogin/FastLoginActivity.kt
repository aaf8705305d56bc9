/*
 * Runs a phone-number login screen where the user requests an SMS code and then signs in with it.
 * Send and login taps check that the fields are filled and pass the text to the presenter, which
 * answers through onCodeSuccess, onLoginSuccess or onThirdPartyLoginSuccess. The 60-second timer
 * built in processLogic drives the send label once a code is sent, so it must exist before
 * onCodeSuccess runs. Both login successes store the token and user info, open MainActivity and
 * close this screen.
 */
package com.dorromex.juhuishop.ui.account.login.fastlogin

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.LoginActivity
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.account.register.RegisterActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils

class FastLoginActivity : BaseActivity<FastLoginContract.Presenter>(), FastLoginContract.View {
    /**
     * The inherited empty and error callbacks do nothing, so a failed request leaves the screen
     * unchanged.
     */
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onThirdPartyLoginSuccess(bean: UserBean) {
        // The token is saved before the user info and before navigating; the !! throws if the data
        // has no token.
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUserInfo(bean)
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }
    var jumptype:String=""
    /**
     * Null until processLogic builds it; onCodeSuccess starts it and onDestroy cancels it.
     */
    var timer:CountDownTimer?=null

    override fun onCodeSuccess(info: String) {
        // The countdown starts only after a successful send, so a failed request leaves the send
        // label usable.
        timer!!.start()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {

        findViewById<ImageView>(R.id.image_back)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    finish()
                }
            })

    }

    override fun setListener() {

        findViewById<TextView>(R.id.tv_send)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // An empty number shows the field's own hint as the toast text.
                    if (findViewById<EditText>(R.id.et_mobile).text.toString().length==0){
                        showToast(findViewById<EditText>(R.id.et_mobile).hint.toString())
                        return
                    }
                    // While counting down, onTick writes a label ending in this character, so
                    // repeat taps are ignored until onFinish replaces the text.
                    if (findViewById<TextView>(R.id.tv_send).text.toString().contains("秒")){
                        return
                    }
                    mPresenter?.smsCode(findViewById<EditText>(R.id.et_mobile).text.toString(),"6")

                }
            })

        findViewById<TextView>(R.id.tv_login)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Number first, then code; each empty field toasts its own hint, and neither
                    // is checked for length or format.
                    if (findViewById<EditText>(R.id.et_mobile).text.toString().length==0){
                        ToastUtils.showShort(findViewById<EditText>(R.id.et_mobile).hint)
                        return
                    }

                    if (findViewById<EditText>(R.id.et_code).text.toString().length==0){
                        ToastUtils.showShort(findViewById<EditText>(R.id.et_code).hint)
                        return
                    }

                    mPresenter?.login(findViewById<EditText>(R.id.et_mobile).text.toString(),findViewById<EditText>(R.id.et_code).text.toString(),2)

                }
            })
        findViewById<TextView>(R.id.tv_register)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Both links finish this screen after starting the other one, so Back does not
                    // return here.
                    val intent=Intent(this@FastLoginActivity,RegisterActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })

        findViewById<TextView>(R.id.tv_account_login)
            .setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    val intent=Intent(this@FastLoginActivity,LoginActivity::class.java)
                    startActivity(intent)
                    finish()
                }
            })

    }

    override fun processLogic() {

        // 60000 ms in 1000 ms ticks; onTick gets the remaining milliseconds, and integer division
        // turns 59999 into 59 for the label.
        timer=object : CountDownTimer(60000,1000){
            override fun onFinish() {
                // The retry label has no countdown character, so the send check lets taps through
                // again.
                findViewById<TextView>(R.id.tv_send).text="重新获取"
                findViewById<TextView>(R.id.tv_send).isClickable=true
            }
            override fun onTick(p0: Long) {
                findViewById<TextView>(R.id.tv_send).isClickable=false
                findViewById<TextView>(R.id.tv_send).text="还剩"+(p0/1000)+"秒"
            }
        }
    }

    override fun onDestroy() {
        // Cancelling first stops any later tick or finish from touching this activity's views.
        timer?.cancel()
        super.onDestroy()
    }

    override fun onLoginSuccess(bean: UserBean) {
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUserInfo(bean)
        startActivity(Intent(mContext, MainActivity::class.java))
        finish()
    }

    /**
     * Each call builds a new presenter bound to this activity.
     */
    override fun getMPresenter(): FastLoginContract.Presenter {
        return FastLoginPresenter().apply {
            attachView(this@FastLoginActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_login_fast
    }

    /**
     * Clears any stored WeChat authorization so the user authorizes again, sets the listener, then
     * asks ShareSDK for the profile.
     */
    fun wxlogin() {
        val platform = ShareSDK.getPlatform(Wechat.NAME);
        // 清除已有授权
        platform.removeAccount(true);
        platform.SSOSetting(false);

        platform.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(
                platform: Platform,
                action: Int,
                data: HashMap<String, Any>
            ) {
                // A missing key becomes the text "null", since toString is called on a nullable
                // value.
                val unionid = data["unionid"].toString()
                val openid = data["openid"].toString()
                val nickname = data["nickname"].toString()
                val headimgurl = data["headimgurl"].toString()
                val sex = data["sex"].toString()

                Log.e("unionid",data["unionid"].toString())
                Log.e("openid",data["openid"].toString())
                Log.e("nickname",data["nickname"].toString())
                Log.e("headimgurl",data["headimgurl"].toString())
                Log.e(">>>sex",data["sex"].toString())

                // The openid and profile fields go to the server; the answer comes back through
                // onThirdPartyLoginSuccess.
                mPresenter?.thirdPartyLogin(openid,"1",nickname,headimgurl,sex)
            }

            override fun onCancel(platform: Platform, action: Int) {
            }

            override fun onError(
                platform: Platform,
                action: Int,
                throwable: Throwable
            ) {
                throwable.printStackTrace()
            }
        })
        //获取资料
        ShareSDK.setActivity(this)
        platform!!.showUser(null);
    }

}
