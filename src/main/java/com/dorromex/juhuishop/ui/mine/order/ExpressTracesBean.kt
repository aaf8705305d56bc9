package com.dorromex.juhuishop.ui.mine.order

//物流轨迹，与物流信息同结构
typealias ExpressTracesBean = LogisticsBean
