/*
 * Shows a menu screen whose two rows open the push-message list and the system-message list; it
 * loads no data itself. initLogic sets the title, makes the back image close the screen, and wires
 * each row to start its own activity with an explicit Intent. The presenter adds nothing and the
 * other hooks are empty, so the screen's behaviour lives in these click listeners.
 */
package com.dorromex.juhuishop.ui.index.message

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.message.push.PushActivity
import com.dorromex.juhuishop.ui.index.message.system.SystemActivity

class MessageActivity : BaseActivity<MessageContract.Presenter>(),MessageContract.View {


    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text="消息"
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })

        // Each row starts its screen on top of this one without finishing it, so pressing back
        // returns here.
        findViewById<LinearLayout>(R.id.ll_push).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent= Intent(mContext,PushActivity::class.java)
                startActivity(intent)
            }
        })

        findViewById<LinearLayout>(R.id.ll_system).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var intent= Intent(mContext,SystemActivity::class.java)
                startActivity(intent)
            }
        })

    }

    /**
     * Builds a MessagePresenter and attaches this activity as its view before returning it.
     */
    override fun getMPresenter(): MessageContract.Presenter = MessagePresenter().apply { attachView(this@MessageActivity) }

    override fun getLayoutRes(): Int = R.layout.activity_message

    override fun setListener() {

    }

    override fun processLogic() {

    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
}
