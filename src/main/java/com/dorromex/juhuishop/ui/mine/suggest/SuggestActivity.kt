/*
 * Screen where the user types feedback and submits it through SuggestPresenter. getMPresenter
 * builds the presenter and attaches this activity as its view. The submit button checks the input
 * and calls userFeedBack, and the presenter calls back onUserFeedBackSuccess, which shows the
 * server's message and closes the screen.
 */
package com.dorromex.juhuishop.ui.mine.suggest

import android.content.Context
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import kotlinx.android.synthetic.main.activity_suggest.*

class SuggestActivity : BaseActivity<SuggestContract.Presenter>(), SuggestContract.View {

    // Called by the presenter after the request succeeds, with info holding the server's message.
    override fun onUserFeedBackSuccess(info: String) {
        ToastUtils.showShort(info)
        finish()
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_suggest
    }

    override fun useImmersionBar(): Boolean = true

    override fun initLogic() {
        tv_title.setText("意见反馈")
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                finish()
            }
        })

        ll_submit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The blank check runs on the trimmed text, so input of only spaces is rejected
                // with a toast. The text sent below keeps its surrounding spaces.
                if (et_text.getText().toString().trim().length == 0) {
                    ToastUtils.showShort("输入内容不能为空")
                    return
                }
                mPresenter.userFeedBack(et_text.getText().toString())
            }
        })

    }

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getMPresenter(): SuggestContract.Presenter {
        var suggestPresenter = SuggestPresenter()
        suggestPresenter.attachView(this)
        return suggestPresenter
    }
}
