/*
 * Followed store updates. Only the nested entry class holds data.
 */
package com.dorromex.juhuishop.ui.discover

//关注店铺动态
class StoreDynamic {

    class DynListBean {
        var store_id: String = ""
        private var content: String = ""

        fun getContent() = content
    }
}
