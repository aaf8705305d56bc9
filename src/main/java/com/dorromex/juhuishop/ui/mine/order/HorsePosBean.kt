package com.dorromex.juhuishop.ui.mine.order

//跑马（骑手）位置（暂无字段被读取）
class HorsePosBean
