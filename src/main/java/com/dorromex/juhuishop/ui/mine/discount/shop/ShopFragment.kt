package com.dorromex.juhuishop.ui.mine.discount.shop
