package com.dorromex.juhuishop.ui.index.brand

//品牌商品，与首页推荐商品同结构
typealias BrandItemBean = com.dorromex.juhuishop.ui.index.RecommendBean
