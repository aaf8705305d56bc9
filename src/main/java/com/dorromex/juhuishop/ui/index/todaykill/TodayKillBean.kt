/*
 * Holds one flash-sale session; its id keys the page built for it.
 */
package com.dorromex.juhuishop.ui.index.todaykill

class TodayKillBean {

    var id: Int = 0
    var start_time: Int = 0
    var end_time: Int = 0
    var name: String = ""
    var show: Int = 0
    var _id: String = ""
    var rule: String = ""
}
