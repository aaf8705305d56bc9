/*
 * Holds a rider delivery state; status starts at 1, which is neither of the two listed states.
 */
package com.dorromex.juhuishop.ui.mine.order

//跑马（骑手）配送状态：status 2 已到寄存点，3 已取件；寄存点名称与取件码
class HorsePosBean {
    var status: Int = 1
    var name: String = ""
    var code: String = ""
}
