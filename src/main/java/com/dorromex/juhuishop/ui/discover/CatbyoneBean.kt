/*
 * Discover category detail: one ad plus the second-level categories, each with a local selection
 * flag.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.ui.index.AdBean

//发现分类详情：广告和二级分类
class CatbyoneBean {
    var ad: AdBean = AdBean()
    var cat: MutableList<CatBean>? = null

    class CatBean {
        var id: String = ""
        var name: String = ""
        var isSect: Boolean = false//是否选中
    }
}
