// Part of the stand-in shop server: checkout, payment, top-up, orders, refunds, reviews, logistics (/seed-order.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The orders are the catalog table "orders" (the Mine tab counts them); refunds, reviews and top-ups are the tables "refunds", "comments" and "recharges". */
class OrderApi extends Module {

    private JsonObject deliveryFees = new JsonObject();
    private JsonArray expressCompanies = new JsonArray();
    private JsonArray phoneMoney = new JsonArray();
    /** The review photos' bytes, by path (/Uploads/review/...). */
    private final Map<String, byte[]> photos = new HashMap<>();

    OrderApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "order";
    }

    @Override
    void reset(JsonObject seed) {
        for (String table : new String[] {"orders", "refunds", "comments"}) {
            if (seed.has(table)) {
                for (JsonElement row : seed.getAsJsonArray(table)) {
                    server.catalog.table(table).add(row.getAsJsonObject().deepCopy());
                }
            }
        }
        deliveryFees = seed.getAsJsonObject("delivery_fees");
        expressCompanies = seed.getAsJsonArray("express_companies");
        phoneMoney = seed.getAsJsonArray("phone_money");
        photos.clear();
    }

    @Override
    void register() {
        server.api("/Apis/OrderApi/buyGoods", this::buyGoods);
        server.api("/Apis/OrderApi/submitItemOrder", this::submitItemOrder);
        server.api("/Apis/OrderApi/buyclub", this::buyclub);
        server.api("/Apis/OrderApi/addskill_order", this::addGroupOrder);
        server.api("/Apis/OrderApi/addclub_order", this::addGroupOrder);
        server.api("/Apis/Cart/changereduction", this::changereduction);
        server.api("/Apis/Cart/cartPayOrder", this::cartPayOrder);
        server.api("/Apis/Alipay/payment", this::alipay);
        server.api("/Apis/Wxpay/payment", this::wxpay);
        server.api("/Apis/Unionpay/payment", this::unionpay);
        server.api("/Apis/IndexApi/telephoneMoney", form -> ok("请求成功", phoneMoney));
        server.api("/Apis/IndexApi/mobileRecharge", this::mobileRecharge);
        server.api("/Apis/User/UserOrderList", this::orderList);
        server.api("/Apis/User/userOrderInfo", this::orderInfo);
        server.api("/Apis/User/cancelOrder", form -> move(form, null, "id", "-1", "订单已取消", "0", "1"));
        server.api("/Apis/OrderApi/confirm", form -> move(form, field(form, "store_id"), "payment_id", "202", "已确认收货", "201"));
        server.api("/Apis/OrderApi/remind_delivery", form -> move(form, field(form, "store_id"), "payment_id", null, "已提醒商家发货", "200", "405"));
        server.api("/Apis/OrderApi/del_order", this::delOrder);
        server.api("/Apis/OrderApi/tuikuan", this::tuikuan);
        server.api("/Apis/OrderApi/unrefund", this::unrefund);
        server.api("/Apis/OrderApi/orderRefundList", form -> refundList(form, "refund"));
        server.api("/Apis/OrderApi/refund_list", form -> refundList(form, "after"));
        server.api("/Apis/OrderApi/deleteRefund", form -> refundMove(form, "id", null, "已删除", "303"));
        server.api("/Apis/OrderApi/del_refund", form -> refundMove(form, "refund_id", null, "已删除", "1", "205", "-2"));
        server.api("/Apis/OrderApi/cancelArbitration", form -> refundMove(form, "refund_id", "-1", "已取消仲裁", "100"));
        server.api("/Apis/OrderApi/terraceIntervene", this::terraceIntervene);
        server.api("/Apis/OrderApi/after_refund", this::afterRefund);
        server.api("/Apis/OrderApi/cancel_refund", this::cancelRefund);
        server.api("/Apis/OrderApi/OrderItemList", this::orderItemList);
        server.api("/Apis/OrderApi/refund", this::applyAfterSale);
        server.api("/Apis/OrderApi/expressList", this::expressList);
        server.api("/Apis/OrderApi/getExpressTraces", this::expressTraces);
        server.api("/Apis/OrderApi/getHorsePosition", this::horsePosition);
        server.api("/Apis/ItemComment/add", this::addComment);
        server.files("/Uploads/review/", photos);
    }

    // Checkout

    private JsonObject buyGoods(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject goods = server.catalog.goods(field(form, "item_id"));
        int number = count(field(form, "number"));
        if (goods == null || number < 1) {
            return fail("商品不存在");
        }
        String storeId = goods.get("store_id").getAsString();
        BigDecimal unit = dec(server.module(GoodsApi.class).price(goods, field(form, "item_spec")));
        BigDecimal amount = unit.multiply(BigDecimal.valueOf(number));
        BigDecimal fee = fee(storeId);
        JsonArray shopCoupons = fitting(user, "1", storeId, amount);
        JsonArray coupons = fitting(user, "0", "0", amount);
        BigDecimal off = byAmount(shopCoupons, field(form, "coupon_amount")).add(byAmount(coupons, field(form, "platform_amount")));
        JsonObject item = itemJson(goods, number, unit, field(form, "spec"));
        item.add("store_info", storeJson(storeId));
        JsonObject delivery = new JsonObject();
        delivery.addProperty("price", fee);
        delivery.addProperty("store_id", Integer.parseInt(storeId));
        JsonObject data = new JsonObject();
        data.add("receiver", receiver(user, field(form, "address_id")));
        data.add("items", array(item));
        data.add("delivery", array(delivery));
        data.add("shop_coupons", shopCoupons);
        data.add("coupons", coupons);
        data.addProperty("coupon_price", off);
        data.addProperty("total_price", amount.add(fee).subtract(off).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP));
        return ok("请求成功", data);
    }

    private JsonObject submitItemOrder(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject goods = server.catalog.goods(field(form, "item_id"));
        int number = count(field(form, "number"));
        if (goods == null || number < 1) {
            return fail("商品不存在");
        }
        if (address(user, field(form, "receiver_id"), false) == null) {
            return fail("请添加收货地址");
        }
        String storeId = goods.get("store_id").getAsString();
        BigDecimal unit = dec(server.module(GoodsApi.class).price(goods, field(form, "item_spec")));
        BigDecimal amount = unit.multiply(BigDecimal.valueOf(number));
        JsonObject shopCoupon = byId(fitting(user, "1", storeId, amount), field(form, "shop_coupon_id"));
        JsonObject coupon = byId(fitting(user, "0", "0", amount), field(form, "coupon_id"));
        JsonObject order = newOrder(user, storeId, field(form, "receiver_id"), null);
        order.getAsJsonArray("items").add(orderItem(goods, number, unit, field(form, "spec")));
        price(order, amount, shopCoupon, coupon);
        JsonObject data = new JsonObject();
        data.add("payment_id", order.get("payment_id"));
        return ok("下单成功", data);
    }

    private JsonObject buyclub(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject activity = activity(field(form, "ac_id"));
        int number = count(field(form, "number"));
        if (activity == null || number < 1) {
            return fail("活动不存在");
        }
        JsonObject goods = server.catalog.goods(activity.get("item_id").getAsString());
        String storeId = goods.get("store_id").getAsString();
        BigDecimal amount = dec(activity, "price").multiply(BigDecimal.valueOf(number));
        JsonObject item = itemJson(goods, number, dec(activity, "price"), field(form, "spec"));
        JsonObject store = storeJson(storeId);
        item.add("logo", store.get("logo"));
        item.add("store_name", store.get("store_name"));
        JsonObject data = new JsonObject();
        data.add("receiver", receiver(user, field(form, "address_id")));
        data.add("items", item);
        data.addProperty("delivery_fee", fee(storeId).intValue());
        data.addProperty("total_price", money(amount.add(BigDecimal.valueOf(fee(storeId).intValue()))));
        return ok("请求成功", data);
    }

    /** addskill_order and addclub_order: an unpaid order at the activity's price; data is the payment_id. */
    private JsonObject addGroupOrder(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject activity = activity(field(form, "ac_id"));
        int number = count(field(form, "number"));
        if (activity == null || number < 1) {
            return fail("活动不存在");
        }
        if (address(user, field(form, "receiver_id"), false) == null) {
            return fail("请添加收货地址");
        }
        JsonObject goods = server.catalog.goods(activity.get("item_id").getAsString());
        String storeId = goods.get("store_id").getAsString();
        JsonObject order = newOrder(user, storeId, field(form, "receiver_id"), field(form, "memo"));
        order.addProperty("ac_id", field(form, "ac_id"));
        order.addProperty("parent_order_id", field(form, "parent_order_id"));
        order.getAsJsonArray("items").add(orderItem(goods, number, dec(activity, "price"), field(form, "spec")));
        order.addProperty("delivery_fee", money(BigDecimal.valueOf(fee(storeId).intValue())));
        price(order, dec(activity, "price").multiply(BigDecimal.valueOf(number)), null, null);
        return ok("下单成功", new JsonPrimitive(order.get("payment_id").getAsString()));
    }

    /** The cart's quote: its rows grouped by store, with the picked store coupons (csv, "0" none) and platform coupon. */
    private JsonObject changereduction(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<String> stores = cartStores(user);
        if (stores.isEmpty()) {
            return fail("购物车没有商品");
        }
        List<String> picked = Arrays.asList(field(form, "shop_coupon").split(","));
        JsonArray items = new JsonArray();
        JsonArray delivery = new JsonArray();
        JsonObject shopArray = new JsonObject();
        JsonArray ids = new JsonArray();
        JsonArray amounts = new JsonArray();
        BigDecimal itemPrice = BigDecimal.ZERO;
        BigDecimal shopOff = BigDecimal.ZERO;
        BigDecimal fees = BigDecimal.ZERO;
        for (int s = 0; s < stores.size(); s++) {
            String storeId = stores.get(s);
            JsonArray rows = new JsonArray();
            BigDecimal amount = BigDecimal.ZERO;
            for (ShopServer.CartItem c : server.carts.get(user.id)) {
                JsonObject goods = server.catalog.goods(c.goods_id);
                if (c.selected && goods.get("store_id").getAsString().equals(storeId)) {
                    rows.add(cartRow(goods, c));
                    amount = amount.add(unit(c, goods).multiply(BigDecimal.valueOf(c.quantity)));
                }
            }
            JsonArray fit = fitting(user, "1", storeId, amount);
            JsonObject coupon = s < picked.size() ? byId(fit, picked.get(s)) : null;
            if (coupon == null && field(form, "shop_coupon").isEmpty() && fit.size() > 0) {
                coupon = fit.get(0).getAsJsonObject();
            }
            JsonArray lists = new JsonArray();
            for (JsonElement e : fit) {
                JsonObject l = new JsonObject();
                l.add("id", e.getAsJsonObject().get("id"));
                l.add("amount", e.getAsJsonObject().get("amount"));
                JsonObject name = new JsonObject();
                name.add("name", e.getAsJsonObject().get("name"));
                l.add("coupon", name);
                lists.add(l);
            }
            ids.add(coupon == null ? "0" : coupon.get("id").getAsString());
            amounts.add(coupon == null ? "0" : coupon.get("amount").getAsString());
            JsonObject store = storeJson(storeId);
            JsonObject group = new JsonObject();
            group.addProperty("store_id", storeId);
            group.add("store_name", store.get("store_name"));
            group.add("logo", store.get("logo"));
            group.add("item", rows);
            group.add("coupon_lists", lists);
            items.add(group);
            JsonObject d = new JsonObject();
            d.addProperty("price", fee(storeId));
            delivery.add(d);
            itemPrice = itemPrice.add(amount);
            fees = fees.add(fee(storeId));
            shopOff = shopOff.add(coupon == null ? BigDecimal.ZERO : dec(coupon, "amount"));
        }
        shopArray.add("id", ids);
        shopArray.add("amount", amounts);
        JsonArray coupons = fitting(user, "0", "0", itemPrice);
        JsonObject platform = byId(coupons, field(form, "platform_coupon"));
        if (platform == null && field(form, "platform_coupon").isEmpty() && coupons.size() > 0) {
            platform = coupons.get(0).getAsJsonObject();
        }
        BigDecimal off = shopOff.add(platform == null ? BigDecimal.ZERO : dec(platform, "amount"));
        JsonObject data = new JsonObject();
        data.add("receiver", receiver(user, field(form, "address_id")));
        data.add("items", items);
        data.add("delivery", delivery);
        data.addProperty("delivery_fee", fees.intValue());
        data.add("shop_coupon_array", shopArray);
        data.add("coupons", coupons);
        data.addProperty("item_price", money(itemPrice));
        data.addProperty("coupon_amount", money(shopOff));
        data.addProperty("price", money(itemPrice.add(fees).subtract(off).max(BigDecimal.ZERO)));
        return ok("请求成功", data);
    }

    /** One unpaid order per store of the cart under one payment_id; the ordered rows leave the cart. */
    private JsonObject cartPayOrder(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        if (address(user, field(form, "address_id"), false) == null) {
            return fail("请添加收货地址");
        }
        String[] stores = field(form, "store_id").split(",");
        String[] itemIds = field(form, "itemids").split("\\|");
        String[] shopCoupons = field(form, "coupon_id").split(",");
        String[] remarks = field(form, "remark").split("\\|\\*\\|", -1);
        List<ShopServer.CartItem> cart = server.carts.get(user.id);
        if (cart == null || stores.length != itemIds.length) {
            return fail("购物车没有商品");
        }
        String paymentId = null;
        String platformId = field(form, "plcoupon_id");
        for (int s = 0; s < stores.length; s++) {
            List<String> wanted = Arrays.asList(itemIds[s].split(","));
            JsonObject order = newOrder(user, stores[s], field(form, "address_id"), s < remarks.length ? remarks[s] : "");
            if (paymentId == null) {
                paymentId = order.get("payment_id").getAsString();
            }
            order.addProperty("payment_id", paymentId);
            BigDecimal amount = BigDecimal.ZERO;
            for (Iterator<ShopServer.CartItem> it = cart.iterator(); it.hasNext(); ) {
                ShopServer.CartItem c = it.next();
                JsonObject goods = server.catalog.goods(c.goods_id);
                if (wanted.contains(c.goods_id) && goods.get("store_id").getAsString().equals(stores[s])) {
                    order.getAsJsonArray("items").add(orderItem(goods, c.quantity, unit(c, goods), c.spec));
                    amount = amount.add(unit(c, goods).multiply(BigDecimal.valueOf(c.quantity)));
                    it.remove();
                }
            }
            JsonObject shopCoupon = s < shopCoupons.length ? byId(fitting(user, "1", stores[s], amount), shopCoupons[s]) : null;
            JsonObject platform = byId(fitting(user, "0", "0", amount), platformId);
            if (platform != null) {
                platformId = "";
            }
            price(order, amount, shopCoupon, platform);
        }
        return ok("下单成功", new JsonPrimitive(paymentId));
    }

    // Payment (nothing here marks an order paid: the wallets answer unpaid)

    private JsonObject alipay(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        BigDecimal total = payable(user, field(form, "payment_id"));
        if (total == null) {
            return fail("订单不存在或已支付");
        }
        return ok("请求成功", new JsonPrimitive(alipayOrder(field(form, "payment_id"), total, "商城订单")));
    }

    private JsonObject wxpay(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String paymentId = field(form, "payment_id");
        if (payable(user, paymentId) == null) {
            return fail("订单不存在或已支付");
        }
        return ok("请求成功", wxPayBean(paymentId));
    }

    private JsonObject unionpay(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String paymentId = field(form, "payment_id");
        if (payable(user, paymentId) == null) {
            return fail("订单不存在或已支付");
        }
        JsonObject request = new JsonObject();
        request.addProperty("tn", "TN" + paymentId + System.currentTimeMillis());
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", "SUCCESS");
        answer.addProperty("appPayRequest", request.toString());
        return ok("请求成功", new JsonPrimitive(answer.toString()));
    }

    /** A top-up of a listed amount: type 1 answers an Alipay order string, type 2 a WeChat request. */
    private JsonObject mobileRecharge(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String mobile = field(form, "mobile");
        if (!mobile.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        JsonObject amount = null;
        for (JsonElement e : phoneMoney) {
            if (e.getAsJsonObject().get("money").getAsString().equals(field(form, "money"))) {
                amount = e.getAsJsonObject();
            }
        }
        if (amount == null || dec(amount, "selling_price").compareTo(dec(field(form, "selling_price"))) != 0) {
            return fail("请选择充值金额");
        }
        JsonObject recharge = new JsonObject();
        recharge.addProperty("id", server.catalog.nextId("recharges"));
        recharge.addProperty("user_id", user.id);
        recharge.addProperty("mobile", mobile);
        recharge.add("money", amount.get("money"));
        recharge.add("selling_price", amount.get("selling_price"));
        recharge.addProperty("type", field(form, "type"));
        recharge.addProperty("paid", false);
        server.catalog.table("recharges").add(recharge);
        if (field(form, "type").equals("2")) {
            return ok("请求成功", wxPayBean("R" + recharge.get("id").getAsString()));
        }
        return ok("请求成功", new JsonPrimitive(alipayOrder("R" + recharge.get("id").getAsString(), dec(amount, "selling_price"), "话费充值" + mobile)));
    }

    // Orders

    private JsonObject orderList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String status = field(form, "o_status");
        List<String> wanted = status.equals("1") ? Arrays.asList("0", "1") : Arrays.asList(status);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : server.catalog.where("orders", "user_id", user.id)) {
            if (status.isEmpty() || wanted.contains(order.get("o_status").getAsString())) {
                list.add(0, listJson(order));
            }
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    private JsonObject orderInfo(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> orders = orders(user, field(form, "payment_id"), field(form, "store_id"));
        if (orders.isEmpty()) {
            return fail("订单不存在");
        }
        JsonObject order = orders.get(0);
        JsonObject data = listJson(order);
        data.remove("orderItem");
        data.add("item_list", itemList(order));
        for (String key : new String[] {"order_sn", "create_time", "payment_time", "delivery_fee", "coupon_amount", "platform_coupon", "total_price"}) {
            data.add(key, order.get(key));
        }
        data.add("count_amount", order.get("total_price"));
        data.addProperty("delivery_name", order.has("express") ? order.getAsJsonObject("express").get("express_name").getAsString() : "");
        StringBuilder itemIds = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("items")) {
            itemIds.append(itemIds.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("item_id").getAsString());
        }
        data.addProperty("item_ids", itemIds.toString());
        JsonObject address = address(user, order.get("address_id").getAsString(), false);
        JsonObject ship = new JsonObject();
        if (address != null) {
            ship.add("ship_uname", address.get("name"));
            ship.add("ship_mobile", address.get("mobile"));
            ship.addProperty("ship_area", area(address));
            ship.add("ship_address", address.get("address"));
        }
        data.add("order_ship", ship);
        JsonObject payment = new JsonObject();
        payment.add("payment_type", order.get("payment_type"));
        payment.add("coupon_amount", order.get("coupon_amount"));
        payment.add("platform_coupon", order.get("platform_coupon"));
        payment.add("payment_amount", order.get("payment_money"));
        payment.add("delivery_fee", order.get("delivery_fee"));
        data.add("payment", payment);
        return ok("请求成功", data);
    }

    /** Moves the user's orders of the payment (and store, if given) that are in one of the statuses to the new status (null: stays). */
    private JsonObject move(Map<String, String> form, String storeId, String idField, String to, String info, String... from) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> orders = orders(user, field(form, idField), storeId == null ? "" : storeId);
        orders.removeIf(o -> !Arrays.asList(from).contains(o.get("o_status").getAsString()));
        if (orders.isEmpty()) {
            return fail("订单状态已改变");
        }
        for (JsonObject order : orders) {
            if (to != null) {
                order.addProperty("o_status", to);
            } else {
                order.addProperty("reminded", true);
            }
        }
        return ok(info, null);
    }

    private JsonObject delOrder(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<String> done = Arrays.asList("203", "205", "-1", "-2", "-4", "303");
        List<JsonObject> orders = orders(user, field(form, "payment_id"), field(form, "store_id"));
        orders.removeIf(o -> !done.contains(o.get("o_status").getAsString()));
        if (orders.isEmpty()) {
            return fail("该订单不能删除");
        }
        server.catalog.table("orders").removeAll(orders);
        return ok("删除成功", null);
    }

    /** Refund before shipping: the order goes to review (300) and a refund record is made. */
    private JsonObject tuikuan(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject order = order(user, field(form, "order_id"));
        if (order == null || !Arrays.asList("200", "405").contains(order.get("o_status").getAsString())) {
            return fail("该订单不能退款");
        }
        if (field(form, "refund_reason").isEmpty()) {
            return fail("请选择退款原因");
        }
        order.addProperty("refund_from", order.get("o_status").getAsString());
        order.addProperty("o_status", "300");
        order.addProperty("refund_type", "1");
        StringBuilder itemIds = new StringBuilder();
        for (JsonElement e : order.getAsJsonArray("items")) {
            itemIds.append(itemIds.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("item_id").getAsString());
        }
        newRefund(user, "refund", order, itemIds.toString(), "1", "300", field(form, "refund_reason"), field(form, "detail"),
                dec(order, "payment_money"));
        return ok("申请成功，等待商家审核", null);
    }

    /** Withdraws a refund under review: the order goes back to the status it had. */
    private JsonObject unrefund(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject order = order(user, field(form, "order_id"));
        if (order == null || !order.get("o_status").getAsString().equals("300")) {
            return fail("该订单没有退款申请");
        }
        order.add("o_status", order.has("refund_from") ? order.remove("refund_from") : new JsonPrimitive("200"));
        order.addProperty("refund_type", "");
        server.catalog.table("refunds").removeIf(r -> r.get("order_id").getAsString().equals(order.get("id").getAsString())
                && r.get("kind").getAsString().equals("refund"));
        return ok("已撤销退款申请", null);
    }

    private JsonObject refundList(Map<String, String> form, String kind) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject refund : server.catalog.where("refunds", "user_id", user.id)) {
            JsonObject order = order(user, refund.get("order_id").getAsString());
            if (!refund.get("kind").getAsString().equals(kind) || order == null) {
                continue;
            }
            JsonObject json = new JsonObject();
            json.add("rid", refund.get("id"));
            for (String key : new String[] {"order_id", "item_ids", "refund_type", "refund_status", "refund_amount", "refund_sn"}) {
                json.add(key, refund.get(key));
            }
            json.add("order_sn", order.get("order_sn"));
            json.add("payment_id", order.get("payment_id"));
            json.add("is_horse", order.get("is_horse"));
            json.addProperty("horsename", order.has("horse") ? order.getAsJsonObject("horse").get("name").getAsString() : "");
            JsonObject store = storeJson(order.get("store_id").getAsString());
            store.addProperty("store_id", order.get("store_id").getAsString());
            json.add("store_info", store);
            JsonArray items = new JsonArray();
            for (JsonElement e : itemList(order)) {
                if (Arrays.asList(refund.get("item_ids").getAsString().split(",")).contains(e.getAsJsonObject().get("item_id").getAsString())) {
                    items.add(e);
                }
            }
            json.add("item_list", items);
            list.add(0, json);
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** Changes a refund record that is in one of the statuses (to null: deletes it). */
    private JsonObject refundMove(Map<String, String> form, String idField, String to, String info, String... from) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject refund = refund(user, field(form, idField));
        if (refund == null || !Arrays.asList(from).contains(refund.get("refund_status").getAsString())) {
            return fail("售后状态已改变");
        }
        if (to == null) {
            server.catalog.table("refunds").remove(refund);
        } else {
            refund.addProperty("refund_status", to);
        }
        return ok(info, null);
    }

    private JsonObject terraceIntervene(Map<String, String> form) {
        if (user(form) != null && field(form, "refund_rule_reason").isEmpty()) {
            return fail("请选择申请原因");
        }
        JsonObject answer = refundMove(form, "refund_id", "100", "已提交平台介入", "-1", "-3");
        if (answer.get("status").getAsInt() == 1) {
            JsonObject refund = refund(user(form), field(form, "refund_id"));
            refund.addProperty("intervene_reason", field(form, "refund_rule_reason"));
            refund.addProperty("intervene_remark", field(form, "refund_rule_remark"));
        }
        return answer;
    }

    private JsonObject afterRefund(Map<String, String> form) {
        if (user(form) != null && (field(form, "express_name").isEmpty() || field(form, "invoice_no").isEmpty())) {
            return fail("请填写退货物流信息");
        }
        JsonObject answer = refundMove(form, "rid", "102", "已提交退货物流", "101", "302");
        if (answer.get("status").getAsInt() == 1) {
            JsonObject refund = refund(user(form), field(form, "rid"));
            refund.addProperty("express_name", field(form, "express_name"));
            refund.addProperty("invoice_no", field(form, "invoice_no"));
        }
        return answer;
    }

    /** Cancels the pending after-sale request (status 0) of the order's item: the item may be asked for again. */
    private JsonObject cancelRefund(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        for (JsonObject refund : server.catalog.where("refunds", "order_id", field(form, "order_id"))) {
            List<String> items = Arrays.asList(refund.get("item_ids").getAsString().split(","));
            if (refund.get("user_id").getAsString().equals(user.id) && refund.get("kind").getAsString().equals("after")
                    && refund.get("refund_status").getAsString().equals("0") && items.contains(field(form, "item_id"))) {
                server.catalog.table("refunds").remove(refund);
                for (JsonElement e : order(user, field(form, "order_id")).getAsJsonArray("items")) {
                    if (items.contains(e.getAsJsonObject().get("item_id").getAsString())) {
                        e.getAsJsonObject().addProperty("is_refund", 0);
                    }
                }
                return ok("已撤销售后申请", null);
            }
        }
        return fail("售后状态已改变");
    }

    private JsonObject orderItemList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject order = order(user, field(form, "order_id"));
        if (order == null) {
            return fail("订单不存在");
        }
        JsonArray list = itemList(order);
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = order.getAsJsonArray("items").get(i).getAsJsonObject();
            list.get(i).getAsJsonObject().add("is_comment", item.get("is_comment"));
            list.get(i).getAsJsonObject().add("is_refund", item.get("is_refund"));
        }
        return ok("请求成功", list);
    }

    /** After-sale request for items of a received order: refund only (1) or return and refund (2). */
    private JsonObject applyAfterSale(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> orders = orders(user, field(form, "payment_id"), field(form, "store_id"));
        orders.removeIf(o -> !Arrays.asList("202", "203").contains(o.get("o_status").getAsString()) || !o.get("is_after").getAsString().equals("1"));
        if (orders.isEmpty()) {
            return fail("申请期限已截止");
        }
        if (!Arrays.asList("1", "2").contains(field(form, "refund_type")) || field(form, "refund_reason").isEmpty()) {
            return fail("请选择售后类型和原因");
        }
        JsonObject order = orders.get(0);
        List<String> ids = Arrays.asList(field(form, "item_ids").split(","));
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            if (ids.contains(item.get("item_id").getAsString())) {
                if (item.get("is_refund").getAsInt() == 1) {
                    return fail("该商品已申请售后");
                }
                item.addProperty("is_refund", 1);
                amount = amount.add(dec(item, "price").multiply(BigDecimal.valueOf(item.get("quantity").getAsInt())));
            }
        }
        if (amount.signum() == 0) {
            return fail("请选择商品");
        }
        newRefund(user, "after", order, field(form, "item_ids"), field(form, "refund_type"), "0", field(form, "refund_reason"),
                field(form, "refund_explain"), amount);
        return ok("申请成功，等待商家处理", null);
    }

    private JsonObject expressList(Map<String, String> form) {
        if (user(form) == null) {
            return relogin();
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : expressCompanies) {
            JsonObject company = new JsonObject();
            company.add("name", e);
            list.add(company);
        }
        return ok("请求成功", list);
    }

    private JsonObject expressTraces(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        for (JsonObject order : orders(user, field(form, "payment_id"), field(form, "store_id"))) {
            if (order.has("express")) {
                JsonObject traces = order.getAsJsonObject("express").deepCopy();
                traces.addProperty("Success", true);
                return ok("请求成功", traces);
            }
        }
        return fail("暂无物流信息");
    }

    private JsonObject horsePosition(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject order = order(user, field(form, "order_id"));
        if (order == null || !order.has("horse")) {
            return fail("暂无配送信息");
        }
        return ok("请求成功", order.get("horse"));
    }

    /** A review of a bought item (multipart, photos images0..n, kept and served under /Uploads/review/): stored in "comments"; the last item reviewed moves the order to 203. */
    private JsonObject addComment(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject order = order(user, field(form, "id"));
        JsonObject item = null;
        if (order != null && order.get("o_status").getAsString().equals("202")) {
            for (JsonElement e : order.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("item_id").getAsString().equals(field(form, "item_id"))) {
                    item = e.getAsJsonObject();
                }
            }
        }
        if (item == null || item.get("is_comment").getAsInt() == 1) {
            return fail("该商品不能评价");
        }
        if (field(form, "content").isEmpty()) {
            return fail("请输入评价内容");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", server.catalog.nextId("comments"));
        comment.addProperty("user_id", user.id);
        comment.addProperty("item_id", field(form, "item_id"));
        comment.addProperty("order_id", field(form, "id"));
        comment.addProperty("store_id", field(form, "store_id"));
        comment.addProperty("star_amount", field(form, "star_amount"));
        comment.addProperty("content", field(form, "content"));
        comment.addProperty("nickname", user.nickname);
        comment.addProperty("avatar", user.avatar);
        comment.addProperty("create_time", now());
        JsonArray images = new JsonArray();
        for (int i = 0; form.containsKey("images" + i); i++) {
            String path = "/Uploads/review/" + comment.get("id").getAsString() + "-" + i + "-" + form.get("images" + i + ".filename");
            photos.put(path, field(form, "images" + i).getBytes(StandardCharsets.ISO_8859_1));
            images.add("https://api.store.example" + path);
        }
        comment.add("image1", images);
        server.catalog.table("comments").add(comment);
        item.addProperty("is_comment", 1);
        boolean all = true;
        for (JsonElement e : order.getAsJsonArray("items")) {
            all &= e.getAsJsonObject().get("is_comment").getAsInt() == 1;
        }
        if (all) {
            order.addProperty("o_status", "203");
        }
        return ok("评价成功", null);
    }

    // State helpers

    private JsonObject newOrder(ShopServer.User user, String storeId, String addressId, String memo) {
        String id = server.catalog.nextId("orders");
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("user_id", user.id);
        order.addProperty("payment_id", "PAY" + id);
        order.addProperty("order_sn", "SN" + System.currentTimeMillis() + id);
        order.addProperty("store_id", storeId);
        order.addProperty("o_status", "0");
        order.add("items", new JsonArray());
        order.addProperty("address_id", addressId);
        order.addProperty("delivery_fee", money(fee(storeId)));
        order.addProperty("payment_type", "");
        order.addProperty("create_time", now());
        order.addProperty("payment_time", "0");
        order.addProperty("is_horse", 0);
        order.addProperty("is_after", "0");
        order.addProperty("refund_type", "");
        order.addProperty("memo", memo == null ? "" : memo);
        server.catalog.table("orders").add(order);
        return order;
    }

    /** Sets the order's amounts from its items' amount and the coupons (which become used). */
    private void price(JsonObject order, BigDecimal amount, JsonObject shopCoupon, JsonObject coupon) {
        BigDecimal shopOff = use(shopCoupon);
        BigDecimal off = use(coupon);
        order.addProperty("total_price", money(amount));
        order.addProperty("coupon_amount", money(shopOff));
        order.addProperty("platform_coupon", money(off));
        order.addProperty("payment_money", money(amount.add(dec(order, "delivery_fee")).subtract(shopOff).subtract(off).max(BigDecimal.ZERO)));
    }

    private BigDecimal use(JsonObject coupon) {
        if (coupon == null) {
            return BigDecimal.ZERO;
        }
        server.catalog.row("user_coupons", coupon.get("id").getAsString()).addProperty("status", "1");
        return dec(coupon, "amount");
    }

    private void newRefund(ShopServer.User user, String kind, JsonObject order, String itemIds, String type, String status,
            String reason, String explain, BigDecimal amount) {
        JsonObject refund = new JsonObject();
        String id = server.catalog.nextId("refunds");
        refund.addProperty("id", id);
        refund.addProperty("user_id", user.id);
        refund.addProperty("kind", kind);
        refund.add("order_id", order.get("id"));
        refund.addProperty("item_ids", itemIds);
        refund.addProperty("refund_type", type);
        refund.addProperty("refund_status", status);
        refund.addProperty("refund_reason", reason);
        refund.addProperty("refund_explain", explain);
        refund.addProperty("refund_amount", money(amount));
        refund.addProperty("refund_sn", "RF" + System.currentTimeMillis() + id);
        server.catalog.table("refunds").add(refund);
    }

    /** The unpaid total of a payment of the user, or null. */
    private BigDecimal payable(ShopServer.User user, String paymentId) {
        List<JsonObject> orders = orders(user, paymentId, "");
        orders.removeIf(o -> !o.get("o_status").getAsString().equals("0"));
        if (orders.isEmpty()) {
            return null;
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject order : orders) {
            total = total.add(dec(order, "payment_money"));
        }
        return total;
    }

    private static String alipayOrder(String tradeNo, BigDecimal total, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", money(total));
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        // Alipay's app-pay order string is signed with the merchant's RSA2 private key over its
        // sorted parameters, and its values are URL-encoded. Here sign is a fixed text and
        // biz_content is the raw JSON, so the string only has the form of an Alipay order string.
        return "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + now() + "&version=1.0&sign=unsigned";
    }

    private static JsonObject wxPayBean(String tradeNo) {
        JsonObject bean = new JsonObject();
        bean.addProperty("appid", "wx0000000000000000");
        bean.addProperty("partnerid", "1900000000");
        // In WeChat Pay's app flow, prepayid comes from WeChat's unified order call, and sign is
        // computed with the merchant key over appid, partnerid, prepayid, package, noncestr and
        // timestamp. Here prepayid is built from the trade number and sign is a fixed text.
        bean.addProperty("prepayid", "wx" + tradeNo);
        bean.addProperty("package", "Sign=WXPay");
        bean.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.addProperty("sign", "unsigned");
        return bean;
    }

    private List<JsonObject> orders(ShopServer.User user, String paymentId, String storeId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : server.catalog.where("orders", "payment_id", paymentId)) {
            if (order.get("user_id").getAsString().equals(user.id) && (storeId.isEmpty() || order.get("store_id").getAsString().equals(storeId))) {
                list.add(order);
            }
        }
        return list;
    }

    private JsonObject order(ShopServer.User user, String id) {
        JsonObject order = server.catalog.row("orders", id);
        return order != null && order.get("user_id").getAsString().equals(user.id) ? order : null;
    }

    private JsonObject refund(ShopServer.User user, String id) {
        JsonObject refund = server.catalog.row("refunds", id);
        return refund != null && refund.get("user_id").getAsString().equals(user.id) ? refund : null;
    }

    private JsonObject activity(String acId) {
        for (JsonObject club : server.catalog.table("clubs")) {
            if (club.get("ac_id").getAsString().equals(acId)) {
                return club;
            }
        }
        for (JsonObject session : server.catalog.table("seckills")) {
            for (JsonElement e : session.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("ac_id").getAsString().equals(acId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private List<String> cartStores(ShopServer.User user) {
        List<String> stores = new ArrayList<>();
        List<ShopServer.CartItem> cart = server.carts.get(user.id);
        if (cart != null) {
            for (ShopServer.CartItem c : cart) {
                String storeId = server.catalog.goods(c.goods_id).get("store_id").getAsString();
                if (c.selected && !stores.contains(storeId)) {
                    stores.add(storeId);
                }
            }
        }
        return stores;
    }

    /** The user's unused coupons of a type (0 platform, 1 store) that fit the amount: {id (user coupon), coupon_id, name, amount, norm, store_id}. */
    private JsonArray fitting(ShopServer.User user, String type, String storeId, BigDecimal amount) {
        JsonArray list = new JsonArray();
        for (JsonObject held : server.catalog.where("user_coupons", "user_id", user.id)) {
            JsonObject coupon = server.catalog.row("coupons", held.get("coupon_id").getAsString());
            if (held.get("status").getAsString().equals("2") && coupon != null && coupon.get("type").getAsString().equals(type)
                    && coupon.get("store_id").getAsString().equals(storeId) && dec(coupon, "norm").compareTo(amount) <= 0) {
                JsonObject json = new JsonObject();
                json.add("id", held.get("id"));
                json.add("coupon_id", coupon.get("id"));
                for (String key : new String[] {"name", "amount", "norm", "store_id"}) {
                    json.add(key, coupon.get(key));
                }
                list.add(json);
            }
        }
        return list;
    }

    /** The amount of the first coupon of the list with this amount (none given: of the first coupon, which the screen marks chosen; 0 if none). */
    private static BigDecimal byAmount(JsonArray coupons, String amount) {
        for (JsonElement e : coupons) {
            if (amount.isEmpty() || dec(e.getAsJsonObject(), "amount").compareTo(dec(amount)) == 0) {
                return dec(e.getAsJsonObject(), "amount");
            }
        }
        return BigDecimal.ZERO;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The picked address of the user, or (fallback) the default one, or the first. */
    private JsonObject address(ShopServer.User user, String id, boolean fallback) {
        List<JsonObject> addresses = server.catalog.where("addresses", "user_id", user.id);
        for (JsonObject a : addresses) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        if (!fallback || addresses.isEmpty()) {
            return null;
        }
        for (JsonObject a : addresses) {
            if (a.get("is_default").getAsString().equals("1")) {
                return a;
            }
        }
        return addresses.get(0);
    }

    private JsonObject receiver(ShopServer.User user, String id) {
        JsonObject address = address(user, id, true);
        if (address == null) {
            return null;
        }
        JsonObject receiver = new JsonObject();
        for (String key : new String[] {"id", "name", "mobile", "address", "is_default"}) {
            receiver.add(key, address.get(key));
        }
        receiver.addProperty("area", area(address));
        return receiver;
    }

    private static String area(JsonObject address) {
        return address.get("province_name").getAsString() + address.get("city_name").getAsString() + address.get("district_name").getAsString();
    }

    private JsonObject storeJson(String storeId) {
        JsonObject store = server.catalog.store(storeId);
        JsonObject json = new JsonObject();
        json.addProperty("store_id", storeId);
        json.add("store_name", store.get("store_name"));
        json.add("logo", store.get("logo"));
        return json;
    }

    private JsonObject itemJson(JsonObject goods, int number, BigDecimal unit, String spec) {
        JsonObject item = new JsonObject();
        item.add("id", goods.get("id"));
        item.add("name", goods.get("name"));
        item.add("thumb", goods.get("thumb"));
        item.addProperty("price", money(unit));
        item.addProperty("spec", spec);
        item.addProperty("quantity", String.valueOf(number));
        item.add("store_id", goods.get("store_id"));
        item.addProperty("total_price", money(unit.multiply(BigDecimal.valueOf(number))));
        return item;
    }

    /** A cart row's unit price: its spec's or flash sale's, else the goods'. */
    private static BigDecimal unit(ShopServer.CartItem c, JsonObject goods) {
        return c.price == null || c.price.isEmpty() ? dec(goods, "price") : new BigDecimal(c.price);
    }

    private static JsonObject cartRow(JsonObject goods, ShopServer.CartItem c) {
        JsonObject row = new JsonObject();
        row.add("item_id", goods.get("id"));
        row.add("name", goods.get("name"));
        row.add("thumb", goods.get("thumb"));
        row.addProperty("price", money(unit(c, goods)));
        row.addProperty("quantity", String.valueOf(c.quantity));
        row.addProperty("spec", c.spec);
        return row;
    }

    private static JsonObject orderItem(JsonObject goods, int quantity, BigDecimal price, String spec) {
        JsonObject item = new JsonObject();
        item.add("item_id", goods.get("id"));
        item.addProperty("quantity", quantity);
        item.addProperty("price", money(price));
        item.addProperty("spec", spec);
        item.addProperty("is_comment", 0);
        item.addProperty("is_refund", 0);
        return item;
    }

    /** The order's items as the screens read them (name and thumb from the goods). */
    private JsonArray itemList(JsonObject order) {
        JsonArray list = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = server.catalog.goods(item.get("item_id").getAsString());
            JsonObject json = new JsonObject();
            json.add("order_id", order.get("id"));
            json.add("store_id", order.get("store_id"));
            json.add("item_id", item.get("item_id"));
            json.add("name", goods.get("name"));
            json.add("thumb", goods.get("thumb"));
            json.add("price", item.get("price"));
            json.add("spec", item.get("spec"));
            json.addProperty("quantity", item.get("quantity").getAsString());
            list.add(json);
        }
        return list;
    }

    private JsonObject listJson(JsonObject order) {
        JsonObject json = new JsonObject();
        for (String key : new String[] {"id", "payment_id", "store_id", "o_status", "payment_money", "is_horse", "is_after", "refund_type"}) {
            json.add(key, order.get(key));
        }
        JsonObject store = storeJson(order.get("store_id").getAsString());
        json.add("store_name", store.get("store_name"));
        json.add("logo", store.get("logo"));
        int quantity = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            quantity += e.getAsJsonObject().get("quantity").getAsInt();
        }
        json.addProperty("total_quantity", String.valueOf(quantity));
        json.add("total_amount", order.get("payment_money"));
        if (order.has("horse")) {
            JsonObject horse = order.getAsJsonObject("horse");
            json.addProperty("horse_status", horse.get("status").getAsString());
            json.add("horsename", horse.get("name"));
            json.add("horsecode", horse.get("code"));
        }
        json.add("orderItem", itemList(order));
        return json;
    }

    private BigDecimal fee(String storeId) {
        return deliveryFees.has(storeId) ? dec(deliveryFees.get(storeId).getAsString()) : BigDecimal.ZERO;
    }

    private static int count(String number) {
        return number.matches("\\d{1,6}") ? Integer.parseInt(number) : 0;
    }

    private static BigDecimal dec(JsonObject row, String key) {
        return dec(row.get(key).getAsString());
    }

    private static BigDecimal dec(String text) {
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }
}
