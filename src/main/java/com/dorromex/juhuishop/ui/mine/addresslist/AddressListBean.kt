/*
 * Holds one delivery address; being Serializable lets it travel in an Intent extra, as
 * IntegralOrderActivity reads it with getSerializableExtra.
 */
package com.dorromex.juhuishop.ui.mine.addresslist

import java.io.Serializable

//收货地址
class AddressListBean : Serializable {
    var id: String = ""//地址id
    @JvmField
    var name: String = ""//收件人
    var mobile: String = ""
    var province: String = ""
    var city: String = ""
    var district: String = ""
    var province_name: String = ""
    var city_name: String = ""
    var district_name: String = ""
    var address: String = ""//详细地址
    var is_default: String = ""//1默认
    var horse_id: String = ""//自提点id，"0"为无
    var horse_name: String = ""//自提点名称

    fun getName() = name
}
