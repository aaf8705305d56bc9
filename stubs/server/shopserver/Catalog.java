// Part of the stand-in shop server: the goods, stores and categories that every area reads (/seed-catalog.json).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class Catalog extends Module {

    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> stores = new ArrayList<>();
    final List<JsonObject> categories = new ArrayList<>();

    Catalog(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "catalog";
    }

    @Override
    void reset(JsonObject seed) {
        goods.clear();
        stores.clear();
        categories.clear();
        add(goods, seed.getAsJsonArray("goods"));
        add(stores, seed.getAsJsonArray("stores"));
        add(categories, seed.getAsJsonArray("categories"));
    }

    @Override
    void register() {
    }

    JsonObject goods(String id) {
        return byId(goods, id);
    }

    JsonObject store(String id) {
        return byId(stores, id);
    }

    /** The goods that carry the flag (good, new, brand, special). */
    List<JsonObject> flagged(String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            for (JsonElement f : g.getAsJsonArray("flags")) {
                if (f.getAsString().equals(flag)) {
                    list.add(g);
                }
            }
        }
        return list;
    }

    /** A goods card as the lists show it: id, name, thumb, price, mprice, buynum, likeCount. */
    static JsonObject card(JsonObject goods) {
        JsonObject card = new JsonObject();
        for (String key : new String[] {"id", "name", "thumb", "price", "mprice", "store_id"}) {
            card.add(key, goods.get(key));
        }
        card.add("buynum", goods.get("sales_count"));
        card.add("likeCount", goods.get("like_count"));
        return card;
    }

    /** Page p (from 1, blank = 1) of the list, size entries a page. */
    static <T extends JsonElement> JsonArray page(List<T> list, String p, int size) {
        int page = p.isEmpty() ? 1 : Integer.parseInt(p);
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            answer.add(list.get(i));
        }
        return answer;
    }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static void add(List<JsonObject> list, JsonArray array) {
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject().deepCopy());
        }
    }
}
