// Part of the stand-in shop server: the Mine tab, profile, password and phone, feedback, favourites, follows, history, points and vouchers (/seed-mine.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class MineApi extends Module {

    /** The uploaded avatars' bytes, by path (/Uploads/avatar/...). */
    private final Map<String, byte[]> avatars = new HashMap<>();

    MineApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "mine";
    }

    /** Loads each array of the seed into the catalog table of its name (feedback, ticket_log); "team" users join server.users. */
    @Override
    void reset(JsonObject seed) {
        avatars.clear();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getKey().equals("team")) {
                List<ShopServer.User> team = server.gson.fromJson(entry.getValue(), new TypeToken<List<ShopServer.User>>() {}.getType());
                server.users.addAll(team);
            } else if (entry.getValue().isJsonArray()) {
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    server.catalog.table(entry.getKey()).add(row.getAsJsonObject().deepCopy());
                }
            }
        }
    }

    @Override
    void register() {
        server.api("/Apis/User/setUserInfo", this::setUserInfo);
        server.files("/Uploads/avatar/", avatars);
        server.api("/Apis/User/setUserPassword", this::setUserPassword);
        server.api("/Apis/User/setUserMobile", this::setUserMobile);
        server.api("/Apis/User/userFeedBack", this::userFeedBack);
        server.api("/Apis/User/userFavItemList", this::userFavItemList);
        server.api("/Apis/User/deleteAllFav", this::deleteAllFav);
        server.api("/Apis/User/userFollowShopList", this::userFollowShopList);
        server.api("/Apis/User/userItemReadList", this::userItemReadList);
        server.api("/Apis/User/userDeleteItemRead", this::userDeleteItemRead);
        server.api("/Apis/User/UserTicketLog", this::userTicketLog);
        server.api("/Apis/User/myTeam", form -> team(form, null));
        server.api("/Apis/User/childInfo", form -> team(form, field(form, "id")));
    }

    /** Sets the user's counts from the stored state: favourites, follows, history, orders by o_status, unread messages. */
    static void counts(ShopServer server, ShopServer.User user) {
        Catalog c = server.catalog;
        user.item_collect = c.where("favourites", "user_id", user.id).size();
        user.follow_shop = c.where("follows", "user_id", user.id).size();
        user.browse_count = c.where("history", "user_id", user.id).size();
        List<JsonObject> orders = c.where("orders", "user_id", user.id);
        user.all_count = String.valueOf(orders.size());
        user.payment = count(orders, "0", "1");
        user.unship = count(orders, "200", "405");
        user.unreceive = count(orders, "201");
        user.uncomment = count(orders, "202");
        int unread = 0;
        for (JsonObject m : c.where("user_messages", "user_id", user.id)) {
            unread += m.get("read_status").getAsString().equals("0") ? 1 : 0;
        }
        user.noread_message = String.valueOf(unread);
    }

    private static String count(List<JsonObject> orders, String... statuses) {
        int n = 0;
        for (JsonObject o : orders) {
            n += Arrays.asList(statuses).contains(o.get("o_status").getAsString()) ? 1 : 0;
        }
        return String.valueOf(n);
    }

    /** Stores nickname, sex and birthday, and the avatar file (multipart) as an image the server serves. */
    private JsonObject setUserInfo(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        if (field(form, "nickname").isEmpty()) {
            return fail("请输入昵称");
        }
        user.nickname = field(form, "nickname");
        user.sex = field(form, "sex").isEmpty() ? user.sex : field(form, "sex");
        user.birthday = field(form, "birthday").isEmpty() ? user.birthday : field(form, "birthday");
        if (form.containsKey("avatar.filename")) {
            String path = "/Uploads/avatar/" + user.id + "-" + (avatars.size() + 1) + "-" + field(form, "avatar.filename");
            avatars.put(path, field(form, "avatar").getBytes(StandardCharsets.ISO_8859_1));
            user.avatar = "https://api.store.example" + path;
        }
        return ok("保存成功", null);
    }

    private JsonObject setUserPassword(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        if (field(form, "password").isEmpty()) {
            return fail("请输入密码");
        }
        if (!server.takeCode(user.mobile, "4", field(form, "code"))) {
            return fail("验证码错误");
        }
        user.password = field(form, "password");
        return ok("密码修改成功", null);
    }

    private JsonObject setUserMobile(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String mobile = field(form, "new_mobile");
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (server.user(mobile) != null) {
            return fail("该手机号已被绑定");
        }
        if (!server.takeCode(mobile, "3", field(form, "code"))) {
            return fail("验证码错误");
        }
        user.mobile = mobile;
        return ok("手机号修改成功", null);
    }

    private JsonObject userFeedBack(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        if (field(form, "content").isEmpty()) {
            return fail("请输入内容");
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", server.catalog.nextId("feedback"));
        row.addProperty("user_id", user.id);
        row.addProperty("content", field(form, "content"));
        server.catalog.table("feedback").add(row);
        return ok("提交成功", null);
    }

    /** A goods row as the favourites and history lists show it: its reviews' count and share of 4 or 5 stars (goods_comment). */
    private JsonObject item(JsonObject row) {
        JsonObject g = server.catalog.goods(row.get("item_id").getAsString());
        JsonObject item = new JsonObject();
        item.add("id", row.get("id"));
        item.add("item_id", g.get("id"));
        item.add("fid", g.get("id"));
        for (String key : new String[] {"name", "thumb", "price", "sales_count"}) {
            item.add(key, g.get(key));
        }
        List<JsonObject> reviews = server.module(GoodsApi.class).comments(g.get("id").getAsString());
        long good = reviews.stream().filter(r -> r.get("star_amount").getAsDouble() >= 4).count();
        item.addProperty("comment_count", reviews.size());
        item.addProperty("goods_comment", (reviews.isEmpty() ? 0 : Math.round(good * 100.0 / reviews.size())) + "%");
        return item;
    }

    private JsonObject userFavItemList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : server.catalog.where("favourites", "user_id", user.id)) {
            list.add(item(row));
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    private JsonObject deleteAllFav(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        server.catalog.table("favourites").removeAll(server.catalog.where("favourites", "user_id", user.id));
        return ok("已清空收藏", null);
    }

    private JsonObject userFollowShopList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : server.catalog.where("follows", "user_id", user.id)) {
            JsonObject store = server.catalog.store(row.get("store_id").getAsString());
            JsonObject item = new JsonObject();
            item.add("id", row.get("id"));
            item.add("store_id", store.get("id"));
            item.add("logo", store.get("logo"));
            item.add("store_name", store.get("store_name"));
            item.addProperty("follow_count", store.get("follow_count").getAsString());
            list.add(item);
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** The user's viewed goods, grouped by day, the latest day first. */
    private JsonObject userItemReadList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        TreeMap<String, JsonArray> days = new TreeMap<>();
        for (JsonObject row : server.catalog.where("history", "user_id", user.id)) {
            days.computeIfAbsent(row.get("date").getAsString(), k -> new JsonArray()).add(item(row));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonArray> day : days.descendingMap().entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("time", day.getKey());
            group.add("list", day.getValue());
            list.add(group);
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** type 1 deletes the goods of the item_id csv from the history, type 2 all of it. */
    private JsonObject userDeleteItemRead(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        if (field(form, "type").equals("2")) {
            server.catalog.table("history").removeAll(server.catalog.where("history", "user_id", user.id));
        } else {
            removeRows("history", user.id, Arrays.asList(field(form, "item_id").split(",")));
        }
        return ok("删除成功", null);
    }

    /** The voucher log (times shown as the points log shows them), the vouchers ever received (score_sum: the "in" rows), the team and today's newcomers. */
    private JsonObject userTicketLog(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        int in = 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : server.catalog.where("ticket_log", "user_id", user.id)) {
            in += row.get("type").getAsString().equals("in") ? row.get("amount").getAsInt() : 0;
            JsonObject entry = row.deepCopy();
            entry.addProperty("create_time", Catalog.logTime(row.get("create_time")));
            list.add(entry);
        }
        List<ShopServer.User> team = children(user.id);
        long today = team.stream().filter(u -> u.reg_time.equals(LocalDate.now().toString())).count();
        JsonObject data = new JsonObject();
        data.addProperty("convert_ticket", user.convert_ticket);
        data.addProperty("score_sum", String.valueOf(in));
        data.addProperty("all_child", String.valueOf(team.size()));
        data.addProperty("day_child", String.valueOf(today));
        data.add("list", Catalog.page(list, field(form, "p"), 10));
        return ok("请求成功", data);
    }

    /** The users the user (or, for childInfo, the user of the id) invited. */
    private JsonObject team(Map<String, String> form, String id) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> list = new ArrayList<>();
        for (ShopServer.User child : children(id == null ? user.id : id)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", child.id);
            row.addProperty("nickname", child.nickname);
            row.addProperty("reg_time", child.reg_time);
            row.addProperty("child_count", String.valueOf(children(child.id).size()));
            list.add(row);
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    private List<ShopServer.User> children(String id) {
        List<ShopServer.User> list = new ArrayList<>();
        for (ShopServer.User u : server.users) {
            if (u.from_union_id.equals(id)) {
                list.add(u);
            }
        }
        return list;
    }

    private void removeRows(String table, String userId, List<String> itemIds) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : server.catalog.where(table, "user_id", userId)) {
            if (itemIds.contains(row.get("item_id").getAsString())) {
                rows.add(row);
            }
        }
        server.catalog.table(table).removeAll(rows);
    }
}
