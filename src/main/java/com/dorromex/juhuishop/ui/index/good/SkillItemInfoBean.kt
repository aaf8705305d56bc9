/*
 * Holds one discounted item's detail record as mutable properties that start null, zero or empty,
 * with nested classes for the list-valued parts: gallery images, per-spec price rows, article
 * blocks, option groups and comments. The block below lists example keys and values for each
 * property. spc_data and skill_spec rows each carry a spc_code, and item_spse groups each carry a
 * list of code/option entries. max_price and min_price are not among the documented keys, so they
 * stay empty until something assigns them. Option rows carry their own selection flag, so
 * selection state lives on the objects themselves.
 */
package com.dorromex.juhuishop.ui.index.good

class SkillItemInfoBean {
    /**
     * id : 13
     * store_id : 1
     * thumb : /plugins/attachment/item_pic/m/12/1.jpg
     * name : Haier/海尔
     * skill_price : 1000.00
     * mprice : 1000.00
     * stock : 0
     * buynum : 0.00
     * ac_id : 1
     * cid_1 : 15
     * summary :
     * price : 1000.00
     * intro :
     * sales_num : 25
     * expire_time : 2135494400
     * comment : [{"store_id":"1","uid":"33","status":"1","star_amount":"3","order_id":"11","create_time":"1524794134","updata_time":"1524794134","id":"9","pid":"0","express_score":"2","service_score":"3","item_score":"3","image":"/plugins/attachment/comment/m/1/3.jpg","item_id":"8","content":"没问题，棒棒的","update_time":"1524794134","nickname":"","avatar":"/plugins/attachment/headimg/l/8.jpg"}]
     * comment_total : 6
     * remain_etime : 98110
     * images : [{"path":"/plugins/attachment/item_pic/m/12/1_1.jpg"}]
     * spc_data : [{"spc_code":"1_6_9_10","quantity":"0","price":"1000.00","head_price":"1000.00"},{"spc_code":"5_8_11_14","quantity":"0","price":"1000.00","head_price":"1000.00"},{"spc_code":"3_7_10_12","quantity":"0","price":"1000.00","head_price":"1000.00"},{"spc_code":"2_5_9_11","quantity":"0","price":"1000.00","head_price":"1000.00"},{"spc_code":"4_8_13_14","quantity":"0","price":"1000.00","head_price":"1000.00"}]
     * article : [{"content":"","title":"","images":""}]
     * item_spse : [{"type":"内存","list":[{"code":"8_1","option":"4G"},{"code":"8_5","option":"8G"}]},{"type":"颜色","list":[{"code":"9_1","option":"藏蓝灰","item_pic":"/plugins/attachment/item_pic/m/12/1_50.jpg"}]},{"type":"国家","list":[{"code":"10_6","option":"美国","item_pic":"/plugins/attachment/item_pic/m/12/1_43.jpg"}]},{"type":"版本","list":[{"code":"11_9","option":"旗舰版","item_pic":"/plugins/attachment/item_pic/m/12/1_36.jpg"}]},{"type":"尺寸","list":[{"code":"14_14","option":"14寸"}]}]
     * skill_spec : [{"item_id":"12","price":"1000","quantity":"0","spc_code":"1_6_9_10"},{"item_id":"12","price":"1000","quantity":"0","spc_code":"2_5_9_11"},{"item_id":"12","price":"1000","quantity":"0","spc_code":"3_7_10_12"},{"item_id":"12","price":"1000","quantity":"0","spc_code":"4_8_13_14"},{"item_id":"12","price":"1000","quantity":"0","spc_code":"5_8_11_14"}]
     * show : 1
     * is_fav : 1
     */

