package com.dorromex.juhuishop.ui.account.login

import java.io.Serializable

class UserBean : Serializable {
    var id = ""//用户ID
    var from_union_id = ""//账号
    var user_no = "" //用户编号
    var avatar = ""//头像URL
    var username = ""
    var nickname = ""//昵称
    var mobile = "" //手机号
    var birthday = "" //生日
    var sex = ""//性别
    var score = ""  //积分
    var token = ""
    var ewm_code = ""
    var convert_ticket = ""
    var noread_message = ""
    var follow_shop = 0
    var item_collect = 0
    var browse_count = 0
    var all_count = ""//全部订单数量
    var payment = ""//待支付订单数量
    var unship = ""//待发货订单数量
    var unreceive = ""//待收货订单数量
    var uncomment = ""//待评论订单数量
    var is_horse = 0//是否是跑马列表

}
