package com.dorromex.juhuishop.ui.mine

import com.dorromex.juhuishop.ui.account.login.UserBean

//用户信息，与登录用户同结构
typealias UserInfoBean = UserBean
