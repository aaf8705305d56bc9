/*
 * Lists group-buy entries, each with an avatar, the remaining head count and a countdown from
 * remain_time. When the countdown ends, or if no time is left at bind, the row hides the timer,
 * shows the ended text and sets isOverdue on the item.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.view.View
import android.widget.TextView

import cn.iwgang.countdownview.CountdownView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.JoinItemInfoBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.widget.XCircleImageView

class AssembleBuyAdapter : BaseQuickAdapter<JoinItemInfoBean.JoinList, BaseViewHolder>(R.layout.item_assemble_buy) {
    lateinit var adapter: CouponItemAdapter
    lateinit var tv_time: TextView
    /**
     * tv_time and time are overwritten on each bind, so they describe only the last bound row.
     */
    var time: Long = 0

    override fun convert(helper: BaseViewHolder, item: JoinItemInfoBean.JoinList) {
        val photo = helper.getView<XCircleImageView>(R.id.xc_photo)
        tv_time = helper.getView(R.id.tv_time)
        // keep this row's view; tv_time is rebound for every item
        val rowTime = tv_time
        val tv_less_num = helper.getView<TextView>(R.id.tv_less_num)
        val tv_join = helper.getView<TextView>(R.id.tv_join)
        val mCountdownView = helper.getView<CountdownView>(R.id.mCountdownView)
        ImageLoader.loadImage(mContext, photo, item.logo)
        tv_less_num.text = "${item.remain_people}人"
        // remain_time must be non-null and numeric. It is taken as seconds, so "90" starts the
        // countdown at 90000 ms.
        time = item.remain_time!!.toLong()
        // On first bind, the layout's original tv_time text is cached in the view's tag. A
        // recycled row that showed the ended text can then get that text back when time is
        // positive.
        if (rowTime.getTag(R.id.tv_time) == null) rowTime.setTag(R.id.tv_time, rowTime.text ?: "")
        if (time > 0) {
            mCountdownView.visibility = View.VISIBLE
            rowTime.text = rowTime.getTag(R.id.tv_time) as CharSequence
            mCountdownView.start(time * 1000)
            mCountdownView.setOnCountdownEndListener(object : CountdownView.OnCountdownEndListener{
                // The listener captures this row's own views and item, so it updates them even
                // after tv_time has been rebound to another row.
                override fun onEnd(view: CountdownView?) {
                    run {
                        mCountdownView.visibility = View.GONE
                        rowTime.text = "活动已结束"
                        item.isOverdue = true
                    }
                }
            })
        } else {
            mCountdownView.visibility = View.GONE
            tv_time.text = "活动已结束"
            item.isOverdue = true
        }
    }
}
