/*
 * Adapter for a store's item list rows in the item_com layout. Its convert looks up the xc_photo
 * image view but sets no image, text or click on it, so rows show only the layout's own content.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.DiscoverBean

class CommodityAdapter() : BaseQuickAdapter<DiscoverBean.StoreInfoBean.ItemListBean, BaseViewHolder>(R.layout.item_com) {

    override fun convert(helper: BaseViewHolder, item: DiscoverBean.StoreInfoBean.ItemListBean) {
        var chat_photo = helper.getView<ImageView>(R.id.xc_photo)
    }


}
