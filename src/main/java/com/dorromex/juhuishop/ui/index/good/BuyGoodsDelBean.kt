package com.dorromex.juhuishop.ui.index.good

//结算页面所需接口结果数据
class BuyGoodsDelBean {
    /**
     * Every field defaults to null or 0.0. A response without a key leaves that list null and that
     * total at zero, so check the lists for null before iterating.
     */
    var receiver : ReceiverBean? = null
    var shop_coupons: List<ShopCouponsBean>? = null
    var delivery: List<DeliveryBean>? = null
    var items: List<ItemsBean>? = null
    var total_price = 0.0//订单汇总金额
    var coupon_price = 0.0//优惠券减用金额
    var coupons : List<CouponsBean>? = null

    class ReceiverBean {
        var id: String = ""//地址id
        var name: String = ""//收件人
        var mobile: String = ""//手机
        var area: String = ""//地址
        var address: String = ""//详细地址
        var zipcode: String = ""//邮编
        var is_default: String = ""//0非默认1是默认
    }

    class ShopCouponsBean {
        var is_select = false
        var id: String = ""//优惠id
        var coupon_id: String = ""//优惠券id
        var name: String = "" //名称
        /**
         * Amounts and thresholds are kept as strings. Parse them before comparing them with the
         * Double totals, e.g. norm "100" against total_price 120.0.
         */
        var amount: String = ""//金额
        var norm: String = ""//满
        var coupon_type: String = ""//券类型0满减券1商品券2兑换券
        var items: String = ""//商品id（如果商品券 提交cids）
        var cids: String = ""
        var store_id: String = ""//店铺ID

    }

    class DeliveryBean {
        var jian = 0.0//商家优惠金额
        var price = 0.0//商家运费
        var shop_amount = 0.0//单个商家金额合计
        /**
         * This store_id is a Double, while every other store_id here is a String. Convert before
         * matching, since 12.0 and "12" are not equal as they stand.
         */
        var store_id = 0.0
        var msg: String = ""//备注
        var total_amount: String = ""//单个商家合计
    }

    class ItemsBean {
        var store_info: StoreInfoBean? = null
        var id: String = ""//商品id
        var weight: String = ""//商品重量
        var freight: String = ""//商品运费
        var name: String = ""//商品名称
        var number: String = ""//商品数量
        var thumb: String = ""//图片
        var price: String = ""//单价
        var stock: String = ""//库存
        var total_price: String = ""//总金额
        var item_code: String = ""//随机生成的检验码
        var spec: String = ""//如果有规格  添加规格字段
        var quantity: String = ""//规格ID
        var store_id: String = ""//店铺id
        var store_name: String = ""//店铺名称
        var logo: String = ""//店铺logo

        class StoreInfoBean {
            var store_id: String = ""//店铺id
            var store_name: String = ""//店铺名称
            var logo: String = ""//店铺logo
        }
    }

    class CouponsBean {
        var is_select: Boolean = false
        var id: String = ""//优惠券ID
        var name: String = ""//优惠券名称
        var amount: String = ""//金额
        var norm: String = ""//优惠券使用条件
        var items: String = ""//是否商品券0不是1是
    }
}
