package com.selbemex.crafter.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.alibaba.mobileim.OpenImStore;
import com.netease.nimlib.impl.NimStore;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;

/**
 * Instant messaging of the stand-in server: camp groups and their IM teams (leave a group, apply to join, the
 * owner's list of applications and their handling), the group-welfare coupons (the list members claim from and a
 * manager picks from, receiving one) and the coupons camp pages link to. A team's id is its group's id. Seed data:
 * stubs/server/data/ImArea.json. The IM service itself is the in-process stand-in com.netease.nimlib: like the
 * app's real server, this side registers the IM accounts (a user's IM account is his uid padded to 9 digits) and
 * changes team membership there when a group's membership changes. The old OpenIM stand-in (com.alibaba.mobileim)
 * gets the same groups as tribes. A live class's chat team (its tid) holds its teacher and its group's members.
 */
public class ImArea implements StandInServer.Area {

    static final String AREA = "ImArea";
    private static final int PAGE_SIZE = 10;
    private static final String OPENIM_PREFIX = "selbemex_";
    private StandInServer s;

    @Override
    public void register(StandInServer server) {
        this.s = server;
        seedIm();
        server.on("group/useroutgroup", this::leaveGroup);
        server.on("group/getgroupinit", this::groupInit);
        server.on("group/sendgroupapply", this::sendApply);
        server.on("group/groupapplylist", this::applyList);
        server.on("group/updategroupapply", this::handleApply);
        server.on("groupcoupon/groupchatcouponlist", this::welfareList);
        server.on("groupcoupon/receivewelfarecoupon", this::receiveWelfare);
        server.on("groupcoupon/gettopiccoupon", this::topicCoupon);
    }

    /** The IM account of a user id. */
    public static String imId(String uid) {
        return String.format("%09d", Long.parseLong(uid));
    }

    private void seedIm() {
        for (JsonElement e : s.list(AREA, "imUsers")) {
            JsonObject u = e.getAsJsonObject();
            NimStore.putUser(imId(str(u, "uid")), str(u, "name"), str(u, "avatar"), str(u, "extension"));
        }
        for (JsonElement e : s.list(AREA, "teams")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject ext = new JsonObject();
            ext.addProperty("group_id", str(t, "group_id"));
            ext.addProperty("group_type", t.get("group_type").getAsInt());
            NimStore.createTeam(str(t, "group_id"), str(t, "name"), imId(str(t, "owner")), str(t, "announcement"), ext.toString());
            for (JsonElement m : t.getAsJsonArray("managers")) {
                NimStore.addMember(str(t, "group_id"), imId(m.getAsString()), TeamMemberType.Manager);
            }
            for (JsonElement m : t.getAsJsonArray("members")) {
                NimStore.addMember(str(t, "group_id"), imId(m.getAsString()), TeamMemberType.Normal);
            }
            // the same group as a tribe of the old OpenIM (tribe id = the group number, accounts selbemex_<uid>)
            long tribeId = Long.parseLong(str(t, "group_id").replace("g", ""));
            OpenImStore.putTribe(tribeId, str(t, "name"), str(t, "announcement"), "");
            OpenImStore.putMember(tribeId, OPENIM_PREFIX + str(t, "owner"), 1, userName(str(t, "owner")));
            for (JsonElement m : t.getAsJsonArray("managers")) {
                OpenImStore.putMember(tribeId, OPENIM_PREFIX + m.getAsString(), 2, userName(m.getAsString()));
            }
            for (JsonElement m : t.getAsJsonArray("members")) {
                OpenImStore.putMember(tribeId, OPENIM_PREFIX + m.getAsString(), 4, userName(m.getAsString()));
            }
        }
        for (JsonElement e : s.list("LiveArea", "open_classes")) classTeam(s, e.getAsJsonObject());
    }

