/*
 * One followed shop as the server returns it, plus the client-side edit-mode flags is_selected and
 * is_show.
 */
package com.dorromex.juhuishop.ui.mine.attention

class AttentionBean{
    var id: String? = null

    var logo: String? = null
    var store_name: String? = null
    var follow_count: String? = null
    var store_id: String? = null
    var is_selected:Boolean=false
    var is_show=false
}
