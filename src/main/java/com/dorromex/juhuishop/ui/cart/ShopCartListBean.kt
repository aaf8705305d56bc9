/*
 * The cart list as parsed from the server: stores, each with its goods, plus an overall select
 * flag and the total price.
 */
package com.dorromex.juhuishop.ui.cart

//购物车列表数据
class ShopCartListBean {
    var all_status: Int = 0//1全选
    var total_price: String = ""
    var list: List<ListBean> = arrayListOf()

    //店铺
    class ListBean {
        var store_id: String = ""
        var store_name: String = ""
        var logo: String = ""
        var shop_select_status: Int = 0//1店铺全选
        // A Boolean kept beside the server's integer shop_select_status. Nothing in this class
        // keeps the two in step.
        var checked: Boolean = false
        var goods_list: MutableList<GoodsListBean> = arrayListOf()

        //商品
        class GoodsListBean {
            var id: String = ""//购物车id
            var item_id: String = ""
            var item_code: String = ""
            var name: String = ""
            var thumb: String = ""
            var spec: String = ""
            var price: String = ""
            var quantity: String = ""
            var status: String = ""//1选中
            // Likewise separate from the string status.
            var checked: Boolean = false
        }
    }
}
