/*
 * Holds the points total and a detail list, which stays null until set, so readers must check it.
 */
package com.dorromex.juhuishop.ui.mine.myintegral

//我的积分：总积分和积分明细
class MyIntegralBean {
    var score_sum: String = ""
    var list: MutableList<ListBean>? = null

    class ListBean {
        var memo: String = ""
        var create_time: String = ""
        var type: String = ""//in收入 out支出
        var amount: String = ""
    }
}
