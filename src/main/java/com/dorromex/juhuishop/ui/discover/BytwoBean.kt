package com.dorromex.juhuishop.ui.discover

//二级分类推荐商品，与首页推荐商品同结构
typealias BytwoBean = com.dorromex.juhuishop.ui.index.RecommendBean
