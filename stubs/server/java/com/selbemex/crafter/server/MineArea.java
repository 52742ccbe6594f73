/*
 * Routes each account, mine-tab and user-home request path to a handler that reads the request's
 * fields and changes the JSON lists the server keeps under this area, so new users, follows,
 * addresses, points and orders carry over to later requests. Most handlers find the caller from
 * the sgk_uid field and answer an error when it is missing. Sign-in and registering set the
 * server's signedInUid, while logging out and cancelling clear it. Verification codes are random
 * six-digit numbers kept in a codes object keyed by phone, read back by codeFor and removed by
 * useCode when they match. No password is stored, so password changes and resets answer success
 * once their checks pass. Many paged lists skip rows up to the one named by last_id, or by a
 * similar field, and return at most ten or twenty.
 */
package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * The mine tab, account and user screens of the stand-in server: sign-in, register, passwords,
 * phone binding, the mine dashboard, user homes with follows, profile fields, delivery addresses,
 * collections, points and daily sign-in, badges, coupons, group-buy orders, seller cash out,
 * notices, users' activity (all and friends), private letters, feedback, documents and account cancelling.
 * Seed data: stubs/server/data/MineArea.json. Sign-in is a plain stand-in: the app encrypts the
 * account and password with an RSA key this side can't have, so any non-empty pair signs in the
 * seeded account (the user marked "seed_login"); third-party sign-in finds or adds the user of the
 * openid. Each user carries an IM account (im_id, im_token) that the sign-in answer hands on.
 */
public class MineArea implements StandInServer.Area {

    static final String AREA = "MineArea";
    private static final Random RANDOM = new Random();
    private StandInServer s;

    @Override
    public void register(StandInServer server) {
        this.s = server;
        // account
        server.on("login/login", this::login);
        server.on("login/logout", req -> {
            s.signedInUid = null;
            return StandInServer.ok("退出成功");
        });
        server.on("login/getverify", this::registerCode);
        server.on("login/register", this::registerUser);
        server.on("login/forgetpassword", this::forgetPasswordCode);
        server.on("login/forgetpassverify", this::forgetPasswordVerify);
        server.on("login/send", this::bindCode);
        server.on("login/check", req -> bindPhone(req, false));
        server.on("login/changebinding", req -> bindPhone(req, true));
        server.on("user/uppassword", this::modifyPassword);
        server.on("user/editmobile", this::editMobileVerify);
        server.on("user/settelphone", this::setNewMobile);
        // mine dashboard and user home
        server.on("user/gettabmineinfo", this::tabMineInfo);
        server.on("user/null", this::userHome);
        server.on("user/addguan", this::follow);
        server.on("user/fenlist", req -> userList(req, true));
        server.on("user/guanlist", req -> userList(req, false));
        server.on("user/upfields", this::upFields);
        server.on("index/region", this::regions);
        server.on("user/profilepic", this::uploadAvatar);
        // delivery addresses
        server.on("order/useraddress", this::addresses);
        server.on("order/adduseraddress", req -> saveAddress(req, null));
        server.on("order/updateaddress", this::updateAddress);
        // seller cash out
        server.on("mallc/cashoutindex", this::cashIndex);
        server.on("mallc/cashoutconfirm", this::cashConfirm);
        server.on("mallc/cashoutpaysave", this::cashAccountSave);
        server.on("mallc/cashoutapply", this::cashApply);
        // collections, badges, documents
        server.on("mallshop/collectionstorelist", req -> lastIdPage(req, "collect_shops", "shop_id"));
        server.on("ziliao/list", this::documents);
        server.on("handbadge/getbadgetypelist", req -> StandInServer.answer(200, "成功", s.list(AREA, "badge_types")));
        server.on("handbadge/getbadgelist", this::badgeList);
        server.on("handbadge/getbadgeinfo", this::badgeInfo);
        server.on("handbadge/getfetelist", this::feteBadges);
        server.on("handbadge/getothersbadgetype", this::othersBadgeTypes);
        server.on("handbadge/getthebadge", this::takeBadge);
        server.on("handbadge/verifybadge", this::verifyBadge);
        server.on("handbadge/getpersonalbadge", this::personalBadges);
        server.on("mallorder/ordercount", this::orderCount);
        server.on("message/newmsgnum", this::newMessageCount);
        server.on("user/cancelaccount", this::cancelAccount);
        server.on("feedback", this::feedback);
        // user home courses and collected courses
        server.on("user/course", req -> userCourses(req, false));
        server.on("user/coursecollect", req -> userCourses(req, true));
        server.on("user/mycourse", this::myCourses);
        server.on("user/collectcourse", this::collectCategories);
        server.on("user/getcirclelist", this::userCircles);
        // points
        server.on("user/myintegral", this::integralMall);
        server.on("user/gettakeintegral", this::takeIntegral);
        server.on("user/getscorelogs", this::scoreLogs);
        server.on("user/getscoresdetail", this::exchangeHistory);
        // coupons
        server.on("groupcoupon/usercouponlist", this::couponList);
        server.on("groupcoupon/redeemedcoupon", this::redeemCoupon);
        server.on("group/getgroupcouponlist", this::couponCamps);
        server.on("groupcoupon/couponusablelist", this::couponsForCamp);
        // group-buy orders
        server.on("order/assemblelist", this::groupOrders);
        server.on("order/closegrouporder", this::closeGroupOrder);
        server.on("order/makegrouporderfornopayment", this::unpaidGroupOrder);
        server.on("order/grouporderdetail", this::groupBuyDetail);
        server.on("group/joinhandgrouppt", this::joinGroupBuy);
        // private letters
        server.on("message/pmlist", this::letterList);
        server.on("message/getchat", this::letterChat);
        server.on("message/sendmsg", this::sendLetter);
        // notices: comments, replies, @me, circle
        server.on("mobnotice/commentnotice", req -> notices(req, "comment"));
        server.on("mobnotice/replynotice", req -> notices(req, "reply"));
        server.on("mobnotice/tomenotice", req -> notices(req, "tome"));
        server.on("mobnotice/circlenotice", req -> notices(req, "circle"));
        // what users did: everyone's, or that of the users the signed-in user follows
        server.on("mobnotice/dynami", req -> dynamics(req, false));
        server.on("mobnotice/friends", req -> dynamics(req, true));
        // older screens: rank, topics, old home, search
        server.on("ranking/null", req -> ranks());
        server.on("course/topic", this::topics);
        server.on("index/indexnew", req -> oldHome());
        server.on("search/index", this::search);
    }

    // ---------- helpers ----------

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else if (v != null) o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** The signed-in user of a request: the uid the app sends (sgk_uid, 0 when signed out). */
    String uid(StandInServer.Req req) {
        String uid = req.get("sgk_uid");
        if (uid == null || uid.isEmpty() || "0".equals(uid) || "null".equals(uid)) return null;
        return uid;
    }

    JsonObject user(String uid) {
        return s.find(AREA, "users", "uid", uid);
    }

    JsonObject me(StandInServer.Req req) {
        return user(uid(req));
    }

