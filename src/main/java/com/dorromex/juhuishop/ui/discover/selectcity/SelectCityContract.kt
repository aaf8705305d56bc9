/*
 * Pairs the city view, which receives a status code, a message and a letter-grouped bean, with a
 * presenter that fetches cities by keyword.
 */
package com.dorromex.juhuishop.ui.discover.selectcity

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

/**
 * 选择城市
 *
 */
class SelectCityContract {

    interface View : BaseView {
        /**
         * 获取所有
         */
        fun onCityList(code: Int, msg: String, bean: CityEntityBean)

    }

    abstract class Presenter : BasePresent<View>() {
        /**
         * 获取所有
         */
        abstract fun getCityList(keyword: String)
    }
}
