/*
 * Discover home data: ads, ad-slot categories with a name and an icon, and flash-sale items whose
 * price and mprice are strings. All three lists may be null.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.ui.index.AdBean

//发现首页：广告、广告位分类和集市抢购
class ToPhaseListBean {
    var ad: List<AdBean>? = null
    var cate: MutableList<CateBean>? = null
    var item: MutableList<ItemBean>? = null

    class CateBean {
        var name: String = ""
        var icon: String = ""
    }

    class ItemBean {
        var id: String = ""
        var name: String = ""
        var thumb: String = ""
        var price: String = ""
        var mprice: String = ""
    }
}