    static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }

    static boolean phone(String v) {
        return v != null && v.matches("1\\d{10}");
    }

    private String nextId(String kind, String idField, int start) {
        int max = start;
        for (JsonElement e : s.list(AREA, kind)) {
            try {
                max = Math.max(max, Integer.parseInt(str(e.getAsJsonObject(), idField)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    /** A new verification code for a phone (or account), kept until used; the SMS of this stand-in. */
    private String newCode(String key) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        JsonObject d = s.data(AREA);
        synchronized (s) {
            if (!d.has("codes")) d.add("codes", new JsonObject());
            d.getAsJsonObject("codes").addProperty(key, code);
        }
        return code;
    }

    /** The code last sent to a phone (or account), or null; tests read it as a user reads the SMS. */
    public String codeFor(String key) {
        JsonObject codes = s.data(AREA).getAsJsonObject("codes");
        return codes == null || !codes.has(key) ? null : codes.get(key).getAsString();
    }

    private boolean useCode(String key, String code) {
        String sent = codeFor(key);
        if (sent == null || !sent.equals(code)) return false;
        s.data(AREA).getAsJsonObject("codes").remove(key);
        return true;
    }

    private JsonObject seedLoginUser() {
        for (JsonElement e : s.list(AREA, "users")) {
            if (e.getAsJsonObject().has("seed_login")) return e.getAsJsonObject();
        }
        return null;
    }

    /** A new user's IM account: the uid padded to nine digits, and a token of its own. */
    private static void addImAccount(JsonObject u) {
        u.addProperty("im_id", String.format(java.util.Locale.US, "%09d", Integer.parseInt(str(u, "uid"))));
        u.addProperty("im_token", Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE));
    }

    /** The user data the app keeps after sign-in (UserInfoBeanData). */
    private JsonObject userInfo(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("seed_login");
        o.remove("openid");
        o.remove("dashboard");
        o.addProperty("fen", String.valueOf(countFollows(u.get("uid").getAsString(), true)));
        o.addProperty("guan", String.valueOf(countFollows(u.get("uid").getAsString(), false)));
        return o;
    }

    private int countFollows(String uid, boolean fans) {
        int n = 0;
        for (JsonElement e : s.list(AREA, "follows")) {
            JsonObject f = e.getAsJsonObject();
            if (uid.equals(str(f, fans ? "to" : "from"))) n++;
        }
        return n;
    }

    private boolean follows(String from, String to) {
        for (JsonElement e : s.list(AREA, "follows")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "from").equals(from) && str(f, "to").equals(to)) return true;
        }
        return false;
    }

    // ---------- account ----------

    private Object login(StandInServer.Req req) {
        String type = req.get("opentype", "0");
        JsonObject u;
        if ("0".equals(type)) {
            if (empty(req.get("account")) || empty(req.get("password"))) return StandInServer.fail("请输入账号和密码");
            u = seedLoginUser();
            if (u == null) return StandInServer.fail("账号或密码错误");
            if ("1".equals(str(u, "closed"))) return StandInServer.fail("该账号已注销");
        } else {
            String openid = req.get("openid");
            if (empty(openid)) return StandInServer.fail("授权信息不完整");
            u = s.find(AREA, "users", "openid", type + ":" + openid);
            if (u == null) {
                u = obj("uid", nextId("users", "uid", 1000), "uname", req.get("nick", "新用户"),
                        "avatar", req.get("avatar", ""), "gender", req.get("gender", "2"),
                        "region", req.get("region", ""), "phone_mob", "", "level", "1", "score", "0",
                        "openid", type + ":" + openid);
                addImAccount(u);
                s.list(AREA, "users").add(u);
            }
        }
        s.signedInUid = str(u, "uid");
        return StandInServer.ok(userInfo(u));
    }

    private Object registerCode(StandInServer.Req req) {
        String mobile = req.get("mobile");
        if (!phone(mobile)) return StandInServer.fail("请输入正确的手机号");
        if (s.find(AREA, "users", "phone_mob", mobile) != null) return StandInServer.fail("该手机号已注册");
        newCode(mobile);
        return StandInServer.ok("验证码已发送");
    }

    private Object registerUser(StandInServer.Req req) {
        String mobile = req.get("mobile");
        if (!phone(mobile)) return StandInServer.fail("请输入正确的手机号");
        if (empty(req.get("password"))) return StandInServer.fail("请输入密码");
        if (s.find(AREA, "users", "phone_mob", mobile) != null) return StandInServer.fail("该手机号已注册");
        if (!useCode(mobile, req.get("code"))) return StandInServer.fail("验证码错误");
        JsonObject u = obj("uid", nextId("users", "uid", 1000), "uname", "手工爱好者" + mobile.substring(7),
                "phone_mob", mobile, "avatar", "", "gender", "2", "region", "", "level", "1", "score", "0");
        addImAccount(u);
        s.list(AREA, "users").add(u);
        s.signedInUid = str(u, "uid");
        return StandInServer.ok(userInfo(u));
    }

    /** The account comes RSA-encrypted: the code goes to the seeded account's phone. */
    private Object forgetPasswordCode(StandInServer.Req req) {
        if (empty(req.get("account"))) {
            // the change-phone form sends no account: the code goes to the signed-in user
            JsonObject me = me(req);
            if (me == null) return StandInServer.fail("请输入手机号");
            newCode(str(me, "phone_mob"));
            return StandInServer.ok("验证码已发送");
        }
        JsonObject u = seedLoginUser();
        if (u == null || empty(str(u, "phone_mob"))) return StandInServer.fail("该账号未绑定手机");
        newCode(str(u, "phone_mob"));
        return StandInServer.ok("验证码已发送");
    }

    private Object forgetPasswordVerify(StandInServer.Req req) {
        JsonObject u = seedLoginUser();
        if (empty(req.get("code"))) return StandInServer.fail("请输入验证码");
        String key = u == null ? "" : str(u, "phone_mob");
        if ("true".equals(req.get("setpass"))) {
            if (empty(req.get("password"))) return StandInServer.fail("请输入新密码");
            if (!useCode(key, req.get("code"))) return StandInServer.fail("验证码错误");
            return StandInServer.ok("密码重置成功");
        }
        if (!req.get("code").equals(codeFor(key))) return StandInServer.fail("验证码错误");
        return StandInServer.ok("验证成功");
    }

    private Object bindCode(StandInServer.Req req) {
        String tel = req.get("telephone");
        if (!phone(tel)) return StandInServer.fail("请输入正确的手机号");
        JsonObject owner = s.find(AREA, "users", "phone_mob", tel);
        if (owner != null && !str(owner, "uid").equals(uid(req))) {
            return StandInServer.answer(-100306, "该手机号已绑定其他账号", null);
        }
        newCode(tel);
        return StandInServer.ok("验证码已发送");
    }

    private Object bindPhone(StandInServer.Req req, boolean change) {
        String tel = req.get("telephone");
        String uid = req.get("uid", uid(req));
        JsonObject u = user(uid);
        if (u == null) return StandInServer.fail("请先登录");
        if (!phone(tel)) return StandInServer.fail("请输入正确的手机号");
        if (!useCode(tel, req.get("code"))) return StandInServer.fail("验证码错误");
        u.addProperty("phone_mob", tel);
        return StandInServer.answer(1, change ? "换绑成功" : "绑定成功", userInfo(u));
    }

    private Object modifyPassword(StandInServer.Req req) {
        if (me(req) == null) return StandInServer.fail("请先登录");
        if (empty(req.get("password")) || empty(req.get("newpassword"))) return StandInServer.fail("请输入密码");
        return StandInServer.ok("密码修改成功");
    }

    /** Step 1 of changing the bound phone: the code sent to the old phone. */
    private Object editMobileVerify(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        if ("password".equals(req.get("type"))) {
            // account and password come RSA-encrypted, as at sign-in: any non-empty pair passes
            if (empty(req.get("password")) || empty(req.get("mobile"))) return StandInServer.fail("请输入账号和密码");
        } else if (!useCode(str(u, "phone_mob"), req.get("code"))) {
            return StandInServer.fail("验证码错误");
        }
        // the answer is the key of the next step: the uid the new phone is bound to
        return StandInServer.answer(1, "验证成功", str(u, "uid"));
    }

    private Object setNewMobile(StandInServer.Req req) {
        JsonObject u = user(req.get("uid", uid(req)));
        if (u == null) return StandInServer.fail("请先登录");
        // the new phone comes RSA-encrypted: it is the phone the given code was sent to
        String mobile = null;
        JsonObject codes = s.data(AREA).getAsJsonObject("codes");
        if (codes != null && !empty(req.get("code"))) {
            for (java.util.Map.Entry<String, JsonElement> e : codes.entrySet()) {
                if (phone(e.getKey()) && e.getValue().getAsString().equals(req.get("code"))) mobile = e.getKey();
            }
        }
        if (mobile == null || !useCode(mobile, req.get("code"))) return StandInServer.fail("验证码错误");
        u.addProperty("phone_mob", mobile);
        return StandInServer.ok("绑定成功");
    }

    // ---------- dashboard, user home ----------

    private Object tabMineInfo(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        String uid = str(u, "uid");
        JsonObject d = u.has("dashboard") ? u.getAsJsonObject("dashboard").deepCopy() : new JsonObject();
        d.addProperty("collect_num", String.valueOf(countOf("collect_courses", uid) + countOf("collect_shops", uid)));
        int usable = 0;
        for (JsonElement e : mine("coupons", uid)) if ("enable".equals(str(e.getAsJsonObject(), "state"))) usable++;
        d.addProperty("coupon_num", String.valueOf(usable));
        d.add("score", obj("score_num", str(u, "score")));
        if (u.has("vip_info")) d.add("vip", u.get("vip_info"));
        d.addProperty("business", "1".equals(str(u, "business")));
        for (JsonElement e : s.list(AREA, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if (owned(b, uid)) {
                d.add("badge", badgeFor(b, uid));
                break;
            }
        }
        return StandInServer.ok(d);
    }

    int countOf(String kind, String uid) {
        int n = 0;
        for (JsonElement e : s.list(AREA, kind)) if (uid.equals(str(e.getAsJsonObject(), "owner"))) n++;
        return n;
    }

    boolean owned(JsonObject badge, String uid) {
        return badge.has("owners") && badge.getAsJsonArray("owners").toString().contains("\"" + uid + "\"");
    }

    /** A badge is earned (status 1, can be lit) before its owner takes it (status 2). */
    boolean earned(JsonObject badge, String uid) {
        return badge.has("earners") && badge.getAsJsonArray("earners").toString().contains("\"" + uid + "\"");
    }

    JsonObject badgeFor(JsonObject b, String uid) {
        JsonObject o = b.deepCopy();
        o.remove("owners");
        o.remove("earners");
        o.addProperty("status", owned(b, uid) ? "2" : earned(b, uid) ? "1" : "0");
        return o;
    }

    private Object userHome(StandInServer.Req req) {
        String id = req.get("uid");
        if (empty(id)) id = uid(req);
        JsonObject u = user(id);
        if (u == null) return StandInServer.fail("用户不存在");
        JsonObject o = userInfo(u);
        o.remove("im_token");
        o.addProperty("guan_num", str(o, "guan"));
        o.addProperty("fen_num", str(o, "fen"));
        o.addProperty("bg_image", str(u, "background"));
        String me = uid(req);
        String status = "0";
        if (me != null && !me.equals(id) && follows(me, id)) status = follows(id, me) ? "2" : "1";
        o.addProperty("guan_status", status);
        o.remove("level");
        o.add("level", obj("level", str(u, "level")));
        return StandInServer.ok(o);
    }

    /** Follows or unfollows a user: the stored state flips; status 0 is unfollowed, an error is negative. */
    private Object follow(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.answer(-1, "请先登录", null);
        String to = req.get("uid");
        if (empty(to) || user(to) == null) return StandInServer.answer(-1, "用户不存在", null);
        if (to.equals(me)) return StandInServer.answer(-1, "不能关注自己", null);
        JsonArray follows = s.list(AREA, "follows");
        for (int i = 0; i < follows.size(); i++) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (str(f, "from").equals(me) && str(f, "to").equals(to)) {
                follows.remove(i);
                return StandInServer.answer(0, "已取消关注", "0");
            }
        }
        follows.add(obj("from", me, "to", to));
        return StandInServer.answer(1, "关注成功", null);
    }

    private Object userList(StandInServer.Req req, boolean fans) {
        String id = req.get("uid");
        if (empty(id)) id = uid(req);
        if (user(id) == null) return StandInServer.fail("用户不存在");
        // rows carry the follow's place as their dateline; act=down pages after the last_id dateline
        long after = "down".equals(req.get("act")) && !empty(req.get("last_id")) ? Long.parseLong(req.get("last_id")) : 0;
        JsonArray follows = s.list(AREA, "follows");
        JsonArray out = new JsonArray();
        for (int i = 0; i < follows.size() && out.size() < 20; i++) {
            JsonObject f = follows.get(i).getAsJsonObject();
            if (i + 1 <= after || !id.equals(str(f, fans ? "to" : "from"))) continue;
            JsonObject other = user(str(f, fans ? "from" : "to"));
            if (other != null) {
                String me = uid(req), ou = str(other, "uid");
                // the row's status as the user home's: 1 followed, 2 mutual, else 0
                out.add(obj("uid", ou, "uname", str(other, "uname"),
                        "avatar", str(other, "avatar"), "desc", str(other, "desc"), "dateline", String.valueOf(i + 1),
                        "status", me == null || me.equals(ou) || !follows(me, ou) ? "0" : follows(ou, me) ? "2" : "1"));
            }
        }
        if (out.size() == 0) return StandInServer.answer(fans ? -110502 : -110602, after > 0 ? "没有更多了" : fans ? "还没有粉丝" : "还没有关注任何人", null);
        return StandInServer.ok(out);
    }

    private Object upFields(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        String field = req.get("field");
        String value = req.get("value");
        if (empty(field)) return StandInServer.fail("参数错误");
        // the signature goes as "title" and may be empty
        if (empty(value) && !"desc".equals(field) && !"title".equals(field)) return StandInServer.fail("内容不能为空");
        String key = "nick".equals(field) || "uname".equals(field) ? "uname" : "title".equals(field) ? "desc" : field;
        u.addProperty(key, value == null ? "" : value);
        return StandInServer.ok(value);
    }

    /** The region tree (countries, their provinces, their cities) the region picker starts from. */
    private Object regions(StandInServer.Req req) {
        return StandInServer.ok(regionChildren(req.get("pid", "0")));
    }

    private JsonArray regionChildren(String parent) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(AREA, "regions")) {
            JsonObject r = e.getAsJsonObject();
            if (!parent.equals(str(r, "parent_id"))) continue;
            JsonObject o = obj("region_id", str(r, "region_id"), "region_name", str(r, "region_name"));
            JsonArray child = regionChildren(str(r, "region_id"));
            if (child.size() > 0) o.add("child", child);
            out.add(o);
        }
        return out;
    }

    /** A new avatar picture: its bytes are kept and served at its path, the signed-in user's avatar becomes its address. */
    private Object uploadAvatar(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        if (empty(req.get("img"))) return StandInServer.fail("请选择头像图片");
        String path = "avatar/" + str(u, "uid") + "_" + System.currentTimeMillis() + ".jpg";
        byte[] img = req.files.get("img");
        s.on(path, r -> {
            r.answerHeaders.put("Content-Type", "image/jpeg");
            return img;
        });
        u.addProperty("avatar", s.baseUrl() + path);
        return StandInServer.ok(obj("avatar", s.baseUrl() + path));
    }

    // ---------- addresses ----------

    private Object addresses(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonArray out = new JsonArray();
        String single = "single".equals(req.get("type")) ? req.get("address_id") : null;
        for (JsonElement e : s.list(AREA, "addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!me.equals(str(a, "owner"))) continue;
            if (single != null && !single.equals(str(a, "address_id"))) continue;
            out.add(a);
        }
        if (single != null && out.size() == 0) return StandInServer.fail("地址不存在");
        return StandInServer.ok(out);
    }

    private Object saveAddress(StandInServer.Req req, JsonObject a) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        if (empty(req.get("consignee"))) return StandInServer.fail("请填写收货人");
        if (!phone(req.get("phone"))) return StandInServer.fail("请填写正确的手机号");
        if (empty(req.get("region")) || empty(req.get("address"))) return StandInServer.fail("请填写收货地址");
        boolean added = a == null;
        if (added) a = obj("address_id", nextId("addresses", "address_id", 500), "owner", me);
        for (String f : new String[]{"consignee", "phone", "region", "region_id", "address"}) {
            a.addProperty(f, req.get(f, ""));
        }
        boolean isDefault = "1".equals(req.get("is_default"));
        if (isDefault) {
            for (JsonElement e : s.list(AREA, "addresses")) {
                if (me.equals(str(e.getAsJsonObject(), "owner"))) e.getAsJsonObject().addProperty("is_default", "0");
            }
        }
        a.addProperty("is_default", isDefault ? "1" : "0");
        if (added) s.list(AREA, "addresses").add(a);
        return StandInServer.answer(1, added ? "添加成功" : "修改成功", a);
    }

    private Object updateAddress(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonObject a = s.find(AREA, "addresses", "address_id", req.get("address_id"));
        if (a == null || !me.equals(str(a, "owner"))) return StandInServer.fail("地址不存在");
        if ("delete".equals(req.get("type"))) {
            s.list(AREA, "addresses").remove(a);
            return StandInServer.ok("删除成功");
        }
        return saveAddress(req, a);
    }

    // ---------- seller cash out ----------

    private JsonObject seller(StandInServer.Req req) {
        JsonObject u = me(req);
        return u != null && "1".equals(str(u, "business")) ? u : null;
    }

    private JsonObject cashOf(JsonObject u) {
        if (!u.has("cash")) u.add("cash", obj("can_settlement_amount", "0.00", "wait_settlement_amount", "0.00"));
        return u.getAsJsonObject("cash");
    }

    /** Pages of profits (type=profits) or of settlements (type=settlement), 10 a page after last_id. */
    private Object cashIndex(StandInServer.Req req) {
        JsonObject u = seller(req);
        if (u == null) return StandInServer.fail("您还不是卖家");
        boolean profits = "profits".equals(req.get("type"));
        String kind = profits ? "cash_profits" : "cash_settlements";
        JsonObject page = cashOf(u).deepCopy();
        JsonArray list = new JsonArray();
        String last = req.get("last_id");
        boolean started = empty(last);
        String lastId = "";
        for (JsonElement e : s.list(AREA, kind)) {
            JsonObject item = e.getAsJsonObject();
            if (!str(u, "uid").equals(str(item, "owner"))) continue;
            if (!started) {
                started = str(item, "id").equals(last);
                continue;
            }
            if (list.size() == 10) break;
            list.add(item);
            lastId = str(item, "id");
        }
        page.addProperty("limit", 10);
        page.addProperty("last_id", lastId);
        page.add("list", list);
        return StandInServer.ok(page);
    }

    private Object cashConfirm(StandInServer.Req req) {
        JsonObject u = seller(req);
        if (u == null) return StandInServer.fail("您还不是卖家");
        JsonArray accounts = new JsonArray();
        for (JsonElement e : s.list(AREA, "cash_accounts")) {
            if (str(u, "uid").equals(str(e.getAsJsonObject(), "owner"))) accounts.add(e);
        }
        return StandInServer.ok(obj("can_settlement_amount", str(cashOf(u), "can_settlement_amount"),
                "tips", "每月可提现三次，提现申请后一至三个工作日到账", "cash_out_pay", accounts));
    }

    private Object cashAccountSave(StandInServer.Req req) {
        JsonObject u = seller(req);
        if (u == null) return StandInServer.fail("您还不是卖家");
        String type = req.get("pay_type");
        if (!"alipay".equals(type) && !"weixin".equals(type)) return StandInServer.fail("不支持的提现方式");
        if (empty(req.get("accounts")) || empty(req.get("realname"))) return StandInServer.fail("请填写完整的账户信息");
        JsonObject acc = null;
        for (JsonElement e : s.list(AREA, "cash_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(u, "uid").equals(str(a, "owner")) && type.equals(str(a, "type"))) acc = a;
        }
        if (acc == null) {
            acc = obj("owner", str(u, "uid"), "type", type);
            s.list(AREA, "cash_accounts").add(acc);
        }
        acc.addProperty("accounts", req.get("accounts"));
        acc.addProperty("realname", req.get("realname"));
        return StandInServer.answer(1, "保存成功", "");
    }

    /** Moves the whole withdrawable amount into a new settlement record. */
    private Object cashApply(StandInServer.Req req) {
        JsonObject u = seller(req);
        if (u == null) return StandInServer.fail("您还不是卖家");
        String type = req.get("pay_type");
        boolean bound = false;
        for (JsonElement e : s.list(AREA, "cash_accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (str(u, "uid").equals(str(a, "owner")) && str(a, "type").equals(type)) bound = true;
        }
        if (!bound) return StandInServer.fail("请先绑定提现账户");
        JsonObject cash = cashOf(u);
        double amount = Double.parseDouble(str(cash, "can_settlement_amount"));
        if (amount < 1) return StandInServer.fail("最小提现金额不能低于1元");
        String money = String.format(java.util.Locale.US, "%.2f", amount);
        JsonObject record = obj("id", nextId("cash_settlements", "id", 900), "owner", str(u, "uid"),
                "cash_out_title", "alipay".equals(type) ? "提现到支付宝" : "提现到微信", "pic", "",
                "settlement_amount", money, "apply_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()),
                "cash_out_status_text", "审核中", "cash_out_status_code", 0);
        JsonArray records = s.list(AREA, "cash_settlements");
        JsonArray reordered = new JsonArray();
        reordered.add(record);
        reordered.addAll(records);
        s.data(AREA).add("cash_settlements", reordered);
        cash.addProperty("can_settlement_amount", "0.00");
        return StandInServer.answer(1, "提现申请已提交", record);
    }

    // ---------- collections, documents, badges ----------

    /** A page of the signed-in user's items of a kind, 10 after the item whose idField is last_id. */
    private Object lastIdPage(StandInServer.Req req, String kind, String idField) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonArray list = new JsonArray();
        String last = req.get("last_id");
        boolean started = empty(last);
        String lastId = "";
        for (JsonElement e : s.list(AREA, kind)) {
            JsonObject item = e.getAsJsonObject();
            if (!me.equals(str(item, "owner"))) continue;
            if (!started) {
                started = str(item, idField).equals(last);
                continue;
            }
            if (list.size() == 10) break;
            list.add(item);
            lastId = str(item, idField);
        }
        return StandInServer.ok(obj("limit", 10, "last_id", lastId, "list", list));
    }

    private Object documents(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonArray list = new JsonArray();
        String last = req.get("last_id");
        boolean started = empty(last) || "0".equals(last);
        for (JsonElement e : s.list(AREA, "documents")) {
            JsonObject d = e.getAsJsonObject();
            if (!me.equals(str(d, "owner"))) continue;
            if (!started) {
                started = str(d, "last_id").equals(last);
                continue;
            }
            if (list.size() == 10) break;
            list.add(d);
        }
        return StandInServer.ok(obj("limit", 10, "list", list));
    }

    private Object badgeList(StandInServer.Req req) {
        String uid = req.get("uid");
        if (empty(uid)) uid = uid(req);
        if (user(uid) == null) return StandInServer.answer(100101, "用户不存在", null);
        String type = req.get("type", req.get("type_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(AREA, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if (empty(type) || type.equals(str(b, "type_id"))) out.add(badgeFor(b, uid));
        }
        return StandInServer.answer(200, "成功", out);
    }

    /** The badges of a tag shown by year (show_type year_show): newest year first, each year's badges under its title. */
    private Object feteBadges(StandInServer.Req req) {
        String uid = empty(req.get("uid")) ? uid(req) : req.get("uid");
        if (user(uid) == null) return StandInServer.answer(100101, "用户不存在", null);
        java.util.TreeMap<String, JsonArray> years = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonElement e : s.list(AREA, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "type_id").equals(req.get("type"))) years.computeIfAbsent(str(b, "year"), y -> new JsonArray()).add(badgeFor(b, uid));
        }
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, JsonArray> y : years.entrySet()) out.add(obj("title", y.getKey() + "年", "list", y.getValue()));
        return StandInServer.answer(200, out.size() == 0 ? "还没有这类徽章" : "成功", out);
    }

    private Object badgeInfo(StandInServer.Req req) {
        JsonObject b = s.find(AREA, "badges", "badge_id", req.get("badge_id"));
        if (b == null) return StandInServer.answer(100101, "勋章不存在", null);
        String uid = req.get("uid");
        return StandInServer.answer(200, "成功", badgeFor(b, empty(uid) ? uid(req) : uid));
    }

    // ---------- cancel account, feedback ----------

    private Object cancelAccount(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        if (!"1".equals(req.get("is_close"))) return StandInServer.fail("参数错误");
        u.addProperty("closed", "1");
        s.signedInUid = null;
        return StandInServer.ok("账号已注销");
    }

    private Object feedback(StandInServer.Req req) {
        if (empty(req.get("content"))) return StandInServer.fail("请填写反馈内容");
        JsonObject fb = obj("uid", uid(req) == null ? "0" : uid(req), "content", req.get("content"),
                "version", req.get("version", ""), "system", req.get("system", ""),
                "contact", req.get("contact", ""), "pics", req.get("pics", ""));
        s.list(AREA, "feedbacks").add(fb);
        return StandInServer.ok("感谢您的反馈");
    }

    // ---------- points ----------

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private JsonArray mine(String kind, String uid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(AREA, kind)) if (uid.equals(str(e.getAsJsonObject(), "owner"))) out.add(e);
        return out;
    }

    private int score(JsonObject u) {
        try {
            return Integer.parseInt(str(u, "score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void addScoreLog(JsonObject u, int score, String remarks) {
        u.addProperty("score", String.valueOf(score(u) + score));
        s.list(AREA, "score_logs").add(obj("id", nextId("score_logs", "id", 100), "owner", str(u, "uid"),
                "add_time", String.valueOf(now()), "score", score, "remarks", remarks));
    }

    /** The points page: the balance and level, the sign-in week, the daily tasks and the goods. */
    private Object integralMall(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        String uid = str(u, "uid");
        int level = Integer.parseInt(str(u, "level").isEmpty() ? "1" : str(u, "level"));
        JsonObject d = new JsonObject();
        d.add("sign_data", signIn(u));
        d.add("integral", obj("integral", score(u), "level", level, "current_score", score(u),
                "current_level_max", level * 500, "integral_detail_text", "积分明细"));
        JsonArray tasks = new JsonArray();
        int sum = 0, done = 0;
        for (JsonElement e : mine("tasks", uid)) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            t.remove("owner");
            t.addProperty("uid", Integer.parseInt(uid));
            t.addProperty("btn_name", btnName(t.get("task_state").getAsInt()));
            sum += t.get("task_score").getAsInt();
            if (t.get("task_state").getAsInt() == 2) done++;
            tasks.add(t);
        }
        if (tasks.size() > 0) d.add("daily_tasks", obj("scoreSum", sum, "completeSum", done, "list", tasks));
        d.add("icon_data", s.list(AREA, "integral_icons"));
        d.add("integral_goods", s.list(AREA, "integral_goods"));
        return StandInServer.ok(d);
    }

    private static final int SIGN_SCORE = 5, WEEK_EXTRA = 20;

    /**
     * Opening the points page signs in for today: is_sign 0 when this visit signed in (points
     * added), 1 when today was signed already. Days in a row count up to a week, whose last day
     * brings extra points.
     */
    private JsonObject signIn(JsonObject u) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");
        String today = day.format(new java.util.Date());
        String yesterday = day.format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        String last = str(u, "last_signin_date");
        int num = u.has("sign_num") ? u.get("sign_num").getAsInt() : 0;
        int isSign = 1, add = 0;
        if (!today.equals(last)) {
            num = yesterday.equals(last) ? num % 7 + 1 : 1;
            add = SIGN_SCORE + (num == 7 ? WEEK_EXTRA : 0);
            u.addProperty("sign_num", num);
            u.addProperty("last_signin_date", today);
            u.addProperty("last_signin_time", now());
            addScoreLog(u, add, "每日签到");
            isSign = 0;
        }
        JsonArray week = new JsonArray();
        for (int i = 1; i <= 7; i++) {
            week.add(obj("name", "第" + i + "天", "score", SIGN_SCORE, "extra_score", i == 7 ? WEEK_EXTRA : 0, "state", i < num ? 2 : i == num ? 1 : 0));
        }
        return obj("is_sign", isSign, "add_score", add, "get_score", WEEK_EXTRA, "once_day", 7 - num, "sign_num", num,
                "last_signin_date", today, "last_signin_time", u.has("last_signin_time") ? u.get("last_signin_time").getAsLong() : now(),
                "list", week);
    }

    private static String btnName(int state) {
        return state == 0 ? "去完成" : state == 1 ? "领取" : "已领取";
    }

    /** Takes the reward of a finished daily task: its points go to the balance once. */
    private Object takeIntegral(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        JsonObject task = null;
        for (JsonElement e : mine("tasks", str(u, "uid"))) {
            if (str(e.getAsJsonObject(), "tid").equals(req.get("tid"))) task = e.getAsJsonObject();
        }
        if (task == null) return StandInServer.fail("任务不存在");
        int state = task.get("task_state").getAsInt();
        if (state == 0) return StandInServer.fail("任务还未完成");
        if (state == 2) return StandInServer.fail("奖励已领取");
        task.addProperty("task_state", 2);
        int add = task.get("task_score").getAsInt();
        addScoreLog(u, add, str(task, "task_name"));
        return StandInServer.ok(obj("task_state", 2, "task_score", add, "message", "获得" + add + "积分",
                "integral", score(u), "btn_name", btnName(2)));
    }

    /** The points log, newest first, 20 a page after last_id, a month head before each month's rows. */
    private Object scoreLogs(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        JsonArray logs = mine("score_logs", str(u, "uid"));
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (int i = logs.size() - 1; i >= 0; i--) all.add(logs.get(i).getAsJsonObject());
        String last = req.get("last_id");
        int from = 0;
        if (!empty(last)) {
            for (int i = 0; i < all.size(); i++) if (str(all.get(i), "id").equals(last)) from = i + 1;
        }
        java.text.SimpleDateFormat month = new java.text.SimpleDateFormat("yyyyMM");
        JsonArray list = new JsonArray();
        String lastId = "", prevMonth = from > 0 ? month.format(new java.util.Date(all.get(from - 1).get("add_time").getAsLong() * 1000)) : "";
        int limit = 20, rows = 0;
        for (int i = from; i < all.size() && rows < limit; i++, rows++) {
            JsonObject l = all.get(i);
            String m = month.format(new java.util.Date(l.get("add_time").getAsLong() * 1000));
            if (!m.equals(prevMonth)) {
                int get = 0, use = 0;
                for (JsonObject o : all) {
                    if (!m.equals(month.format(new java.util.Date(o.get("add_time").getAsLong() * 1000)))) continue;
                    int sc = o.get("score").getAsInt();
                    if (sc >= 0) get += sc; else use -= sc;
                }
                list.add(obj("type", 0, "add_time", str(l, "add_time"), "get", String.valueOf(get), "use", String.valueOf(use)));
                prevMonth = m;
            }
            list.add(obj("type", 1, "add_time", str(l, "add_time"), "score", l.get("score").getAsInt(), "remarks", str(l, "remarks")));
            lastId = str(l, "id");
        }
        return StandInServer.ok(obj("integral_introduce", "签到、完成每日任务可获得积分，积分可在积分商城兑换商品",
                "last_id", lastId, "limit", limit, "list", list));
    }

    /** Points spent on exchanges, 10 a page after the row whose last_id is given (0: first page). */
    private Object exchangeHistory(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        int last = req.getInt("last_id", 0);
        JsonArray details = new JsonArray();
        for (JsonElement e : mine("exchanges", str(u, "uid"))) {
            JsonObject x = e.getAsJsonObject();
            if (last > 0 && x.get("last_id").getAsInt() <= last) continue;
            if (details.size() == 10) break;
            details.add(x);
        }
        return StandInServer.ok(obj("limit", 10, "details", details));
    }

    // ---------- coupons ----------

    /** The user's coupons of one state (enable, used, expired), 10 a page from page 0; info counts the usable ones. */
    private Object couponList(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.answer(-1, "请先登录", null);
        String type = req.get("type", "enable");
        JsonArray of = new JsonArray();
        int usable = 0;
        for (JsonElement e : mine("coupons", str(u, "uid"))) {
            String st = str(e.getAsJsonObject(), "state");
            if ("enable".equals(st)) usable++;
            if (type.equals(st)) of.add(e);
        }
        int page = Math.max(req.getInt("page", 0), 0);
        JsonArray out = new JsonArray();
        for (int i = page * 10; i < of.size() && i < page * 10 + 10; i++) out.add(of.get(i));
        return StandInServer.answer(1, String.valueOf(usable), out);
    }

    /** Exchanges a code for a coupon: each user once, while the code has coupons left and has not expired. */
    private Object redeemCoupon(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.answer(-1, "请先登录", null);
        String cdk = req.get("cdk");
        if (empty(cdk)) return StandInServer.answer(-10604, "请输入兑换码", null);
        JsonObject code = s.find(AREA, "cdks", "cdk", cdk);
        if (code == null) return StandInServer.answer(-10604, "兑换码不存在", null);
        String uid = str(u, "uid");
        JsonArray taken = code.getAsJsonArray("taken");
        if (taken.toString().contains("\"" + uid + "\"")) return StandInServer.answer(-10602, "您已兑换过该优惠券", null);
        if (code.get("end_time").getAsLong() < now()) return StandInServer.answer(-10603, "兑换码已过期", null);
        if (taken.size() >= code.get("total").getAsInt()) return StandInServer.answer(-10601, "优惠券已兑完", null);
        taken.add(uid);
        JsonObject c = code.getAsJsonObject("coupon").deepCopy();
        c.addProperty("owner", uid);
        c.addProperty("coupon_id", nextId("coupons", "coupon_id", 70));
        c.addProperty("state", "enable");
        c.addProperty("end_time", code.get("end_time").getAsString());
        s.list(AREA, "coupons").add(c);
        return StandInServer.ok(c);
    }

    /** The signed-in user's unused coupons for a camp: those for all camps or naming it can be used. */
    private Object couponsForCamp(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        String group = req.get("group_id");
        if (empty(group)) return StandInServer.fail("训练营不存在");
        JsonArray can = new JsonArray(), cannot = new JsonArray();
        for (JsonElement e : mine("coupons", me)) {
            JsonObject c = e.getAsJsonObject();
            if (!"enable".equals(str(c, "state"))) continue;
            boolean fits = "group_all".equals(str(c, "use_group_type"))
                    || (c.has("group_ids") && c.getAsJsonArray("group_ids").toString().contains("\"" + group + "\""));
            JsonObject o = c.deepCopy();
            o.addProperty("enable_status", fits ? "1" : "0");
            (fits ? can : cannot).add(o);
        }
        if (can.size() + cannot.size() == 0) return StandInServer.answer(-10608, "暂无可用优惠券", null);
        return StandInServer.ok(obj("can_use", can, "no_can_use", cannot));
    }

    /**
     * The camps (kept by the course area) a coupon opens, 10 a page from page 0; past the end -10321. Each ends at
     * end_time in seconds (the course area keeps a date) and opens its camp page on this server.
     */
    private Object couponCamps(StandInServer.Req req) throws Exception {
        JsonObject c = s.find(AREA, "coupons", "coupon_id", req.get("coupon_id"));
        if (c == null || !c.has("group_ids")) return StandInServer.fail("优惠券不存在");
        JsonArray camps = new JsonArray();
        for (JsonElement e : s.list("CourseArea", "groups")) {
            if (!c.getAsJsonArray("group_ids").contains(e.getAsJsonObject().get("group_id"))) continue;
            JsonObject g = e.getAsJsonObject().deepCopy();
            String end = str(g, "end_time");
            if (end.contains("-")) g.addProperty("end_time", String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.CHINA).parse(end).getTime() / 1000));
            g.addProperty("topic_url", s.baseUrl() + "h5/index.php?m=Group&a=detail&group_id=" + str(g, "group_id")
                    + "&sgk_group_id=" + str(g, "sgk_group_id"));
            camps.add(g);
        }
        int page = req.getInt("page", 0);
        JsonArray out = new JsonArray();
        for (int i = page * 10; i < camps.size() && i < page * 10 + 10; i++) out.add(camps.get(i));
        if (out.size() == 0) return StandInServer.answer(-10321, "没有更多训练营了", null);
        return StandInServer.ok(out);
    }

    // ---------- notices ----------

    /** The signed-in user's notices of a kind, newest first, 10 a page; act=lt&id= pages after that pmid. */
    private Object notices(StandInServer.Req req, String kind) {
        String me = uid(req);
        if (me == null) return StandInServer.answer(-1, "请先登录", null);
        java.util.List<JsonObject> of = new java.util.ArrayList<>();
        for (JsonElement e : s.list(AREA, "notices")) {
            JsonObject n = e.getAsJsonObject();
            if (me.equals(str(n, "owner")) && kind.equals(str(n, "kind"))) of.add(n);
        }
        of.sort((a, b) -> Integer.parseInt(str(b, "pmid")) - Integer.parseInt(str(a, "pmid")));
        int before = "lt".equals(req.get("act")) ? req.getInt("id", Integer.MAX_VALUE) : Integer.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (JsonObject n : of) {
            if (Integer.parseInt(str(n, "pmid")) >= before) continue;
            if (out.size() == 10) break;
            JsonObject o = n.deepCopy();
            o.remove("owner");
            o.remove("kind");
            out.add(o);
        }
        if (out.size() == 0) return StandInServer.answer(0, "没有更多消息了", null);
        return StandInServer.ok(out);
    }

    /**
     * What users did, newest first: the published courses and the hand-circle posts (kept by the discover area) of
     * everyone or, for friends, of the users the signed-in user follows; 10 a page, act=lt&id= after that pmid.
     * An empty first page is 0, past the end -201802.
     */
    private Object dynamics(StandInServer.Req req, boolean friends) {
        String me = uid(req);
        if (friends && me == null) return StandInServer.answer(-1, "请先登录", null);
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (JsonElement e : s.list("DiscoverArea", "courses")) {
            JsonObject c = e.getAsJsonObject();
            if ("1".equals(str(c, "status")) && (!friends || follows(me, str(c, "uid")))) all.add(dynamic(c, "course", "hand_id",
                    "发布了教程", obj("hand_id", str(c, "hand_id"), "zhuti", str(c, "subject"), "host_pic", str(c, "host_pic"))));
        }
        for (JsonElement e : s.list("DiscoverArea", "circles")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray pics = c.getAsJsonArray("pic");
            if (!friends || follows(me, str(c, "uid"))) all.add(dynamic(c, "circle", "item_id", "晒了作品", obj("circle_id",
                    str(c, "item_id"), "message", str(c, "subject"), "i_type", pics.size() > 0 ? "0" : "1",
                    "host_pic", pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "url") : "")));
        }
        all.sort((a, b) -> str(b, "timeline").compareTo(str(a, "timeline")));
        String last = "lt".equals(req.get("act")) ? req.get("id") : null;
        boolean started = empty(last);
        JsonArray out = new JsonArray();
        for (JsonObject d : all) {
            if (!started) started = str(d, "pmid").equals(last);
            else if (out.size() < 10) out.add(d);
        }
        if (out.size() == 0) return empty(last) ? StandInServer.answer(0, "还没有动态", null) : StandInServer.answer(-201802, "没有更多动态了", null);
        return StandInServer.ok(out);
    }

    /** One activity item (BeanDynamicListItem) of type course or circle: its author, what was done and the thing. */
    private JsonObject dynamic(JsonObject src, String type, String idField, String action, JsonObject thing) {
        JsonObject u = user(str(src, "uid"));
        thing.addProperty("course".equals(type) ? "user_name" : "username", str(u, "uname"));
        thing.addProperty("head_pic", str(u, "avatar"));
        JsonArray things = new JsonArray();
        things.add(thing);
        return obj("pmid", type + "_" + str(src, idField), "type", type, "user_id", str(u, "uid"), "user_name", str(u, "uname"),
                "head_pic", str(u, "avatar"), "event_action", action, "timeline", str(src, "add_time"), type, things);
    }

    // ---------- user courses and collected courses ----------

    private boolean collected(String uid, String handId) {
        for (JsonElement e : s.list(AREA, "collect_courses")) {
            JsonObject c = e.getAsJsonObject();
            if (uid.equals(str(c, "owner")) && handId.equals(str(c, "id"))) return true;
        }
        return false;
    }

    /**
     * The courses a user published (the photo courses published in the app, kept by the discover
     * area, newest first, then the seed ones) or, collected, those the user collected, of one
     * category when category_id is given, 10 a page after the course whose id is last_item.
     */
    private Object userCourses(StandInServer.Req req, boolean collected) {
        String uid = req.get("uid");
        if (empty(uid)) uid = uid(req);
        if (user(uid) == null) return StandInServer.fail("用户不存在");
        String cate = req.get("category_id");
        String last = req.get("last_item");
        boolean started = empty(last) || "0".equals(last);
        JsonArray list = new JsonArray();
        String lastItem = "";
        JsonArray all = collected ? new JsonArray() : madeCourses(uid);   // newest first, then the seed ones
        all.addAll(s.list(AREA, "user_courses"));
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (collected ? !collected(uid, str(c, "hand_id")) || (!empty(cate) && !cate.equals(str(c, "cate_id")))
                    : !uid.equals(str(c, "user_id"))) continue;
            if (!started) {
                started = str(c, "id").equals(last);
                continue;
            }
            if (list.size() == 10) break;
            JsonObject o = c.deepCopy();
            JsonObject author = user(str(c, "user_id"));
            o.addProperty("user_name", str(author, "uname"));
            o.addProperty("avatar", str(author, "avatar"));
            list.add(o);
            lastItem = str(c, "id");
        }
        return StandInServer.ok(obj("last_item", lastItem, "limit", 10, "list", list));
    }

    /** The photo courses a user published in the app (kept by the discover area), newest first, as course rows. */
    private JsonArray madeCourses(String uid) {
        JsonArray all = new JsonArray(), made = s.list("DiscoverArea", "courses");
        for (int i = made.size() - 1; i >= 0; i--) {
            JsonObject c = made.get(i).getAsJsonObject();
            if (!uid.equals(str(c, "uid")) || !"1".equals(str(c, "status"))) continue;
            all.add(obj("id", str(c, "hand_id"), "hand_id", str(c, "hand_id"), "user_id", uid, "subject", str(c, "subject"),
                    "host_pic", str(c, "host_pic"), "view", empty(str(c, "view")) ? "0" : str(c, "view"),
                    "laud", c.has("lauds") ? c.getAsJsonArray("lauds").size() : 0, "type", "course", "status", "1"));
        }
        return all;
    }

    /**
     * The courses a user home lists as published (the older user home): those of user/course, with their count,
     * 10 a page after the course whose hand_id is id; a user without courses -110603.
     */
    private Object myCourses(StandInServer.Req req) {
        String uid = req.get("uid");
        if (user(uid) == null) return StandInServer.fail("用户不存在");
        JsonArray all = madeCourses(uid), list = new JsonArray();
        for (JsonElement e : s.list(AREA, "user_courses")) if (uid.equals(str(e.getAsJsonObject(), "user_id"))) all.add(e);
        String last = req.get("id");
        boolean started = empty(last);
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("host_pic_s", str(c, "host_pic"));
            if (!started) started = str(c, "hand_id").equals(last);
            else if (list.size() < 10) list.add(c);
        }
        if (list.size() == 0) return StandInServer.answer(-110603, "还没有发布过教程", null);
        return StandInServer.ok(obj("count", String.valueOf(all.size()), "list", list));
    }

    /**
     * The hand-circle posts (kept by the discover area) a user wrote, or with collect=1 those the
     * user collected, 10 a page after the post whose id is last_id (last_collect_time).
     */
    private Object userCircles(StandInServer.Req req) {
        String uid = req.get("uid");
        if (empty(uid)) uid = uid(req);
        if (user(uid) == null) return StandInServer.fail("用户不存在");
        boolean collected = "1".equals(req.get("collect"));
        String last = req.get(collected ? "last_collect_time" : "last_id");
        boolean started = empty(last) || "0".equals(last);
        String me = uid(req);
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonElement e : s.list("DiscoverArea", "circles")) {
            JsonObject c = e.getAsJsonObject();
            boolean of = collected ? c.getAsJsonArray("collects").toString().contains("\"" + uid + "\"")
                    : uid.equals(str(c, "uid"));
            if (!of) continue;
            count++;
            if (!started) {
                started = str(c, "item_id").equals(last);
                continue;
            }
            if (list.size() == 10) continue;
            JsonObject author = user(str(c, "uid"));
            JsonObject o = obj("uid", str(c, "uid"), "uname", str(author, "uname"), "avatar", str(author, "avatar"),
                    "id", str(c, "item_id"), "item_id", str(c, "item_id"), "cate_id", str(c, "cate_id"),
                    "cate_name", str(s.find("DiscoverArea", "cates", "cate_id", str(c, "cate_id")), "cate_name"),
                    "content_type", str(c, "content_type"), "subject", str(c, "subject"), "add_time", str(c, "add_time"),
                    "source", str(c, "source"), "laud_num", String.valueOf(c.getAsJsonArray("lauds").size()),
                    "is_laud", me != null && c.getAsJsonArray("lauds").toString().contains("\"" + me + "\"") ? "1" : "0",
                    "comment_num", String.valueOf(c.getAsJsonArray("comments").size()));
            o.add("pic", c.has("pic") ? c.get("pic") : new JsonArray());
            o.add("laud_list", new JsonArray());
            o.add("comment", new JsonArray());
            list.add(o);
        }
        return StandInServer.ok(obj(collected ? "collectCount" : "circleCount", String.valueOf(count),
                "prix", collected ? "0" : "1", "list", list));
    }

    /** The categories of the courses a user collected, each once. */
    private Object collectCategories(StandInServer.Req req) {
        String uid = req.get("uid");
        if (empty(uid)) uid = uid(req);
        if (user(uid) == null) return StandInServer.fail("用户不存在");
        JsonArray out = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : s.list(AREA, "user_courses")) {
            JsonObject c = e.getAsJsonObject();
            if (collected(uid, str(c, "hand_id")) && seen.add(str(c, "cate_id"))) {
                out.add(obj("cate_id", str(c, "cate_id"), "cate_name", str(c, "cate_name")));
            }
        }
        return StandInServer.ok(out);
    }

    // ---------- badges of others, taking a badge ----------

    /** The badge types in which another user holds at least one badge. */
    private Object othersBadgeTypes(StandInServer.Req req) {
        String uid = req.get("uid");
        if (user(uid) == null) return StandInServer.answer(100101, "用户不存在", null);
        JsonArray out = new JsonArray();
        for (JsonElement t : s.list(AREA, "badge_types")) {
            for (JsonElement e : s.list(AREA, "badges")) {
                JsonObject b = e.getAsJsonObject();
                if (str(b, "type_id").equals(str(t.getAsJsonObject(), "type_id")) && owned(b, uid)) {
                    out.add(t);
                    break;
                }
            }
        }
        return StandInServer.answer(200, "成功", out);
    }

    /** Lights an earned badge: the signed-in user becomes its owner. */
    private Object takeBadge(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.answer(100101, "请先登录", null);
        JsonObject b = s.find(AREA, "badges", "badge_id", req.get("badge_id"));
        if (b == null) return StandInServer.answer(100101, "徽章不存在", null);
        if (owned(b, me)) return StandInServer.answer(100101, "您已获得此徽章", null);
        if (!earned(b, me)) return StandInServer.answer(100101, "还未达到点亮条件", null);
        b.getAsJsonArray("owners").add(me);
        JsonArray earners = b.getAsJsonArray("earners");
        for (int i = 0; i < earners.size(); i++) {
            if (me.equals(earners.get(i).getAsString())) {
                earners.remove(i);
                break;
            }
        }
        return StandInServer.answer(200, "点亮成功", badgeFor(b, me));
    }

    // ---------- private letters ----------

    private JsonObject letterItem(JsonObject l, String who) {
        JsonObject u = user(who);
        long t = l.get("dateline").getAsLong();
        return obj("msgfromid", who, "name", str(u, "uname"), "avatar", str(u, "avatar"),
                "daren", str(u, "hand_daren"), "message", str(l, "message"), "dateline", String.valueOf(t),
                "dateshow", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(t * 1000)), "news", "0");
    }

    /** One row per correspondent, with the latest letter, newest first; act=down pages before dateline. */
    private Object letterList(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        java.util.Map<String, JsonObject> latest = new java.util.LinkedHashMap<>();
        for (JsonElement e : s.list(AREA, "letters")) {
            JsonObject l = e.getAsJsonObject();
            String other = me.equals(str(l, "from")) ? str(l, "to") : me.equals(str(l, "to")) ? str(l, "from") : null;
            if (other == null) continue;
            JsonObject had = latest.get(other);
            if (had == null || had.get("dateline").getAsLong() <= l.get("dateline").getAsLong()) latest.put(other, l);
        }
        java.util.List<java.util.Map.Entry<String, JsonObject>> rows = new java.util.ArrayList<>(latest.entrySet());
        rows.sort((a, b) -> Long.compare(b.getValue().get("dateline").getAsLong(), a.getValue().get("dateline").getAsLong()));
        long before = "down".equals(req.get("act")) && !empty(req.get("dateline")) ? Long.parseLong(req.get("dateline")) : Long.MAX_VALUE;
        JsonArray out = new JsonArray();
        for (java.util.Map.Entry<String, JsonObject> r : rows) {
            if (r.getValue().get("dateline").getAsLong() >= before || out.size() == 20) continue;
            JsonObject item = letterItem(r.getValue(), r.getKey());
            out.add(item);
        }
        if (out.size() == 0) return StandInServer.answer(-110301, "没有更多私信了", null);
        return StandInServer.ok(out);
    }

    /** The letters between the signed-in user and uid, oldest first: act=up newer than dateline, down older. */
    private Object letterChat(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        String other = req.get("uid");
        if (user(other) == null) return StandInServer.fail("用户不存在");
        boolean older = "down".equals(req.get("act"));
        String dl = req.get("dateline");
        java.util.List<JsonObject> chat = new java.util.ArrayList<>();
        for (JsonElement e : s.list(AREA, "letters")) {
            JsonObject l = e.getAsJsonObject();
            boolean between = (me.equals(str(l, "from")) && other.equals(str(l, "to")))
                    || (other.equals(str(l, "from")) && me.equals(str(l, "to")));
            if (!between) continue;
            long t = l.get("dateline").getAsLong();
            if (!empty(dl) && (older ? t >= Long.parseLong(dl) : t <= Long.parseLong(dl))) continue;
            chat.add(l);
        }
        chat.sort((a, b) -> Long.compare(a.get("dateline").getAsLong(), b.get("dateline").getAsLong()));
        int from = older || empty(dl) ? Math.max(0, chat.size() - 20) : 0;
        JsonArray out = new JsonArray();
        for (int i = from; i < chat.size() && out.size() < 20; i++) out.add(letterItem(chat.get(i), str(chat.get(i), "from")));
        if (out.size() == 0) return StandInServer.answer(-110301, "没有更多消息了", null);
        return StandInServer.ok(out);
    }

    private Object sendLetter(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        String to = req.get("uid");
        if (user(to) == null) return StandInServer.fail("用户不存在");
        if (to.equals(me)) return StandInServer.fail("不能给自己发私信");
        if (empty(req.get("msg"))) return StandInServer.fail("请输入私信内容");
        JsonObject l = obj("from", me, "to", to, "message", req.get("msg"), "dateline", now());
        s.list(AREA, "letters").add(l);
        JsonArray out = new JsonArray();
        out.add(letterItem(l, me));
        return StandInServer.ok(out);
    }

    // ---------- group-buy orders ----------

    /** The signed-in user's group-buy orders, newest first, 10 a page after the order whose pt_id is last_id. */
    private Object groupOrders(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonArray mine = mine("group_orders", me);
        String last = req.get("last_id");
        boolean started = empty(last);
        JsonArray list = new JsonArray();
        String lastId = "";
        for (int i = mine.size() - 1; i >= 0; i--) {
            JsonObject o = mine.get(i).getAsJsonObject();
            if (!started) {
                started = str(o, "pt_id").equals(last);
                continue;
            }
            if (list.size() == 10) break;
            JsonObject item = o.deepCopy();
            item.remove("owner");
            item.addProperty("uname", str(user(me), "uname"));
            list.add(item);
            lastId = str(o, "pt_id");
        }
        return StandInServer.ok(obj("last_id", lastId, "limit", 10, "list", list));
    }

    /** An unpaid (order_status_code 10) group-buy order of the signed-in user by order_sn, payable for a day from its making. */
    private Object unpaidGroupOrder(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonObject o = s.find(AREA, "group_orders", "order_sn", req.get("order_sn"));
        if (o == null || !me.equals(str(o, "owner"))) return StandInServer.fail("订单不存在");
        if (!o.has("made")) o.addProperty("made", now());
        return StandInServer.ok(obj("group_id", str(o, "pt_id"), "order_id", o.get("order_id").getAsInt(),
                "order_status_code", o.get("order_status_code").getAsInt(), "end_time", o.get("made").getAsLong() + 24 * 3600,
                "describe", "恭喜！您已参团成功，请在24小时内支付团费", "pic", str(o, "pic"), "group_name", str(o, "group_name"),
                "uname", str(user(me), "uname"), "pintuan_price", str(o, "pintuan_price"), "price", str(o, "price")));
    }

    /** Closes an unpaid group-buy order of the signed-in user. */
    private Object closeGroupOrder(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        JsonObject o = s.find(AREA, "group_orders", "order_id", req.get("order_id"));
        if (o == null || !me.equals(str(o, "owner"))) return StandInServer.fail("订单不存在");
        if (o.get("order_status_code").getAsInt() != 10) return StandInServer.fail("该订单不能关闭");
        o.addProperty("order_status_code", 0);
        o.addProperty("pt_status", 2);
        o.addProperty("pt_status_text", "已关闭");
        return StandInServer.ok("订单已关闭");
    }

    // A group buy (pt_id) is the group-buy orders of that pt_id; the first is the leader's and holds the group's
    // size (group_num), its camp (group_id), the camp's teacher and, once asked, when it was made: it gathers for a day.

    /** The members who paid for a group buy, as its pages list them (id_type 1: the leader). */
    private JsonArray ptMembers(JsonObject leader) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(AREA, "group_orders")) {
            JsonObject o = e.getAsJsonObject();
            int code = o.get("order_status_code").getAsInt();
            if (!str(o, "pt_id").equals(str(leader, "pt_id")) || code == 0 || code == 10) continue;
            JsonObject u = user(str(o, "owner"));
            out.add(obj("uname", str(u, "uname"), "avatar", str(u, "avatar"), "add_time", str(o, "add_time"), "id_type", o == leader ? 1 : 0));
        }
        return out;
    }

    private long ptEnd(JsonObject leader) {
        if (!leader.has("made")) leader.addProperty("made", now());
        return leader.get("made").getAsLong() + 24 * 3600;
    }

    /** As the detail page reads group_detail_status: 2 succeeded, 0 closed or not filled within its day, 1 still gathering. */
    private int ptState(JsonObject leader) {
        int st = leader.get("pt_status").getAsInt();
        return st == 1 ? 2 : st == 2 || ptEnd(leader) <= now() ? 0 : 1;
    }

    /** A group buy's detail page (BeanGroupBooking): the goods, the camp's teacher, the members, its state and its share. */
    private Object groupBuyDetail(StandInServer.Req req) {
        if (uid(req) == null) return StandInServer.fail("请先登录");
        JsonObject pt = s.find(AREA, "group_orders", "pt_id", req.get("pt_id"));
        if (pt == null) return StandInServer.fail("拼团不存在");
        JsonArray users = ptMembers(pt);
        int num = pt.get("group_num").getAsInt(), state = ptState(pt), differ = Math.max(0, num - users.size());
        String url = s.baseUrl() + "h5/index.php?m=Group&a=assemble&pt_id=" + str(pt, "pt_id") + "&sgk_group_id=" + str(pt, "group_id");
        JsonObject share = obj("share_subject", "一起拼「" + str(pt, "group_name") + "」", "share_description",
                "拼团价￥" + str(pt, "pintuan_price") + "，还差" + differ + "人成团", "share_img", str(pt, "pic"), "share_url", url);
        return StandInServer.ok(obj("group_detail_status", state, "pt_status_info", new String[]{"拼团失败", "拼团中", "拼团成功"}[state],
                "pt_status_tips", state == 0 ? "未能在24小时内凑齐人数，团费将原路退回" : "", "share", share, "users", users,
                "group_url", url, "group_id", pt.get("group_id"), "pic", str(pt, "pic"), "pintuan_price", str(pt, "pintuan_price"),
                "price", str(pt, "price"), "group_name", str(pt, "group_name"), "pintuan_tips", num + "人成团，开团后24小时内人数不足将自动退款",
                "uname", str(pt, "teacher"), "group_people_num", num, "group_differ_people_num", differ, "end_time", ptEnd(pt),
                "button_text", new String[]{"拼团已结束", "邀请好友参团", "进入训练营"}[state]));
    }

    /** Joining a gathering group buy from a camp page's link (GroupBeanJoinBooking): its leader, the places left, until when, its price. */
    private Object joinGroupBuy(StandInServer.Req req) {
        if (uid(req) == null) return StandInServer.fail("请先登录");
        JsonObject pt = s.find(AREA, "group_orders", "pt_id", req.get("pt_id"));
        if (pt == null) return StandInServer.fail("拼团不存在");
        if (ptState(pt) != 1) return StandInServer.fail("该拼团已结束");
        JsonArray users = ptMembers(pt);
        int num = pt.get("group_num").getAsInt();
        return StandInServer.ok(obj("pt_id", str(pt, "pt_id"), "group_id", pt.get("group_id"), "uname", str(user(str(pt, "owner")), "uname"),
                "number_of_total", num, "number_of_differ", num - users.size(), "end_time", ptEnd(pt),
                "pt_price", str(pt, "pintuan_price"), "list", users));
    }

    /**
     * After a publish (type: 1 course, 3 circle post, 5 long article) the badge that action earns
     * becomes the user's to light, once: 200 when a badge was newly earned.
     */
    private Object verifyBadge(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.answer(100101, "请先登录", null);
        String type = req.get("type");
        for (JsonElement e : s.list(AREA, "badges")) {
            JsonObject b = e.getAsJsonObject();
            if (empty(type) || !type.equals(str(b, "action")) || owned(b, me) || earned(b, me)) continue;
            if (!b.has("earners")) b.add("earners", new JsonArray());
            b.getAsJsonArray("earners").add(me);
            return StandInServer.answer(200, "获得新徽章", badgeFor(b, me));
        }
        return StandInServer.answer(100101, "暂无新徽章", null);
    }

    // ---------- counts and badges of the older mine screens ----------

    /** The badges a user holds, for the badge row of the older mine tab. */
    private Object personalBadges(StandInServer.Req req) {
        String uid = req.get("uid");
        if (empty(uid)) uid = uid(req);
        if (user(uid) == null) return StandInServer.answer(100101, "用户不存在", null);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(AREA, "badges")) {
            if (owned(e.getAsJsonObject(), uid)) out.add(badgeFor(e.getAsJsonObject(), uid));
        }
        return StandInServer.answer(200, "成功", out);
    }

    /** The signed-in user's mall orders by state (the dashboard's order counts). */
    private Object orderCount(StandInServer.Req req) {
        JsonObject u = me(req);
        if (u == null) return StandInServer.fail("请先登录");
        JsonObject d = u.has("dashboard") && u.getAsJsonObject("dashboard").has("order_nums")
                ? u.getAsJsonObject("dashboard").getAsJsonObject("order_nums").deepCopy()
                : obj("daifukuan", 0, "daifahuo", 0, "daishouhuo", 0, "daipingjia", 0);
        return StandInServer.ok(d);
    }

    /** How many notices of each kind and letters the signed-in user has. */
    private Object newMessageCount(StandInServer.Req req) {
        String me = uid(req);
        if (me == null) return StandInServer.fail("请先登录");
        int comment = 0, reply = 0, at = 0, circle = 0, pm = 0;
        for (JsonElement e : s.list(AREA, "notices")) {
            JsonObject n = e.getAsJsonObject();
            if (!me.equals(str(n, "owner"))) continue;
            switch (str(n, "kind")) {
                case "comment": comment++; break;
                case "reply": reply++; break;
                case "tome": at++; break;
                default: circle++;
            }
        }
        for (JsonElement e : s.list(AREA, "letters")) if (me.equals(str(e.getAsJsonObject(), "to"))) pm++;
        return StandInServer.ok(obj("comment", String.valueOf(comment), "replay", String.valueOf(reply),
                "at", String.valueOf(at), "circle", String.valueOf(circle), "pm", String.valueOf(pm),
                "count", comment + reply + at + circle + pm));
    }

    // ---------- older screens ----------

    private JsonObject course(String handId) {
        return s.find(AREA, "user_courses", "hand_id", handId);
    }

    /** Each stored rank with its courses (pictures) or users (avatars), in the stored order. */
    private Object ranks() {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list(AREA, "ranks")) {
            JsonObject r = e.getAsJsonObject();
            boolean courses = "course".equals(str(r, "type"));
            JsonArray items = new JsonArray();
            for (JsonElement id : r.getAsJsonArray("items")) {
                JsonObject x = courses ? course(id.getAsString()) : user(id.getAsString());
                if (x != null) items.add(obj("itemid", id.getAsString(), "subject", str(x, courses ? "subject" : "uname"),
                        "image", str(x, courses ? "host_pic" : "avatar")));
            }
            out.add(obj("id", str(r, "id"), "type", str(r, "type"), "key", str(r, "key"), "title", str(r, "title"), "data", items));
        }
        return StandInServer.ok(out);
    }

    /** Topics 10 a page from page 1; with an id, that topic's courses; past the end -203301. */
    private Object topics(StandInServer.Req req) {
        int page = req.getInt("page", 1);
        String id = req.get("id");
        if (!empty(id)) {
            JsonObject t = s.find(AREA, "topics", "id", id);
            if (t == null) return StandInServer.fail("专题不存在");
            JsonArray list = new JsonArray();
            if (page == 1) for (JsonElement c : t.getAsJsonArray("courses")) {
                JsonObject x = course(c.getAsString());
                if (x != null) list.add(obj("hand_id", str(x, "hand_id"), "thumb", str(x, "host_pic"), "subject", str(x, "subject"), "page", 1));
            }
            if (list.size() == 0) return StandInServer.answer(-203301, "没有更多了", null);
            return StandInServer.ok(obj("subject", str(t, "subject"), "course", list));
        }
        JsonArray list = s.page(AREA, "topics", page, 10).deepCopy();
        if (list.size() == 0) return StandInServer.answer(-203301, "没有更多了", null);
        for (JsonElement e : list) e.getAsJsonObject().addProperty("page", page);
        return StandInServer.ok(obj("list", list));
    }

    /** The old home: the stored topics as its hot topics; no lottery. */
    private Object oldHome() {
        JsonArray hot = new JsonArray();
        for (JsonElement e : s.list(AREA, "topics")) {
            JsonObject t = e.getAsJsonObject();
            hot.add(obj("topic_id", str(t, "id"), "topic_type", "course", "subject", str(t, "subject"),
                    "pic", t.getAsJsonArray("pic").get(0).getAsString()));
        }
        return StandInServer.ok(obj("hotTopic", hot, "sgk_luck_h5_state", "0"));
    }

    /** Users, courses and circle posts whose name or title holds the keyword. */
    private Object search(StandInServer.Req req) {
        String k = req.get("keyword");
        if (empty(k)) return StandInServer.fail("请输入关键词");
        String me = uid(req);
        JsonArray users = new JsonArray(), courses = new JsonArray(), circles = new JsonArray();
        for (JsonElement e : s.list(AREA, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (str(u, "uname").contains(k)) users.add(obj("uid", str(u, "uid"), "uname", str(u, "uname"), "avatar", str(u, "avatar"),
                    "daren", "0", "status", me != null && follows(me, str(u, "uid")) ? 1 : 0));
        }
        for (JsonElement e : s.list(AREA, "user_courses")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "subject").contains(k)) courses.add(obj("hand_id", str(c, "hand_id"), "subject", str(c, "subject"),
                    "host_pic", str(c, "host_pic"), "user_name", str(user(str(c, "user_id")), "uname"), "add_time", ""));
        }
        for (JsonElement e : s.list("DiscoverArea", "circles")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray pics = c.getAsJsonArray("pic");
            if (str(c, "subject").contains(k)) circles.add(obj("circle_id", str(c, "item_id"), "subject", str(c, "subject"),
                    "pic", pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "url") : "",
                    "user_name", str(user(str(c, "uid")), "uname"), "add_time", str(c, "add_time")));
        }
        return StandInServer.ok(obj("user_data", users, "course_data", courses, "circle_data", circles));
    }
}
