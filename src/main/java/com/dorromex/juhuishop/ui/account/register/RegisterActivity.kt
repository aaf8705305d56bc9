/*
 * Runs the registration screen: it checks the agreement toggle and the required fields, then
 * passes phone number, password, SMS code and invite code to the presenter, which answers through
 * the View callbacks. A 60-second CountDownTimer is built in processLogic and started only when a
 * code request succeeds. While it runs, its text also locks the resend button. A successful
 * registration stores the token and user, then opens the main screen.
 */
package com.dorromex.juhuishop.ui.account.register

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.LoginActivity
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.other.web.WebActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_register.*

class RegisterActivity : BaseActivity<RegisterContract.Presenter>(), RegisterContract.View {


    // Agreement checkbox state. It starts checked and is flipped by iv_selected, and registration
    // is only sent while it is true.
    var is_selected = true
    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
    }

    override fun setListener() {
        iv_selected.setOnClickListener {
            if (is_selected){
                is_selected = false
                iv_selected.setImageResource(R.mipmap.butt_unchecked)
            }else{
                is_selected = true
                iv_selected.setImageResource(R.mipmap.butt_election)
            }
        }
        tv_send.setOnClickListener {
            if (et_mobile.text.toString().isNotEmpty()) {
                // During the countdown, onTick writes text containing this character, so a tap
                // while the timer runs sends no second request.
                if (tv_send.text.toString().contains("秒")) {
                    return@setOnClickListener
                }
                // Type "1" marks a registration code. The timer starts later, in onCodeSuccess,
                // not here.
                mPresenter.smsCode(et_mobile.text.toString(), "1")
            } else {
                showToast(et_mobile.hint.toString())
            }
        }
        tv_register.setOnClickListener {
            if (is_selected){
                // Fields are checked in the order mobile, password, code, and the first empty one
                // shows its own hint as the toast. The invite code is never checked and is sent
                // even when empty.
                if (et_mobile.text.toString().isEmpty()) {
                    ToastUtils.showShort(et_mobile.getHint())
                    return@setOnClickListener
                }
                if (et_password.text.toString().isEmpty()) {
                    ToastUtils.showShort(et_password.getHint())
                    return@setOnClickListener
                }
                if (et_code.text.toString().isEmpty()) {
                    ToastUtils.showShort(et_code.getHint())
                    return@setOnClickListener
                }
                mPresenter.register(et_mobile.text.toString(), et_password.text.toString(), et_code.text.toString(),et_invite_code.text.toString())
            }else{
                ToastUtils.showShort("请同意商城注册协议")
            }
        }
        tv_login.setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
            // Finishing removes this screen, so going back from the login screen does not return
            // here.
            finish()
        }
        tv_registrationProtocol.setOnClickListener {
            val intent = Intent(this, WebActivity::class.java)
            intent.putExtra("url", UrlUtils.registrationProtocol)
            intent.putExtra("title", "注册协议")
            startActivity(intent)
        }
    }

    override fun onCodeSuccess(info: String) {
        // Relies on processLogic having created the timer before any code success arrives; the
        // non-null assertion throws otherwise.
        timer!!.start()
    }

    override fun getContext(): Context {
        return mContext
    }


    override fun onRegisterSuccess(bean: UserBean) {
        // The token is stored before the user info. The activity then finishes, so back from the
        // main screen does not return to registration.
        LoginUtils.saveToken(bean.token!!)
        LoginUtils.saveUserInfo(bean)
        val intent = Intent(mContext, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onRegisterFail(msg: String) {

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_register
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getMPresenter(): RegisterContract.Presenter {
        // Each call builds a new presenter and attaches this activity as its view.
        return RegisterPresenter().apply { attachView(this@RegisterActivity) }
    }

    var timer: CountDownTimer? = null

    override fun onDestroy() {
        // Cancelling stops further ticks from writing to tv_send after the activity is destroyed.
        timer?.cancel()
        super.onDestroy()
    }

    @SuppressLint("SetTextI18n")
    override fun processLogic() {


        //60000表示总时长为60000毫秒，也就是60秒
        //1000表示每隔1000毫秒也就是1秒onTick一次（也就是说每隔1秒刷新一次倒计时）
        timer = object : CountDownTimer(60000, 1000) {
            /**
             * 用于计时的回调函数
             */
            override fun onTick(millisUntilFinished: Long) {
                //计时未结束时按钮不可用
                tv_send.isClickable = false
                // Integer division floors the seconds: 59,400 ms left shows 59.
                tv_send.text = "还剩" + millisUntilFinished / 1000 + "秒"
            }

            /**
             * 用于倒计时结束的回调函数
             */
            override fun onFinish() {
                // This text no longer contains the seconds character, so the tv_send guard lets a
                // new request through.
                tv_send.text = "重新获取"
                tv_send.isClickable = true
            }
        }
    }
}
