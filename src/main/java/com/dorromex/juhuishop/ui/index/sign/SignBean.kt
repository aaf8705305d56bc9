/*
 * Holds the check-in state from the sign list response, with defaults for absent fields.
 */
package com.dorromex.juhuishop.ui.index.sign

class SignBean {
    /**
     * sign : 0
     * score : 0.00
     * max_day : 0
     * num : 0
     * list : []
     */

    var sign: Int = 0
    var score: String = ""
    var max_day:String = "0"
    var num:String = ""
    var list:List<String> = emptyList()

}
