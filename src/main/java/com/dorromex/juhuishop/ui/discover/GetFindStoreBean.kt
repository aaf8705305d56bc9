package com.dorromex.juhuishop.ui.discover

//发现好店商品，与首页推荐商品同结构
typealias GetFindStoreBean = com.dorromex.juhuishop.ui.index.RecommendBean
