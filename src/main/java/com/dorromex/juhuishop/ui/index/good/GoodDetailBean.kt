/*
 * Holds one product's detail data as a mutable object graph: scalar fields on the outer class,
 * plus lists of nested beans for images, spec groups and their options, spec-code price rows,
 * comments and articles. Every field starts with a default (empty string, zero or empty list), so
 * a fresh instance holds no nulls except the three score fields of CommentBean.
 */
package com.dorromex.juhuishop.ui.index.good

import java.util.ArrayList

class GoodDetailBean{
    var id: String = ""
    var store_id: String = ""
    var cid_1: String = ""
    var name: String = ""
    /**
     * Prices, counts and stock are held as strings, so any arithmetic or comparison on them has to
     * parse them first.
     */
    var price: String = ""
    var mprice: String = ""
    var thumb: String = ""
    var buynum: String = ""
    var stock: String = ""
    var expire_time: String = ""
    var intro: String = ""
    var sales_num: String = ""
    var summary: String = ""
    var images: ArrayList<ImagesBean> = arrayListOf()
    var item_spse: ArrayList<ItemSpseBean> = arrayListOf()
    var spc_data: ArrayList<SpcDataBean> = arrayListOf()
    var join_spec: ArrayList<JoinSpecBean> = arrayListOf()
    var comment: ArrayList<CommentBean> = arrayListOf()
    var article: ArrayList<ArticleBean> = arrayListOf()
    /**
     * Only is_fav, remain_etime and comment_total are typed Int on the outer class.
     */
    var is_fav : Int = 0
    var max_price : String = ""
    var min_price : String = ""
    var reverse_price : String = ""
    var reverse_num : String = ""
    var remain_etime : Int = 0
    var comment_total : Int = 0

    class ImagesBean {
        var path: String = ""
    }

    class ItemSpseBean {
        var type: String = ""
        var list: ArrayList<ListBean> = arrayListOf()

        class ListBean {
            var code: String = ""
            var option: String = ""
            var item_pic: String = ""
            // Mutable flag, false by default and the only Boolean in the bean, so selection state
            // is kept per option object.
            var isSelect: Boolean = false
            var lable: String = ""
        }
    }

    class SpcDataBean {
        /**
         * Each row is identified only by its spc_code string, with its prices and quantity also
         * kept as strings.
         */
        var spc_code: String = ""
        var price: String = ""
        var head_price: String = ""
        var quantity: String = ""
    }

    class JoinSpecBean{
        var spc_code : String = ""
        var price : String = ""
    }

    class CommentBean {
        var id: String = ""
        var store_id: String = ""
        var pid: String = ""
        var uid: String = ""
        var order_id: String = ""
        var nickname: String = ""
        var item_id: String = ""
        var star_amount: String = ""
        var image: String = ""
        var content: String = ""
        var create_time: String = ""
        var update_time: String = ""
        var status: String = ""
        var icon: String = ""
        /**
         * image above is a single string, while image1 holds a list of strings.
         */
        var image1: ArrayList<String> = arrayListOf()
        var item_score: Any? = null  //物品评分
        var service_score: Any? = null  //卖家服务评分
        var express_score: Any? = null  // 物流评分
        var avatar : String = ""
    }

    class ArticleBean {
        var id: String = ""
        var content: String = ""
        var title: String = ""
        var images: String = ""
    }
}
