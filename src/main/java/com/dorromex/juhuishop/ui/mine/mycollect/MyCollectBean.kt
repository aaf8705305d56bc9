package com.dorromex.juhuishop.ui.mine.mycollect

import com.dorromex.juhuishop.ui.mine.browse.BrowseBean

//收藏商品，与浏览记录商品同结构
typealias MyCollectBean = BrowseBean.ListBean
