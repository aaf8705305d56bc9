/*
 * Holds the parsed voucher response: summary figures kept as strings, plus an array of log
 * entries, each with an id, memo, in/out type, amount and creation time.
 */
package com.dorromex.juhuishop.ui.mine.voucher

class VoucherBean {

    var score_sum: String? = null
    var all_child: String? = null
    var day_child: String? = null
    var convert_ticket: String? = null
    var list: Array<List>? = null

    class List {

        var id: String? = null
        var memo: String? = null
        var type: String? = null
        var amount: String? = null
        var create_time: String? = null
    }
}
