/*
 * The View interface declares success callbacks for the results of the Present requests. These
 * cover top categories, all categories by cat_id and type, the index search and user info.
 */
package com.dorromex.juhuishop.ui.classify

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.mine.UserInfoBean

interface ClassifyContract {
    interface View : BaseView {
        fun onGetItemTopCategorySuccess(list: List<ClassifyBean>)

        fun onIndexSearchSuccess(data: String?)
        fun onGetItemAllCategorySuccess(itemCategoryBean: ItemCategoryBean)
        fun onUserInfoSuccess(bean: UserInfoBean)
    }

    abstract class Present : BasePresent<View>() {
        abstract fun getItemTopCategory()
        abstract fun indexSearch()
        abstract fun getItemAllCategory(cat_id: String, type: String)

        abstract fun userInfo()
    }
}
