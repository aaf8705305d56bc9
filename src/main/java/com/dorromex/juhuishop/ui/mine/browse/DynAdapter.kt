/*
 * Binds each dynamic-list entry to a row that shows only its content text in tv_text, with no
 * image or click handling.
 */
package com.dorromex.juhuishop.ui.mine.browse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.StoreDynamic.DynListBean

class DynAdapter : BaseQuickAdapter<DynListBean, BaseViewHolder> {

    lateinit var adapter: BrowseItemAdapter

    constructor() : super(R.layout.item_dyn)


    override fun convert(helper: BaseViewHolder, item: DynListBean) {
        helper.setText(R.id.tv_text, item.getContent())

    }
}
