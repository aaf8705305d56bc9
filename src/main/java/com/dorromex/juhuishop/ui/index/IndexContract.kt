/*
 * Pairs the index screen's view callbacks with the presenter requests that feed them. Each
 * abstract Present method has one View callback that receives its parsed result, and Present
 * extends BasePresent typed on this View.
 */
package com.dorromex.juhuishop.ui.index

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.other.scanner.ErCodeBean

interface IndexContract{
    interface View: BaseView{
        fun onMessage_list(bean: List<AdvertisementBean>?)
        fun onJoinSuccess(bean: List<JoinBean>?)
        fun onSekillSuccess(bean: SkillBean?)
        fun onBackImageSuccess(bean: List<BackImageBean>?)
        fun onIndexRecommendItemSuccess(bean: List<RecommendBean>?)
        fun onIndexAdSuccess(bean: AdBean?)
        fun onNavListSuccess(bean: List<NavBean>?)
        fun onIndexSearchSuccess(bean: String?)
        /**
         * Receives the result of adChangeBanner; no request is named index.
         */
        fun onIndexSuccess(bean: List<BannerBean>?)
        fun onSweepSuccess(bean: ErCodeBean?)
        /**
         * Unlike the other callbacks, this one takes a non-null bean.
         */
        fun onUserInfoSuccess(bean: UserInfoBean)

    }
    abstract class Present : BasePresent<View>(){
        abstract fun message_list()
        abstract fun join()
        abstract fun sekill()
        abstract fun backImage()
        abstract fun indexRecommendItem(p: Int)
        abstract fun indexAd()
        abstract fun navList()
        abstract fun indexSearch()
        abstract fun adChangeBanner()
        abstract fun sweep()
        abstract fun userInfo()
    }
}
