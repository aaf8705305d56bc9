/*
 * Screen for resetting a password by phone: the user requests an SMS code for a mobile number,
 * then submits mobile, code and new password through the presenter. On success it shows the
 * returned message and closes. The 60-second timer is built in processLogic but started only when
 * the presenter reports that the code was sent. While it runs, its tick text on tv_send is what
 * stops repeat requests. onCodeSuccess relies on processLogic having already created the timer,
 * and onDestroy cancels it.
 */
package com.dorromex.juhuishop.ui.account.changepwd

import android.content.Context
import android.os.CountDownTimer
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_change_pwd.*

class ChangePwdActivity : BaseActivity<ChangePwdContract.Presenter>(), ChangePwdContract.View {

    // Null until processLogic assigns it. Cancelled in onDestroy.
    var timer: CountDownTimer? = null

    override fun onfindpwdSaveSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun getLayoutRes(): Int {

        return R.layout.activity_change_pwd
    }

    override fun onEmpty() {
    }

    override fun onError() {

    }


    override fun initLogic() {
        image_back.setOnClickListener { finish() }
    }

    override fun setListener() {

        tv_send.setOnClickListener {
            if (et_mobile.text.toString().isEmpty()) {
                showToast(et_mobile.hint.toString())
                return@setOnClickListener
            }
            // Every tick writes text containing this character, and the onFinish text does not
            // contain it, so a match means a countdown is running and the request is skipped.
            if (tv_send.text.toString().contains("\u79d2")) {
                return@setOnClickListener
            }
            //验证码获取
            mPresenter?.smsCode(et_mobile.text.toString(), "2")

        }

        tv_submit.setOnClickListener {
            if (et_mobile.text.toString().isEmpty()) {
                showToast(et_mobile.hint.toString())
                return@setOnClickListener
            }
            if (et_code.text.toString().isEmpty()) {
                showToast(et_code.hint.toString())
                return@setOnClickListener
            }

            if (et_password.text.toString().isEmpty()) {
                showToast(et_password.hint.toString())
                return@setOnClickListener
            }
            //修改密码
            mPresenter?.findpwdSave(et_mobile.text.toString(), et_code.text.toString(),et_password.text.toString())

        }
    }

    override fun processLogic() {
        // Runs 60000 ms with a tick every 1000 ms. A tick at 59999 ms left shows 59, because the
        // Long division truncates.
        timer = object : CountDownTimer(1000 * 60, 1000) {
            override fun onFinish() {
                tv_send.text = "\u91cd\u65b0\u83b7\u53d6"
                tv_send.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Set on every tick, so the button stays disabled until onFinish turns it back on.
                tv_send.isClickable = false
                tv_send.text = "\u8fd8\u5269" + millisUntilFinished / 1000 + "\u79d2"
            }
        }
    }

    override fun getMPresenter(): ChangePwdContract.Presenter {
        val presenter = ChangePwdPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onCodeSuccess(info: String) {
        // Throws if processLogic has not yet created the timer. The info text is not shown.
        timer!!.start()
    }

    override fun getContext(): Context? {
        return mContext
    }

    override fun onDestroy() {
        // Cancelled before super so no later tick or finish writes to tv_send after the activity
        // is torn down.
        timer?.cancel()
        super.onDestroy()
    }
}
