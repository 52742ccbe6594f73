/*
 * Upload credentials here are random strings built from UUIDs, not keys issued by Alibaba Cloud
 * STS, so a real OSS endpoint would reject them; only the endpoint property points elsewhere.
 */
package com.selbemex.crafter.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/** The data layer's own routes: temporary OSS upload credentials (aliOss/sts.php, answered without the envelope). */
public class DataArea implements StandInServer.Area {

    @Override
    public void register(final StandInServer s) {
        // a fresh key pair and token per request, valid for an hour; kept so a test can see what was issued
        s.on("alioss/sts.php", req -> {
            if (req.get("pwd", "").isEmpty()) return StandInServer.fail("缺少密码");
            JsonObject oss = s.data("DataArea").getAsJsonObject("oss");
            JsonObject sts = new JsonObject();
            sts.addProperty("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            sts.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            sts.addProperty("SecurityToken", UUID.randomUUID().toString());
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            sts.addProperty("Expiration", f.format(new Date(System.currentTimeMillis() + 3600_000L)));
            // the object store of this machine (ShellArea) when it runs
            sts.addProperty("endpoint", System.getProperty("crafter.ossEndpoint", oss.get("endpoint").getAsString()));
            sts.addProperty("bucketName", oss.get("bucketName").getAsString());
            synchronized (s) {
                s.list("DataArea", "stsTokens").add(sts.get("SecurityToken"));
            }
            return sts;
        });
    }
}
