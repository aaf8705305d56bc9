package com.dorromex.juhuishop.net

object UrlUtils {
    const val domain: String = "http://api.store.example/"

    lateinit var login: String
        private set
    lateinit var smsCode: String
        private set
    lateinit var register: String
        private set
    lateinit var findpwdSave: String
        private set
    lateinit var abouts: String
        private set
    lateinit var registrationProtocol: String
        private set
    lateinit var messagesInfo: String
        private set
    lateinit var remove: String
        private set
    lateinit var updateReceiver: String
        private set
    lateinit var addShopAddress: String
        private set
    lateinit var userInfo: String
        private set
    lateinit var getReceiverLists: String
        private set
    lateinit var userFeedBack: String
        private set
    lateinit var getArea: String
        private set
    lateinit var setUserPassword: String
        private set
    lateinit var setUserMobile: String
        private set
    lateinit var bindMobile: String
    lateinit var UserScoreLog: String
        private set
    lateinit var userFavItemList: String
        private set
    lateinit var adChangeBanner: String
        private set
    lateinit var indexSearch: String
        private set
    lateinit var navList: String
        private set
    lateinit var indexAd: String
        private set
    lateinit var indexRecommendItem: String
        private set
    lateinit var userFollowStore: String
        private set
    lateinit var backImage: String
        private set
    lateinit var userSearchList: String
        private set
    lateinit var hotSearch: String
        private set
    lateinit var deleteUserSearch: String
        private set
    lateinit var brandItem: String
        private set
    lateinit var newItem: String
        private set
    lateinit var goodItem: String
        private set
    lateinit var daySpecialOfferItem: String
        private set
    lateinit var getItemTopCategory: String
        private set
    lateinit var getItemAllCategory: String
        private set
    lateinit var userFollowShopList: String
        private set
    lateinit var userItemReadList: String
        private set
    lateinit var sekill: String
        private set
    lateinit var join: String
        private set
    lateinit var new_list: String
        private set
    lateinit var sign_list: String
        private set
    lateinit var sign: String
        private set
    lateinit var daySekill: String
        private set
    lateinit var daySekillItem: String
        private set
    lateinit var joinList: String
        private set
    lateinit var getItemList: String
        private set
    lateinit var allCity: String
        private set
    lateinit var pointsGoodsList: String
        private set
    lateinit var UserTicketLog: String
        private set
    lateinit var getItemInfo: String
        private set
    lateinit var getJoinItemInfo: String
        private set
    lateinit var getSkillItemInfo: String
        private set
    lateinit var favItem: String
        private set
    lateinit var deleteAllFav: String
        private set
    lateinit var browseRecord: String
        private set
    lateinit var myTeam: String
        private set
    lateinit var childInfo: String
        private set
    lateinit var shopList: String
        private set
    lateinit var attenState: String
        private set
    lateinit var shopTopInfo: String
        private set
    lateinit var shopHomeList: String
        private set
    lateinit var findStore: String
        private set
    lateinit var shopClassiCom: String
        private set
    lateinit var commentList: String
        private set
    lateinit var addShopCart: String
        private set
    lateinit var coupon_core: String
        private set
    lateinit var get_coupon: String
        private set
    lateinit var go_use: String
        private set
    lateinit var my_coupon: String
        private set
    lateinit var buyGoods: String
        private set
    lateinit var submitItemOrder: String
        private set
    lateinit var buyclub: String
        private set
    lateinit var wxPayment: String
        private set
    lateinit var UnionPay: String
        private set
    lateinit var orderList: String
        private set
    lateinit var cancelOrder: String
        private set
    lateinit var orderRefund: String
        private set
    lateinit var refundList: String
        private set
    lateinit var after_sale_list: String
        private set
    lateinit var remind_delivery: String
        private set
    lateinit var unrefund: String
        private set
    lateinit var del_order: String
        private set
    lateinit var confirm: String
        private set
    lateinit var applyAfterSale: String
        private set
    lateinit var evaluate: String
        private set
    lateinit var shop_cart_list: String
        private set
    lateinit var cart_remove: String
        private set
    lateinit var update: String
        private set
    lateinit var update_status: String
        private set
    lateinit var cartbuyGoods: String
        private set
    lateinit var changereduction: String
        private set
    lateinit var cartPayOrder: String
        private set
    lateinit var userOrderInfo: String
        private set
    lateinit var OrderItemList: String
        private set
    lateinit var telephoneMoney: String
        private set
    lateinit var setUserInfo: String
        private set
    lateinit var pointsGoodsInfo: String
        private set
    lateinit var convertGoods: String
        private set
    lateinit var convertOrderList: String
        private set
    lateinit var remindDeliver: String
        private set
    lateinit var takeOrder: String
        private set
    lateinit var userDeleteOrder: String
        private set
    lateinit var cancel_refund: String
        private set
    lateinit var terraceIntervene: String
        private set
    lateinit var cancelArbitration: String
        private set
    lateinit var expressList: String
        private set
    lateinit var after_refund: String
        private set
    lateinit var expressTraces: String
        private set
    lateinit var join_list: String
        private set
    lateinit var addclub_order: String
        private set
    lateinit var addskill_order: String
        private set
    lateinit var mobileRecharge: String
        private set
    lateinit var payment: String
        private set
    lateinit var searchItem: String
        private set
    lateinit var thirdPartyLogin: String
        private set
    lateinit var shareUrl: String
        private set
    lateinit var deleteRefund: String
        private set
    lateinit var messageIndex: String
        private set
    lateinit var storeCategoryItem: String
        private set
    lateinit var userMessages: String
        private set
    lateinit var systemMessagesList: String
        private set
    lateinit var defultHead: String
        private set
    lateinit var goodsInfo: String
        private set
    lateinit var user_no: String
        private set
    lateinit var articleInfo: String
        private set
    lateinit var intro: String
        private set
    lateinit var del_refund: String
        private set
    lateinit var reject: String
        private set
    lateinit var index: String
        private set
    lateinit var index_two: String
        private set
    lateinit var getcatbyone: String
        private set
    lateinit var getitembytwo: String
        private set
    lateinit var message_list: String
        private set
    lateinit var read_user_message: String
        private set
    lateinit var scan_code: String
        private set
    lateinit var getHorsePosition: String
        private set
    lateinit var getHorsemanList: String
        private set
    lateinit var cart_count: String
        private set
    lateinit var spike: String
        private set

