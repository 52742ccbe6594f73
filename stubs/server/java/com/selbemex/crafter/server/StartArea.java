/*
 * Registers start-up routes on StandInServer: most answer from stored StartArea data, startup
 * looks up the signed-in user in MineArea users, and deviceinfo and agreement record their request
 * into that data.
 */
package com.selbemex.crafter.server;

import com.google.gson.JsonObject;

/** The start path: server time, start-up information, version, device report, course data. */
public class StartArea implements StandInServer.Area {

    @Override
    public void register(final StandInServer s) {
        // the server clock in seconds, as the splash compares it with the local clock in seconds
        s.on("inspectiontime", req -> {
            JsonObject t = new JsonObject();
            t.addProperty("time", System.currentTimeMillis() / 1000);
            return StandInServer.ok(t);
        });
        // start-up information: bottom navigation, agreement, adverts; the maintenance switch is stored
        s.on("start", req -> StandInServer.ok(s.data("StartArea").getAsJsonObject("start")));
        // the signed-in user's info, refreshed at start; nobody signed in answers the app's "not logged in"
        s.on("startup", req -> {
            String uid = s.signedInUid;
            JsonObject user = uid == null ? null : s.find("MineArea", "users", "uid", uid);
            return user == null ? StandInServer.answer(-1, "未登录", null) : StandInServer.ok(user);
        });
        s.on("index/deviceinfo", req -> {
            s.list("StartArea", "devices").add(StandInServer.GSON.toJsonTree(req.params));
            return StandInServer.ok(null);
        });
        s.on("index/newversions", req -> StandInServer.ok(s.data("StartArea").get("versions")));
        s.on("course/getbasedatamd5", req -> StandInServer.ok(s.data("StartArea").get("baseDataMd5")));
        s.on("course/getbasedata", req -> StandInServer.ok(s.data("StartArea").get("baseData")));
        s.on("course/ccate", req -> StandInServer.ok(s.data("StartArea").get("courseCates")));
        // the user agreement version the user accepted
        s.on("common/agreement", req -> {
            String version = req.get("agreement_version");
            if (version == null || version.isEmpty()) return StandInServer.fail("缺少协议版本");
            s.data("StartArea").addProperty("agreedVersion", version);
            return StandInServer.ok(new JsonObject());
        });
    }
}
