/*
 * Binds one product review per row of a BaseQuickAdapter list. Each bind fills a nine-image grid
 * from the review's image URLs, loads the avatar, masks the nickname, formats the time, shows one
 * to five star icons and sets the review text. Rows are recycled, so every bind sets each view
 * again instead of relying on what the row showed before.
 */
package com.dorromex.juhuishop.ui.index.good

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.UnreadMsgUtils
import com.lzy.ninegrid.ImageInfo
import com.lzy.ninegrid.NineGridView
import com.lzy.ninegrid.preview.NineGridViewClickAdapter

class CommodityEvaluateAdapter : BaseQuickAdapter<CommodityEvaluateBean, BaseViewHolder>(R.layout.item_commodity_evaluate) {
    /**
     * The holder and item are both dereferenced with !!, so either being null throws here.
     */
    override fun convert(helper: BaseViewHolder?, item: CommodityEvaluateBean?) {
        val mNineView=helper!!.getView<NineGridView>(R.id.nine_gridview) as NineGridView
        // A new list is built on each bind, so images from a recycled row never carry over.
        val imageInfo: MutableList<ImageInfo> = ArrayList()

        // The grid adapter is set on every bind, with no images when image1 is empty. Each URL
        // serves as both thumbnail and full-size image.
        if (!StringUtils.isEmpty(item!!.image1)){
            for (url in item.image1!!) {
                val info = ImageInfo()
                info.thumbnailUrl = url
                info.bigImageUrl = info.thumbnailUrl
                imageInfo.add(info)
            }
        }
        mNineView.setAdapter( NineGridViewClickAdapter(mContext,imageInfo))

        ImageLoader.loadHead(mContext, helper.getView(R.id.iv_logo), item!!.avatar)
        // Masking keeps only the first and last characters around "**". "Alice" shows "A**e" and
        // "Bo" shows "B**o". A single character such as "A" is shown unchanged, and a null or
        // empty name shows nothing.
        if (item.nickname.isNullOrEmpty()){
            helper.setText(R.id.tv_name,"")
        }else{
            if (item.nickname!!.length<2){
                helper.setText(R.id.tv_name,item.nickname!!)
            }else{
                helper.setText(R.id.tv_name,item.nickname!!.substring(0,1)+"**"+item.nickname!!.substring(item.nickname!!.length-1,item.nickname!!.length))
            }
        }
        helper.setText(R.id.tv_time,UnreadMsgUtils.times(item.create_time))
        // star_amount is compared as a string. "1" to "5" show that many stars from the left. Any
        // other value, such as null, "0" or "4.5", falls to the last branch and shows one star.
        // Each branch sets all five icons because the holder may come from a row with a different
        // score.
        if (item.star_amount=="1"){
            helper.setVisible(R.id.iv_score1,true)
            helper.setVisible(R.id.iv_score2,false)
            helper.setVisible(R.id.iv_score3,false)
            helper.setVisible(R.id.iv_score4,false)
            helper.setVisible(R.id.iv_score5,false)
        }else if (item.star_amount=="2"){
            helper.setVisible(R.id.iv_score1,true)
            helper.setVisible(R.id.iv_score2,true)
            helper.setVisible(R.id.iv_score3,false)
            helper.setVisible(R.id.iv_score4,false)
            helper.setVisible(R.id.iv_score5,false)
        }else if (item.star_amount=="3"){
            helper.setVisible(R.id.iv_score1,true)
            helper.setVisible(R.id.iv_score2,true)
            helper.setVisible(R.id.iv_score3,true)
            helper.setVisible(R.id.iv_score4,false)
            helper.setVisible(R.id.iv_score5,false)
        }else if (item.star_amount=="4"){
            helper.setVisible(R.id.iv_score1,true)
            helper.setVisible(R.id.iv_score2,true)
            helper.setVisible(R.id.iv_score3,true)
            helper.setVisible(R.id.iv_score4,true)
            helper.setVisible(R.id.iv_score5,false)
        }else if (item.star_amount=="5"){
            helper.setVisible(R.id.iv_score1,true)
            helper.setVisible(R.id.iv_score2,true)
            helper.setVisible(R.id.iv_score3,true)
            helper.setVisible(R.id.iv_score4,true)
            helper.setVisible(R.id.iv_score5,true)
        }else{
            helper.setVisible(R.id.iv_score1,true)
            helper.setVisible(R.id.iv_score2,false)
            helper.setVisible(R.id.iv_score3,false)
            helper.setVisible(R.id.iv_score4,false)
            helper.setVisible(R.id.iv_score5,false)
        }
        helper.setText(R.id.tv_content,item.content)
    }
}
