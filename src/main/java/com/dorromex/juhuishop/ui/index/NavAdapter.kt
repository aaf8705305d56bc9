/*
 * Binds each NavBean to an item_nav row, picking the icon by the bean's type and setting its title
 * as the label.
 */
package com.dorromex.juhuishop.ui.index

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader
import com.makeramen.roundedimageview.RoundedImageView

class NavAdapter : BaseQuickAdapter<NavBean, BaseViewHolder>(R.layout.item_nav) {
    override fun convert(helper: BaseViewHolder, item: NavBean) {
        val view = helper.getView<RoundedImageView>(R.id.iv_photo)
        // Type 0 loads the image at src; types 1 and 2 use bundled icons and ignore src; any other
        // value leaves the image view untouched.
        when(item.type){
            0 -> ImageLoader.loadImage(mContext,view,item.src)
            1 -> view.setImageResource(R.mipmap.home_icon_supermarket)
            2 -> view.setImageResource(R.mipmap.home_icon_lqx)
        }
        helper.setText(R.id.tv_text,item.title)
    }
}
