/*
 * Binds each address row: name, masked phone, a default badge and the joined full address, and
 * registers child clicks for the hosting activity.
 */
package com.dorromex.juhuishop.ui.mine.addresslist

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class AddressListAdapter : BaseQuickAdapter<AddressListBean, BaseViewHolder>(R.layout.item_address_list) {

    override fun convert(helper: BaseViewHolder, item: AddressListBean) {
        helper.setText(R.id.tv_name, item.name)
        // Keeps the first 3 and last 4 characters, so "12345678901" becomes "123****8901".
        helper.setText(R.id.tv_phone, item.mobile.substring(0, 3) + "****" + item.mobile.substring(item.mobile.length - 4))

        val tv_mrdz = helper.getView<TextView>(R.id.tv_mrdz)

        // "1" shows the default badge and "0" hides it.
        when (item.is_default) {
            "1" -> tv_mrdz.visibility = View.VISIBLE
            "0" -> tv_mrdz.visibility = View.GONE
        }
        helper.setText(R.id.tv_address, item.province_name + item.city_name + item.district_name + item.address)

        // These child clicks reach the activity's OnItemChildClickListener, which switches on the
        // view id.
        helper.addOnClickListener(R.id.iv_edit);
        helper.addOnClickListener(R.id.iv_delete);
        helper.addOnClickListener(R.id.lin);

    }
}
