/*
 * Holds a store list: a follow_status value plus stores, each with its own list of goods. All
 * fields are mutable and have defaults.
 */
package com.dorromex.juhuishop.ui.discover

class DiscoverBean {
    var follow_status: Int = 0
    var store_info: List<StoreInfoBean>? = null

    class StoreInfoBean {
        var store_id: String? = null
        var store_name: String? = null
        /**
         * Kept private and reached only through is_follow() and set_follow(), not through a Kotlin
         * property.
         */
        private var is_follow: Int=0
        var logo: String? = ""
        var item_list: List<ItemListBean>? = null

        fun is_follow(): Int {
            return is_follow
        }

        fun set_follow(is_follow: Int) {
            this.is_follow = is_follow
        }

        class ItemListBean {
            var id: String? = null
            var name: String? = null
            var price: String? = null
            var mprice: String? = null
            var thumb: String? = null
        }
    }
}
