/*
 * Binds one goods row of a checkout order: thumbnail, name, spec, price and a count shown with an
 * x prefix, so quantity 2 reads "x2". Taps on the minus and plus buttons and on the picture, name,
 * spec and price views are only registered as child clicks. What they do is decided by the
 * item-child-click listener the owner sets on this adapter.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.EditText
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.util.ImageLoader

class CartBuyItemAdapter() : BaseQuickAdapter<CartbuyGoodsBean.ItemsBean.ItemBean, BaseViewHolder>(R.layout.item_child_cart_buy) {

    lateinit var callback: CartBuyItemAdapterCallback

    override fun convert(helper: BaseViewHolder, item: CartbuyGoodsBean.ItemsBean.ItemBean) {

        val logo = helper.getView<ImageView>(R.id.item_cart_logo)
        val balance_num = helper.getView<EditText>(R.id.balance_num)

        ImageLoader.loadImage(mContext, logo, item.thumb)
        helper.setText(R.id.cart_name, item.name)
        helper.setText(R.id.cart_norms, item.spec)
        helper.setText(R.id.cart_price, item.price)
        helper.setText(R.id.down_num, "x" + item.quantity)

        helper.addOnClickListener(R.id.tv_reduce)
        helper.addOnClickListener(R.id.tv_add)
        helper.addOnClickListener(R.id.item_cart_logo)
        helper.addOnClickListener(R.id.cart_name)
        helper.addOnClickListener(R.id.cart_norms)
        helper.addOnClickListener(R.id.cart_price)


    }

    /**
     * Callback that carries a single string; the callback field is lateinit and must be assigned
     * before it is used.
     */
    interface CartBuyItemAdapterCallback {
        fun onCallBack(content: String)
    }
}