    /**
     * The chat team of a live class that has its tid (LiveArea's open_classes): a live team (group_type 6; the rooms
     * add the class's virtual audience themselves) of its teacher, with the members of its live_group_id group.
     */
    static void classTeam(StandInServer s, JsonObject c) {
        String tid = str(c, "tid");
        if (tid.isEmpty()) return;
        JsonObject ext = new JsonObject();
        ext.addProperty("group_type", 6);
        NimStore.createTeam(tid, str(c, "live_class_title"), imId(str(c, "teacher_id")), "", ext.toString());
        JsonObject g = s.find(AREA, "teams", "group_id", str(c, "live_group_id"));
        if (g == null) return;
        JsonArray all = new JsonArray();
        all.add(g.get("owner"));
        all.addAll(g.getAsJsonArray("managers"));
        all.addAll(g.getAsJsonArray("members"));
        for (JsonElement m : all) NimStore.addMember(tid, imId(m.getAsString()), TeamMemberType.Normal);
    }

    /** A tribe asks by its number: tribe 405 is group g405. */
    private JsonObject team(String groupId) {
        JsonObject t = s.find(AREA, "teams", "group_id", groupId);
        return t != null ? t : s.find(AREA, "teams", "group_id", "g" + groupId);
    }

    private static boolean has(JsonArray a, String uid) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(uid)) return true;
        }
        return false;
    }

    private static void remove(JsonArray a, String uid) {
        for (int i = a.size() - 1; i >= 0; i--) {
            if (a.get(i).getAsString().equals(uid)) a.remove(i);
        }
    }

    /** The owner can't leave his own group. */
    private Object leaveGroup(StandInServer.Req req) {
        String uid = s.signedInUid;
        if (uid == null) return StandInServer.answer(-1, "请先登录", null);
        JsonObject t = team(req.get("group_id", ""));
        if (t == null) return StandInServer.fail("群组不存在");
        if (uid.equals(str(t, "owner"))) return StandInServer.fail("群主不能退出群组");
        synchronized (s) {
            if (!has(t.getAsJsonArray("members"), uid) && !has(t.getAsJsonArray("managers"), uid)) {
                return StandInServer.fail("您不在该群组中");
            }
            remove(t.getAsJsonArray("members"), uid);
            remove(t.getAsJsonArray("managers"), uid);
            JsonObject camp = s.find("HomeArea", "camps", "group_id", str(t, "group_id"));   // its camp loses the member too
            if (camp != null && camp.getAsJsonArray("members").remove(new JsonPrimitive(uid))) {
                camp.addProperty("user_count", String.valueOf(Integer.parseInt(str(camp, "user_count")) - 1));
            }
        }
        NimStore.removeMember(str(t, "group_id"), imId(uid));
        return StandInServer.ok("退出成功");
    }

    /** What a tribe chat reads on entering: its group_type and whether it may go live (the group holds live classes). */
    private Object groupInit(StandInServer.Req req) {
        JsonObject t = team(req.get("group_id", ""));
        if (t == null) return StandInServer.fail("群组不存在");
        JsonObject data = new JsonObject();
        data.addProperty("group_id", str(t, "group_id"));
        data.addProperty("group_type", str(t, "group_type"));
        data.addProperty("live", s.find("LiveArea", "open_classes", "live_group_id", str(t, "group_id")) == null ? "0" : "1");
        return StandInServer.ok(data);
    }

    /** -10343: an application of this user is already waiting (the app takes it as sent). */
    private Object sendApply(StandInServer.Req req) {
        String uid = s.signedInUid;
        if (uid == null) return StandInServer.answer(-1, "请先登录", null);
        String msg = req.get("msg", "").trim();
        if (msg.isEmpty()) return StandInServer.fail("申请理由不能为空！");
        JsonObject t = team(req.get("group_id", ""));
        if (t == null) return StandInServer.fail("群组不存在");
        synchronized (s) {
            if (uid.equals(str(t, "owner")) || has(t.getAsJsonArray("members"), uid) || has(t.getAsJsonArray("managers"), uid)) {
                return StandInServer.fail("您已经是群成员");
            }
            for (JsonElement e : s.list(AREA, "applies")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "group_id").equals(str(t, "group_id")) && str(a, "uid").equals(uid) && "0".equals(str(a, "status"))) {
                    return StandInServer.answer(-10343, "您已提交过申请，请等待审核", null);
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("group_id", str(t, "group_id"));
            a.addProperty("uid", uid);
            a.addProperty("user_name", userName(uid));
            a.addProperty("avatar", "");
            a.addProperty("msg", msg);
            a.addProperty("add_time", String.valueOf(System.currentTimeMillis() / 1000));
            a.addProperty("status", "0");
            s.list(AREA, "applies").add(a);
        }
        return StandInServer.ok("申请已发送");
    }

    private String userName(String uid) {
        JsonObject u = s.find(AREA, "imUsers", "uid", uid);
        return u == null ? uid : str(u, "name");
    }

    private boolean canManage(JsonObject t, String uid) {
        return uid != null && (uid.equals(str(t, "owner")) || has(t.getAsJsonArray("managers"), uid));
    }

    /** The waiting applications of a group, 10 a page from page 0; only its owner and managers see them. */
    private Object applyList(StandInServer.Req req) {
        JsonObject t = team(req.get("group_id", ""));
        if (t == null) return StandInServer.fail("群组不存在");
        if (!canManage(t, s.signedInUid)) return StandInServer.fail("只有群主和管理员可以查看申请");
        JsonArray waiting = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.list(AREA, "applies")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "group_id").equals(str(t, "group_id")) && "0".equals(str(a, "status"))) waiting.add(a);
            }
        }
        int page = Math.max(0, req.getInt("page", 0));
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < waiting.size() && i < (page + 1) * PAGE_SIZE; i++) out.add(waiting.get(i));
        if (out.size() == 0) return StandInServer.answer(1, "暂无申请", new JsonArray());
        return StandInServer.ok(out);
    }

    /** status 1 lets the user in (he joins the IM team too), -2 turns him down. */
    private Object handleApply(StandInServer.Req req) {
        JsonObject t = team(req.get("group_id", ""));
        if (t == null) return StandInServer.fail("群组不存在");
        if (!canManage(t, s.signedInUid)) return StandInServer.fail("只有群主和管理员可以处理申请");
        String uid = req.get("uid", "");
        String status = req.get("status", "");
        if (!"1".equals(status) && !"-2".equals(status)) return StandInServer.fail("处理状态不正确");
        JsonObject apply = null;
        synchronized (s) {
            for (JsonElement e : s.list(AREA, "applies")) {
                JsonObject a = e.getAsJsonObject();
                if (str(a, "group_id").equals(str(t, "group_id")) && str(a, "uid").equals(uid) && "0".equals(str(a, "status"))) {
                    apply = a;
                }
            }
            if (apply == null) return StandInServer.fail("申请不存在或已处理");
            apply.addProperty("status", status);
            if ("1".equals(status)) t.getAsJsonArray("members").add(uid);
        }
        if ("1".equals(status)) NimStore.addMember(str(t, "group_id"), imId(uid), TeamMemberType.Normal);
        return StandInServer.ok("1".equals(status) ? "已同意" : "已拒绝");
    }

    /**
     * The welfare coupons of a group, for its members to claim and its owner or managers to hand out in its chat,
     * 10 a page from page 0; info is the count. -10607: the group has none.
     */
    private Object welfareList(StandInServer.Req req) {
        JsonObject t = team(req.get("group_id", ""));
        if (t == null) return StandInServer.fail("群组不存在");
        String uid = s.signedInUid;
        if (!canManage(t, uid) && !has(t.getAsJsonArray("members"), uid)) return StandInServer.fail("只有群成员可以查看群福利");
        JsonArray all = new JsonArray();
        synchronized (s) {
            for (JsonElement e : s.list(AREA, "welfareCoupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!str(c, "group_id").equals(str(t, "group_id"))) continue;
                JsonObject o = c.deepCopy();   // its camp page on this server
                o.addProperty("topic_url", s.baseUrl() + "h5/index.php?m=Group&a=detail&group_id=" + str(c, "group_id") + "&sgk_group_id=" + str(c, "group_id"));
                o.addProperty("coupon_status", 1);   // for the asking member: 1 not claimed, 2 claimed, 3 used
                for (JsonElement r : s.list(AREA, "received")) {
                    JsonObject got = r.getAsJsonObject();
                    if (str(got, "uid").equals(uid) && str(got, "coupon_id").equals(str(c, "coupon_id"))) {
                        o.addProperty("coupon_status", "1".equals(str(got, "used")) ? 3 : 2);
                    }
                }
                all.add(o);
            }
        }
        if (all.size() == 0) return StandInServer.answer(-10607, "暂无群福利券", null);
        int page = Math.max(0, req.getInt("page", 0));
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < all.size() && i < (page + 1) * PAGE_SIZE; i++) out.add(all.get(i));
        return StandInServer.answer(1, String.valueOf(all.size()), out);
    }

    /** One coupon per user; a group member only; none left when its stock is used up. */
    private Object receiveWelfare(StandInServer.Req req) {
        String uid = s.signedInUid;
        if (uid == null) return StandInServer.answer(-1, "请先登录", null);
        String couponId = req.get("coupon_id", "");
        JsonObject c = s.find(AREA, "welfareCoupons", "coupon_id", couponId);
        if (c == null) return StandInServer.fail("优惠券不存在");
        JsonObject t = team(str(c, "group_id"));
        synchronized (s) {
            if (t == null || !(uid.equals(str(t, "owner")) || has(t.getAsJsonArray("members"), uid) || has(t.getAsJsonArray("managers"), uid))) {
                return StandInServer.fail("只有群成员可以领取");
            }
            for (JsonElement e : s.list(AREA, "received")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "uid").equals(uid) && str(r, "coupon_id").equals(couponId)) return StandInServer.fail("您已领取过该优惠券");
            }
            int stock = c.get("stock").getAsInt();
            if (stock <= 0) return StandInServer.fail("优惠券已被领完");
            c.addProperty("stock", stock - 1);
            JsonObject r = new JsonObject();
            r.addProperty("uid", uid);
            r.addProperty("coupon_id", couponId);
            s.list(AREA, "received").add(r);
        }
        return StandInServer.ok("领取成功");
    }

    /**
     * The coupon of a camp page's link (sgk://coupon?coupon_id=): once each user gets a copy into his coupons
     * (MineArea), while its claim period lasts and some are left; -10604 an unknown coupon.
     */
    private Object topicCoupon(StandInServer.Req req) {
        String uid = s.signedInUid;
        if (uid == null) return StandInServer.answer(-1, "请先登录", null);
        JsonObject c = s.find(AREA, "topicCoupons", "coupon_id", req.get("coupon_id"));
        if (c == null) return StandInServer.answer(-10604, "优惠券不存在", null);
        synchronized (s) {
            JsonArray taken = c.getAsJsonArray("taken");
            if (has(taken, uid)) return StandInServer.answer(-10602, "您已领取过该优惠券", null);
            if (c.get("end_time").getAsLong() < System.currentTimeMillis() / 1000) return StandInServer.answer(-10603, "已过领取期限", null);
            if (taken.size() >= c.get("total").getAsInt()) return StandInServer.answer(-10601, "优惠券已被领完", null);
            taken.add(uid);
            int id = 70;
            for (JsonElement e : s.list("MineArea", "coupons")) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "coupon_id")));
            JsonObject mine = c.getAsJsonObject("coupon").deepCopy();
            mine.addProperty("owner", uid);
            mine.addProperty("coupon_id", String.valueOf(id + 1));
            mine.addProperty("state", "enable");
            mine.addProperty("end_time", str(c, "end_time"));
            s.list("MineArea", "coupons").add(mine);
        }
        return StandInServer.ok("领取成功");
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
