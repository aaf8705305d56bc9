// Part of the stand-in shop server: the state that several areas share (/seed-catalog.json): each array of the seed is a table of rows.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalog extends Module {

    /** goods, stores, categories (each with its child list), and the shared per-user rows (each with user_id). */
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    final List<JsonObject> goods = table("goods");
    final List<JsonObject> stores = table("stores");
    final List<JsonObject> categories = table("categories");
    /** When the tables were last loaded (epoch seconds): the flash-sale sessions' offsets count from it. */
    long resetAt;

    Catalog(ShopServer server) {
        super(server);
    }

    @Override
    String name() {
        return "catalog";
    }

    @Override
    void reset(JsonObject seed) {
        resetAt = System.currentTimeMillis() / 1000;
        for (List<JsonObject> rows : tables.values()) {
            rows.clear();
        }
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                add(table(entry.getKey()), entry.getValue().getAsJsonArray());
            }
        }
    }

    @Override
    void register() {
    }

    /** The rows of a table (made empty on first use). */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The rows of a table whose field has the value (e.g. a user's rows: where("addresses", "user_id", id)). */
    List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** One more than the largest numeric id of the table. */
    String nextId(String table) {
        int max = 0;
        for (JsonObject row : table(table)) {
            max = Math.max(max, Integer.parseInt(row.get("id").getAsString()));
        }
        return String.valueOf(max + 1);
    }

    JsonObject row(String table, String id) {
        return byId(table(table), id);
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

    /** Seconds since the tables were loaded. */
    long sinceReset() {
        return System.currentTimeMillis() / 1000 - resetAt;
    }

    /** A flash-sale session (or a row with its start_offset and end_offset): 0 not started, 1 running, 2 over. */
    int show(JsonObject session) {
        long now = sinceReset();
        if (now < session.get("start_offset").getAsLong()) {
            return 0;
        }
        return now < session.get("end_offset").getAsLong() ? 1 : 2;
    }

    /** Seconds until the session ends (running) or starts (not started); 0 when over. */
    long remain(JsonObject session) {
        long now = sinceReset();
        int show = show(session);
        return show == 0 ? session.get("start_offset").getAsLong() - now
                : show == 1 ? session.get("end_offset").getAsLong() - now : 0;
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

    /** A log row's time (epoch seconds) as the points and voucher logs show it. */
    static String logTime(JsonElement seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds.getAsLong() * 1000));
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
