/*
 * Holds one top-up option; both prices are text and isChecked starts false.
 */
package com.dorromex.juhuishop.ui.index.prepaidrefill

//话费充值面额
class PhoneMoneyBean {
    var money: String = ""//面额
    var selling_price: String = ""//售价
    var isChecked: Boolean = false
}
