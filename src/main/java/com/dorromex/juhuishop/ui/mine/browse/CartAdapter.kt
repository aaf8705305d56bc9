/*
 * Shows cart rows grouped by store: each outer row shows a store's logo, name and select mark, and
 * holds a nested list of that store's goods drawn by CartItemAdapter. Clicks on the nested rows
 * are handled here and passed on through three listener interfaces: quantity changes go to
 * callback, selection toggles go to callbackStatus, and a tap on the count goes to callNumStatus.
 * Taps on a goods photo or body open GoodDetailActivity. All three listeners are lateinit, so the
 * owner must assign them before any nested click happens.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.cart.ShopCartListBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.util.ImageLoader

class CartAdapter() : BaseQuickAdapter<ShopCartListBean.ListBean, BaseViewHolder>(R.layout.item_cart) {

    /**
     * Working copy of the clicked goods' quantity, reread from the item on every nested click, so
     * no value carries over between clicks.
     */
    var num: Int = 0
    lateinit var callback: CartAdapterrSelection
    lateinit var callbackStatus: CartAdapterStatus
    /**
     * Reassigned on every convert call, so after binding it refers to the nested adapter of the
     * row that was bound last.
     */
    lateinit var adapter: CartItemAdapter
    lateinit var callNumStatus: CallNumStatus

    override fun convert(helper: BaseViewHolder, item: ShopCartListBean.ListBean) {

        val logo = helper.getView<ImageView>(R.id.home_good_img)
        val cheapNum = helper.getView<RecyclerView>(R.id.cheap_num)
        val im_check = helper.getView<ImageView>(R.id.im_select)
        ImageLoader.loadImage(mContext, logo, item.logo)
        helper.setText(R.id.cheap_name, item.store_name)

        adapter = CartItemAdapter()
        var status = item.shop_select_status
        // A store select status of 1 shows the checked image and sets checked on each of its
        // goods; any other value clears them. The goods_list!! throws if the store has no goods
        // list.
        if (status == 1) {
            im_check.setImageResource(R.mipmap.butt_election)
            for (b in data) {
                for (status in item.goods_list!!) {
                    status.checked = true
                }
            }

        } else {
            im_check.setImageResource(R.mipmap.butt_unchecked)
            for (b in data) {
                for (status in item.goods_list!!) {
                    status.checked = false
                }
            }
        }

        adapter.onItemChildClickListener = object : OnItemChildClickListener {
            override fun onItemChildClick(p0: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, p2: Int) {

                // Quantity is held as a string; toInt throws if it is not a whole number.
                num = item.goods_list!![p2].quantity.toInt();

                if (view.id == R.id.subtract) {
                    // Decrement stops at 1: quantity "3" becomes "2" and callback receives "2",
                    // while at "1" nothing changes and no callback is made.
                    if (num > 1) {
                        num--
                        item.goods_list!![p2].quantity = "" + num
                        callback.onCallBack(item.goods_list!![p2].item_id, item.goods_list!![p2].item_code, "" + num)
                    }
                } else if (view.id == R.id.sunmit) {
                    // Increment has no upper bound here; any limit is left to the callback
                    // receiver.
                    num++
                    item.goods_list!![p2].quantity = num.toString()
                    callback.onCallBack(item.goods_list!![p2].item_id, item.goods_list!![p2].item_code, "" + num)

                } else if (view.id == R.id.im_select) {
                    // Sends the opposite of the current status along with the goods id; the local
                    // status is not changed, so the mark updates only once the owner changes the
                    // data.
                    if (item.goods_list!![p2].status.equals("1")) {
                        callbackStatus.callbackStatus("0", item.goods_list!![p2].id)
                    } else {
                        callbackStatus.callbackStatus("1", item.goods_list!![p2].id)
                    }

                } else if (view.id == R.id.im_photo || view.id == R.id.lin_com) {
                    val intent = Intent(mContext, GoodDetailActivity::class.java)
                    intent.putExtra("id", item.goods_list!![p2].item_id)
                    mContext!!.startActivity(intent)
                }else if(view.id==R.id.down_num){
                    callNumStatus.callNumStatus(p2,item.goods_list!![p2].quantity.toInt(),item.goods_list!![p2].item_id,item.goods_list!![p2].item_code)
                }
                // Redraws the whole outer list after any nested click, which reruns convert and
                // rebuilds each nested adapter from the current goods.
                notifyDataSetChanged()
            }
        }

        cheapNum.layoutManager = LinearLayoutManager(mContext)
        cheapNum.adapter = adapter
        adapter.setNewData(item.goods_list)

        // These store-level child clicks go to the listener the owner sets on this adapter, not to
        // the nested one.
        helper.addOnClickListener(R.id.home_good_img)
        helper.addOnClickListener(R.id.cheap_name)
        helper.addOnClickListener(R.id.im_store)
        helper.addOnClickListener(R.id.im_select)
        helper.addOnClickListener(R.id.lin_num)
    }

    interface CartAdapterrSelection {
        fun onCallBack(item_id: String, item_code: String, quantity: String)
    }

    interface CartAdapterStatus {
        fun callbackStatus(status: String, cart_id: String)
    }

    interface CallNumStatus{
        fun callNumStatus(position: Int,num:Int,item_id: String,item_code: String)
    }
}
