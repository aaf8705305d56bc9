/*
 * Holds one entry of the coupon log response in three nested levels: a time plus ListBean entries,
 * each with score and child totals and an array of records.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.alldiscount

class AllDiscountBean {

    /**
     * time :
     * list : [{"score_sum":"","day_child":"","all_child":"","convert_ticket":"","list":[{"id":"","create_time":"","type":"","amount":0,"memo":0}]}]
     */

    var time: String? = null
    var list: List<ListBean>? = null

    class ListBean {
        /**
         * score_sum :
         * day_child :
         * all_child :
         * convert_ticket :
         * list : [{"id":"","create_time":"","type":"","amount":0,"memo":0}]
         */

        var score_sum: String? = null
        var day_child: String? = null
        var all_child: String? = null
        var convert_ticket: String? = null
        /**
         * Inside ListBean, the name List resolves to the nested class below, not
         * kotlin.collections.List. In AllDiscountBean at the outer level, List still means the
         * Kotlin collection.
         */
        var list: Array<List>? = null

        class List {
            /**
             * id :
             * create_time :
             * type :
             * amount : 0
             * memo : 0
             */

            var id: String? = null
            var create_time: String? = null
            var type: String? = null
            /**
             * amount and memo default to 0 when absent, unlike the string fields, which stay null.
             */
            var amount: Int = 0
            var memo: Int = 0
        }
    }
}
