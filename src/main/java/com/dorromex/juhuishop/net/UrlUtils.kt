/*
 * Holds, as one process-wide singleton, the shop backend's HTTP endpoint addresses, plus one image
 * address and one relative share path, so network code reads a property instead of writing URLs
 * inline. The properties are lateinit Strings, most with a private setter, and the single init
 * block assigns all of them from literals when the object first initializes, so code outside the
 * object sees them already filled. Most addresses are the domain text followed by
 * "Apis/<Controller>/<action>". A handful end in a key segment such as "/id/", and the caller
 * appends a value to it. Nothing here sends requests; it only supplies strings.
 */
package com.dorromex.juhuishop.net

/**
 * As a Kotlin object, UrlUtils is created once, on the first access to a non-const member, and its
 * init block finishes before that access returns. So a read from outside cannot see an unassigned
 * lateinit property, as long as every declared property keeps an assignment in init.
 */
object UrlUtils {
    /**
     * Because domain is a const val, the compiler inlines its text wherever it is used, and
     * reading it does not trigger the init block. The addresses in init repeat this prefix as
     * literals instead of concatenating domain. Changing domain alone therefore leaves them
     * untouched, and each literal must be edited as well.
     */
    const val domain: String = "https://api.store.example/"

    /**
     * A lateinit property with a private setter is a non-null String that only code inside this
     * object can assign. Its value comes from init, not from the declaration. Adding an endpoint
     * therefore means declaring it here and assigning it in init; otherwise the first read throws
     * UninitializedPropertyAccessException.
     */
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

