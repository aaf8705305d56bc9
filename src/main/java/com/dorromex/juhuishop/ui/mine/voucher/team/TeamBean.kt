package com.dorromex.juhuishop.ui.mine.voucher.team

//团队成员，与团队明细同结构
typealias TeamBean = TeamDelBean
