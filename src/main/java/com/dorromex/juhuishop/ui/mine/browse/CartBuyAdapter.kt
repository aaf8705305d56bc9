package com.dorromex.juhuishop.ui.mine.browse

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.util.ImageLoader

/**
 * One block per store on the checkout screen: store logo and name, the store's goods, delivery,
 * the shop coupon row (a child click) and the remark, which is written back to the item as typed.
 */
class CartBuyAdapter() : BaseQuickAdapter<CartbuyGoodsBean.ItemsBean, BaseViewHolder>(R.layout.item_cart_buy_store) {

    override fun convert(helper: BaseViewHolder, item: CartbuyGoodsBean.ItemsBean) {

        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.im_logo), item.logo)
        helper.setText(R.id.tv_store_name, item.store_name)

        // A new nested adapter per bind, so a recycled block shows this store's goods.
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val itemAdapter = CartBuyItemAdapter()
        itemAdapter.setNewData(item.item)
        recyclerView.adapter = itemAdapter

        // delivery holds the price as text, e.g. "0.0" or "8.0"; zero means free shipping.
        helper.setText(R.id.tv_delivery, if (item.delivery?.toDoubleOrNull() == 0.0) "包邮" else "¥" + item.delivery)

        helper.setText(R.id.tv_select_coupon, "- ¥" + item.amount)
        helper.addOnClickListener(R.id.tv_select_coupon)

        // The watcher of the previous item bound to this view is removed first, so typing only
        // changes the item shown.
        val etRemark = helper.getView<EditText>(R.id.et_remark)
        (etRemark.tag as? TextWatcher)?.let { etRemark.removeTextChangedListener(it) }
        etRemark.setText(item.remark)
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                item.remark = s.toString()
            }
        }
        etRemark.addTextChangedListener(watcher)
        etRemark.tag = watcher
    }
}
