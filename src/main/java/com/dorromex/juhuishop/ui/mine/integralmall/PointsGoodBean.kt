package com.dorromex.juhuishop.ui.mine.integralmall

//积分商品详情，与积分商城商品同结构
typealias PointsGoodBean = IntegralMallBean
