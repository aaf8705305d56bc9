package com.dorromex.juhuishop.ui.index.search

//搜索商品（暂无字段被读取）
class SearchItemBean