    var id: String? = null
    var store_id: String? = null
    var thumb: String? = null
    var name: String? = null
    var skill_price: String? = null
    var mprice: String? = null
    var stock: String? = null
    var buynum: String? = null
    /**
     * Typed Int rather than String, unlike most ids here, so it reads 0 until a value is assigned.
     */
    var ac_id: Int = 0
    var cid_1: String? = null
    var summary: String? = null
    var price: String? = null
    var intro: String? = null
    var sales_num: String? = null
    var expire_time: String? = null
    /**
     * The example holds one comment entry but a total of 6, so this count is kept apart from the
     * size of the comment list.
     */
    var comment_total: Int = 0
    /**
     * Int, unlike expire_time, which is kept as a String even though its example value is also a
     * plain number.
     */
    var remain_etime: Int = 0
    var show: Int = 0
    var is_fav: Int = 0
    /**
     * All the list properties below are nullable and start null, so readers must handle both a
     * null list and an empty one.
     */
    var images: List<ImagesBean>? = null
    /**
     * The example rows hold quantity and price as strings such as "0" and "1000.00", so any
     * arithmetic on them needs parsing first.
     */
    var spc_data: List<SpcDataBean>? = null
    var article: List<ArticleBean>? = null
    var item_spse: List<ItemSpseBean>? = null
    var skill_spec: List<SkillSpecBean>? = null
    var comment: List<CommentBean>? = null

    /**
     * Non-null with an empty default, so it can be shown as-is even when nothing has set it.
     */
    var max_price = ""
    var min_price = ""   //秒杀最高和最低区间价


    class ImagesBean {
        /**
         * path : /plugins/attachment/item_pic/m/12/1_1.jpg
         */

        var path: String? = null
    }

    class SpcDataBean {
        /**
         * spc_code : 1_6_9_10
         * quantity : 0
         * price : 1000.00
         * head_price : 1000.00
         */

        var spc_code: String? = null
        var quantity: String? = null
        var price: String? = null
        var head_price: String? = null
    }

    /**
     * Unlike the other nested classes, these properties are non-null Strings defaulting to empty.
     * id is not among the documented keys.
     */
    class ArticleBean {
        /**
         * content :
         * title :
         * images :
         */

        var id = ""
        var content = ""
        var title = ""
        var images = ""
    }

    /**
     * One option group, such as a single spec dimension, whose list holds the choices for that
     * group.
     */
    class ItemSpseBean {
        /**
         * type : 内存
         * list : [{"code":"8_1","option":"4G"},{"code":"8_5","option":"8G"}]
         */

        var type: String? = null
        var list: List<ListBean>? = null

        /**
         * item_pic is present only on some options in the example, so it can stay null for others.
         */
        class ListBean {
            /**
             * code : 8_1
             * option : 4G
             * item_pic : /plugins/attachment/item_pic/m/12/1_50.jpg
             */

            var code: String? = null
            var option: String? = null
            var item_pic: String? = null
            /**
             * Not a documented key, so it starts false and is changed in place on each option
             * object.
             */
            var isSelect: Boolean = false
        }
    }

    /**
     * Mirrors SpcDataBean's spc_code, quantity and price, but has item_id instead of head_price.
     * The example's price is "1000", with no decimal part.
     */
    class SkillSpecBean {
        /**
         * item_id : 12
         * price : 1000
         * quantity : 0
         * spc_code : 1_6_9_10
         */

        var item_id: String? = null
        var price: String? = null
        var quantity: String? = null
        var spc_code: String? = null
    }

    class CommentBean {
        /**
         * store_id : 1
         * uid : 33
         * status : 1
         * star_amount : 3
         * order_id : 11
         * create_time : 1524794134
         * updata_time : 1524794134
         * id : 9
         * pid : 0
         * express_score : 2
         * service_score : 3
         * item_score : 3
         * image : /plugins/attachment/comment/m/1/3.jpg
         * item_id : 8
         * content : 没问题，棒棒的
         * update_time : 1524794134
         * nickname :
         * avatar : /plugins/attachment/headimg/l/8.jpg
         */

        var store_id: String? = null
        var uid: String? = null
        var status: String? = null
        var star_amount: String? = null
        var order_id: String? = null
        var create_time: String? = null
        var id: String? = null
        var pid: String? = null
        /**
         * Typed Any? so any value type the record carries is accepted. Callers must check or
         * convert it before using it as a number; the example shows these three scores as strings.
         */
        var express_score: Any? = null
        var service_score: Any? = null
        var item_score: Any? = null
        var image: String? = null
        /**
         * Kept beside the single image string. It is not among the documented keys and starts
         * null.
         */
        var image1: List<String>? = null
        var item_id: String? = null
        var content: String? = null
        var update_time: String? = null
        var nickname: String? = null
        /**
         * Non-null with an empty default, unlike nickname, so it never has to be null-checked.
         */
        var avatar = ""
        /**
         * Not among the documented keys and starts null.
         */
        var icon: String? = null
    }
}
