/* Stand-in for the app's backend (which can't be had here): the mall. Categories, products, reviews, collects, search,
 * cart, checkout (totals, coupons, carriage), orders and their after-sale, pick-up stores and central kitchens.
 * Payment is WeChat's and can't be had: /oms/order/pay answers a prepay record and no order is ever marked paid. */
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

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopRoutes {
    private ShopRoutes() { }

    static void register(BackendServer sv) {
        Store db = sv.db;
        for (JsonObject ord : db.table("orders")) fillOrder(db, ord);

        // Catalogue
        sv.on("GET", "/category/list", q -> {
            long id = q.l("id", 0);
            return db.where("categories", c -> (id <= 0 ? l(c, "parentId") == 0 : l(c, "parentId") == id)
                    && (q.p("productType") == null || q.p("productType").equals(s(c, "productType"))));
        });
        sv.on("GET", "/category/indexlist", q -> db.where("categories", c -> l(c, "parentId") == 0
                && (q.p("productType") == null || q.p("productType").equals(s(c, "productType")))));
        sv.on("GET", "/brand/list", q -> db.where("brands", b -> q.p("productType") == null || q.p("productType").equals(s(b, "productType"))));
        sv.on("GET", "/product/category", q -> {
            long cat = q.l("categoryId", -1), mech = q.l("mechanismId", -1);
            double lo = q.d("startPrice", 0), hi = q.d("endPrice", Double.MAX_VALUE);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : products(db, q.p("productType"))) {
                JsonObject c = db.get("categories", "id", s(p, "categoryId"));
                if (cat > 0 && l(p, "categoryId") != cat && l(c, "parentId") != cat) continue;
                if (mech > 0 && l(p, "mechanismId") != mech) continue;
                if (q.p("brand") != null && !q.p("brand").equals(s(p, "brandId"))) continue;
                if (q.p("provinceId") != null && !q.p("provinceId").equals(s(p, "provinceId"))) continue;
                if (d(p, "price") < lo || d(p, "price") > hi || !matches(p, c, q.p("searchStr"))) continue;
                JsonObject r = card(p);
                r.addProperty("number", q.userId == null ? 0 : cartCount(db, q.userId, l(p, "productId")));
                out.add(r);
            }
            return BackendServer.page(q, out);
        });
        sv.on("GET", "/product/recommend", q -> {
            List<JsonObject> list = products(db, q.p("productType"));
            int type = q.i("type", 0);
            list.sort(type == 1 ? Comparator.comparing((JsonObject p) -> s(p, "createTime")).reversed()
                    : type == 2 ? Comparator.comparingDouble((JsonObject p) -> -d(p, "sales"))
                    : Comparator.comparingDouble((JsonObject p) -> -d(p, "recommend") * 1e6 - d(p, "sales")));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : list) {
                JsonObject r = card(p);
                r.addProperty("carNumber", q.userId == null ? 0 : cartCount(db, q.userId, l(p, "productId")));
                out.add(r);
            }
            return BackendServer.page(q, out);
        });
        sv.on("GET", "/product/details", q -> {
            JsonObject p = product(db, q.p("productId"));
            JsonObject shop = db.get("shops", "shopId", s(p, "shopId"));
            JsonObject c = db.get("categories", "id", s(p, "categoryId"));
            JsonObject r = o("productId", l(p, "productId"), "productType", l(p, "productType"), "productCategoryId", l(p, "categoryId"),
                    "categoryname", s(c, "name"), "name", s(p, "name"), "unit", s(p, "unitName"), "price", d(p, "price"),
                    "marketPrice", d(p, "marketPrice"), "stockNum", stock(p), "salesVolumex", l(p, "sales"), "mainImg", s(p, "mainImg"),
                    "productImg", a(p, "pics").toString(), "productDetails", s(p, "details"),
                    "productDescribe", s(p, "details"), "keyword", s(p, "keyword"), "specification", s(p, "specification"),
                    "minorderNum", "1", "isfreight", 1, "expressExplain", "满" + s(shop, "freeAbove") + "元包邮，否则运费" + s(shop, "freight") + "元",
                    "returnGoods", "支持7天无理由退货", "shuoyuan", s(p, "origin"), "shop", shop);
            r.addProperty("isBookmark", q.userId != null && collect(db, q.userId, s(p, "productId")) != null ? 1 : 0);
            if (q.userId != null) {
                long uid = q.userId;
                db.remove("footprints", f -> l(f, "memberId") == uid && l(f, "productId") == l(p, "productId"));
                db.add("footprints", "id", o("memberId", uid, "productId", l(p, "productId")));
            }
            return r;
        });
        sv.on("GET", "/product/attribute", q -> {
            JsonObject p = product(db, q.p("productId"));
            JsonArray items = new JsonArray();
            for (JsonElement e : a(p, "skus")) {
                JsonObject sku = Store.copy(e.getAsJsonObject());
                sku.addProperty("nameList", a(sku, "nameList").toString());
                sku.addProperty("productId", l(p, "productId"));
                items.add(sku);
            }
            return o("productId", l(p, "productId"), "iteminfoList", items);
        });
        sv.on("GET", "/product/comment/{productId}", q -> {
            int type = q.i("type", 1);
            List<JsonObject> list = db.where("productComments", c -> s(c, "productId").equals(q.p("productId")) && commentType(c, type));
            list.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
            return BackendServer.page(q, list);
        });
        sv.on("GET", "/product/commentcount/{productId}", q -> {
            JsonObject r = new JsonObject();
            String[] names = {"", "allCount", "goodCount", "mediumCount", "badCount"};
            for (int t = 1; t <= 4; t++) {
                int type = t;
                r.addProperty(names[t], db.where("productComments", c -> s(c, "productId").equals(q.p("productId")) && commentType(c, type)).size());
            }
            return r;
        });

        // Collected products
        sv.on("POST", "/product/collect/{productId}", q -> {
            long uid = q.uid();
            JsonObject p = product(db, q.p("productId"));
            if (collect(db, uid, s(p, "productId")) == null) db.add("collects", "id", o("memberId", uid, "productId", l(p, "productId")));
            return null;
        });
        sv.on("DELETE", "/product/collect/{productIds}", q -> {
            long uid = q.uid();
            List<String> ids = Store.ids(q.p("productIds"));
            db.remove("collects", c -> l(c, "memberId") == uid && ids.contains(s(c, "productId")));
            return null;
        });
        sv.on("GET", "/product/collect/list", q -> {
            long uid = q.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.where("collects", r -> l(r, "memberId") == uid)) {
                JsonObject p = db.get("products", "productId", s(c, "productId"));
                if (p == null) continue;
                JsonObject r = card(p);
                r.addProperty("productName", s(p, "name"));
                r.addProperty("count", l(p, "sales"));
                out.add(0, r);
            }
            return BackendServer.page(q, out);
        });

        // Search: the keywords searched feed the hot words
        sv.on("GET", "/searchProduct/hotSearch", q -> {
            List<JsonObject> words = new ArrayList<>(db.table("hotWords"));
            words.sort(Comparator.comparingDouble(w -> -d(w, "count")));
            List<String> out = new ArrayList<>();
            for (JsonObject w : words) if (out.size() < 10) out.add(s(w, "word"));
            return out;
        });
        sv.on("GET", "/searchProduct/GetKwSuggestList", q -> {
            Map<String, JsonObject> out = new LinkedHashMap<>();
            String kw = q.p("keyword");
            for (JsonObject p : db.table("products")) {
                JsonObject c = db.get("categories", "id", s(p, "categoryId"));
                for (String word : (s(p, "keyword") + "," + s(p, "name")).split("[,，\\s]+"))
                    if (kw != null && Store.has(word, kw) && !out.containsKey(word) && out.size() < 10)
                        out.put(word, o("keyword", word, "labelList", new JsonObject[]{o("name", s(c, "name"))}));
            }
            return new ArrayList<>(out.values());
        });
        sv.on("GET", "/searchProduct/getKeyword", q -> {
            String kw = q.p("keyword");
            if (kw != null && q.i("pagenum", 1) == 1) {
                JsonObject w = db.get("hotWords", "word", kw);
                if (w == null) db.table("hotWords").add(w = o("word", kw, "count", 0));
                w.addProperty("count", l(w, "count") + 1);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject p : db.table("products")) {
                JsonObject c = db.get("categories", "id", s(p, "categoryId"));
                if (matches(p, c, kw) && (q.p("label") == null || q.p("label").equals(s(c, "name")) || Store.has(s(p, "name"), q.p("label"))))
                    list.add(p);
            }
            int term = q.i("term", 1);
            list.sort(term == 3 ? Comparator.comparingDouble(p -> d(p, "price")) : term == 4 ? Comparator.comparingDouble(p -> -d(p, "price"))
                    : term == 2 ? Comparator.comparingDouble(p -> -d(p, "sales")) : Comparator.comparingDouble(p -> -d(p, "recommend")));
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject p : list) {
                JsonObject r = card(p);
                r.addProperty("shopName", s(db.get("shops", "shopId", s(p, "shopId")), "shopName"));
                cards.add(r);
            }
            JsonObject env = BackendServer.page(q, cards).body;
            return o("list", env.get("rows"), "total", cards.size());
        });

        // Cart
        sv.on("GET", "/oms/cartItem/list", q -> {
            long uid = q.uid();
            Map<Long, JsonObject> shops = new LinkedHashMap<>();
            for (JsonObject ci : db.where("cartItems", r -> l(r, "memberId") == uid)) {
                JsonObject item = item(db, ci);
                if (item == null || q.p("productType") != null && !q.p("productType").equals(s(item, "productType"))) continue;
                JsonObject shop = shops.computeIfAbsent(l(item, "shopId"), id -> {
                    JsonObject sh = db.get("shops", "shopId", id);
                    return o("shopId", id, "shopName", s(sh, "shopName"), "totalMoney", 0, "couponMoney", 0, "itemList", new JsonArray());
                });
                shop.getAsJsonArray("itemList").add(item);
                shop.addProperty("totalMoney", round(d(shop, "totalMoney") + d(item, "price") * l(item, "quantity")));
            }
            return new ArrayList<>(shops.values());
        });
        sv.on("POST", "/oms/cartItem", q -> {
            long uid = q.uid();
            JsonObject p = product(db, q.p("productId"));
            JsonObject sku = sku(p, q.p("productSkuId"));
            int qty = Math.max(1, q.i("quantity", 1));
            JsonObject ci = db.first("cartItems", r -> l(r, "memberId") == uid && l(r, "productSkuId") == l(sku, "infoId"));
            if ((ci == null ? 0 : l(ci, "quantity")) + qty > l(sku, "stock")) throw new Fail(500, "库存不足");
            if (ci == null) ci = db.add("cartItems", "id", o("memberId", uid, "productId", l(p, "productId"), "productSkuId", l(sku, "infoId"), "quantity", 0));
            ci.addProperty("quantity", l(ci, "quantity") + qty);
            return null;
        });
        sv.on("PUT", "/oms/cartItem", q -> {
            long uid = q.uid();
            JsonObject ci = db.first("cartItems", r -> l(r, "memberId") == uid && s(r, "id").equals(q.p("id")));
            if (ci == null) throw new Fail(500, "购物车中没有该商品");
            int qty = q.i("quantity", 1);
            JsonObject sku = sku(product(db, s(ci, "productId")), s(ci, "productSkuId"));
            if (qty < 1) throw new Fail(500, "数量不能小于1");
            if (qty > l(sku, "stock")) throw new Fail(500, "库存不足");
            ci.addProperty("quantity", qty);
            return null;
        });
        sv.on("POST", "/oms/cartItem/ids", q -> {
            long uid = q.uid();
            List<String> ids = strings(a(q.body, "ids"));
            db.remove("cartItems", r -> l(r, "memberId") == uid && ids.contains(s(r, "id")));
            return null;
        });

        // Checkout: confirm (totals and usable coupons), carriage, create, pay
        sv.on("POST", "/oms/order/buyNowGenerateConfirmOrder", q -> confirm(db, q.uid(), buyNowItems(db, q), coupon(db, q)));
        sv.on("POST", "/oms/order/generateConfirmOrder", q -> confirm(db, q.uid(), cartItems(db, q), coupon(db, q)));
        sv.on("POST", "/oms/carriage/buyNow", q -> {
            checkAddress(db, q);
            return freight(db, shops(buyNowItems(db, q)).values().iterator().next(), q.p("deliveryCompany"));
        });
        sv.on("POST", "/oms/carriage/cart", q -> {
            checkAddress(db, q);
            Map<String, Double> out = new LinkedHashMap<>();
            for (Map.Entry<Long, List<JsonObject>> e : shops(cartItems(db, q)).entrySet()) out.put(String.valueOf(e.getKey()), freight(db, e.getValue(), q.p("deliveryCompany")));
            return out;
        });
        sv.on("POST", "/oms/order/buyNow", q -> l(createOrders(db, q, buyNowItems(db, q)).get(0), "id"));
        sv.on("POST", "/oms/order/generate", q -> {
            List<JsonObject> items = cartItems(db, q);
            List<Long> ids = new ArrayList<>();
            for (JsonObject ord : createOrders(db, q, items)) ids.add(l(ord, "id"));
            long uid = q.uid();
            List<String> cartIds = new ArrayList<>();
            for (JsonObject it : items) cartIds.add(s(it, "id"));
            db.remove("cartItems", r -> l(r, "memberId") == uid && cartIds.contains(s(r, "id")));
            return ids;
        });
        sv.on("POST", "/oms/order/pay", q -> {
            long uid = q.uid();
            List<String> ids = strings(a(q.body, "orderIds"));
            if (ids.isEmpty()) throw new Fail(500, "请选择订单");
            double amount = 0;
            for (String id : ids) {
                JsonObject ord = order(db, uid, id);
                if (!"1".equals(s(ord, "status"))) throw new Fail(500, "订单状态不可支付");
                amount += d(ord, "payAmount");
            }
            String prepay = "wx" + db.newId() + Long.toHexString(System.nanoTime());
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            db.add("payments", "id", o("memberId", uid, "orderIds", ids, "amount", round(amount), "prepayid", prepay, "status", "NOTPAY"));
            // The string is signed as WeChat's app payment expects: the five fields in ASCII
            // order, then MD5 in upper-case hex. WeChat's own scheme appends "&key=" and the
            // merchant's API key before hashing, and this stub appends no key. So WeChat cannot
            // verify the returned sign, and no payment is ever completed from it.
            String sign = md5("appid=wxstandin&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000000&prepayid=" + prepay + "&timestamp=" + ts);
            return o("appid", "wxstandin", "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", ts, "sign", sign);
        });

        // Orders
        sv.on("GET", "/oms/order/list", q -> {
            long uid = q.uid();
            int type = q.i("type", 0);
            String pt = q.p("productType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject ord : db.where("orders", r -> l(r, "memberId") == uid)) {
                boolean purchase = l(ord, "productType") == 4;
                if (pt != null && ("4".equals(pt) != purchase)) continue;
                if (inTab(ord, type)) out.add(0, ord);
            }
            return BackendServer.page(q, out);
        });
        sv.on("GET", "/oms/order/count", q -> {
            long uid = q.uid();
            String pt = q.p("productType");
            List<JsonObject> out = new ArrayList<>();
            for (String st : new String[]{"1", "2", "3", "6", "7", "98", "99"}) {
                int n = 0;
                for (JsonObject ord : db.where("orders", r -> l(r, "memberId") == uid && (pt == null || "4".equals(pt) == (l(r, "productType") == 4))))
                    if (st.equals("98") ? inTab(ord, 4) && l(ord, "productType") != 4 : st.equals("99") ? "1".equals(s(ord, "returnStatus")) : st.equals(s(ord, "status"))) n++;
                out.add(o("status", st, "number", n));
            }
            return out;
        });
        sv.on("POST", "/oms/order/details", q -> order(db, q.uid(), q.p("orderId")));
        sv.on("POST", "/oms/order/cancel", q -> {
            JsonObject ord = order(db, q.uid(), q.p("orderId"));
            if (!"1 2 6 7".contains(s(ord, "status"))) throw new Fail(500, "3".equals(s(ord, "status")) ? "订单已发货，无法取消" : "订单无法取消");
            ord.addProperty("status", "5");
            ord.addProperty("cancelTime", Store.now());
            for (String k : new String[]{"couponId", "mfCouponId"}) {
                JsonObject mc = AccountRoutes.memberCoupon(db, q.uid(), l(ord, k));
                if (mc != null) mc.addProperty("status", "1");
            }
            return null;
        });
        sv.on("POST", "/oms/order/delete", q -> {
            JsonObject ord = order(db, q.uid(), q.p("orderId"));
            if (!"4 5".contains(s(ord, "status"))) throw new Fail(500, "订单进行中，无法删除");
            db.table("orders").remove(ord);
            return null;
        });
        sv.on("POST", "/oms/order/confirmReceive", q -> {
            JsonObject ord = order(db, q.uid(), q.p("orderId"));
            if (!"3 7".contains(s(ord, "status"))) throw new Fail(500, "订单尚未发货");
            ord.addProperty("status", "4");
            ord.addProperty("receiveTime", Store.now());
            return null;
        });
        sv.on("POST", "/oms/order/comment", q -> {
            JsonObject u = AccountRoutes.me(db, q);
            JsonObject ord = order(db, l(u, "id"), q.p("orderId"));
            if (!"4".equals(s(ord, "status")) || ord.has("commentTime")) throw new Fail(500, "该订单不能评价");
            JsonObject level = db.get("levels", "levelId", s(u, "levelId"));
            for (JsonElement e : a(q.body, "list")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject item = null;
                for (JsonElement it : a(ord, "productList")) if (s(it.getAsJsonObject(), "id").equals(s(c, "orderItemId"))) item = it.getAsJsonObject();
                if (item == null) throw new Fail(500, "订单中没有该商品");
                if (s(c, "content") == null || s(c, "content").trim().isEmpty()) throw new Fail(500, "请填写评价内容");
                db.add("productComments", "id", o("productId", l(item, "productId"), "memberId", l(u, "id"), "memberNickName", s(u, "nickname"),
                        "memberIcon", s(u, "icon"), "levelName", s(level, "name"), "content", s(c, "content"), "pics", s(c, "pics"),
                        "star", Math.max(1, Math.min(5, l(c, "star")))));
            }
            ord.addProperty("commentTime", Store.now());
            ord.addProperty("shopStar", q.i("shopStar", 5));
            ord.addProperty("logisticsStar", q.i("logisticsStar", 5));
            return null;
        });

        // After-sale
        sv.on("GET", "/oms/return/reason", q -> {
            List<String> out = new ArrayList<>();
            for (JsonObject r : db.table("returnReasons")) out.add(s(r, "content"));
            return out;
        });
        sv.on("POST", "/oms/return", q -> {
            long uid = q.uid();
            JsonObject ord = order(db, uid, q.p("orderId"));
            if (!"2 3 4 6 7".contains(s(ord, "status"))) throw new Fail(500, "该订单不能申请售后");
            if ("1".equals(s(ord, "returnStatus"))) throw new Fail(500, "售后申请处理中");
            String reason = q.need("reason", "请选择退货原因");
            JsonArray items = new JsonArray();
            double amount = 0;
            for (JsonElement e : a(q.body, "productParamList")) {
                JsonObject pp = e.getAsJsonObject();
                for (JsonElement it : a(ord, "productList")) {
                    JsonObject item = it.getAsJsonObject();
                    if (!s(item, "id").equals(s(pp, "orderItemId"))) continue;
                    long n = Math.min(Math.max(1, l(pp, "returnQuantity")), l(item, "productQuantity"));
                    JsonObject r = Store.copy(item);
                    r.addProperty("returnQuantity", n);
                    items.add(r);
                    amount += d(item, "productPrice") * n;
                }
            }
            if (items.size() == 0) throw new Fail(500, "请选择退货商品");
            ord.addProperty("returnStatus", "1");
            return db.add("returns", "id", o("returnSn", "R" + System.currentTimeMillis(), "orderId", l(ord, "id"), "orderSn", s(ord, "orderSn"),
                    "memberId", uid, "reason", reason, "afterSaleType", q.p("afterSaleType"), "status", "0", "returnAmount", round(amount),
                    "productList", items, "createTime", Store.now()));
        });
        sv.on("GET", "/oms/return/list", q -> {
            long uid = q.uid();
            return BackendServer.page(q, db.where("returns", r -> l(r, "memberId") == uid));
        });
        sv.on("GET", "/oms/return/details", q -> {
            long uid = q.uid();
            JsonObject r = db.first("returns", x -> l(x, "memberId") == uid && s(x, "returnSn").equals(q.p("returnSn")));
            if (r == null) throw new Fail(500, "售后单不存在");
            return r;
        });

        // Pick-up stores, nearest first; central kitchens
        sv.on("GET", "/shop/warehouse", q -> {
            double lat = q.d("latitude", 39.9), lon = q.d("longitude", 116.4);
            List<JsonObject> list = db.where("warehouses", w -> q.p("shopId") == null || db.get("warehouses", "shopId", q.p("shopId")) == null
                    || q.p("shopId").equals(s(w, "shopId")));
            list.sort(Comparator.comparingDouble(w -> Math.hypot(d(w, "latitude") - lat, d(w, "longitude") - lon)));
            return list;
        });
        sv.on("GET", "/nt/mechanism/recommend", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : db.table("mechanisms")) {
                JsonObject r = Store.copy(m);
                List<JsonObject> ps = new ArrayList<>();
                for (JsonObject p : db.where("products", p -> l(p, "mechanismId") == l(m, "id"))) ps.add(o("productId", l(p, "productId"), "productName", s(p, "name")));
                r.add("productMechanismVoList", BackendServer.GSON.toJsonTree(ps));
                out.add(r);
            }
            return out;
        });
    }

    // ---- products

    /** A product as a list item (the shape shared by category, recommend, search, footprint and collect lists). */
    static JsonObject card(JsonObject p) {
        JsonObject sku = a(p, "skus").size() > 0 ? a(p, "skus").get(0).getAsJsonObject() : new JsonObject();
        return o("productId", l(p, "productId"), "infoId", l(sku, "infoId"), "productType", l(p, "productType"), "name", s(p, "name"),
                "mainImg", s(p, "mainImg"), "price", d(p, "price"), "marketPrice", d(p, "marketPrice"), "unitName", s(p, "unitName"),
                "specification", s(p, "specification"), "minorderNum", "1");
    }

    private static List<JsonObject> products(Store db, String productType) {
        return db.where("products", p -> productType == null || productType.equals(s(p, "productType")));
    }

    static JsonObject product(Store db, String id) {
        JsonObject p = db.get("products", "productId", id);
        if (p == null) throw new Fail(500, "商品不存在或已下架");
        return p;
    }

    private static JsonObject sku(JsonObject p, String skuId) {
        for (JsonElement e : a(p, "skus")) if (skuId == null || skuId.equals(s(e.getAsJsonObject(), "infoId"))) return e.getAsJsonObject();
        throw new Fail(500, "商品规格不存在");
    }

    private static long stock(JsonObject p) {
        long n = 0;
        for (JsonElement e : a(p, "skus")) n += l(e.getAsJsonObject(), "stock");
        return n;
    }

    private static boolean matches(JsonObject p, JsonObject category, String kw) {
        return kw == null || Store.has(s(p, "name"), kw) || Store.has(s(p, "keyword"), kw) || Store.has(s(category, "name"), kw);
    }

    /** Review tabs: 1 all, 2 good (4-5 stars), 3 medium (3), 4 bad (1-2). */
    private static boolean commentType(JsonObject c, int type) {
        long star = l(c, "star");
        return type == 2 ? star >= 4 : type == 3 ? star == 3 : type != 4 || star <= 2;
    }

    private static JsonObject collect(Store db, long uid, String productId) {
        return db.first("collects", c -> l(c, "memberId") == uid && s(c, "productId").equals(productId));
    }

    private static long cartCount(Store db, long uid, long productId) {
        long n = 0;
        for (JsonObject ci : db.where("cartItems", r -> l(r, "memberId") == uid && l(r, "productId") == productId)) n += l(ci, "quantity");
        return n;
    }

    // ---- checkout

    /** A cart row (or a buy-now line) as an order line with the product's current name, picture and price. */
    private static JsonObject item(Store db, JsonObject line) {
        JsonObject p = db.get("products", "productId", s(line, "productId"));
        if (p == null) return null;
        JsonObject sku = sku(p, s(line, "productSkuId"));
        JsonObject shop = db.get("shops", "shopId", s(p, "shopId"));
        List<String> attrs = strings(a(sku, "nameList"));
        return o("id", line.get("id"), "productId", l(p, "productId"), "productSkuId", l(sku, "infoId"), "quantity", l(line, "quantity"),
                "productCategoryId", l(p, "categoryId"), "productName", s(p, "name"), "productPic", s(p, "mainImg"), "mainImg", s(p, "mainImg"),
                "productType", l(p, "productType"), "productAttr", String.join(" ", attrs), "productAttrs", attrs, "unitName", s(p, "unitName"),
                "productPrice", d(sku, "price"), "price", d(sku, "price"), "realStock", l(sku, "stock"), "shopId", l(p, "shopId"),
                "shopName", s(shop, "shopName"));
    }

    private static List<JsonObject> buyNowItems(Store db, Req q) {
        q.uid();
        JsonObject p = product(db, q.p("productId"));
        int qty = Math.max(1, q.i("quantity", 1));
        JsonObject sku = sku(p, q.p("productSkuId"));
        if (qty > l(sku, "stock")) throw new Fail(500, "库存不足");
        List<JsonObject> out = new ArrayList<>();
        out.add(item(db, o("productId", l(p, "productId"), "productSkuId", l(sku, "infoId"), "quantity", qty)));
        return out;
    }

    /** The caller's cart rows named by cartIds (at the top of the body or in its shopParams). */
    private static List<JsonObject> cartItems(Store db, Req q) {
        long uid = q.uid();
        List<String> ids = strings(a(q.body, "cartIds"));
        for (JsonElement e : a(q.body, "shopParams")) ids.addAll(strings(a(e.getAsJsonObject(), "cartIds")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ci : db.where("cartItems", r -> l(r, "memberId") == uid && ids.contains(s(r, "id")))) {
            JsonObject it = item(db, ci);
            if (it != null) out.add(it);
        }
        if (out.isEmpty()) throw new Fail(500, "请选择要结算的商品");
        return out;
    }

    private static Map<Long, List<JsonObject>> shops(List<JsonObject> items) {
        Map<Long, List<JsonObject>> out = new LinkedHashMap<>();
        for (JsonObject it : items) out.computeIfAbsent(l(it, "shopId"), k -> new ArrayList<>()).add(it);
        return out;
    }

    private static double total(List<JsonObject> items) {
        double t = 0;
        for (JsonObject it : items) t += d(it, "price") * l(it, "quantity");
        return round(t);
    }

    /** Carriage of one shop's lines: none for store pick-up (deliveryCompany 4) or above the shop's free-shipping amount. */
    private static double freight(Store db, List<JsonObject> items, String deliveryCompany) {
        JsonObject shop = db.get("shops", "shopId", s(items.get(0), "shopId"));
        return "4".equals(deliveryCompany) || total(items) >= d(shop, "freeAbove") ? 0 : d(shop, "freight");
    }

    private static void checkAddress(Store db, Req q) {
        long uid = q.uid();
        if (!"4".equals(q.p("deliveryCompany")) && db.first("addresses", r -> l(r, "memberId") == uid
                && s(r, "id").equals(q.p("memberReceiveAddressId"))) == null) throw new Fail(500, "请选择收货地址");
    }

    /** The coupon the request names (couponId or mfCouponId), which must be the caller's and usable. */
    private static JsonObject coupon(Store db, Req q) {
        String id = q.p("couponId") != null ? q.p("couponId") : q.p("mfCouponId");
        if (id == null) return null;
        for (JsonObject c : AccountRoutes.myCoupons(db, q.uid(), "1")) if (s(c, "id").equals(id)) return c;
        throw new Fail(500, "优惠券不可用");
    }

    /** What a coupon takes off a total: pattern 1 an amount above a minimum, pattern 2 a discount in tenths. */
    private static double discount(JsonObject c, double total) {
        if (c == null || total < d(c, "minAmount")) return 0;
        return round("2".equals(s(c, "pattern")) ? total * (1 - d(c, "discount") / 10) : Math.min(total, d(c, "amount")));
    }

    private static JsonObject confirm(Store db, long uid, List<JsonObject> items, JsonObject coupon) {
        double total = total(items);
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject c : AccountRoutes.myCoupons(db, uid, "1")) if (total >= d(c, "minAmount")) usable.add(c);
        List<JsonObject> shopList = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : shops(items).entrySet())
            shopList.add(o("shopId", e.getKey(), "shopName", s(e.getValue().get(0), "shopName"), "totalMoney", total(e.getValue()),
                    "couponMoney", 0, "couponList", new JsonArray(), "itemList", e.getValue()));
        return o("totalMoney", total, "couponMoney", Math.round(discount(coupon, total)), "couponList", usable, "shopList", shopList);
    }

    /** Creates one unpaid order per shop: goods total, carriage, coupon (on the first order), receiver or pick-up store. */
    private static List<JsonObject> createOrders(Store db, Req q, List<JsonObject> items) {
        long uid = q.uid();
        String dc = q.p("deliveryCompany") == null ? "2" : q.p("deliveryCompany");
        JsonObject address = "4".equals(dc) ? db.get("warehouses", "id", q.p("memberReceiveAddressId"))
                : db.first("addresses", r -> l(r, "memberId") == uid && s(r, "id").equals(q.p("memberReceiveAddressId")));
        if (address == null) throw new Fail(500, "4".equals(dc) ? "请选择自提门店" : "请选择收货地址");
        if ("4".equals(dc) && (q.p("contact") == null || q.p("phoneNumber") == null)) throw new Fail(500, "请填写提货人和电话");
        JsonObject coupon = coupon(db, q);
        String note = q.p("note");
        for (JsonElement e : a(q.body, "shopParams")) if (note == null) note = s(e.getAsJsonObject(), "note");
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<Long, List<JsonObject>> e : shops(items).entrySet()) {
            JsonArray lines = new JsonArray();
            for (JsonObject it : e.getValue()) {
                JsonObject sku = sku(product(db, s(it, "productId")), s(it, "productSkuId"));
                if (l(it, "quantity") > l(sku, "stock")) throw new Fail(500, s(it, "productName") + " 库存不足");
                lines.add(o("productId", l(it, "productId"), "productSkuId", l(it, "productSkuId"), "productQuantity", l(it, "quantity")));
            }
            double total = total(e.getValue());
            JsonObject ord = o("memberId", uid, "status", "1", "productType", l(e.getValue().get(0), "productType"), "deliveryType", Integer.parseInt(dc),
                    "payType", q.p("payType") == null ? "1" : q.p("payType"), "shopId", e.getKey(), "note", note, "contact", q.p("contact"),
                    "phoneNumber", q.p("phoneNumber"), "expectedApproachTime", q.p("expectedApproachTime"), "productList", lines,
                    "freightAmount", freight(db, e.getValue(), dc));
            if ("4".equals(dc)) {
                ord.addProperty("shopAddress", s(address, "completeAddress"));
                ord.addProperty("storeName", s(address, "name"));
                ord.addProperty("longitude", d(address, "longitude"));
                ord.addProperty("latitude", d(address, "latitude"));
                ord.addProperty("pickupCode", String.valueOf(100000 + db.newId() % 900000));
            } else {
                ord.addProperty("receiverName", s(address, "name"));
                ord.addProperty("receiverPhone", s(address, "phoneNumber"));
                ord.addProperty("receiverDetailAddress", s(address, "address"));
            }
            if (coupon != null && out.isEmpty()) {
                double off = discount(coupon, total);
                ord.addProperty("1".equals(s(coupon, "couponType")) ? "mfCouponId" : "couponId", l(coupon, "id"));
                ord.addProperty("1".equals(s(coupon, "couponType")) ? "mfCouponAmount" : "couponAmount", off);
                AccountRoutes.memberCoupon(db, uid, l(coupon, "id")).addProperty("status", "2");
            }
            db.add("orders", "id", ord);
            fillOrder(db, ord);
            for (JsonObject it : e.getValue()) {
                JsonObject sku = sku(product(db, s(it, "productId")), s(it, "productSkuId"));
                sku.addProperty("stock", l(sku, "stock") - l(it, "quantity"));
            }
            out.add(ord);
        }
        return out;
    }

    /** Completes an order's lines from the products and works out its amounts. */
    private static void fillOrder(Store db, JsonObject ord) {
        if (!ord.has("orderSn")) ord.addProperty("orderSn", "SN" + s(ord, "createTime").replaceAll("\\D", "") + s(ord, "id"));
        JsonObject shop = db.get("shops", "shopId", s(ord, "shopId"));
        ord.addProperty("shopName", s(shop, "shopName"));
        JsonObject addr = db.first("addresses", r -> l(r, "memberId") == l(ord, "memberId") && l(r, "defaultStatus") == 1);
        if (!ord.has("receiverName") && l(ord, "deliveryType") != 4 && addr != null) {
            ord.addProperty("receiverName", s(addr, "name"));
            ord.addProperty("receiverPhone", s(addr, "phoneNumber"));
            ord.addProperty("receiverDetailAddress", s(addr, "address"));
        }
        double total = 0;
        long count = 0;
        int n = 0;
        for (JsonElement e : a(ord, "productList")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject it = item(db, o("productId", l(line, "productId"), "productSkuId", l(line, "productSkuId"), "quantity", l(line, "productQuantity")));
            if (!line.has("id")) line.addProperty("id", l(ord, "id") * 100 + ++n);
            line.addProperty("orderId", l(ord, "id"));
            for (String k : new String[]{"productName", "productPic", "productAttrs"}) if (!line.has(k)) line.add(k, it.get(k));
            if (!line.has("productPrice")) line.addProperty("productPrice", d(it, "price"));
            line.addProperty("realAmount", round(d(line, "productPrice") * l(line, "productQuantity")));
            total += d(line, "realAmount");
            count += l(line, "productQuantity");
        }
        ord.addProperty("totalAmount", round(total));
        ord.addProperty("allCount", count);
        double pay = round(total + d(ord, "freightAmount") - d(ord, "couponAmount") - d(ord, "mfCouponAmount"));
        ord.addProperty("payAmount", pay);
        ord.addProperty("actualAmount", pay);
    }

    /** Order tabs: 0 all, 1 to pay, 2 to ship, 3 to receive, 4 completed and not yet reviewed (purchase: completed),
     *  5 closed, 6 in progress. */
    private static boolean inTab(JsonObject ord, int type) {
        String st = s(ord, "status");
        switch (type) {
            case 1: return st.equals("1");
            case 2: return st.equals("2") || st.equals("6");
            case 3: return st.equals("3") || st.equals("7");
            case 4: return st.equals("4") && (l(ord, "productType") == 4 || !ord.has("commentTime"));
            case 5: return st.equals("5");
            case 6: return "1 2 3 6 7".contains(st);
            default: return true;
        }
    }

    private static JsonObject order(Store db, long uid, String id) {
        JsonObject ord = db.first("orders", r -> l(r, "memberId") == uid && s(r, "id").equals(id));
        if (ord == null) throw new Fail(500, "订单不存在");
        return ord;
    }

    // ---- small helpers

    static List<String> strings(JsonArray arr) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr) if (e.isJsonPrimitive()) out.add(e.getAsString().replaceAll("\\.0+$", ""));
        return out;
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    private static String md5(String s) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
