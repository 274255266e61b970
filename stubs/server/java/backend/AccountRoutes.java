/* Stand-in for the app's backend (which can't be had here): sign-in, profile, uploads, addresses, messages, coupons,
 * footprints, feedback, FAQ, agreements, enterprise certification and merchant settlement. */
package backend;

import static backend.Store.d;
import static backend.Store.l;
import static backend.Store.o;
import static backend.Store.s;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class AccountRoutes {
    private AccountRoutes() { }

    static void register(BackendServer sv) {
        Store db = sv.db;
        Random random = new Random();

        // SMS codes: the code issued for a phone is the one accepted; it is printed, there being no SMS gateway.
        sv.on("POST", "/sendSms", q -> {
            String phone = q.need("phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new Fail(500, "手机号格式不正确");
            String type = q.p("type") != null ? q.p("type") : q.p("code");
            if ("5".equals(type) && user(db, phone) == null) throw new Fail(500, "该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            sv.smsCodes.put(phone, code);
            System.out.println("[backend] SMS code for " + phone + " (type " + type + "): " + code);
            return null;
        });
        sv.on("POST", "/login/password", q -> {
            String account = q.p("account") != null ? q.p("account") : q.p("phone");
            JsonObject u = user(db, account);
            if (u == null || s(u, "password") == null || !s(u, "password").equals(q.p("password")))
                throw new Fail(500, "账号或密码错误");
            return auth(sv, u);
        });
        sv.on("POST", "/login/code", q -> {
            String phone = q.need("phone", "请输入手机号");
            checkCode(sv, phone, q.p("code"));
            JsonObject u = user(db, phone);
            if (u == null) u = db.add("users", "id", o("phone", phone, "nickname", "用户" + phone.substring(7),
                    "gender", "1", "levelId", 1, "enterpriseType", 0, "icon", "http://manageapi.example:8090/img/avatar.png"));
            return auth(sv, u);
        });
        sv.on("POST", "/resetPassword", q -> {
            String phone = q.need("phone", "请输入手机号");
            JsonObject u = user(db, phone);
            if (u == null) throw new Fail(500, "该手机号未注册");
            String password = password(q);
            checkCode(sv, phone, q.p("code"));
            u.addProperty("password", password);
            return null;
        });
        sv.on("POST", "/ums/member/fitPassword", q -> {
            me(db, q).addProperty("password", password(q));
            return null;
        });
        sv.on("POST", "/ums/member/phone", q -> {
            JsonObject u = me(db, q);
            String phone = q.need("newPhone", "请输入新手机号");
            q.need("oldCode", "请输入验证码");
            if (user(db, phone) != null) throw new Fail(500, "该手机号已被绑定");
            if (!q.p("oldCode").equals(sv.smsCodes.get(s(u, "phone")))) throw new Fail(500, "原手机号验证码错误");
            checkCode(sv, phone, q.p("newCode"));
            checkCode(sv, s(u, "phone"), q.p("oldCode"));
            u.addProperty("phone", phone);
            return null;
        });
        sv.on("GET", "/ums/member", q -> userInfo(db, me(db, q)));
        sv.on("PUT", "/ums/member", q -> {
            JsonObject u = me(db, q);
            for (String k : new String[]{"nickname", "gender", "icon"}) if (q.p(k) != null) u.addProperty(k, q.p(k));
            return null;
        });
        sv.on("GET", "/ums/level/levelInfo", q -> db.get("levels", "levelId", s(me(db, q), "levelId")));
        sv.on("POST", "/signout", q -> {
            long uid = q.uid();
            sv.tokens.values().removeIf(id -> id == uid);
            return null;
        });
        sv.on("POST", "/cancellation", q -> {
            long uid = q.uid();
            db.remove("users", u -> l(u, "id") == uid);
            for (String t : new String[]{"addresses", "cartItems", "collects", "follows", "footprints", "memberCoupons", "notices"})
                db.remove(t, r -> l(r, "memberId") == uid);
            sv.tokens.values().removeIf(id -> id == uid);
            return null;
        });
        sv.on("POST", "/upload", q -> {
            Object[] f = q.file();
            if (f == null) throw new Fail(500, "请选择文件");
            String name = db.newId() + "-" + ((String) f[0]).replaceAll("[^\\w.]", "_");
            sv.files.put(name, (byte[]) f[1]);
            String url = "http://" + q.host + "/files/" + name;
            JsonObject env = BackendServer.envelope(200, "上传成功");
            env.addProperty("url", url);
            env.addProperty("data", url);
            return new BackendServer.Env(env);
        });

        // Shipping addresses
        sv.on("GET", "/ums/address/list", q -> {
            long uid = q.uid();
            List<JsonObject> list = db.where("addresses", r -> l(r, "memberId") == uid);
            list.sort((x, y) -> Long.compare(l(y, "defaultStatus"), l(x, "defaultStatus")));
            return list;
        });
        sv.on("GET", "/ums/address/{id}", q -> address(db, q));
        sv.on("POST", "/ums/address", q -> {
            long uid = q.uid();
            JsonObject r = o("memberId", uid);
            fillAddress(db, q, r);
            if (db.where("addresses", x -> l(x, "memberId") == uid).isEmpty()) r.addProperty("defaultStatus", 1);
            return db.add("addresses", "id", r);
        });
        sv.on("PUT", "/ums/address", q -> {
            q.vars.put("id", q.need("id", "地址不存在"));
            fillAddress(db, q, address(db, q));
            return null;
        });
        sv.on("DELETE", "/ums/address/{id}", q -> {
            JsonObject r = address(db, q);
            db.table("addresses").remove(r);
            return null;
        });

        // Messages
        sv.on("GET", "/notice/type/list", q -> {
            long uid = q.uid();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : db.table("noticeTypes")) {
                JsonObject c = Store.copy(t);
                List<JsonObject> mine = notices(db, uid, l(t, "id"));
                c.addProperty("count", mine.stream().filter(n -> !"1".equals(s(n, "readStatus"))).count());
                c.addProperty("desc", mine.isEmpty() ? "暂无消息" : s(mine.get(0), "title"));
                out.add(c);
            }
            return out;
        });
        sv.on("GET", "/notice/info/list", q -> {
            List<JsonObject> list = notices(db, q.uid(), q.l("typeId", 0));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : list) { out.add(Store.copy(n)); n.addProperty("readStatus", "1"); }
            return BackendServer.page(q, out);
        });
        sv.on("DELETE", "/notice/info/{ids}", q -> {
            long uid = q.uid();
            List<String> ids = Store.ids(q.p("ids").replaceAll("ids\\[\\d+]=", "").replace('&', ','));
            db.remove("notices", n -> l(n, "memberId") == uid && ids.contains(s(n, "id")));
            return null;
        });
        sv.on("GET", "/notice/unread", q -> {
            long uid = q.uid();
            return db.where("notices", n -> l(n, "memberId") == uid && !"1".equals(s(n, "readStatus"))).size();
        });

        // Coupons: a coupon is claimed once; it is usable until its end time, and used by an order.
        sv.on("GET", "/coupon/center", q -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : db.table("coupons")) {
                if (q.p("type") != null && !q.p("type").equals(s(c, "centerType"))) continue;
                JsonObject r = Store.copy(c);
                r.addProperty("receiveStatus", q.userId != null && memberCoupon(db, q.userId, l(c, "id")) != null);
                out.add(r);
            }
            return out;
        });
        sv.on("POST", "/ums/coupon/{couponId}", q -> {
            long uid = q.uid();
            JsonObject c = db.get("coupons", "id", q.p("couponId"));
            if (c == null) throw new Fail(500, "优惠券不存在");
            if (memberCoupon(db, uid, l(c, "id")) != null) throw new Fail(500, "已领取过该优惠券");
            if (s(c, "endTime").compareTo(Store.now()) < 0) throw new Fail(500, "优惠券已过期");
            db.add("memberCoupons", "id", o("memberId", uid, "couponId", l(c, "id"), "status", "1"));
            return null;
        });
        sv.on("GET", "/ums/coupon/list", q -> BackendServer.page(q, myCoupons(db, q.uid(), q.p("status") == null ? "1" : q.p("status"))));

        // Footprints (a product detail read by a signed-in user leaves one)
        sv.on("POST", "/footprint", q -> {
            long uid = q.uid();
            List<JsonObject> out = new ArrayList<>();
            List<JsonObject> list = db.where("footprints", f -> l(f, "memberId") == uid);
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject p = db.get("products", "productId", s(list.get(i), "productId"));
                if (p != null) out.add(ShopRoutes.card(p));
            }
            return out;
        });
        sv.on("DELETE", "/delfootprint/{productIds}", q -> {
            long uid = q.uid();
            List<String> ids = Store.ids(q.p("productIds"));
            db.remove("footprints", f -> l(f, "memberId") == uid && ids.contains(s(f, "productId")));
            return null;
        });

        sv.on("POST", "/feedback", q -> {
            db.add("feedback", "id", o("memberId", q.uid(), "content", q.need("content", "请输入反馈内容")));
            return null;
        });
        sv.on("GET", "/faq", q -> db.table("faq"));
        sv.on("GET", "/agreement", q -> {
            JsonObject r = db.get("agreements", "type", q.p("type"));
            if (r == null) throw new Fail(500, "协议不存在");
            return r;
        });

        // Enterprise certification (enterpriseType -1 while pending) and merchant settlement (status 1 while pending) are
        // applications that staff review; they stay pending here.
        sv.on("POST", "/nt/enterpriseApply/add", q -> {
            JsonObject u = me(db, q);
            JsonObject r = application(sv, q, "companyName", "creditNumber", "legalPersonName", "corporateIdCard", "phone",
                    "frontIdCard", "reverseIdCard", "enterpriseBusinessLicense");
            db.add("enterpriseApplies", "id", r);
            u.addProperty("enterpriseType", -1);
            return null;
        });
        sv.on("POST", "/shop/settled", q -> {
            JsonObject r = application(sv, q, "companyName", "detailAddress", "legalPersonName", "phone", "businessScope",
                    "frontIdCard", "reverseIdCard", "enterpriseBusinessLicense");
            JsonObject scope = db.get("businessScopes", "id", s(r, "businessScope"));
            r.addProperty("businessScopeName", s(scope, "name"));
            r.addProperty("status", 1);
            r.addProperty("type", 2);
            db.add("settlements", "id", r);
            return null;
        });
        sv.on("POST", "/shop/listSettled", q -> {
            long uid = q.uid();
            return db.where("settlements", r -> l(r, "memberId") == uid);
        });
        sv.on("GET", "/shop/businessScopeList", q -> db.table("businessScopes"));
    }

    static JsonObject user(Store db, String phone) { return phone == null ? null : db.get("users", "phone", phone); }

    static JsonObject me(Store db, Req q) {
        JsonObject u = db.get("users", "id", q.uid());
        if (u == null) throw new Fail(401, "登录失效，请重新登录");
        return u;
    }

    private static void checkCode(BackendServer sv, String phone, String code) {
        if (code == null || !code.equals(sv.smsCodes.get(phone))) throw new Fail(500, "验证码错误");
        sv.smsCodes.remove(phone);
    }

    private static String password(Req q) {
        String p = q.need("password", "请输入密码");
        if (p.length() < 8 || p.length() > 20 || p.matches("\\d+")) throw new Fail(500, "密码需为8-20位，且不能是纯数字");
        return p;
    }

    private static JsonObject auth(BackendServer sv, JsonObject u) {
        JsonObject member = o("mid", l(u, "id"), "phone", s(u, "phone"), "nickname", s(u, "nickname"), "icon", s(u, "icon"),
                "gender", s(u, "gender"), "levelId", l(u, "levelId"), "memberType", "1", "status", 1, "createTime", s(u, "createTime"));
        return o("token", sv.newToken(l(u, "id")), "password", s(u, "password") == null ? 0 : 1, "member", member);
    }

    static JsonObject userInfo(Store db, JsonObject u) {
        long uid = l(u, "id");
        JsonObject level = db.get("levels", "levelId", s(u, "levelId"));
        int collects = db.where("collects", r -> l(r, "memberId") == uid).size()
                + db.where("follows", r -> l(r, "memberId") == uid && !"expert".equals(s(r, "kind"))).size();
        int experts = db.where("follows", r -> l(r, "memberId") == uid && "expert".equals(s(r, "kind"))).size();
        double spent = 0;
        for (JsonObject ord : db.where("orders", r -> l(r, "memberId") == uid && "2 3 4 6 7".contains(s(r, "status"))))
            spent += d(ord, "payAmount");
        return o("mid", uid, "phone", s(u, "phone"), "nickname", s(u, "nickname"), "icon", s(u, "icon"), "gender", s(u, "gender"),
                "levelId", l(u, "levelId"), "levelName", s(level, "name"), "memberType", "1", "roleType", "1",
                "enterpriseType", l(u, "enterpriseType"), "isPassword", s(u, "password") == null ? 0 : 1,
                "bookmarkCount", collects, "expertCount", experts, "attendCount", experts,
                "spoorCount", db.where("footprints", r -> l(r, "memberId") == uid).size(),
                "couponCount", myCoupons(db, uid, "1").size(), "consumeAmount", ShopRoutes.round(spent), "balance", 0, "integration", 0);
    }

    private static JsonObject address(Store db, Req q) {
        long uid = q.uid();
        JsonObject r = db.get("addresses", "id", q.p("id"));
        if (r == null || l(r, "memberId") != uid) throw new Fail(500, "地址不存在");
        return r;
    }

    private static void fillAddress(Store db, Req q, JsonObject r) {
        for (String k : new String[]{"name", "phoneNumber", "province", "city", "region", "detailAddress"})
            r.addProperty(k, q.need(k, "请填写完整的收货地址"));
        r.addProperty("gender", q.i("gender", 1));
        r.addProperty("addressType", q.p("addressType") == null ? "3" : q.p("addressType"));
        r.addProperty("address", s(r, "province") + s(r, "city") + s(r, "region") + s(r, "detailAddress"));
        int def = q.i("defaultStatus", 0);
        if (def == 1) for (JsonObject x : db.where("addresses", x -> l(x, "memberId") == l(r, "memberId"))) x.addProperty("defaultStatus", 0);
        r.addProperty("defaultStatus", def);
    }

    private static List<JsonObject> notices(Store db, long uid, long typeId) {
        List<JsonObject> list = db.where("notices", n -> l(n, "memberId") == uid && (typeId == 0 || l(n, "typeId") == typeId));
        list.sort((x, y) -> s(y, "createTime").compareTo(s(x, "createTime")));
        return list;
    }

    static JsonObject memberCoupon(Store db, long uid, long couponId) {
        return db.first("memberCoupons", r -> l(r, "memberId") == uid && l(r, "couponId") == couponId);
    }

    /** A member's coupons by status: 1 usable, 2 used, 3 expired. */
    static List<JsonObject> myCoupons(Store db, long uid, String status) {
        List<JsonObject> out = new ArrayList<>();
        String now = Store.now();
        for (JsonObject mc : db.where("memberCoupons", r -> l(r, "memberId") == uid)) {
            JsonObject c = db.get("coupons", "id", s(mc, "couponId"));
            if (c == null) continue;
            boolean used = "2".equals(s(mc, "status")), expired = s(c, "endTime").compareTo(now) < 0;
            String st = used ? "2" : expired ? "3" : "1";
            if (!st.equals(status)) continue;
            JsonObject r = Store.copy(c);
            r.addProperty("receiveStatus", true);
            out.add(r);
        }
        return out;
    }

    /** An application form checked against the SMS code of its phone, with the fields it must carry. */
    private static JsonObject application(BackendServer sv, Req q, String... required) {
        long uid = q.uid();
        for (String k : required) q.need(k, "请填写完整信息");
        checkCode(sv, q.p("phone"), q.p("code"));
        JsonObject r = Store.copy(q.body);
        r.remove("code");
        r.addProperty("memberId", uid);
        return r;
    }
}
