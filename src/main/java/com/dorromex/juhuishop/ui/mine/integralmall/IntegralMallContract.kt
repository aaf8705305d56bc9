/*
 * Pairs the points-mall presenter requests with view callbacks. Each Presenter method starts one
 * request, and the View callback with the matching name receives its result. IntegralMallActivity
 * and IntegralMallDelActivity both implement View and attach to an IntegralMallPresenter, and each
 * one uses only the callbacks its own requests produce.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

/**
 * 积分商城
 */
class IntegralMallContract {

    interface View : BaseView {
        fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>)

        fun onPointsGoodsInfoSuccess(bean: PointsGoodBean)
        //兑换商品成功
        fun onConvertGoodsSuccess(info: String)
        //兑换商品订单列表
        fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>)
        //提醒发货
        fun onRemindDeliverSuccess(info: String)
        //确认收货
        fun onTakeOrderSuccess(info: String)
        //删除订单
        fun onUserDeleteOrderSuccess(info: String)


    }


    abstract class Presenter : BasePresent<View>() {
        /**
         * p is the page number, which the list screen counts from 1.
         */
        abstract fun pointsGoodsList(p: Int)

        abstract fun pointsGoodsInfo(id: String)
        //兑换商品
        abstract fun convertGoods(id: String, type: String, address_id: String)
        //兑换商品订单列表
        abstract fun convertOrderList(status: String, p: String)
        //提醒发货
        abstract fun remindDeliver(order_id: String)
        //确认收货
        abstract fun takeOrder(id: String)
        //删除订单
        abstract fun userDeleteOrder(id: String)


    }
}
