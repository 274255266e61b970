/* Stand-in for the app's backend (which can't be had here): content. News and market news with comments, likes,
 * collects and shares; banners and special zones; the agricultural school (experts, questions, courses); recipes;
 * the encyclopedia; market prices; quarantine items and forms; machinery quotes; city codes; the video and live lists. */
package backend;

import static backend.Store.a;
import static backend.Store.d;
import static backend.Store.l;
import static backend.Store.o;
import static backend.Store.s;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

final class ContentRoutes {
    private ContentRoutes() { }

    static void register(BackendServer sv) {
        Store db = sv.db;

        // News
        sv.on("POST", "/nt/news/list", q -> {
            long cat = q.l("newsCategoryId", 0), city = q.l("cityId", 0);
            boolean focus = q.i("isFocus", 0) == 1;
            return BackendServer.page(q, news(db, q, n -> (cat == 0 || l(n, "newsCategoryId") == cat) && (!focus || l(n, "isFocus") == 1)
                    && (city == 0 || l(n, "cityId") == 0 || l(n, "cityId") == city) && text(n, q.p("searchStr"))));
        });
        sv.on("POST", "/nt/news/home", q -> BackendServer.page(q, news(db, q, n -> l(n, "newsCategoryId") < 8))); // 8, 9: market news
        sv.on("POST", "/nt/news/projects", q -> {
            long cat = q.l("newsCategoryId", 0);
            return BackendServer.page(q, news(db, q, n -> (cat == 0 || l(n, "newsCategoryId") == cat) && (q.i("isBase", 0) == 0 || l(n, "isBase") == 1)
                    && (q.i("isSpecial", 0) == 0 || l(n, "isSpecial") == 1) && text(n, q.p("searchStr"))));
        });
        sv.on("GET", "/nt/news/getInfo", q -> {
            JsonObject n = newsItem(db, q.p("newsId"));
            n.addProperty("totalRead", l(n, "totalRead") + 1);
            return render(db, n, q.userId);
        });
        sv.on("GET", "/nt/productMarket/newsDetail", q -> {
            JsonObject n = newsItem(db, q.p("id"));
            n.addProperty("totalRead", l(n, "totalRead") + 1);
            return render(db, n, q.userId);
        });
        sv.on("POST", "/nt/news/addFollow", q -> toggle(db, q.uid(), "news", s(newsItem(db, q.p("newsId")), "id")));
        sv.on("POST", "/nt/news/share", q -> {
            JsonObject n = newsItem(db, q.p("newsId"));
            n.addProperty("shareNum", l(n, "shareNum") + 1);
            return true;
        });
        sv.on("POST", "/nt/news/followList", q -> BackendServer.page(q, followed(db, q.uid(), "news", "newsVo", id -> {
            JsonObject n = db.get("news", "id", id);
            return n == null ? null : render(db, n, q.userId);
        })));
        sv.on("POST", "/nt/news/deleteFollow", q -> unfollow(db, q, "news"));
        // Market news: origin updates (category 8) and policy news (9), of one market or of all (no productMarketId)
        sv.on("GET", "/nt/productMarket/areaNews", q -> BackendServer.page(q, news(db, q, n -> l(n, "newsCategoryId") == 8 && ofMarket(q, n))));
        sv.on("GET", "/nt/productMarket/policyNews", q -> BackendServer.page(q, news(db, q, n -> l(n, "newsCategoryId") == 9 && ofMarket(q, n))));

        // News comments and their likes
        sv.on("POST", "/nt/evaluate/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("comments", c -> s(c, "newsId").equals(q.p("newsId")))) out.add(0, comment(db, c, q.userId));
            if (q.i("type", 1) == 2) out.sort(Comparator.comparingLong(c -> -l(c, "upNum")));
            return BackendServer.page(q, out);
        });
        sv.on("POST", "/nt/evaluate/add", q -> {
            long uid = q.uid();
            String content = q.need("content", "请输入评论内容");
            if (content.trim().isEmpty()) throw new Fail(500, "请输入评论内容");
            db.add("comments", "id", o("newsId", l(newsItem(db, q.p("newsId")), "id"), "memberId", uid, "content", content));
            return new ArrayList<String>();
        });
        sv.on("POST", "/nt/evaluate/up", q -> {
            if (db.get("comments", "id", q.p("newsEvaluateId")) == null) throw new Fail(500, "评论不存在");
            return toggle(db, q.uid(), "commentUp", q.p("newsEvaluateId"));
        });
        sv.on("POST", "/nt/evaluate/myList", q -> {
            long uid = q.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("comments", c -> l(c, "memberId") == uid)) {
                JsonObject n = db.get("news", "id", s(c, "newsId"));
                if (n != null) out.add(0, o("id", l(c, "id"), "content", s(c, "content"), "createTime", s(c, "createTime"), "newsVo", render(db, n, uid)));
            }
            return BackendServer.page(q, out);
        });

        // Banners and special zones
        sv.on("GET", "/advertise/list", q -> db.where("banners", b -> q.p("type") == null || q.p("type").equals(s(b, "type"))));
        sv.on("GET", "/nt/special/getInfo", q -> db.where("specials", b -> q.p("type") == null || q.p("type").equals(s(b, "type"))));

        // Agricultural school: technology categories, experts, questions, courses
        sv.on("POST", "/nt/expert/technologyCategory", q -> db.where("techCategories", c -> l(c, "parentId") == q.l("id", 0)));
        sv.on("POST", "/nt/expert/list", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject e : db.where("experts", e -> q.l("technologyCategoryId", 0) == 0 || l(e, "technologyCategoryId") == q.l("technologyCategoryId", 0)))
                out.add(expert(db, e, q.userId));
            return BackendServer.page(q, out);
        });
        sv.on("POST", "/nt/expert/questionList", q -> BackendServer.page(q, db.where("questions", x ->
                (q.p("expertId") == null || q.p("expertId").equals(s(x, "expertId"))) && text2(x, "question", "answer", q.p("search")))));
        sv.on("POST", "/nt/expert/addFollow", q -> {
            if (db.get("experts", "id", q.p("expertId")) == null) throw new Fail(500, "专家不存在");
            return toggle(db, q.uid(), "expert", q.p("expertId"));
        });
        sv.on("POST", "/nt/expert/followList", q -> BackendServer.page(q, followed(db, q.uid(), "expert", "expertVo", id -> {
            JsonObject e = db.get("experts", "id", id);
            return e == null ? null : expert(db, e, q.userId);
        })));
        sv.on("POST", "/nt/album/albumList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.table("albums"))
                if ((q.p("expertId") == null || q.p("expertId").equals(s(c, "expertId")))
                        && (q.l("technologyCategoryId", 0) <= 0 || q.l("technologyCategoryId", 0) == l(c, "technologyCategoryId"))
                        && text2(c, "name", "introduce", q.p("searchStr"))) out.add(album(db, c));
            return BackendServer.page(q, out);
        });
        sv.on("GET", "/nt/album/albumInfo", q -> {
            JsonObject c = album(db, albumItem(db, q.p("albumId")));
            JsonObject e = db.get("experts", "id", s(c, "expertId"));
            c.add("expertVo", e == null ? null : expert(db, e, q.userId));
            c.addProperty("isFollow", q.userId != null && following(db, q.userId, "expert", s(c, "expertId")));
            return c;
        });
        sv.on("GET", "/nt/album/chapterList", q -> a(albumItem(db, q.p("albumId")), "chapters"));
        sv.on("POST", "/nt/album/evaluateList", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ev : db.where("albumEvaluates", x -> s(x, "albumId").equals(q.p("albumId")))) {
                JsonObject r = Store.copy(ev);
                JsonObject u = db.get("users", "id", s(ev, "memberId"));
                r.addProperty("nickname", u == null ? s(ev, "nickname") : s(u, "nickname"));
                r.addProperty("icon", u == null ? s(ev, "icon") : s(u, "icon"));
                r.addProperty("multipleLevel", Math.round((d(ev, "languageLevel") + d(ev, "majorLevel") + d(ev, "worthLevel")) / 3 * 10) / 10.0);
                out.add(0, r);
            }
            return BackendServer.page(q, out);
        });
        sv.on("POST", "/nt/album/addFollow", q -> toggle(db, q.uid(), "album", s(albumItem(db, q.p("albumId")), "id")));
        sv.on("POST", "/nt/album/addAvaluate", q -> {
            long uid = q.uid();
            JsonObject c = albumItem(db, q.p("albumId"));
            JsonObject r = o("albumId", l(c, "id"), "memberId", uid, "content", q.need("content", "请输入评价内容"));
            for (String k : new String[]{"languageLevel", "majorLevel", "worthLevel"}) r.addProperty(k, Math.max(0, Math.min(5, q.d(k, 5))));
            db.add("albumEvaluates", "id", r);
            return new ArrayList<String>();
        });
        sv.on("POST", "/nt/album/followList", q -> BackendServer.page(q, followed(db, q.uid(), "album", "albumVo", id -> {
            JsonObject c = db.get("albums", "id", id);
            return c == null ? null : album(db, c);
        })));

        // Recipes (their list and category list answer without the data member, as rows)
        sv.on("POST", "/nt/recipes/categoryList", q -> BackendServer.page(q, db.table("recipeCategories")));
        sv.on("POST", "/nt/recipes/list", q -> {
            long cat = q.l("recipesCategoryId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject r : db.where("recipes", r -> (cat <= 0 || l(r, "recipesCategoryId") == cat) && text2(r, "name", "recipesAbstract", q.p("searchStr"))))
                out.add(recipe(db, r, q.userId));
            return BackendServer.page(q, out);
        });
        sv.on("POST", "/nt/recipes/getInfo", q -> recipe(db, recipeItem(db, q.p("recipesId")), q.userId));
        sv.on("POST", "/nt/recipes/addFollow", q -> toggle(db, q.uid(), "recipes", s(recipeItem(db, q.p("recipesId")), "id")));
        sv.on("POST", "/nt/recipes/followList", q -> {
            long uid = q.uid();
            List<JsonObject> out = followed(db, uid, "recipes", "recipesVo", id -> {
                JsonObject r = db.get("recipes", "id", id);
                return r == null ? null : recipe(db, r, uid);
            });
            for (JsonObject f : out) { f.addProperty("memberId", uid); f.addProperty("recipesId", l(f.getAsJsonObject("recipesVo"), "id")); }
            return BackendServer.page(q, out);
        });
        sv.on("POST", "/nt/recipes/deleteFollow", q -> unfollow(db, q, "recipes"));

        // Encyclopedia: id -1 lists every category; another id lists its children; an entry belongs to a category
        sv.on("GET", "/nt/agricultural/category/{id}", q -> {
            long id = q.l("id", -1);
            return db.where("agriCategories", c -> id < 0 || l(c, "parentId") == id);
        });
        sv.on("GET", "/nt/agricultural/info", q -> {
            JsonObject e = db.get("agriInfos", "agriculturalCategoryId", q.p("agriculturalCategoId"));
            if (e == null) throw new Fail(500, "暂无该分类的百科内容");
            return e;
        });
        sv.on("GET", "/nt/agricultural/infoList", q -> BackendServer.page(q, db.where("agriInfos", e -> text2(e, "name", "keyword", q.p("searchStr"))
                || Store.has(String.valueOf(e.get("agriculturalContentVoList")), q.p("searchStr")))));

        // Market prices: markets, their daily and monthly prices (newest first, dated back from today), origin prices
        sv.on("POST", "/nt/productMarket/homeList", q -> BackendServer.page(q, markets(db, null)));
        sv.on("POST", "/nt/productMarket/list", q -> BackendServer.page(q, markets(db, q.p("searchStr"))));
        sv.on("GET", "/nt/productMarket/priceList", q -> {
            JsonObject m = db.get("markets", "id", q.p("productMarketId"));
            if (m == null) throw new Fail(500, "市场不存在");
            boolean monthly = "2".equals(q.p("type"));
            List<Double> prices = new ArrayList<>();
            for (JsonElement e : a(m, monthly ? "monthlyPrices" : "dailyPrices")) prices.add(e.getAsDouble());
            int n = Math.min(q.i("pagesize", prices.size()), prices.size());
            List<JsonObject> out = new ArrayList<>();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
            for (int i = prices.size() - n; i < prices.size(); i++) {
                Calendar c = Calendar.getInstance();
                c.add(monthly ? Calendar.MONTH : Calendar.DAY_OF_MONTH, i - prices.size() + 1);
                out.add(0, o("productMarketId", l(m, "id"), "price", prices.get(i), "priceDate", f.format(c.getTime())));
            }
            return out;
        });
        sv.on("GET", "/nt/productMarket/areaPriceList", q -> BackendServer.page(q, db.where("areaPrices", p -> q.p("searchStr") == null
                || Store.has(s(p, "province") + s(p, "city") + s(p, "areas") + p.get("productMarketPriceVoList"), q.p("searchStr")))));

        // Quarantine and inspection; machinery quotes; cities
        sv.on("POST", "/nt/quarantine/list", q -> BackendServer.page(q, db.table("quarantines")));
        sv.on("GET", "/nt/quarantine/industries", q -> db.table("industries"));
        sv.on("POST", "/nt/quarantine/addForm", q -> {
            for (String k : new String[]{"company", "name", "phone", "content"}) q.need(k, "请填写完整信息");
            JsonObject r = Store.copy(q.body);
            r.addProperty("memberId", q.uid());
            return s(db.add("quarantineForms", "id", r), "id");
        });
        sv.on("POST", "/nt/backre/add", q -> {
            q.need("name", "请输入姓名");
            q.need("tel", "请输入手机号");
            JsonObject r = Store.copy(q.body);
            r.addProperty("memberId", q.uidOr(0));
            db.add("consultations", "id", r);
            return null;
        });
        sv.on("GET", "/city", q -> {
            String name = q.need("city", "请选择城市").replaceAll("[市省]$", "");
            JsonObject c = db.first("cities", x -> s(x, "name").replaceAll("[市省]$", "").equals(name));
            if (c == null) throw new Fail(500, "暂不支持该城市");
            return c;
        });
        // The video service of the live and video lists: videos of a type by limit/page; the live home (liked = most played)
        sv.on("GET", "/video/list", q -> {
            int limit = q.i("limit", 10), from = (q.i("page", 1) - 1) * limit;
            List<JsonObject> all = db.where("videos", v -> q.p("type_id") == null || q.p("type_id").equals(s(v, "type_id")));
            return o("data", all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size())));
        });
        sv.on("GET", "/live/home", q -> {
            List<JsonObject> all = new ArrayList<>(db.table("videos"));
            all.sort(Comparator.comparingLong(v -> -l(v, "vod_hits")));
            return o("like", all.subList(0, Math.min(q.i("limit", 10), all.size())), "type", new JsonObject[] {o("video", db.table("videos"))});
        });
    }

    interface Filter { boolean test(JsonObject o); }

    interface Lookup { JsonObject get(String id); }

    // ---- news

    private static List<JsonObject> news(Store db, Req q, Filter f) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : db.table("news")) if (f.test(n)) out.add(render(db, n, q.userId));
        out.sort((x, y) -> s(y, "releaseTime").compareTo(s(x, "releaseTime")));
        return out;
    }

    private static boolean ofMarket(Req q, JsonObject n) {
        return q.p("productMarketId") == null || !n.has("productMarketId") || q.p("productMarketId").equals(s(n, "productMarketId"));
    }

    private static boolean text(JsonObject n, String kw) { return text2(n, "name", "newsAbstract", kw); }

    private static boolean text2(JsonObject o, String k1, String k2, String kw) { return kw == null || Store.has(s(o, k1), kw) || Store.has(s(o, k2), kw); }

    private static JsonObject newsItem(Store db, String id) {
        JsonObject n = db.get("news", "id", id);
        if (n == null) throw new Fail(500, "资讯不存在");
        return n;
    }

    /** A news item with its author, counts, the caller's collect flag and its featured product. */
    private static JsonObject render(Store db, JsonObject n, Long uid) {
        JsonObject r = Store.copy(n);
        JsonArray pics = new JsonArray(), blocks = new JsonArray();
        for (JsonElement e : a(n, "pics")) pics.add(o("id", l(n, "id") * 10 + pics.size(), "newsId", l(n, "id"), "picUrl", e.getAsString(), "sort", pics.size()));
        for (JsonElement e : a(n, "blocks")) blocks.add(o("id", l(n, "id") * 10 + blocks.size(), "newsId", l(n, "id"), "isName", 0,
                "name", blocks.size() == 0 ? s(n, "name") : "", "content", e.getAsString(), "sort", blocks.size()));
        r.remove("pics");
        r.remove("blocks");
        r.add("newsPicVoList", pics);
        r.add("newsContentVoList", blocks);
        JsonObject au = db.get("authors", "id", s(n, "authorId"));
        if (au != null) { au = Store.copy(au); au.addProperty("createTime", s(n, "releaseTime")); }
        r.add("newsAuthorVo", au);
        r.addProperty("evaluateCount", db.where("comments", c -> s(c, "newsId").equals(s(n, "id"))).size());
        r.addProperty("followNum", db.where("follows", f -> "news".equals(s(f, "kind")) && s(f, "targetId").equals(s(n, "id"))).size());
        r.addProperty("isFollow", uid != null && following(db, uid, "news", s(n, "id")));
        r.addProperty("createTime", s(n, "releaseTime"));
        JsonObject p = n.has("productId") ? db.get("products", "productId", s(n, "productId")) : null;
        if (p != null) r.add("productVo", ShopRoutes.card(p));
        return r;
    }

    private static JsonObject comment(Store db, JsonObject c, Long uid) {
        JsonObject u = db.get("users", "id", s(c, "memberId"));
        boolean up = uid != null && following(db, uid, "commentUp", s(c, "id"));
        return o("id", l(c, "id"), "newsId", l(c, "newsId"), "content", s(c, "content"), "createTime", s(c, "createTime"),
                "nickname", u == null ? s(c, "nickname") : s(u, "nickname"), "icon", u == null ? s(c, "icon") : s(u, "icon"),
                "upNum", l(c, "upNum") + db.where("follows", f -> "commentUp".equals(s(f, "kind")) && s(f, "targetId").equals(s(c, "id"))).size(),
                "isUP", up);
    }

    private static List<JsonObject> markets(Store db, String kw) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : db.where("markets", m -> Store.has(s(m, "name"), kw))) {
            JsonObject r = Store.copy(m);
            r.remove("dailyPrices");
            r.remove("monthlyPrices");
            out.add(r);
        }
        return out;
    }

    // ---- follows (collects of news, courses, recipes; followed experts; liked comments)

    static boolean following(Store db, long uid, String kind, String id) {
        return db.first("follows", f -> l(f, "memberId") == uid && kind.equals(s(f, "kind")) && s(f, "targetId").equals(id)) != null;
    }

    /** Turns a follow on or off and answers the new state. */
    private static boolean toggle(Store db, long uid, String kind, String id) {
        if (db.remove("follows", f -> l(f, "memberId") == uid && kind.equals(s(f, "kind")) && s(f, "targetId").equals(id)) > 0) return false;
        db.add("follows", "id", o("memberId", uid, "kind", kind, "targetId", id));
        return true;
    }

    /** The caller's follows of a kind, newest first, as {id, createTime, <key>: the followed record}. */
    private static List<JsonObject> followed(Store db, long uid, String kind, String key, Lookup lookup) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : db.where("follows", f -> l(f, "memberId") == uid && kind.equals(s(f, "kind")))) {
            JsonObject target = lookup.get(s(f, "targetId"));
            if (target != null) out.add(0, o("id", l(f, "id"), "createTime", s(f, "createTime"), key, target));
        }
        return out;
    }

    /** Removes the follows a DeleteFollowParam names (by follow id). */
    private static Object unfollow(Store db, Req q, String kind) {
        long uid = q.uid();
        List<String> ids = ShopRoutes.strings(a(q.body, "ids"));
        db.remove("follows", f -> l(f, "memberId") == uid && kind.equals(s(f, "kind")) && ids.contains(s(f, "id")));
        return null;
    }

    // ---- school, recipes

    private static JsonObject expert(Store db, JsonObject e, Long uid) {
        JsonObject r = Store.copy(e);
        r.addProperty("isFollow", uid != null && following(db, uid, "expert", s(e, "id")));
        r.addProperty("followNum", db.where("follows", f -> "expert".equals(s(f, "kind")) && s(f, "targetId").equals(s(e, "id"))).size());
        return r;
    }

    private static JsonObject albumItem(Store db, String id) {
        JsonObject c = db.get("albums", "id", id);
        if (c == null) throw new Fail(500, "课程不存在");
        return c;
    }

    private static JsonObject album(Store db, JsonObject c) {
        JsonObject r = Store.copy(c);
        r.remove("chapters");
        JsonObject e = db.get("experts", "id", s(c, "expertId"));
        JsonObject t = db.get("techCategories", "id", s(c, "technologyCategoryId"));
        r.addProperty("expertName", s(e, "name"));
        r.addProperty("technologyCategoryName", s(t, "name"));
        r.addProperty("albumChapterNum", a(c, "chapters").size());
        r.addProperty("collectCount", db.where("follows", f -> "album".equals(s(f, "kind")) && s(f, "targetId").equals(s(c, "id"))).size());
        return r;
    }

    private static JsonObject recipeItem(Store db, String id) {
        JsonObject r = db.get("recipes", "id", id);
        if (r == null) throw new Fail(500, "菜谱不存在");
        return r;
    }

    private static JsonObject recipe(Store db, JsonObject r, Long uid) {
        JsonObject c = Store.copy(r);
        c.add("newsAuthorVo", db.get("authors", "id", s(r, "authorId")));
        c.addProperty("isFollow", uid != null && following(db, uid, "recipes", s(r, "id")));
        JsonArray steps = a(r, "recipesContentVoList");
        for (int i = 0; i < steps.size(); i++) steps.get(i).getAsJsonObject().addProperty("recipesId", l(r, "id"));
        return c;
    }
}
