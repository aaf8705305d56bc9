/*
 * Binds a new mobile number, sending the SMS code to the number typed into the new-phone field
 * rather than to a stored one. A successful code request starts the 60-second timer. Its "秒"
 * countdown text and clickable flag block resends until onFinish restores the button. Submit
 * checks the code and new number before asking the presenter to bind it. On success the server
 * message is shown and the screen closes.
 */
package com.dorromex.juhuishop.ui.mine.changphone

import android.content.Context
import android.os.CountDownTimer

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_change_phone.*

class ChangePhoneActivity :BaseActivity<ChangePhoneContract.Presenter>(),ChangePhoneContract.View {

    // Built in processLogic, started by onCodeSuccess and cancelled in onDestroy, so no tick
    // updates views after the screen is gone.
    var timer : CountDownTimer ?=null

    override fun onsetUserMobileSuccess(info: String) {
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
        tv_title.text = "修改绑定的手机号"
        image_back.setOnClickListener { finish() }
    }

    override fun setListener() {
        tv_send.setOnClickListener {
            // The number is checked before the countdown text, so an empty field shows its hint
            // even during a countdown.
            if (et_new_phone.text.toString().isEmpty()) {
                ToastUtils.showShort(et_new_phone.hint.toString())
                return@setOnClickListener
            }

            if (tv_send.text.toString().contains("秒")) {
                return@setOnClickListener
            }
            mPresenter.smsCode(et_new_phone.text.toString(),"3")

        }
        tv_submit.setOnClickListener {
            if (et_code.text.toString().isEmpty()) {
                showToast(et_code.hint.toString())
                return@setOnClickListener
            }
            if (et_new_phone.text.toString().isEmpty()) {
                showToast(et_new_phone.hint.toString())
                return@setOnClickListener
            }

            // The old mobile is passed as an empty string; the presenter sends only the token, new
            // number and code.
            mPresenter.setUserMobile("",et_new_phone.text.toString(),et_code.text.toString())
        }
    }

    override fun processLogic() {
        timer = object : CountDownTimer(60*1000,1000) {
            override fun onFinish() {
                tv_send.text = "重新获取"
                tv_send.isClickable = true
            }

            override fun onTick(millisUntilFinished: Long) {
                tv_send.isClickable = false
                tv_send.text = "还剩"+millisUntilFinished/1000+"秒"
            }

        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_change_phone
    }

    override fun onEmpty() {
    }
    override fun onError() {
    }
    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }


    override fun getMPresenter(): ChangePhoneContract.Presenter {
        var presenter = ChangePhonePresenter()
        presenter.attachView(this)
        return presenter
    }
}
