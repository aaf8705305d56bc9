/*
 * One store goods category. is_Visibility decides whether its child list is shown expanded.
 */
package com.dorromex.juhuishop.ui.discover

//店铺商品分类
class ClassiComBean {
    var name: String = ""
    var is_Visibility: Boolean = false//是否展开下级分类
    var child: MutableList<ChildBean>? = null

    class ChildBean {
        var id: String? = null
        var name: String? = null
    }
}
