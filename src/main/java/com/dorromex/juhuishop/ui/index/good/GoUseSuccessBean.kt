package com.dorromex.juhuishop.ui.index.good

//优惠券可用商品，与首页推荐商品同结构
typealias GoUseSuccessBean = com.dorromex.juhuishop.ui.index.RecommendBean
