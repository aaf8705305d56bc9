/*
 * Renders one review into the item_commodity_evaluate row layout: its photos in a nine-grid, the
 * avatar, a masked nickname, the date, a star rating and the text. BaseQuickAdapter calls convert
 * with a recycled holder for each position. Every view of the row is set on every call, so the row
 * shows only the current review's data.
 */
package com.dorromex.dongdongshop.ui.home.commodity.evaluate

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.SkillItemInfoBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.UnreadMsgUtils
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class SeckillComAdapter : BaseQuickAdapter<SkillItemInfoBean.CommentBean, BaseViewHolder>(R.layout.item_commodity_evaluate) {


    override fun convert(helper: BaseViewHolder?, item: SkillItemInfoBean.CommentBean?) {
        // This cast to a non-null NineGridView throws when helper is null or the layout has no
        // nine_gridview.
        val nineGridview=helper?.getView<NineGridView>(R.id.nine_gridview) as NineGridView
        val imageInfo = ArrayList<ImageInfo>()
        // The photo grid gets a new adapter on every bind, with no photos when image1 is empty.
        if (!StringUtils.isEmpty(item!!.image1)){
            // Every entry of image1 yields one grid cell; four URLs, for instance, give four
            // cells.
            for (url in item.image1!!) {
                val info = ImageInfo()
                info.thumbnailUrl = url
                // Thumbnail and big image point to the same URL, so tapping a cell previews the
                // same file the cell shows.
                info.bigImageUrl = info.thumbnailUrl
                imageInfo.add(info)
            }
        }
        nineGridview.adapter = NineGridViewClickAdapter(mContext, imageInfo)

        ImageLoader.loadHead(mContext, helper?.getView(R.id.iv_logo), item.avatar);
        // The nickname is masked as follows. Null or empty becomes blank, one character is left
        // alone, and two or more characters keep only the first and last, joined by "**".
        if (item.nickname.isNullOrEmpty()){
            helper!!.setText(R.id.tv_name,"")
        }else if (item.nickname!!.length<2){
            helper!!.setText(R.id.tv_name,item.nickname!!)
        }else{
            // For example "Maria" becomes "M**a" and "Jo" becomes "J**o".
            helper!!.setText(R.id.tv_name,item.nickname!!.substring(0,1)+"**"+item.nickname!!.substring((item.nickname!!.length-1),item.nickname!!.length))
        }
        helper!!.setText(R.id.tv_date,UnreadMsgUtils.times(item.create_time))
        // Only the exact strings "1" to "5" select how many stars show. Each branch sets
        // visibility on all five star views because a reused row would otherwise keep stars left
        // from an earlier review.
        if(item.star_amount=="1"){
            helper?.setVisible(R.id.iv_score1, true)
            helper?.setVisible(R.id.iv_score2, false)
            helper?.setVisible(R.id.iv_score3, false)
            helper?.setVisible(R.id.iv_score4, false)
            helper?.setVisible(R.id.iv_score5, false)
        }else if (item.star_amount=="2"){
            helper?.setVisible(R.id.iv_score1, true)
            helper?.setVisible(R.id.iv_score2, true)
            helper?.setVisible(R.id.iv_score3, false)
            helper?.setVisible(R.id.iv_score4, false)
            helper?.setVisible(R.id.iv_score5, false)
        }else if (item.star_amount=="3"){
            helper?.setVisible(R.id.iv_score1, true)
            helper?.setVisible(R.id.iv_score2, true)
            helper?.setVisible(R.id.iv_score3, true)
            helper?.setVisible(R.id.iv_score4, false)
            helper?.setVisible(R.id.iv_score5, false)
        }else if (item.star_amount=="4"){
            helper?.setVisible(R.id.iv_score1, true)
            helper?.setVisible(R.id.iv_score2, true)
            helper?.setVisible(R.id.iv_score3, true)
            helper?.setVisible(R.id.iv_score4, true)
            helper?.setVisible(R.id.iv_score5, false)
        }
        else if (item.star_amount=="5"){
            helper?.setVisible(R.id.iv_score1, true)
            helper?.setVisible(R.id.iv_score2, true)
            helper?.setVisible(R.id.iv_score3, true)
            helper?.setVisible(R.id.iv_score4, true)
            helper?.setVisible(R.id.iv_score5, true)
        }
        else{
            // Any unmatched value, for example null, "", "0" or "2.5", shows one star.
            helper?.setVisible(R.id.iv_score1, true)
            helper?.setVisible(R.id.iv_score2, false)
            helper?.setVisible(R.id.iv_score3, false)
            helper?.setVisible(R.id.iv_score4, false)
            helper?.setVisible(R.id.iv_score5, false)
        }
         // The review text is displayed in full, without the masking applied to the nickname.
         helper?.setText(R.id.tv_content,item.content)
    }
}
