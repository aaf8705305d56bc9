/*
 * All categories as parsed from the server. Each first-level entry has a name and a list of
 * children, and only the children are Serializable.
 */
package com.dorromex.juhuishop.ui.classify

import java.io.Serializable

//全部分类接口结果数据
class ItemCategoryBean {
    var cat_list: List<CatListBean>? = null

    //一级分类
    class CatListBean {
        var name: String? = null
        var child: MutableList<ChildBean>? = null

        //二级分类
        class ChildBean : Serializable {
            var id: String? = null
            var icon: String? = null
            var name: String? = null
        }
    }
}