    /**
     * The assignments are independent string literals, so their order carries no meaning, and each
     * runs once when the object initializes. Every property declared above is assigned exactly
     * once in this block. A property whose assignment is removed here will throw on its first read
     * rather than return an empty value.
     */
    init {
        login = "https://api.store.example/Apis/PublicApi/login"
        smsCode = "https://api.store.example/Apis/PublicApi/smsCode"
        register = "https://api.store.example/Apis/PublicApi/register"
        findpwdSave = "https://api.store.example/Apis/PublicApi/findpwdSave"
        abouts = "https://api.store.example/Apis/Article/abouts"
        registrationProtocol = "https://api.store.example/Apis/Article/registrationProtocol"
        messagesInfo = "https://api.store.example/Apis/Article/messagesInfo/id/"
        remove = "https://api.store.example/Apis/Receiver/remove"
        updateReceiver = "https://api.store.example/Apis/Receiver/updateReceiver"
        addShopAddress = "https://api.store.example/Apis/Receiver/addShopAddress"
        userInfo = "https://api.store.example/Apis/User/userInfo"
        getReceiverLists = "https://api.store.example/Apis/Receiver/getReceiverLists"
        userFeedBack = "https://api.store.example/Apis/User/userFeedBack"
        getArea = "https://api.store.example/Apis/Area/getArea"
        setUserPassword = "https://api.store.example/Apis/User/setUserPassword"
        setUserMobile = "https://api.store.example/Apis/User/setUserMobile"
        bindMobile = "https://api.store.example/Apis/PublicApi/bindMobile"
        UserScoreLog = "https://api.store.example/Apis/User/UserScoreLog"
        userFavItemList = "https://api.store.example/Apis/User/userFavItemList"
        adChangeBanner = "https://api.store.example/Apis/IndexApi/adChangeBanner"
        indexSearch = "https://api.store.example/Apis/IndexApi/indexSearch"
        navList = "https://api.store.example/Apis/IndexApi/navList"
        indexAd = "https://api.store.example/Apis/IndexApi/indexAd"
        indexRecommendItem = "https://api.store.example/Apis/IndexApi/indexRecommendItem"
        userFollowStore = "https://api.store.example/Apis/User/userFollowStore"
        backImage = "https://api.store.example/Apis/IndexApi/backImage"
        userSearchList = "https://api.store.example/Apis/IndexApi/userSearchList"
        hotSearch = "https://api.store.example/Apis/IndexApi/hotSearch"
        deleteUserSearch = "https://api.store.example/Apis/IndexApi/deleteUserSearch"
        brandItem = "https://api.store.example/Apis/IndexApi/brandItem"
        newItem = "https://api.store.example/Apis/IndexApi/newItem"
        goodItem = "https://api.store.example/Apis/IndexApi/goodItem"
        daySpecialOfferItem = "https://api.store.example/Apis/IndexApi/daySpecialOfferItem"
        getItemTopCategory = "https://api.store.example/Apis/ItemApi/getItemTopCategory"
        getItemAllCategory = "https://api.store.example/Apis/ItemApi/getItemAllCategory"
        userFollowShopList = "https://api.store.example/Apis/User/userFollowShopList"
        userItemReadList = "https://api.store.example/Apis/User/userItemReadList"
        sekill = "https://api.store.example/Apis/IndexApi/sekill"
        join = "https://api.store.example/Apis/IndexApi/join"
        new_list = "https://api.store.example/Apis/ItemApi/new_list"
        sign_list = "https://api.store.example/Apis/User/sign_list"
        sign = "https://api.store.example/Apis/User/sign"
        daySekill = "https://api.store.example/Apis/IndexApi/daySekill"
        daySekillItem = "https://api.store.example/Apis/IndexApi/daySekillItem"
        joinList = "https://api.store.example/Apis/IndexApi/joinList"
        getItemList = "https://api.store.example/Apis/ItemApi/getItemList"
        allCity = "https://api.store.example/Apis/FindStore/allCity"
        pointsGoodsList = "https://api.store.example//Apis/PointsGoods/pointsGoodsList"
        UserTicketLog = "https://api.store.example/Apis/User/UserTicketLog"
        getItemInfo = "https://api.store.example/Apis/ItemApi/getItemInfo"
        getJoinItemInfo = "https://api.store.example/apis/IndexApi/getJoinItemInfo"
        getSkillItemInfo = "https://api.store.example/Apis/IndexApi/getSkillItemInfo"
        favItem = "https://api.store.example/Apis/User/favItem"
        deleteAllFav = "https://api.store.example/Apis/User/deleteAllFav"
        // The property name and the action differ here: browseRecord holds
        // User/userDeleteItemRead. The separate userItemReadList property holds
        // User/userItemReadList, so match these two by their paths, not their names.
        browseRecord = "https://api.store.example/Apis/User/userDeleteItemRead"
        myTeam = "https://api.store.example/Apis/User/myTeam"
        childInfo = "https://api.store.example/Apis/User/childInfo"
        // Names and actions are crossed among the FindStore entries: shopList holds
        // FindStore/findStore, while the property named findStore holds FindStore/storeItemList.
        // Do not swap the two on the strength of their names when wiring a request.
        shopList = "https://api.store.example/Apis/FindStore/findStore"
        // attenState holds User/userFollowShop. That is a different action from userFollowStore
        // and userFollowShopList above, which hold User/userFollowStore and
        // User/userFollowShopList.
        attenState = "https://api.store.example/Apis/User/userFollowShop"
        shopTopInfo = "https://api.store.example/Apis/FindStore/storeTopInfo"
        shopHomeList = "https://api.store.example/Apis/FindStore/storeIndex"
        findStore = "https://api.store.example/Apis/FindStore/storeItemList"
        shopClassiCom = "https://api.store.example/Apis/FindStore/storeItemCategory"
        commentList = "https://api.store.example/Apis/ItemApi/comment_list"
        // addShopCart holds Cart/add, the same Cart controller used by cart_remove, update,
        // update_status, cartbuyGoods, changereduction and cartPayOrder further down.
        addShopCart = "https://api.store.example/Apis/Cart/add"
        coupon_core = "https://api.store.example/Apis/ItemApi/coupon_list"
        get_coupon = "https://api.store.example/Apis/Member/get_coupon"
        go_use = "https://api.store.example/Apis/ItemApi/go_use"
        // my_coupon holds User/userCoupon. Of the other coupon entries, coupon_core and go_use use
        // the ItemApi controller and get_coupon uses Member, so coupon requests go to three
        // different controllers.
        my_coupon = "https://api.store.example/Apis/User/userCoupon"
        buyGoods = "https://api.store.example/Apis/OrderApi/buyGoods"
        submitItemOrder = "https://api.store.example/Apis/OrderApi/submitItemOrder"
        buyclub = "https://api.store.example/Apis/OrderApi/buyclub"
        // wxPayment, UnionPay and payment all end in the action "payment" but sit under different
        // controllers: Wxpay, Unionpay and Alipay. Which property a caller picks decides which
        // controller a payment request reaches.
        wxPayment = "https://api.store.example/Apis/Wxpay/payment"
        UnionPay = "https://api.store.example/Apis/Unionpay/payment"
        // orderList holds User/UserOrderList. The capitalised action name is part of the literal
        // exactly as written, and the order list lives under User rather than OrderApi.
        orderList = "https://api.store.example/Apis/User/UserOrderList"
        cancelOrder = "https://api.store.example/Apis/User/cancelOrder"
        // orderRefund's action name does not match its property name. The OrderApi refund-related
        // actions are spread over several properties (refundList, after_sale_list, applyAfterSale,
        // unrefund, cancel_refund, after_refund, deleteRefund, del_refund), so each must be
        // matched by its exact path.
        orderRefund = "https://api.store.example/Apis/OrderApi/tuikuan"
        refundList = "https://api.store.example/Apis/OrderApi/orderRefundList"
        after_sale_list = "https://api.store.example/Apis/OrderApi/refund_list"
        remind_delivery = "https://api.store.example/Apis/OrderApi/remind_delivery"
        unrefund = "https://api.store.example/Apis/OrderApi/unrefund"
        del_order = "https://api.store.example/Apis/OrderApi/del_order"
        confirm = "https://api.store.example/Apis/OrderApi/confirm"
        // applyAfterSale holds OrderApi/refund, and after_sale_list above holds
        // OrderApi/refund_list. Here the property names and the action names do not share a stem.
        applyAfterSale = "https://api.store.example/Apis/OrderApi/refund"
        // evaluate holds ItemComment/add, a different controller from the ItemApi/comment_list
        // action that commentList holds.
        evaluate = "https://api.store.example/Apis/ItemComment/add"
        // shop_cart_list holds ItemApi/index, not an action under the Cart controller that the
        // cart properties around it use.
        shop_cart_list = "https://api.store.example/Apis/ItemApi/index"
        cart_remove = "https://api.store.example/Apis/Cart/remove"
        update = "https://api.store.example/Apis/Cart/update"
        update_status = "https://api.store.example/Apis/Cart/update_status"
        cartbuyGoods = "https://api.store.example/Apis/Cart/cartbuyGoods"
        changereduction = "https://api.store.example/Apis/Cart/changereduction"
        cartPayOrder = "https://api.store.example/Apis/Cart/cartPayOrder"
        userOrderInfo = "https://api.store.example/Apis/User/userOrderInfo"
        OrderItemList = "https://api.store.example/Apis/OrderApi/OrderItemList"
        telephoneMoney = "https://api.store.example/Apis/IndexApi/telephoneMoney"
        setUserInfo = "https://api.store.example/Apis/User/setUserInfo"
        pointsGoodsInfo = "https://api.store.example/Apis/PointsGoods/pointsGoodsInfo"
        // convertGoods, convertOrderList, remindDeliver, takeOrder and userDeleteOrder all use the
        // PointsGoods controller, like pointsGoodsList and pointsGoodsInfo. remindDeliver is
        // therefore separate from remind_delivery, which uses OrderApi.
        convertGoods = "https://api.store.example/Apis/PointsGoods/convertGoods"
        convertOrderList = "https://api.store.example/Apis/PointsGoods/convertOrderList"
        remindDeliver = "https://api.store.example/Apis/PointsGoods/remindDeliver"
        takeOrder = "https://api.store.example/Apis/PointsGoods/takeOrder"
        userDeleteOrder = "https://api.store.example/Apis/PointsGoods/userDeleteOrder"
        cancel_refund = "https://api.store.example/Apis/OrderApi/cancel_refund"
        terraceIntervene = "https://api.store.example/Apis/OrderApi/terraceIntervene"
        cancelArbitration = "https://api.store.example/Apis/OrderApi/cancelArbitration"
        expressList = "https://api.store.example/Apis/OrderApi/expressList"
        after_refund = "https://api.store.example/Apis/OrderApi/after_refund"
        // expressTraces holds OrderApi/getExpressTraces. The "get" prefix appears only in the
        // path, not in the property name.
        expressTraces = "https://api.store.example/Apis/OrderApi/getExpressTraces"
        join_list = "https://api.store.example/Apis/IndexApi/join_list"
        addclub_order = "https://api.store.example/Apis/OrderApi/addclub_order"
        addskill_order = "https://api.store.example/Apis/OrderApi/addskill_order"
        mobileRecharge = "https://api.store.example/Apis/IndexApi/mobileRecharge"
        payment = "https://api.store.example/Apis/Alipay/payment"
        searchItem = "https://api.store.example/Apis/IndexApi/searchItem"
        thirdPartyLogin = "https://api.store.example/Apis/PublicApi/thirdPartyLogin"
        // shareUrl is the only value that does not begin with the domain text. It is a relative
        // path ending in "item_id=", so a caller must supply a base in front and the item id
        // behind. For id 15 the tail becomes "Apis/ItemApi/detail?item_id=15". Unlike the "/id/"
        // entries, the id here goes into a query parameter, not a path segment.
        shareUrl = "Apis/ItemApi/detail?item_id="
        deleteRefund = "https://api.store.example/Apis/OrderApi/deleteRefund"
        messageIndex = "https://api.store.example/Apis/Message/index"
        storeCategoryItem = "https://api.store.example/Apis/FindStore/storeCategoryItem"
        userMessages = "https://api.store.example/Apis/User/userMessages"
        systemMessagesList = "https://api.store.example/Apis/IndexApi/systemMessagesList"
        // defultHead is the one entry that names a static file under Uploads instead of an Apis
        // action.
        defultHead = "https://api.store.example//Uploads/Picture/2020-02-11/5e42119d407d6.png"
        // goodsInfo, user_no, articleInfo and intro follow the same key-suffix pattern as
        // messagesInfo, with the value appended after the trailing slash. For example, intro + "3"
        // gives ".../Apis/ItemApi/getItemContent/item_id/3", and user_no + a value lands after
        // ".../registerWeb/user_no/".
        goodsInfo = "https://api.store.example/Apis/Article/goodsInfo/id/"
        user_no = "https://api.store.example/Apis/PublicApi/registerWeb/user_no/"
        articleInfo = "https://api.store.example/Apis/Article/articleInfo/id/"
        intro = "https://api.store.example/Apis/ItemApi/getItemContent/item_id/"
        del_refund = "https://api.store.example/Apis/OrderApi/del_refund"
        reject = "https://api.store.example/Apis/OrderApi/reject"
        // index and index_two hold FindStore/index and FindStore/index_two. The bare name index
        // does not refer to Message/index, which messageIndex holds.
        index = "https://api.store.example/Apis/FindStore/index"
        index_two = "https://api.store.example/Apis/FindStore/index_two"
        getcatbyone = "https://api.store.example/Apis/FindStore/getcatbyone"
        getitembytwo = "https://api.store.example/Apis/FindStore/getitembytwo"
        // message_list holds IndexApi/system_message_list, while systemMessagesList above holds
        // IndexApi/systemMessagesList. They are two separate actions, even though the names look
        // alike.
        message_list = "https://api.store.example/Apis/IndexApi/system_message_list"
        read_user_message = "https://api.store.example/Apis/User/read_user_message"
        scan_code = "https://api.store.example/Apis/Member/scan_code"
        getHorsePosition = "https://api.store.example/Apis/OrderApi/getHorsePosition"
        getHorsemanList = "https://api.store.example/Apis/Receiver/getHorsemanList"
        cart_count = "https://api.store.example/Apis/User/userInfo"
        // spike holds ItemApi/is_skill, while sekill, daySekill, daySekillItem and
        // getSkillItemInfo use IndexApi actions. These properties reach different controllers and
        // are not interchangeable.
        spike = "https://api.store.example/Apis/ItemApi/is_skill"
    }
}
