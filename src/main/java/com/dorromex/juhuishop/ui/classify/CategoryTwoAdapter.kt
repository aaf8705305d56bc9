/*
 * Renders one child category cell in the nested grid, showing its icon and its name.
 */
package com.dorromex.juhuishop.ui.classify

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class CategoryTwoAdapter : BaseQuickAdapter<ItemCategoryBean.CatListBean.ChildBean, BaseViewHolder>(R.layout.item_category_two) {
    override fun convert(helper: BaseViewHolder?, bean: ItemCategoryBean.CatListBean.ChildBean?) {

        val imageView = helper?.getView<ImageView>(R.id.image)
        // Loads the child's icon into the cell's image, passing 4 as the fillet argument.
        ImageLoader.loadImageFillet(mContext, imageView, bean?.icon, 4)
        helper?.setText(R.id.tv_name, bean?.name)
    }

}
