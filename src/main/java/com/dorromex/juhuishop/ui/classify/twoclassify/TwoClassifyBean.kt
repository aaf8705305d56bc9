package com.dorromex.juhuishop.ui.classify.twoclassify

//二级分类商品，与首页推荐商品同结构
typealias TwoClassifyBean = com.dorromex.juhuishop.ui.index.RecommendBean
