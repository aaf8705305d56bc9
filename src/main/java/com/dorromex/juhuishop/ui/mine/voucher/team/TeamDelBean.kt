/*
 * Holds one team member row as nullable strings, all unset by default.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

class TeamDelBean{
    var id: String? = null
    var nickname: String? = null
    var child_count: String? = null
    var reg_time: String? = null
}
