package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.ui.classify.ClassifyBean

//发现二级分类，与分类同结构
typealias IndexTwoBean = ClassifyBean
