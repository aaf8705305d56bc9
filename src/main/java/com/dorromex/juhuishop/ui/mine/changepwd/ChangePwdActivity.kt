/*
 * Changes the password using an SMS code sent to the logged-in user's stored mobile number. The
 * send button asks the presenter for a code. A successful reply starts a 60-second timer whose "秒"
 * countdown text and clickable flag block resends. Submit checks both fields before the presenter
 * posts the new password with the code. Its success callback shows the server message and closes
 * the screen.
 */
package com.dorromex.juhuishop.ui.mine.changepwd

import android.content.Context
import android.os.CountDownTimer

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.util.LoginUtils
import kotlinx.android.synthetic.main.activity_change_pwd_2.*

class ChangePwdActivity : BaseActivity<ChangePwdContract.Presenter>(), ChangePwdContract.View {

    // Created in processLogic and started only from onCodeSuccess. It is cancelled in onDestroy so
    // that later ticks do not touch the views.
    var timer : CountDownTimer ?= null
    var phone = ""

    override fun onSetUserPasswordSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onCodeSuccess(info: String) {
        timer!!.start()
    }

    override fun getContext(): Context? {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "修改密码"
        image_back.setOnClickListener { finish() }
        phone = LoginUtils.getUserInfo()?.mobile!!
        // A stored mobile of "0" is treated like an empty one and leaves the hint text unset.
        if (phone.isNotEmpty() && phone != "0") {
            // Masks the middle digits, so "12345678901" becomes "123***8901".
            val before = phone.substring(0,3)
            val after = phone.substring(phone.length-4)
            tv_mobile.text = "验证码将发动到"+before+"***"+after+"上"
        }
    }

    override fun setListener() {
        tv_send.setOnClickListener {
            // Matching the countdown text set in onTick blocks a second request while the timer
            // runs.
            if (tv_send.text.toString().contains("秒")) {
                return@setOnClickListener
            }
            mPresenter.smsCode(phone,"4")
        }
        tv_submit_data.setOnClickListener {
            if (et_code.text.toString().isEmpty()) {
                showToast(et_code.hint.toString())
                return@setOnClickListener
            }
            if (et_password.text.toString().isEmpty()) {
                showToast(et_password.hint.toString())
                return@setOnClickListener
            }

            mPresenter.setUserPassword(et_password.text.toString(),et_code.text.toString())
        }
    }

    override fun processLogic() {
        timer = object : CountDownTimer(60*1000,1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_send.isClickable = false
                // Integer division, so 59400 ms left shows 59.
                tv_send.text = "还剩"+millisUntilFinished/1000+"秒"
            }

            override fun onFinish() {
                tv_send.text = "重新获取"
                tv_send.isClickable = true
            }
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_change_pwd_2
    }

    override fun useImmersionBar(): Boolean {
        return true
    }


    override fun getMPresenter(): ChangePwdContract.Presenter {
       var presenter = ChangePwdPresenter()
        presenter.attachView(this)
        return presenter
    }
}
