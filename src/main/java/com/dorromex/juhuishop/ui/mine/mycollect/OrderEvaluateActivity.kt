/*
 * Lets the user write a review for an order item: a star rating from 1 to 5, a text of up to 500
 * characters shown in a counter, and up to six photos. The item_id, id and store_id values come
 * from the launching Intent. Photos are picked one at a time through ImageSelector, and
 * onActivityResult appends each one to imList and redraws the horizontal photo strip. Tapping send
 * checks that the text is not empty, collects the photo paths and calls the presenter's evaluate
 * method. The presenter reports back through onEvaluateSuccess, which shows the message and closes
 * the screen.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.SelectBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.browse.ImAdapter
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.GlideLoader
import com.yancy.imageselector.ImageConfig
import com.yancy.imageselector.ImageSelector
import kotlinx.android.synthetic.main.activity_order_evaluate.*

/**
 *    desc   :评价
 */
class OrderEvaluateActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {
    // The presenter calls this after the evaluate request sent from the send handler succeeds; it
    // shows the returned message and then closes the screen.
    override fun onEvaluateSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onConfirmSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    // Builds a new presenter and attaches this activity as its view, so presenter results arrive
    // through the callbacks in this class, such as onEvaluateSuccess.
    override fun getMPresenter(): MyOrderContract.Presenter {
        return MyOrederPresenter().apply {
            attachView(this@OrderEvaluateActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_order_evaluate
    }

    private var data= arrayListOf<MyCollectBean>()
    lateinit var adapter: ImAdapter
    // Holds the photos chosen so far, one SelectBean per pick; its size enforces the six-photo
    // limit in the photo click handler, and its imUrl values are the paths sent with the review.
    private var imList=ArrayList<SelectBean>()
    // Holds the current rating, which setStar sets from 1 to 5; it starts at 5, and the setStar(5)
    // call in setListener draws that default.
    private var star=5
    // Filled in processLogic from the Intent extras of the same names and passed unchanged to
    // evaluate along with the rating and text.
    var item_id=""
    var id=""
    var store_id=""

    override fun initLogic() {
        tv_title.setText("评价")
    }

    override fun processLogic() {
        // The launching Intent is expected to carry all three string extras, since each is
        // assigned to a non-null String property.
        item_id=intent.getStringExtra("item_id")
        id=intent.getStringExtra("id")
        store_id=intent.getStringExtra("store_id")
    }

    override fun setListener() {
        image_back.setOnClickListener { finish() }
        // Opens the picker only while fewer than six photos are chosen; for example, after five
        // picks the size is 5 and the picker opens, but after the sixth the size is 6 and the
        // toast is shown instead.
        im_photo.setOnClickListener { if(imList.size<6) {
            // The picker is set to single selection with the camera shown, so each trip returns at
            // most one path, which onActivityResult appends to imList.
            var config = ImageConfig.Builder(
                    GlideLoader())
                    .steepToolBarColor(resources.getColor(R.color.color_first))
                    .titleBgColor(resources.getColor(R.color.color_first))
                    .titleSubmitTextColor(resources.getColor(R.color.color_first))
                    .titleTextColor(resources.getColor(R.color.color_first))
                    .singleSelect()// 单选
                    .showCamera()// 显示相机
                    .filePath("/ImageSelector/Pictures")// 保存文件的路径
                    .build();
            ImageSelector.open(this, config);   // 开启图片选择器
        }else{
            showToast("最多可上传6张图片")
        }
        }

        // Each star view maps to a fixed rating, so tapping the third star sets the rating to 3 no
        // matter what it was before.
        iv_star1.setOnClickListener {
            setStar(1)
        }
        iv_star2.setOnClickListener { setStar(2) }
        iv_star3.setOnClickListener { setStar(3) }
        iv_star4.setOnClickListener { setStar(4) }
        iv_star5.setOnClickListener { setStar(5) }
        // Draws the five-star state so the icons and label match the initial rating of 5.
        setStar(5)
        et_content.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Updates the counter to the current length over 500; for example, 12 typed
                // characters shows "12/500".
                tv_content_num.text = String.format("%s/500", s?.length)

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        tv_send.setOnClickListener {
            var imLists=ArrayList<String>()
            // The text is trimmed before the emptiness check, so input made only of spaces counts
            // as empty and shows the prompt toast.
            var content = et_content.text.toString().trim()
            if(!StringUtils.isEmpty(content)){
                // Copies each chosen photo's imUrl into a plain string list in the order picked;
                // with no photos, an empty list is sent.
                if(!StringUtils.isEmpty(imList)){
                    for(item in imList){
                        imLists.add(item.imUrl)
                    }
                }
                // Converts the rating to a string, so 4 becomes "4", and passes item_id, id, the
                // rating, the text, store_id and the paths in that order; success comes back
                // through onEvaluateSuccess.
                mPresenter!!.evaluate(item_id,id,star.toString()+"",content,store_id,imLists)
            }else{
                showToast("请输入评价内容")
            }
        }


    }

    // Sets the label to the number followed by 星, stores the rating, and redraws stars two to
    // five: positions up to i get the selected icon and the rest get the unselected one. For
    // example, setStar(3) selects stars two and three and clears four and five. The first star's
    // image is not changed here, and a value outside 1 to 5 updates the label and rating but
    // leaves every icon as it was.
    private fun setStar(i: Int) {
        tv_star.setText(i.toString()+"星")
        star=i
        when(i){
            1 -> {
                iv_star2.setImageResource(R.mipmap.dingdan_icon_star_n)
                iv_star3.setImageResource(R.mipmap.dingdan_icon_star_n)
                iv_star4.setImageResource(R.mipmap.dingdan_icon_star_n)
                iv_star5.setImageResource(R.mipmap.dingdan_icon_star_n)
            }
            2 -> {
                iv_star2.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star3.setImageResource(R.mipmap.dingdan_icon_star_n)
                iv_star4.setImageResource(R.mipmap.dingdan_icon_star_n)
                iv_star5.setImageResource(R.mipmap.dingdan_icon_star_n)
            }
            3 -> {
                iv_star2.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star3.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star4.setImageResource(R.mipmap.dingdan_icon_star_n)
                iv_star5.setImageResource(R.mipmap.dingdan_icon_star_n)
            }
            4 -> {
                iv_star2.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star3.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star4.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star5.setImageResource(R.mipmap.dingdan_icon_star_n)
            }
            5 -> {
                iv_star2.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star3.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star4.setImageResource(R.mipmap.dingdan_icon_star_s)
                iv_star5.setImageResource(R.mipmap.dingdan_icon_star_s)
            }
        }
    }

    // Treats any non-null result Intent as a picker result and takes only the first path in its
    // "select_result" list, which fits single selection.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(data!=null){
            var list = data.getStringArrayListExtra("select_result")
            var bean= SelectBean();
            bean.imUrl=list[0]
            imList.add(bean)
            // Builds a new adapter and layout manager on each result and hands them the whole
            // imList, so the strip shows every photo picked so far and not just the newest.
            adapter= ImAdapter()
            // Lays the photos out in one horizontal row and turns off vertical scrolling.
            recycler.layoutManager=object : LinearLayoutManager(mContext,HORIZONTAL,false){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recycler.adapter=adapter
            adapter.setNewData(imList)

        }
    }

}
