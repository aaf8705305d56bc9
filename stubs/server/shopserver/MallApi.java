// Part of the stand-in shop server: the points mall, messages, addresses (/seed-mall.json).
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MallApi extends Module {

    MallApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "mall";
    }

    /**
     * Loads each array of the seed into the catalog table of its name (points_goods, convert_orders, push_messages,
     * user_messages, regions, horsemen); the points goods' and push messages' pages join the articles.
     */
    @Override
    void reset(JsonObject seed) {
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    server.catalog.table(entry.getKey()).add(row.getAsJsonObject().deepCopy());
                }
            }
        }
        for (JsonObject g : server.catalog.table("points_goods")) {
            article("goodsInfo/" + g.get("id").getAsString(), g.get("name").getAsString(), g.get("content").getAsString());
        }
        for (JsonObject m : server.catalog.table("push_messages")) {
            article("messagesInfo/" + m.get("id").getAsString(), m.get("title").getAsString(), m.get("content").getAsString());
        }
    }

    private void article(String name, String title, String content) {
        ShopServer.Article article = new ShopServer.Article();
        article.title = title;
        article.content = content;
        server.articles.put(name, article);
    }

    @Override
    void register() {
        server.api("/Apis/Receiver/getReceiverLists", this::getReceiverLists);
        server.api("/Apis/Receiver/remove", this::remove);
        server.api("/Apis/Receiver/addShopAddress", form -> saveAddress(form, null));
        server.api("/Apis/Receiver/updateReceiver", form -> saveAddress(form, field(form, "id")));
        server.api("/Apis/Area/getArea", form -> ok("请求成功", server.gson.toJsonTree(server.catalog.where("regions", "pid", field(form, "pid")))));
        server.api("/Apis/Receiver/getHorsemanList", this::getHorsemanList);
        // UrlUtils.pointsGoodsList is ".../" + "/Apis/PointsGoods/pointsGoodsList": the JDK server reads "//Apis" as an authority.
        server.api("/PointsGoods/pointsGoodsList", this::pointsGoodsList);
        server.api("/Apis/PointsGoods/pointsGoodsInfo", this::pointsGoodsInfo);
        server.api("/Apis/PointsGoods/convertGoods", this::convertGoods);
        server.api("/Apis/PointsGoods/convertOrderList", this::convertOrderList);
        server.api("/Apis/PointsGoods/remindDeliver", form -> convertOrder(form, "order_id", "1", null, "已提醒卖家发货"));
        server.api("/Apis/PointsGoods/takeOrder", form -> convertOrder(form, "id", "2", "3", "确认收货成功"));
        server.api("/Apis/PointsGoods/userDeleteOrder", form -> convertOrder(form, "id", "3", "", "删除成功"));
        server.api("/Apis/IndexApi/systemMessagesList", this::systemMessagesList);
        server.api("/Apis/User/userMessages", this::userMessages);
        server.api("/Apis/User/read_user_message", this::readUserMessage);
        for (JsonObject g : server.catalog.table("points_goods")) {
            server.page("/Apis/Article/goodsInfo/id/" + g.get("id").getAsString(), "goodsInfo/" + g.get("id").getAsString());
        }
        for (JsonObject m : server.catalog.table("push_messages")) {
            server.page("/Apis/Article/messagesInfo/id/" + m.get("id").getAsString(), "messagesInfo/" + m.get("id").getAsString());
        }
    }

    // Addresses

    private JsonObject getReceiverLists(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        return ok("请求成功", Catalog.page(server.catalog.where("addresses", "user_id", user.id), field(form, "p"), 10));
    }

    private JsonObject remove(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject row = own("addresses", field(form, "id"), user);
        if (row == null) {
            return fail("地址不存在");
        }
        server.catalog.table("addresses").remove(row);
        return ok("删除成功", null);
    }

    /** Adds an address (id null) or updates the user's address of the id; the region names come from the region table. */
    private JsonObject saveAddress(Map<String, String> form, String id) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        if (field(form, "name").isEmpty() || field(form, "mobile").isEmpty()) {
            return fail("请填写收货人和手机号");
        }
        JsonObject province = server.catalog.row("regions", field(form, "province"));
        JsonObject city = server.catalog.row("regions", field(form, "city"));
        JsonObject district = server.catalog.row("regions", field(form, "district"));
        if (province == null || city == null || district == null) {
            return fail("请选择所在地区");
        }
        JsonObject row = id == null ? new JsonObject() : own("addresses", id, user);
        if (row == null) {
            return fail("地址不存在");
        }
        if (id == null) {
            row.addProperty("id", server.catalog.nextId("addresses"));
            row.addProperty("user_id", user.id);
            server.catalog.table("addresses").add(row);
        }
        for (String key : new String[] {"name", "mobile", "province", "city", "district", "address", "longitude", "latitude"}) {
            row.addProperty(key, field(form, key));
        }
        row.add("province_name", province.get("title"));
        row.add("city_name", city.get("title"));
        row.add("district_name", district.get("title"));
        JsonObject point = server.catalog.row("horsemen", field(form, "horse_id"));
        row.addProperty("horse_id", point == null ? "0" : point.get("id").getAsString());
        row.addProperty("horse_name", point == null ? "" : point.get("username").getAsString());
        String isDefault = field(form, "is_default").equals("1") ? "1" : "0";
        if (isDefault.equals("1")) {
            for (JsonObject other : server.catalog.where("addresses", "user_id", user.id)) {
                other.addProperty("is_default", "0");
            }
        }
        row.addProperty("is_default", isDefault);
        return ok("保存成功", null);
    }

    /** The pickup points, nearest to lat/lng first, with their distance in km (juli). */
    private JsonObject getHorsemanList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        double lat = Double.parseDouble(field(form, "lat").isEmpty() ? "39.92" : field(form, "lat"));
        double lng = Double.parseDouble(field(form, "lng").isEmpty() ? "116.46" : field(form, "lng"));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : server.catalog.table("horsemen")) {
            double dy = (p.get("lat").getAsDouble() - lat) * 111.0;
            double dx = (p.get("lng").getAsDouble() - lng) * 111.0 * Math.cos(Math.toRadians(lat));
            JsonObject row = p.deepCopy();
            row.addProperty("juli", String.format("%.3f", Math.sqrt(dx * dx + dy * dy)));
            list.add(row);
        }
        list.sort((a, b) -> Double.compare(a.get("juli").getAsDouble(), b.get("juli").getAsDouble()));
        return ok("请求成功", server.gson.toJsonTree(list));
    }

    // Points mall

    private JsonObject pointsGoodsList(Map<String, String> form) {
        return ok("请求成功", Catalog.page(server.catalog.table("points_goods"), field(form, "p"), 10));
    }

    private JsonObject pointsGoodsInfo(Map<String, String> form) {
        JsonObject goods = server.catalog.row("points_goods", field(form, "id"));
        return goods == null ? fail("商品不存在") : ok("请求成功", goods);
    }

    /** type 1 pays market_points from the user's score, type 2 market_ticket from the vouchers; the order waits for shipping (status 1). */
    private JsonObject convertGoods(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject goods = server.catalog.row("points_goods", field(form, "id"));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonObject address = own("addresses", field(form, "address_id"), user);
        if (address == null) {
            return fail("请选择收货地址");
        }
        if (goods.get("stock").getAsInt() <= 0) {
            return fail("库存不足");
        }
        boolean points = field(form, "type").equals("1");
        int price = goods.get(points ? "market_points" : "market_ticket").getAsInt();
        int balance = Integer.parseInt(points ? user.score : user.convert_ticket);
        if (balance < price) {
            return fail(points ? "积分不足" : "兑换券不足");
        }
        if (points) {
            user.score = String.valueOf(balance - price);
        } else {
            user.convert_ticket = String.valueOf(balance - price);
        }
        goods.addProperty("stock", String.valueOf(goods.get("stock").getAsInt() - 1));
        String log = points ? "score_log" : "ticket_log";
        JsonObject entry = new JsonObject();
        entry.addProperty("id", server.catalog.nextId(log));
        entry.addProperty("user_id", user.id);
        entry.addProperty("memo", "兑换" + goods.get("name").getAsString());
        entry.addProperty("type", "out");
        entry.addProperty("amount", String.valueOf(price));
        entry.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.catalog.table(log).add(entry);
        JsonObject order = new JsonObject();
        String id = server.catalog.nextId("convert_orders");
        order.addProperty("id", id);
        order.addProperty("user_id", user.id);
        order.addProperty("order_sn", "JF" + (System.currentTimeMillis() / 1000) + id);
        order.addProperty("status", "1");
        order.add("goods_id", goods.get("id"));
        order.add("name", goods.get("name"));
        order.add("thumb", goods.get("thumb"));
        order.addProperty("type", points ? "1" : "2");
        order.addProperty("address_id", address.get("id").getAsString());
        order.addProperty("reminded", "0");
        server.catalog.table("convert_orders").add(order);
        return ok("兑换成功", null);
    }

    private JsonObject convertOrderList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : server.catalog.where("convert_orders", "user_id", user.id)) {
            if (field(form, "status").isEmpty() || o.get("status").getAsString().equals(field(form, "status"))) {
                list.add(o);
            }
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** Acts on the user's redemption order of the id field when it has the status: reminds (to null), moves to the next status, or deletes (to ""). */
    private JsonObject convertOrder(Map<String, String> form, String idField, String status, String next, String info) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject order = own("convert_orders", field(form, idField), user);
        if (order == null || !order.get("status").getAsString().equals(status)) {
            return fail("订单状态已改变");
        }
        if (next == null) {
            order.addProperty("reminded", "1");
        } else if (next.isEmpty()) {
            server.catalog.table("convert_orders").remove(order);
        } else {
            order.addProperty("status", next);
        }
        return ok(info, null);
    }

    // Messages

    private JsonObject systemMessagesList(Map<String, String> form) {
        return ok("请求成功", Catalog.page(server.catalog.table("push_messages"), field(form, "p"), 10));
    }

    private JsonObject userMessages(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        return ok("请求成功", Catalog.page(server.catalog.where("user_messages", "user_id", user.id), field(form, "p"), 10));
    }

    private JsonObject readUserMessage(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject message = own("user_messages", field(form, "message_id"), user);
        if (message == null) {
            return fail("消息不存在");
        }
        message.addProperty("read_status", "1");
        return ok("已读", null);
    }

    /** The row of the table with the id when it belongs to the user, else null. */
    private JsonObject own(String table, String id, ShopServer.User user) {
        JsonObject row = server.catalog.row(table, id);
        return row != null && row.get("user_id").getAsString().equals(user.id) ? row : null;
    }
}
