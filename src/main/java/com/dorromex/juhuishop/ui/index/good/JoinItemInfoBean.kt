/*
 * Holds one product's data for a group-buy listing (prices, stock, images, specs, comments, open
 * groups and articles), with a nested class for the entries of each list. Every field is a mutable
 * var with a default of null, 0 or an empty string, so an instance can be created empty and filled
 * field by field. Most numeric-looking values, such as prices, stock and counts, are nullable
 * strings, so readers must parse them and handle null. The class has no methods.
 */
package com.dorromex.juhuishop.ui.index.good

class JoinItemInfoBean {

    var id: String? = null
    var name //商品名称
            : String? = null
    var thumb //商品主图
            : String? = null
    var summary //简介
            : String? = null
    var intro //详情
            : String? = null
    var begin_price: String? = null
    var price //原价
            : String? = null
    var mprice: String? = null
    var sales_num //销量
            : String? = null
    var stock: String? = null
    var cid_1: String? = null
    var store_id: String? = null
    /**
     * Int fields default to 0, so an unset value cannot be told apart from a real zero.
     */
    var comment_total: Int = 0
    var show: Int = 0
    /**
     * The type is inferred as non-null Int from the literal 0.
     */
    var remain_etime //剩余时间虚假
            = 0
    var is_fav: Int = 0
    var images: MutableList<ImagesBean>? = null
    var spc_data: MutableList<SpcDataBean>? = null
    var comment: MutableList<CommentBean>? = null
    var join_list: MutableList<JoinList>? = null
    var join_spec //产品规格
            : MutableList<JoinSpecBean>? = null
    var num: String? = null
    var buynum //拼团数量
            : String? = null
    var join_price //拼团价格
            : String? = null
    var expire_time //拼团结束时间
            : String? = null
    var ac_id: Int = 0
    /**
     * These are non-null and default to an empty string, so callers need no null check but must
     * handle "" before parsing a number.
     */
    var max_price: String = ""
    var min_price: String = ""
    var item_spse: MutableList<ItemSpseBean>? = null
    var article: MutableList<ArticleBean>? = null

    class ArticleBean {

        /**
         * Unlike the other nested classes, every field here is a non-null string that defaults to
         * empty.
         */
        var id: String = ""
        var title: String = ""
        var content: String = ""
        var images: String = ""

    }

    class ImagesBean {

        var path: String? = null

    }

    class SpcDataBean {

        var price: String? = null
        var quantity: String? = null
        var spc_code: String? = null
        var head_price: String? = null

    }

    class JoinSpecBean {

        var item_id: String? = null
        var join_price: String? = null
        var price: String? = null
        var quantity: String? = null
        var spc_code: String? = null

    }

    class JoinList {

        var id: String? = null
        var logo: String? = null
        var remain_time //剩余时间
                : String? = null
        var remain_people //剩余拼团人数
                : String? = null

        var isOverdue: Boolean = false

    }

    class CommentBean {

        var id: String? = null
        var pid: String? = null
        var uid: String? = null
        var nickname: String? = null
        var icon: String? = null//默认头像

        /**
         * avatar is non-null with an empty default, while icon above may be null.
         */
        var avatar: String = ""
        var item_id: String? = null
        var store_id: String? = null
        var order_id: String? = null
        /**
         * The three scores are typed Any?, so a reader must check the runtime type before using
         * them.
         */
        var item_score: Any? = null
        var service_score: Any? = null
        var express_score: Any? = null
        var star_amount: String? = null
        var create_time: String? = null
        var update_time: String? = null
        var status: String? = null
        /**
         * image1 holds a list of image strings, while image below holds a single string.
         */
        var image1: MutableList<String>? = null
        var content: String? = null
        var image: String? = null
    }

    class ItemSpseBean {

        var type: String? = null
        var list: MutableList<ListBean>? = null
        var isSelect //是否点击
                : Boolean = false

        class ListBean {

            var option: String? = null
            var code: String? = null
            var item_pic: String? = null
            /**
             * Each option has its own selection flag, separate from the group-level isSelect; both
             * start false.
             */
            var isSelect: Boolean = false
        }
    }

}
