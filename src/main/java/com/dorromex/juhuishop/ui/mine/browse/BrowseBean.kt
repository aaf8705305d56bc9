/*
 * Holds one time-labelled group of viewed goods, each with its display fields.
 */
package com.dorromex.juhuishop.ui.mine.browse

class BrowseBean {

    var time: String? = null
    var list: List<ListBean>? = null

    class ListBean {

        var id: String? = null
        var create_time: String? = null
        var item_id: String? = null
        var name: String? = null
        var thumb: String? = null
        var price: String? = null
        var comment_count: Int = 0
        var goods_comment: String? = null
        var sales_count: Int = 0
        /**
         * is_checked picks the checked or unchecked icon, while is_checked_show decides whether
         * the selection area is visible at all.
         */
        var is_checked: Boolean = false
        var is_checked_show: Boolean = false
        var fid: String? = null//收藏id
    }
}
