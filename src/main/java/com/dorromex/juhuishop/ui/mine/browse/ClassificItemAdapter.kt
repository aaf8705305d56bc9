/*
 * Binds a category child entry by showing only its name in the cheap_name text view of the
 * item_classifc_children layout.
 */
package com.dorromex.juhuishop.ui.mine.browse

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.ClassiComBean

class ClassificItemAdapter() : BaseQuickAdapter<ClassiComBean.ChildBean, BaseViewHolder>(R.layout.item_classifc_children) {

    override fun convert(helper: BaseViewHolder, item: ClassiComBean.ChildBean) {
        helper.setText(R.id.cheap_name, item.name)
    }


}
