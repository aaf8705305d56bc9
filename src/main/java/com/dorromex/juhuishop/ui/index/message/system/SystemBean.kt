/*
 * Holds one message from the list the presenter delivers. Every field is a String that defaults to
 * empty.
 */
package com.dorromex.juhuishop.ui.index.message.system

class SystemBean {

    /**
     * 消息id
     */
    var id = ""
    /**
     * 消息标题
     */

    var title = ""
    /**
     * 消息内容
     */

    var content = ""
    /**
     * 创建时间
     */

    var create_time = ""
    /**
     * 消息类型
     */

    var type = ""
    /**
     * 订单编号
     */

    var order_sn = ""

    /**
     * The activity opens the order detail screen only when this is non-empty.
     */
    var payment_id = ""
    /**
     * 阅读状态，"0" 为未读
     */

    var read_status = ""
}
