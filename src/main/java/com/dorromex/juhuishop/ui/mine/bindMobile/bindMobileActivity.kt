/*
 * Binds a phone number to an account. The send button checks the phone field and asks the
 * presenter for an SMS code; when that succeeds, a 60-second countdown locks the button. The
 * submit button checks the code, phone and password fields, then asks the presenter to bind,
 * passing the user_id extra. A successful bind stores the token and user info and opens
 * MainActivity. onCodeSuccess depends on processLogic having already built the timer.
 */
package com.dorromex.juhuishop.ui.mine.bindMobile

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.KeyEvent

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_band_phone.*

class bindMobileActivity : BaseActivity<bindMobileContract.Presenter>(), bindMobileContract.View {
    // Stores the token before the user info, then opens the main screen and closes this one.
    override fun onbindMobileSuccess(bean: UserBean) {
        //存入缓存
        LoginUtils.saveToken(bean.token!!)
        //存储用户信息
        LoginUtils.saveUserInfo(bean)
        startActivity(Intent(mContext, MainActivity::class.java))
        showToast("手机号绑定成功")
        finish()
    }

    override fun onCodeSuccess(info: String) {
        // The non-null assertion depends on processLogic having created the timer before any code
        // request succeeds.
        timer!!.start()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        tv_bind_title.text="请绑定手机号"
        // Replaces the default only when the extra is present; any value other than "main" turns
        // off the logout-on-back behaviour below.
        if(intent.getStringExtra("jumptype")!=null){
            jumptype=intent.getStringExtra("jumptype")
        }
    }

    var jumptype="main"
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // With jumptype "main", Back clears the login and reopens MainActivity; super.onKeyDown
        // still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(jumptype=="main"){
                LoginUtils.logout()
                startActivity(Intent(this@bindMobileActivity,MainActivity::class.java))
                finish()

            }
        }
        return super.onKeyDown(keyCode, event)
    }
    override fun setListener() {
        tv_bind_send.setOnClickListener {
            if (et_bind_phone.text.toString().length == 0) {
                ToastUtils.showShort("请输入手机号")
                return@setOnClickListener
            }
            // While the countdown runs, the button text contains the seconds character, so
            // repeated taps send no new code request.
            if (this.tv_bind_send.text.toString().contains("秒")) {
                return@setOnClickListener
            }
            mPresenter.smsCode(et_bind_phone.text.toString(),"7")
        }
        tv_bind_submit.setOnClickListener {
            // Fields are checked in the order code, phone, password, and the first empty one shows
            // its own hint as a toast.
            if (et_bind_code.text.toString().length == 0) {
                showToast(et_bind_code.hint.toString())
                return@setOnClickListener
            }
            if (et_bind_phone.text.toString().length == 0) {
                showToast(et_bind_phone.hint.toString())
                return@setOnClickListener
            }
            if (tv_bind_password.text.toString().length == 0) {
                showToast(tv_bind_password.hint.toString())
                return@setOnClickListener
            }
            mPresenter.bindMobile(intent.getStringExtra("user_id"),et_bind_phone.text.toString(),tv_bind_password.text.toString(),et_bind_code.text.toString())
        }
    }

    override fun getMPresenter(): bindMobileContract.Presenter = bindMobilePresenter().apply { attachView(this@bindMobileActivity) }
    override fun useImmersionBar(): Boolean = true
    override fun getLayoutRes(): Int = R.layout.activity_band_phone
    var timer: CountDownTimer? = null
    override fun processLogic() {
        // Counts down 60000 ms in 1000 ms ticks; at 45999 ms left, integer division gives 45, so
        // the button shows 45 seconds.
        timer = object : CountDownTimer(60000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                tv_bind_send.isClickable = false
                tv_bind_send.text = "还剩" + millisUntilFinished / 1000 + "秒"
            }
            // Restores the retry text and makes the button clickable again.
            override fun onFinish() {
                tv_bind_send.text = "重新获取"
                tv_bind_send.isClickable = true
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops ticks from updating views after the activity is gone.
        timer?.cancel()
        super.onDestroy()
    }
}