    init {
        login = "http://api.store.example/Apis/PublicApi/login"
        smsCode = "http://api.store.example/Apis/PublicApi/smsCode"
        register = "http://api.store.example/Apis/PublicApi/register"
        findpwdSave = "http://api.store.example/Apis/PublicApi/findpwdSave"
        abouts = "http://api.store.example/Apis/Article/abouts"
        registrationProtocol = "http://api.store.example/Apis/Article/registrationProtocol"
        messagesInfo = "http://api.store.example/Apis/Article/messagesInfo/id/"
        remove = "http://api.store.example/Apis/Receiver/remove"
        updateReceiver = "http://api.store.example/Apis/Receiver/updateReceiver"
        addShopAddress = "http://api.store.example/Apis/Receiver/addShopAddress"
        userInfo = "http://api.store.example/Apis/User/userInfo"
        getReceiverLists = "http://api.store.example/Apis/Receiver/getReceiverLists"
        userFeedBack = "http://api.store.example/Apis/User/userFeedBack"
        getArea = "http://api.store.example/Apis/Area/getArea"
        setUserPassword = "http://api.store.example/Apis/User/setUserPassword"
        setUserMobile = "http://api.store.example/Apis/User/setUserMobile"
        bindMobile = "http://api.store.example/Apis/PublicApi/bindMobile"
        UserScoreLog = "http://api.store.example/Apis/User/UserScoreLog"
        userFavItemList = "http://api.store.example/Apis/User/userFavItemList"
        adChangeBanner = "http://api.store.example/Apis/IndexApi/adChangeBanner"
        indexSearch = "http://api.store.example/Apis/IndexApi/indexSearch"
        navList = "http://api.store.example/Apis/IndexApi/navList"
        indexAd = "http://api.store.example/Apis/IndexApi/indexAd"
        indexRecommendItem = "http://api.store.example/Apis/IndexApi/indexRecommendItem"
        userFollowStore = "http://api.store.example/Apis/User/userFollowStore"
        backImage = "http://api.store.example/Apis/IndexApi/backImage"
        userSearchList = "http://api.store.example/Apis/IndexApi/userSearchList"
        hotSearch = "http://api.store.example/Apis/IndexApi/hotSearch"
        deleteUserSearch = "http://api.store.example/Apis/IndexApi/deleteUserSearch"
        brandItem = "http://api.store.example/Apis/IndexApi/brandItem"
        newItem = "http://api.store.example/Apis/IndexApi/newItem"
        goodItem = "http://api.store.example/Apis/IndexApi/goodItem"
        daySpecialOfferItem = "http://api.store.example/Apis/IndexApi/daySpecialOfferItem"
        getItemTopCategory = "http://api.store.example/Apis/ItemApi/getItemTopCategory"
        getItemAllCategory = "http://api.store.example/Apis/ItemApi/getItemAllCategory"
        userFollowShopList = "http://api.store.example/Apis/User/userFollowShopList"
        userItemReadList = "http://api.store.example/Apis/User/userItemReadList"
        sekill = "http://api.store.example/Apis/IndexApi/sekill"
        join = "http://api.store.example/Apis/IndexApi/join"
        new_list = "http://api.store.example/Apis/ItemApi/new_list"
        sign_list = "http://api.store.example/Apis/User/sign_list"
        sign = "http://api.store.example/Apis/User/sign"
        daySekill = "http://api.store.example/Apis/IndexApi/daySekill"
        daySekillItem = "http://api.store.example/Apis/IndexApi/daySekillItem"
        joinList = "http://api.store.example/Apis/IndexApi/joinList"
        getItemList = "http://api.store.example/Apis/ItemApi/getItemList"
        allCity = "http://api.store.example/Apis/FindStore/allCity"
        pointsGoodsList = "http://api.store.example//Apis/PointsGoods/pointsGoodsList"
        UserTicketLog = "http://api.store.example/Apis/User/UserTicketLog"
        getItemInfo = "http://api.store.example/Apis/ItemApi/getItemInfo"
        getJoinItemInfo = "http://api.store.example/apis/IndexApi/getJoinItemInfo"
        getSkillItemInfo = "http://api.store.example/Apis/IndexApi/getSkillItemInfo"
        favItem = "http://api.store.example/Apis/User/favItem"
        deleteAllFav = "http://api.store.example/Apis/User/deleteAllFav"
        browseRecord = "http://api.store.example/Apis/User/userDeleteItemRead"
        myTeam = "http://api.store.example/Apis/User/myTeam"
        childInfo = "http://api.store.example/Apis/User/childInfo"
        shopList = "http://api.store.example/Apis/FindStore/findStore"
        attenState = "http://api.store.example/Apis/User/userFollowShop"
        shopTopInfo = "http://api.store.example/Apis/FindStore/storeTopInfo"
        shopHomeList = "http://api.store.example/Apis/FindStore/storeIndex"
        findStore = "http://api.store.example/Apis/FindStore/storeItemList"
        shopClassiCom = "http://api.store.example/Apis/FindStore/storeItemCategory"
        commentList = "http://api.store.example/Apis/ItemApi/comment_list"
        addShopCart = "http://api.store.example/Apis/Cart/add"
        coupon_core = "http://api.store.example/Apis/ItemApi/coupon_list"
        get_coupon = "http://api.store.example/Apis/Member/get_coupon"
        go_use = "http://api.store.example/Apis/ItemApi/go_use"
        my_coupon = "http://api.store.example/Apis/User/userCoupon"
        buyGoods = "http://api.store.example/Apis/OrderApi/buyGoods"
        submitItemOrder = "http://api.store.example/Apis/OrderApi/submitItemOrder"
        buyclub = "http://api.store.example/Apis/OrderApi/buyclub"
        wxPayment = "http://api.store.example/Apis/Wxpay/payment"
        UnionPay = "http://api.store.example/Apis/Unionpay/payment"
        orderList = "http://api.store.example/Apis/User/UserOrderList"
        cancelOrder = "http://api.store.example/Apis/User/cancelOrder"
        orderRefund = "http://api.store.example/Apis/OrderApi/tuikuan"
        refundList = "http://api.store.example/Apis/OrderApi/orderRefundList"
        after_sale_list = "http://api.store.example/Apis/OrderApi/refund_list"
        remind_delivery = "http://api.store.example/Apis/OrderApi/remind_delivery"
        unrefund = "http://api.store.example/Apis/OrderApi/unrefund"
        del_order = "http://api.store.example/Apis/OrderApi/del_order"
        confirm = "http://api.store.example/Apis/OrderApi/confirm"
        applyAfterSale = "http://api.store.example/Apis/OrderApi/refund"
        evaluate = "http://api.store.example/Apis/ItemComment/add"
        shop_cart_list = "http://api.store.example/Apis/ItemApi/index"
        cart_remove = "http://api.store.example/Apis/Cart/remove"
        update = "http://api.store.example/Apis/Cart/update"
        update_status = "http://api.store.example/Apis/Cart/update_status"
        cartbuyGoods = "http://api.store.example/Apis/Cart/cartbuyGoods"
        changereduction = "http://api.store.example/Apis/Cart/changereduction"
        cartPayOrder = "http://api.store.example/Apis/Cart/cartPayOrder"
        userOrderInfo = "http://api.store.example/Apis/User/userOrderInfo"
        OrderItemList = "http://api.store.example/Apis/OrderApi/OrderItemList"
        telephoneMoney = "http://api.store.example/Apis/IndexApi/telephoneMoney"
        setUserInfo = "http://api.store.example/Apis/User/setUserInfo"
        pointsGoodsInfo = "http://api.store.example/Apis/PointsGoods/pointsGoodsInfo"
        convertGoods = "http://api.store.example/Apis/PointsGoods/convertGoods"
        convertOrderList = "http://api.store.example/Apis/PointsGoods/convertOrderList"
        remindDeliver = "http://api.store.example/Apis/PointsGoods/remindDeliver"
        takeOrder = "http://api.store.example/Apis/PointsGoods/takeOrder"
        userDeleteOrder = "http://api.store.example/Apis/PointsGoods/userDeleteOrder"
        cancel_refund = "http://api.store.example/Apis/OrderApi/cancel_refund"
        terraceIntervene = "http://api.store.example/Apis/OrderApi/terraceIntervene"
        cancelArbitration = "http://api.store.example/Apis/OrderApi/cancelArbitration"
        expressList = "http://api.store.example/Apis/OrderApi/expressList"
        after_refund = "http://api.store.example/Apis/OrderApi/after_refund"
        expressTraces = "http://api.store.example/Apis/OrderApi/getExpressTraces"
        join_list = "http://api.store.example/Apis/IndexApi/join_list"
        addclub_order = "http://api.store.example/Apis/OrderApi/addclub_order"
        addskill_order = "http://api.store.example/Apis/OrderApi/addskill_order"
        mobileRecharge = "http://api.store.example/Apis/IndexApi/mobileRecharge"
        payment = "http://api.store.example/Apis/Alipay/payment"
        searchItem = "http://api.store.example/Apis/IndexApi/searchItem"
        thirdPartyLogin = "http://api.store.example/Apis/PublicApi/thirdPartyLogin"
        shareUrl = "Apis/ItemApi/detail?item_id="
        deleteRefund = "http://api.store.example/Apis/OrderApi/deleteRefund"
        messageIndex = "http://api.store.example/Apis/Message/index"
        storeCategoryItem = "http://api.store.example/Apis/FindStore/storeCategoryItem"
        userMessages = "http://api.store.example/Apis/User/userMessages"
        systemMessagesList = "http://api.store.example/Apis/IndexApi/systemMessagesList"
        defultHead = "http://api.store.example//Uploads/Picture/2020-02-11/5e42119d407d6.png"
        goodsInfo = "http://api.store.example/Apis/Article/goodsInfo/id/"
        user_no = "http://api.store.example/Apis/PublicApi/registerWeb/user_no/"
        articleInfo = "http://api.store.example/Apis/Article/articleInfo/id/"
        intro = "http://api.store.example/Apis/ItemApi/getItemContent/item_id/"
        del_refund = "http://api.store.example/Apis/OrderApi/del_refund"
        reject = "http://api.store.example/Apis/OrderApi/reject"
        index = "http://api.store.example/Apis/FindStore/index"
        index_two = "http://api.store.example/Apis/FindStore/index_two"
        getcatbyone = "http://api.store.example/Apis/FindStore/getcatbyone"
        getitembytwo = "http://api.store.example/Apis/FindStore/getitembytwo"
        message_list = "http://api.store.example/Apis/IndexApi/system_message_list"
        read_user_message = "http://api.store.example/Apis/User/read_user_message"
        scan_code = "http://api.store.example/Apis/Member/scan_code"
        getHorsePosition = "http://api.store.example/Apis/OrderApi/getHorsePosition"
        getHorsemanList = "http://api.store.example/Apis/Receiver/getHorsemanList"
        cart_count = "http://api.store.example/Apis/User/userInfo"
        spike = "http://api.store.example/Apis/ItemApi/is_skill"
    }
}
