package com.dorromex.juhuishop.ui.index.newItem

//新品商品，与首页推荐商品同结构
typealias NewItemBean = com.dorromex.juhuishop.ui.index.RecommendBean
