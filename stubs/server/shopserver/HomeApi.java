// Part of the stand-in shop server: the Index tab, its lists, flash sales, new-user zone, sign-in, QR prize, articles (/seed-home.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeApi extends Module {

    private JsonObject seed;
    /** The sign-ins: user_id and date (yyyy-MM-dd). */
    private List<JsonObject> signs;
    /** The ids of the users who have had the QR prize. */
    private List<String> prizes;

    HomeApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "home";
    }

    @Override
    void reset(JsonObject seed) {
        this.seed = seed;
        signs = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("signs")) {
            JsonObject sign = new JsonObject();
            sign.addProperty("user_id", e.getAsJsonObject().get("user_id").getAsString());
            sign.addProperty("date", LocalDate.now().minusDays(e.getAsJsonObject().get("days_ago").getAsInt()).toString());
            signs.add(sign);
        }
        prizes = new ArrayList<>();
    }

    @Override
    void register() {
        server.api("/Apis/IndexApi/indexSearch", form -> ok("请求成功", seed.get("search_hint")));
        server.api("/Apis/IndexApi/adChangeBanner", form -> ok("请求成功", seed.get("banners")));
        server.api("/Apis/IndexApi/navList", form -> ok("请求成功", seed.get("nav")));
        server.api("/Apis/IndexApi/indexAd", form -> ok("请求成功", seed.get("ad")));
        server.api("/Apis/IndexApi/backImage", form -> ok("请求成功", seed.get("back_images")));
        server.api("/Apis/IndexApi/system_message_list", form -> ok("请求成功", seed.get("notices")));
        server.api("/Apis/IndexApi/indexRecommendItem", form -> ok("请求成功", cards(server.catalog.goods, form)));
        server.api("/Apis/IndexApi/goodItem", form -> ok("请求成功", cards(server.catalog.flagged("good"), form)));
        server.api("/Apis/IndexApi/daySpecialOfferItem", form -> ok("请求成功", cards(server.catalog.flagged("special"), form)));
        server.api("/Apis/IndexApi/newItem", form -> ok("请求成功", cards(server.catalog.flagged("new"), form)));
        server.api("/Apis/IndexApi/brandItem", form -> ok("请求成功", cards(server.catalog.flagged("brand"), form)));
        server.api("/Apis/IndexApi/sekill", this::sekill);
        server.api("/Apis/IndexApi/daySekill", this::daySekill);
        server.api("/Apis/IndexApi/daySekillItem", this::daySekillItem);
        server.api("/Apis/ItemApi/new_list", this::newList);
        server.api("/Apis/User/sign_list", this::signList);
        server.api("/Apis/User/sign", this::sign);
        server.api("/Apis/User/UserScoreLog", this::userScoreLog);
        server.api("/Apis/Member/scan_code", this::scanCode);
        server.pages("/Apis/Article/articleInfo/id/", this::article);
    }

    private JsonArray cards(List<JsonObject> goods, Map<String, String> form) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject g : goods) {
            cards.add(Catalog.card(g));
        }
        return Catalog.page(cards, field(form, "p"), 10);
    }

    // Flash sales: the sessions of the shared table "seckills"

    private JsonArray sessionItems(JsonObject session) {
        JsonArray items = new JsonArray();
        for (JsonElement e : session.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject goods = server.catalog.goods(item.get("item_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("ac_id", item.get("ac_id").getAsInt());
            row.addProperty("item_id", item.get("item_id").getAsString());
            row.add("store_id", goods.get("store_id"));
            row.add("name", goods.get("name"));
            row.add("thumb", goods.get("thumb"));
            row.add("price", item.get("price"));
            row.add("mprice", goods.get("price"));
            row.addProperty("stock", item.get("stock").getAsString());
            row.addProperty("stime", server.catalog.resetAt + session.get("start_offset").getAsLong());
            row.addProperty("etime", server.catalog.resetAt + session.get("end_offset").getAsLong());
            row.addProperty("remain_etime", server.catalog.remain(session));
            row.addProperty("show", server.catalog.show(session));
            items.add(row);
        }
        return items;
    }

    /** The home block: the running session, else the next one. */
    private JsonObject sekill(Map<String, String> form) {
        JsonObject shown = null;
        for (JsonObject session : server.catalog.table("seckills")) {
            if (server.catalog.show(session) == 1 || (server.catalog.show(session) == 0 && shown == null)) {
                shown = session;
            }
        }
        JsonObject data = new JsonObject();
        data.add("rule", seed.get("sekill_rule"));
        data.addProperty("show", shown == null ? 0 : server.catalog.show(shown));
        data.addProperty("remain_etime", shown == null ? 0 : server.catalog.remain(shown));
        data.add("list", shown == null ? new JsonArray() : sessionItems(shown));
        return ok("请求成功", data);
    }

    private JsonObject daySekill(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonObject session : server.catalog.table("seckills")) {
            JsonObject row = new JsonObject();
            row.addProperty("id", session.get("id").getAsInt());
            row.add("name", session.get("name"));
            row.addProperty("start_time", server.catalog.resetAt + session.get("start_offset").getAsLong());
            row.addProperty("end_time", server.catalog.resetAt + session.get("end_offset").getAsLong());
            row.addProperty("show", server.catalog.show(session));
            row.add("rule", seed.get("sekill_rule"));
            list.add(row);
        }
        return ok("请求成功", list);
    }

    private JsonObject daySekillItem(Map<String, String> form) {
        JsonObject session = server.catalog.row("seckills", field(form, "id"));
        if (session == null) {
            return fail("秒杀场次不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : sessionItems(session)) {
            items.add(e.getAsJsonObject());
        }
        return ok("请求成功", Catalog.page(items, field(form, "p"), 10));
    }

    /** New-user goods: type 1 the home block, type 0 the new-user zone; both page by p. */
    private JsonObject newList(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("new_goods")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = Catalog.card(server.catalog.goods(item.get("item_id").getAsString()));
            row.add("mprice", row.get("price"));
            row.add("price", item.get("price"));
            row.add("newlabel", item.get("newlabel"));
            list.add(row);
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    // Daily sign-in and the points log

    private List<String> signDates(String userId) {
        List<String> dates = new ArrayList<>();
        for (JsonObject sign : signs) {
            if (sign.get("user_id").getAsString().equals(userId)) {
                dates.add(sign.get("date").getAsString());
            }
        }
        return dates;
    }

    private JsonObject signList(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<String> dates = signDates(user.id);
        LocalDate day = LocalDate.now();
        if (!dates.contains(day.toString())) {
            day = day.minusDays(1);
        }
        int row = 0;
        while (dates.contains(day.toString())) {
            row++;
            day = day.minusDays(1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("sign", dates.contains(LocalDate.now().toString()) ? 1 : 0);
        data.addProperty("score", user.score);
        data.addProperty("max_day", String.valueOf(row));
        data.addProperty("num", String.valueOf(dates.size()));
        data.add("list", server.gson.toJsonTree(dates));
        return ok("请求成功", data);
    }

    private JsonObject sign(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String today = LocalDate.now().toString();
        if (signDates(user.id).contains(today)) {
            return fail("今天已经签到过了");
        }
        JsonObject sign = new JsonObject();
        sign.addProperty("user_id", user.id);
        sign.addProperty("date", today);
        signs.add(sign);
        int score = seed.get("sign_score").getAsInt();
        addScore(user, score, "每日签到");
        return ok("签到成功，获得" + score + "积分", null);
    }

    /** Adds points to the user and a row to the shared points log (type in / out, as the log's adapters show it). */
    private void addScore(ShopServer.User user, int amount, String memo) {
        user.score = String.valueOf(Integer.parseInt(user.score) + amount);
        JsonObject log = new JsonObject();
        log.addProperty("id", server.catalog.nextId("score_log"));
        log.addProperty("user_id", user.id);
        log.addProperty("memo", memo);
        log.addProperty("type", "in");
        log.addProperty("amount", String.valueOf(amount));
        log.addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000));
        server.catalog.table("score_log").add(log);
    }

    private JsonObject userScoreLog(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> rows = server.catalog.where("score_log", "user_id", user.id);
        rows.sort((a, b) -> Long.compare(b.get("create_time").getAsLong(), a.get("create_time").getAsLong()));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject entry = new JsonObject();
            entry.add("memo", row.get("memo"));
            entry.addProperty("create_time", Catalog.logTime(row.get("create_time")));
            entry.add("type", row.get("type"));
            entry.add("amount", row.get("amount"));
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("score_sum", user.score);
        data.add("list", Catalog.page(list, field(form, "p"), 10));
        return ok("请求成功", data);
    }

    /** The QR prize: points, once per user (status 1 now given, 2 had before). */
    private JsonObject scanCode(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        JsonObject data = new JsonObject();
        if (prizes.contains(user.id)) {
            data.addProperty("status", 2);
            return ok("您已领取过奖品", data);
        }
        prizes.add(user.id);
        addScore(user, seed.get("scan_prize_score").getAsInt(), "扫码有奖");
        data.addProperty("status", 1);
        return ok("领取成功", data);
    }

    /** An article of the shared table "articles" as a page. */
    private String article(String id) {
        JsonObject article = server.catalog.row("articles", id);
        if (article == null) {
            return null;
        }
        String title = escape(article.get("title").getAsString());
        StringBuilder body = new StringBuilder();
        for (String line : article.get("content").getAsString().split("\n")) {
            body.append("<p>").append(escape(line)).append("</p>\n");
        }
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n<body><h3>"
                + title + "</h3>\n" + body + "</body></html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
