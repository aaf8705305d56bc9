/*
 * Carries a single integer status, zero until set from outside.
 */
package com.dorromex.juhuishop.ui.other.scanner

class ErCodeBean {

    var status: Int = 0
}
