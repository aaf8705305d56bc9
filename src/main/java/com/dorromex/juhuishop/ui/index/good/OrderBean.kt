/*
 * Carries an order's payment id, null until set.
 */
package com.dorromex.juhuishop.ui.index.good

class OrderBean {
    var  payment_id:String?=null
}
