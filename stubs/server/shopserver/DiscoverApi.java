// Part of the stand-in shop server: local stores, cities, store pages (/seed-discover.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class DiscoverApi extends Module {

    private JsonObject seed;

    DiscoverApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "discover";
    }

    @Override
    void reset(JsonObject seed) {
        this.seed = seed.deepCopy();
    }

    @Override
    void register() {
        server.api("/Apis/FindStore/index", this::index);
        server.api("/Apis/FindStore/findStore", this::stores);
        server.api("/Apis/User/userFollowShop", this::follow);
        server.api("/Apis/FindStore/allCity", this::cities);
        server.api("/Apis/User/userFollowStore", this::news);
        server.api("/Apis/FindStore/index_two", form -> ok("请求成功", categories()));
        server.api("/Apis/FindStore/getcatbyone", this::category);
        server.api("/Apis/FindStore/getitembytwo", this::categoryGoods);
        server.api("/Apis/FindStore/storeTopInfo", this::storeTop);
        server.api("/Apis/FindStore/storeIndex", this::storeHome);
        server.api("/Apis/FindStore/storeItemCategory", this::storeCategories);
        server.api("/Apis/FindStore/storeItemList", this::storeGoods);
    }

    // The Discover tab: banner, the local categories, the market strip

    private JsonObject index(Map<String, String> form) {
        JsonObject data = new JsonObject();
        data.add("ad", seed.getAsJsonArray("ads").deepCopy());
        data.add("cate", categories());
        JsonArray item = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("market")) {
            item.add(Catalog.card(server.catalog.goods(id.getAsString())));
        }
        data.add("item", item);
        return ok("请求成功", data);
    }

    /** The local categories: the catalog's top categories. */
    private JsonArray categories() {
        JsonArray list = new JsonArray();
        for (JsonObject c : server.catalog.categories) {
            list.add(pick(c, "id", "name", "icon"));
        }
        return list;
    }

    private JsonObject category(Map<String, String> form) {
        JsonObject cat = server.catalog.row("categories", field(form, "cat_id"));
        if (cat == null) {
            return fail("分类不存在");
        }
        JsonObject data = new JsonObject();
        for (JsonElement ad : seed.getAsJsonArray("category_ads")) {
            if (ad.getAsJsonObject().get("cat_id").equals(cat.get("id"))) {
                data.add("ad", pick(ad.getAsJsonObject(), "image", "item_type", "item_id", "title", "link"));
            }
        }
        JsonArray children = new JsonArray();
        for (JsonElement child : cat.getAsJsonArray("child")) {
            children.add(pick(child.getAsJsonObject(), "id", "name"));
        }
        data.add("cat", children);
        return ok("请求成功", data);
    }

    private JsonObject categoryGoods(Map<String, String> form) {
        return ok("请求成功", cards(server.catalog.where("goods", "cat_id", field(form, "cat_id"))));
    }

    // Stores of a city, following

    private JsonObject stores(Map<String, String> form) {
        String userId = field(form, "user_id");
        String city = field(form, "city");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject store : server.catalog.stores) {
            if (city.isEmpty() || store.get("city").getAsString().equals(city)) {
                JsonObject row = storeJson(store, userId);
                row.add("item_list", cards(goodsOf(store)));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("follow_status", server.catalog.where("follows", "user_id", userId).isEmpty() ? 0 : 1);
        data.add("store_info", Catalog.page(list, field(form, "p"), 10));
        return ok("请求成功", data);
    }

    /** type 1 follows, 2 unfollows the stores of store_id (comma separated); the stores' follow counts move with it. */
    private JsonObject follow(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        String type = field(form, "type");
        if (!type.equals("1") && !type.equals("2")) {
            return fail("参数错误");
        }
        for (String id : field(form, "store_id").split(",")) {
            JsonObject store = server.catalog.store(id);
            if (store == null) {
                return fail("店铺不存在");
            }
            JsonObject row = followRow(user.id, id);
            if (type.equals("1") && row == null) {
                row = new JsonObject();
                row.addProperty("id", server.catalog.nextId("follows"));
                row.addProperty("user_id", user.id);
                row.addProperty("store_id", id);
                server.catalog.table("follows").add(row);
                store.addProperty("follow_count", store.get("follow_count").getAsInt() + 1);
            } else if (type.equals("2") && row != null) {
                server.catalog.table("follows").remove(row);
                store.addProperty("follow_count", store.get("follow_count").getAsInt() - 1);
            }
        }
        return ok(type.equals("1") ? "关注成功" : "已取消关注", null);
    }

    private JsonObject followRow(String userId, String storeId) {
        for (JsonObject row : server.catalog.where("follows", "user_id", userId)) {
            if (row.get("store_id").getAsString().equals(storeId)) {
                return row;
            }
        }
        return null;
    }

    /** The news of the stores the user follows, newest first. */
    private JsonObject news(Map<String, String> form) {
        ShopServer.User user = user(form);
        if (user == null) {
            return relogin();
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement news : seed.getAsJsonArray("news")) {
            JsonObject row = news.getAsJsonObject();
            if (followRow(user.id, row.get("store_id").getAsString()) != null) {
                list.add(0, pick(row, "store_id", "content"));
            }
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** The cities whose name holds the keyword, grouped by the first letter of their pinyin (a to z). */
    private JsonObject cities(Map<String, String> form) {
        String keyword = field(form, "keyword");
        JsonObject data = new JsonObject();
        for (char letter = 'a'; letter <= 'z'; letter++) {
            data.add(String.valueOf(letter), new JsonArray());
        }
        for (JsonElement city : seed.getAsJsonArray("cities")) {
            JsonObject row = city.getAsJsonObject();
            if (row.get("region_name").getAsString().contains(keyword)) {
                data.getAsJsonArray(row.get("letter").getAsString()).add(pick(row, "id", "region_name"));
            }
        }
        return ok("请求成功", data);
    }

    // A store's page

    private JsonObject storeTop(Map<String, String> form) {
        JsonObject store = server.catalog.store(field(form, "store_id"));
        if (store == null) {
            return fail("店铺不存在");
        }
        return ok("请求成功", storeJson(store, field(form, "user_id")));
    }

    private JsonObject storeHome(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : goodsOf(form)) {
            list.add(pick(goods, "id", "name", "thumb", "price", "mprice", "like_count"));
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** The catalog categories that hold goods of the store, each with those of its children. */
    private JsonObject storeCategories(Map<String, String> form) {
        JsonObject store = server.catalog.store(field(form, "store_id"));
        if (store == null) {
            return fail("店铺不存在");
        }
        List<String> used = new ArrayList<>();
        for (JsonObject goods : goodsOf(store)) {
            used.add(goods.get("cat_id").getAsString());
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject cat : server.catalog.categories) {
            JsonArray children = new JsonArray();
            for (JsonElement child : cat.getAsJsonArray("child")) {
                if (used.contains(child.getAsJsonObject().get("id").getAsString())) {
                    children.add(pick(child.getAsJsonObject(), "id", "name"));
                }
            }
            if (children.size() > 0) {
                JsonObject row = pick(cat, "name");
                row.add("child", children);
                list.add(row);
            }
        }
        return ok("请求成功", Catalog.page(list, field(form, "p"), 10));
    }

    /** The store's goods; sales_count, comment or price "1" sorts upwards, "2" downwards; else the store's order. */
    private JsonObject storeGoods(Map<String, String> form) {
        List<JsonObject> list = goodsOf(form);
        String[][] sorts = {{"sales_count", "sales_count"}, {"comment", "comment_count"}, {"price", "price"}};
        for (String[] sort : sorts) {
            String order = field(form, sort[0]);
            if (order.equals("1") || order.equals("2")) {
                Comparator<JsonObject> by = Comparator.comparingDouble(g -> g.get(sort[1]).getAsDouble());
                list.sort(order.equals("1") ? by : by.reversed());
            }
        }
        return ok("请求成功", cards(Catalog.page(list, field(form, "p"), 10)));
    }

    /** The goods of the form's store whose name holds its keywords. */
    private List<JsonObject> goodsOf(Map<String, String> form) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject goods : server.catalog.where("goods", "store_id", field(form, "store_id"))) {
            if (goods.get("name").getAsString().contains(field(form, "keywords"))) {
                list.add(goods);
            }
        }
        return list;
    }

    private List<JsonObject> goodsOf(JsonObject store) {
        return server.catalog.where("goods", "store_id", store.get("id").getAsString());
    }

    /** A store as the lists and its page show it, with the user's follow (1) or not (0). */
    private JsonObject storeJson(JsonObject store, String userId) {
        JsonObject row = pick(store, "store_name", "logo");
        row.add("store_id", store.get("id"));
        row.addProperty("follow_count", store.get("follow_count").getAsString());
        row.addProperty("is_follow", followRow(userId, store.get("id").getAsString()) == null ? 0 : 1);
        return row;
    }

    private static JsonArray cards(Iterable<? extends JsonElement> goods) {
        JsonArray list = new JsonArray();
        for (JsonElement g : goods) {
            list.add(Catalog.card(g.getAsJsonObject()));
        }
        return list;
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject row = new JsonObject();
        for (String key : keys) {
            row.add(key, from.get(key));
        }
        return row;
    }
}
