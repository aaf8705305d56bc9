/*
 * Draws one goods row inside a store's group in the cart: image, name, spec, price, quantity, a
 * minus button whose image depends on the count, and a select mark taken from the goods status.
 * The adapter only registers child clicks. CartAdapter installs the listener that reacts to them,
 * matching on these same view ids.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.cart.ShopCartListBean
import com.dorromex.juhuishop.util.ImageLoader

class CartItemAdapter() : BaseQuickAdapter<ShopCartListBean.ListBean.GoodsListBean, BaseViewHolder>(R.layout.item_my_cart) {

    lateinit var context: Context

    /**
     * Stores a context in the context field; convert itself uses the library's mContext instead.
     */
    fun BrowseItemAdapter(context: Context) {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder, item: ShopCartListBean.ListBean.GoodsListBean) {
        var logo = helper.getView<ImageView>(R.id.im_photo)
        val text = helper.getView<TextView>(R.id.down_num)
        val quantity = helper.getView<ImageView>(R.id.subtract)
        val status = helper.getView<ImageView>(R.id.im_select)

        ImageLoader.loadImage(mContext, logo, item.thumb)
        helper.setText(R.id.cart_name, item.name)
        helper.setText(R.id.tv_spec, item.spec)
        helper.setText(R.id.tv_cart_price, item.price)
        text.text = item.quantity

        // quantity!! throws on null, and toInt throws on non-numeric text. A count of 2 gets the
        // jian2 image and a count of 1 or less gets jian1, which matches CartAdapter's rule that
        // minus only acts above 1.
        if (item.quantity!!.toInt() > 1) {
            quantity.setBackgroundResource(R.mipmap.commodity_number_jian2)
        } else {
            quantity.setBackgroundResource(R.mipmap.commodity_number_jian1)
        }

        // Status "1" shows the checked image; any other value shows the unchecked image.
        if (item.status.equals("1")) {
            status.setImageResource(R.mipmap.butt_election)
        } else {
            status.setImageResource(R.mipmap.butt_unchecked)
        }

        helper.addOnClickListener(R.id.subtract)
        helper.addOnClickListener(R.id.sunmit)
        helper.addOnClickListener(R.id.im_select)
        helper.addOnClickListener(R.id.im_photo)
        helper.addOnClickListener(R.id.lin_com)
        helper.addOnClickListener(R.id.down_num)
    }


}
