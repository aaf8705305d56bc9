/*
 * Holds one courier company's name, null until set.
 */
package com.dorromex.juhuishop.ui.mine.order

//快递公司
class ExpressListBean {
    var name: String? = null
}
