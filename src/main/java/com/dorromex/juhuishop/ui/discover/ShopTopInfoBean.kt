/*
 * Holds the header data for a shop: store id, name, logo, follower count and an integer follow
 * flag. Each value is reached through a Java-style getter and setter pair. The text fields start
 * as null and the flag starts at 0. The flag is read with is_follow() and written with
 * set_follow().
 */
package com.dorromex.juhuishop.ui.discover

class ShopTopInfoBean {

    private var store_id: String? = null
    private var store_name: String? = null
    private var logo: String? = null
    private var follow_count: String? = null
    private var is_follow: Int = 0

    fun getStore_id(): String? {
        return store_id
    }

    fun setStore_id(store_id: String?) {
        this.store_id = store_id
    }

    fun getStore_name(): String? {
        return store_name
    }

    fun setStore_name(store_name: String?) {
        this.store_name = store_name
    }

    fun getLogo(): String? {
        return logo
    }

    fun setLogo(logo: String?) {
        this.logo = logo
    }

    fun getFollow_count(): String? {
        return follow_count
    }

    fun setFollow_count(follow_count: String?) {
        this.follow_count = follow_count
    }

    fun is_follow(): Int {
        return is_follow
    }

    fun set_follow(is_follow: Int) {
        this.is_follow = is_follow
    }
}
