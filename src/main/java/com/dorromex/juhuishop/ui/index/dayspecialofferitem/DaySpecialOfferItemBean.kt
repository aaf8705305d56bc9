package com.dorromex.juhuishop.ui.index.dayspecialofferitem

//每日特价商品，与首页推荐商品同结构
typealias DaySpecialOfferItemBean = com.dorromex.juhuishop.ui.index.RecommendBean
