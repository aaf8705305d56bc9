// Part of the stand-in shop server: the Classify tab, category lists, search (/seed-classify.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ClassifyApi extends Module {

    /** Goods lists are paged by 10: the screens take a shorter page as the last. */
    private static final int PAGE = 10;

    private final List<JsonObject> hotWords = new ArrayList<>();
    /** Rows {id, user_id, keywords}, the newest last. */
    private final List<JsonObject> history = new ArrayList<>();

    ClassifyApi(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "classify";
    }

    @Override
    void reset(JsonObject seed) {
        hotWords.clear();
        history.clear();
        for (JsonElement e : seed.getAsJsonArray("hot_words")) {
            hotWords.add(e.getAsJsonObject().deepCopy());
        }
        for (JsonElement e : seed.getAsJsonArray("search_history")) {
            history.add(e.getAsJsonObject().deepCopy());
        }
    }

    @Override
    void register() {
        server.api("/Apis/ItemApi/getItemTopCategory", this::topCategories);
        server.api("/Apis/ItemApi/getItemAllCategory", this::allCategories);
        server.api("/Apis/ItemApi/getItemList", this::itemList);
        server.api("/Apis/IndexApi/hotSearch", form -> ok("请求成功", list(hotWords)));
        server.api("/Apis/IndexApi/userSearchList", this::userSearchList);
        server.api("/Apis/IndexApi/deleteUserSearch", this::deleteUserSearch);
        server.api("/Apis/IndexApi/searchItem", this::searchItem);
        server.api("/Apis/FindStore/storeCategoryItem", this::storeCategoryItem);
    }

    /** The top categories: id, name, icon. */
    private JsonObject topCategories(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonObject category : server.catalog.categories) {
            JsonObject row = category.deepCopy();
            row.remove("child");
            list.add(row);
        }
        return ok("请求成功", list);
    }

    /** cat_list: the chosen top category with its children. */
    private JsonObject allCategories(Map<String, String> form) {
        JsonArray catList = new JsonArray();
        JsonObject category = server.catalog.row("categories", field(form, "cat_id"));
        if (category != null) {
            JsonObject row = new JsonObject();
            row.add("name", category.get("name"));
            row.add("child", category.get("child"));
            catList.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("cat_list", catList);
        return ok("请求成功", data);
    }

    /** The goods of a category (a child, or a top category with its children), sorted and paged. */
    private JsonObject itemList(Map<String, String> form) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : server.catalog.goods) {
            if (inCategory(goods, field(form, "cat_id"))) {
                found.add(goods);
            }
        }
        return ok("请求成功", cards(found, form));
    }

    /** The goods whose name holds the keywords (within store_id when set); a user's search goes into their history. */
    private JsonObject searchItem(Map<String, String> form) {
        String keywords = field(form, "keywords");
        String storeId = field(form, "store_id");
        String uid = field(form, "uid");
        if (!uid.isEmpty() && !keywords.isEmpty()) {
            history.removeIf(row -> row.get("user_id").getAsString().equals(uid)
                    && row.get("keywords").getAsString().equals(keywords));
            JsonObject row = new JsonObject();
            row.addProperty("id", String.valueOf(nextHistoryId()));
            row.addProperty("user_id", uid);
            row.addProperty("keywords", keywords);
            history.add(row);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : server.catalog.goods) {
            if (goods.get("name").getAsString().contains(keywords)
                    && (storeId.isEmpty() || goods.get("store_id").getAsString().equals(storeId))) {
                found.add(goods);
            }
        }
        return ok("请求成功", cards(found, form));
    }

    /** A store's goods in a category (store_cid: a catalog category id, as for getItemList). */
    private JsonObject storeCategoryItem(Map<String, String> form) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject goods : server.catalog.goods) {
            if (goods.get("store_id").getAsString().equals(field(form, "store_id"))
                    && inCategory(goods, field(form, "store_cid"))) {
                found.add(goods);
            }
        }
        return ok("请求成功", cards(found, form));
    }

    /** The user's searches, the newest first. */
    private JsonObject userSearchList(Map<String, String> form) {
        JsonArray list = new JsonArray();
        for (JsonObject row : history) {
            if (row.get("user_id").getAsString().equals(field(form, "uid"))) {
                list.add(row);
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return ok("请求成功", newestFirst);
    }

    private JsonObject deleteUserSearch(Map<String, String> form) {
        history.removeIf(row -> row.get("user_id").getAsString().equals(field(form, "uid")));
        return ok("清除成功", null);
    }

    private boolean inCategory(JsonObject goods, String catId) {
        String goodsCat = goods.get("cat_id").getAsString();
        if (goodsCat.equals(catId)) {
            return true;
        }
        JsonObject top = server.catalog.row("categories", catId);
        if (top != null) {
            for (JsonElement child : top.getAsJsonArray("child")) {
                if (child.getAsJsonObject().get("id").getAsString().equals(goodsCat)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Page p of the goods as cards, in the order the form asks: sales_count, comment or price "1" rising, "2"
     * falling; otherwise (is_store_recommend) the catalog's order.
     */
    private static JsonArray cards(List<JsonObject> goods, Map<String, String> form) {
        List<JsonObject> sorted = new ArrayList<>(goods);
        String[][] sorts = {{"sales_count", "sales_count"}, {"comment", "comment_count"}, {"price", "price"}};
        for (String[] sort : sorts) {
            String flag = field(form, sort[0]);
            if (flag.equals("1") || flag.equals("2")) {
                Comparator<JsonObject> rising = Comparator.comparingDouble(g -> g.get(sort[1]).getAsDouble());
                sorted.sort(flag.equals("1") ? rising : rising.reversed());
            }
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject g : sorted) {
            cards.add(Catalog.card(g));
        }
        return Catalog.page(cards, field(form, "p"), PAGE);
    }

    private int nextHistoryId() {
        int max = 0;
        for (JsonObject row : history) {
            max = Math.max(max, row.get("id").getAsInt());
        }
        return max + 1;
    }

    private static JsonArray list(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        return array;
    }
}
