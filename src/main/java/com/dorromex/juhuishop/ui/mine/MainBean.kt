/*
 * Holds a cart count as a nullable string, null until assigned.
 */
package com.dorromex.juhuishop.ui.mine

class MainBean {
    var cart_count: String? = null
}
