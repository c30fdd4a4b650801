// Part of the back-end stand-in (StandInServer): the task SDK's detail-page calls (CPA and CPL tasks).
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers of the detail pages, computed from the task set (BxTaskData) and the user's orders:
 * the can-play check as a download (TaskStateVerifyInfo), a CPL task's award progress
 * (TaskAwardProgressManage / TaskAwardProgressGameManage: the user's orders of that task by award type,
 * the VIP code and the user's info), the CPL download URL (AppGetDownloadUrl / GetDownloadUrl) and a game
 * task's activity periods (GameActivityDetailManage), and a phase's completion as its new order (AppprogramOrderInfo /
 * GameOrderInfo upload). It keeps the step images uploaded (ImageUploadDataOnline upload: the Base64 imageData)
 * and serves them at /bx/img/, and serves the tasks' APKs at /bx/apk/.
 */
public final class BxCpaApi {
    /** Packages whose APK is served damaged (not a zip), for the re-download path. */
    public static final Set<String> DAMAGED_APKS = Collections.synchronizedSet(new HashSet<>());
    /** APK requests received, in order (file names). */
    public static final List<String> APK_REQUESTS = Collections.synchronizedList(new ArrayList<>());
    /** Step images uploaded, by file name ("<stepObjKey>_<n>.png"). */
    public static final Map<String, byte[]> IMAGES = Collections.synchronizedMap(new LinkedHashMap<>());

    private BxCpaApi() {
    }

    /** Adds the APK files to the server (StandInServer: {@code BxCpaApi.install(this);}). */
    public static void install(StandInServer server) {
        DAMAGED_APKS.clear();
        APK_REQUESTS.clear();
        IMAGES.clear();
        server.context("/bx/img/", ex -> {
            byte[] body = IMAGES.get(ex.getRequestURI().getPath().substring("/bx/img/".length()));
            if (body == null) {
                StandInServer.reply(ex, 404, "");
                return;
            }
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.context("/bx/apk/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/bx/apk/".length());
            APK_REQUESTS.add(name);
            if (!name.endsWith(".apk")) {
                StandInServer.reply(ex, 404, "");
                return;
            }
            String pkg = name.substring(0, name.length() - 4);
            byte[] body = DAMAGED_APKS.contains(pkg) ? "damaged".getBytes("UTF-8") : apk(pkg);
            ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
    }

    /** A zip holding a manifest naming the package. */
    static byte[] apk(String pkg) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes("UTF-8"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    /** The whole answer to a request this part answers, else null (BxApi.dispatch). */
    public static JSONObject answer(JSONObject request) {
        String objKey = request.optString("objkey");
        String msgKey = request.optString("msgkey");
        JSONObject content = request.optJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        if (msgKey.equals("upload") && (objKey.equals("AppprogramOrderInfo") || objKey.equals("GameOrderInfo"))) {
            return complete(objKey, content);
        }
        if (msgKey.equals("upload") && objKey.equals("ImageUploadDataOnline")) {
            return image(content);
        }
        if (!msgKey.equals("download")) {
            return null;
        }
        try {
            switch (objKey) {
                case "TaskStateVerifyInfo":
                    return BxStartListApi.current().taskStateVerify(content);
                case "TaskAwardProgressManage":
                case "TaskAwardProgressGameManage":
                    return awardProgress(objKey, content);
                case "AppGetDownloadUrl":
                case "GetDownloadUrl":
                    return downloadUrl(objKey, content);
                case "GameActivityDetailManage":
                    return activity(content);
                default:
                    return null;
            }
        } catch (AbsApi.ApiError e) {
            return BxApi.safeAnswer(e.code, e.getMessage());
        } catch (Exception e) {
            return BxApi.safeAnswer(AbsApi.ERR_UNKNOWN, String.valueOf(e));
        }
    }

    /** The task named by the request (vendorKey, taskKey and the type from taskObjKey or objectTypeKey). */
    static JSONObject task(JSONObject content) throws Exception {
        String type = content.optString("objectTypeKey");
        String[] parts = content.optString("taskObjKey").split("_");
        if (type.isEmpty() && parts.length >= 3) {
            type = parts[0];
        }
        JSONObject task = BxTaskData.findTask(type, content.optString("vendorKey"), content.optString("taskKey"));
        if (task == null) {
            throw new AbsApi.ApiError(AbsApi.ERR_REQUEST, "任务不存在");
        }
        return task;
    }

    static JSONObject model(String key, JSONObject record) throws Exception {
        return BxApi.answer(AbsApi.OK, "", null).put("content", new JSONObject().put(key, new JSONArray().put(record)));
    }

    static JSONObject awardProgress(String key, JSONObject content) throws Exception {
        JSONObject task = task(content);
        BxTaskData.User user = BxTaskData.user(content);
        String objTypeKey = task.optString("objTypeKey");
        JSONArray results = new JSONArray();
        JSONArray awardTypes = task.optJSONArray("awardTypeList");
        for (int i = 0; awardTypes != null && i < awardTypes.length(); i++) {
            String stairTypeKey = awardTypes.getJSONObject(i).optString("stairTypeKey");
            JSONArray orders = new JSONArray();
            synchronized (BxTaskData.class) {
                for (BxTaskData.Order o : user.orders) {
                    if (o.objTypeKey.equals(objTypeKey) && o.vendorKey.equals(task.optString("vendorKey"))
                            && o.taskKey.equals(task.optString("taskKey")) && o.stairTypeKey.equals(stairTypeKey)) {
                        orders.put(new JSONObject().put("orderKey", o.orderKey).put("vendorKey", o.vendorKey)
                                .put("objectTypeKey", o.objTypeKey).put("taskKey", o.taskKey)
                                .put("stageObjectKey", o.stageObjectKey).put("stairTypeKey", o.stairTypeKey)
                                .put("orderStatus", o.orderStatus).put("orderStartTime", o.time)
                                .put("orderEndTime", o.time).put("isNewAward", o.orderStatus.equals("2") ? "1" : "0"));
                    }
                }
            }
            results.put(new JSONObject().put("stairTypeKey", stairTypeKey).put("taskStairAwardResultList", orders));
        }
        String userId = BxTaskData.userId(content);
        JSONArray userInfo = new JSONArray();
        if (!user.progress.isEmpty() || !user.orders.isEmpty()) {
            userInfo.put(new JSONObject().put("name", "昵称").put("val", "玩家" + userId));
        }
        JSONObject record = new JSONObject().put("code", "1").put("msg", "")
                .put("vipCode", "VIP-" + userId + "-" + task.optString("taskKey"))
                .put("resultList", results).put("userInfoList", userInfo);
        return model(key, record);
    }

    /** A phase completed (BxStartListApi's rules): the new order as the order model {"<key>":[order]}. */
    static JSONObject complete(String key, JSONObject content) {
        try {
            JSONObject answer = BxStartListApi.current().completeTask(content);
            if (!answer.optString("errCode").equals(AbsApi.OK)) {
                return answer;
            }
            String orderKey = answer.getJSONObject("content").getJSONObject("returnData").getString("orderKey");
            synchronized (BxTaskData.class) {
                for (BxTaskData.Order o : BxTaskData.user(BxTaskData.userId(content)).orders) {
                    if (o.orderKey.equals(orderKey)) {
                        return model(key, new JSONObject().put("orderKey", o.orderKey).put("vendorKey", o.vendorKey)
                                .put("objectTypeKey", o.objTypeKey).put("taskKey", o.taskKey).put("stageObjectKey", o.stageObjectKey)
                                .put("stairTypeKey", o.stairTypeKey).put("orderStatus", o.orderStatus)
                                .put("orderStartTime", o.time).put("orderEndTime", o.time).put("isNewAward", "1"));
                    }
                }
            }
            return BxApi.safeAnswer(AbsApi.ERR_UNKNOWN, "订单不存在");
        } catch (Exception e) {
            return BxApi.safeAnswer(AbsApi.ERR_UNKNOWN, String.valueOf(e));
        }
    }

    /** A step image uploaded: kept under a new name, its URL as {"ImageUploadDataOnline":[{imgUrl}]}. */
    static JSONObject image(JSONObject content) {
        try {
            byte[] data = Base64.getDecoder().decode(content.optString("imageData"));
            if (data.length == 0) {
                return BxApi.safeAnswer(AbsApi.ERR_REQUEST, "图片为空");
            }
            String name;
            synchronized (IMAGES) {
                name = content.optString("stepObjKey") + "_" + IMAGES.size() + ".png";
                IMAGES.put(name, data);
            }
            return model("ImageUploadDataOnline", new JSONObject().put("imgUrl", "http://127.0.0.1:" + StandInServer.PORT + "/bx/img/" + name));
        } catch (Exception e) {
            return BxApi.safeAnswer(AbsApi.ERR_REQUEST, String.valueOf(e));
        }
    }

    static JSONObject downloadUrl(String key, JSONObject content) throws Exception {
        JSONObject task = task(content);
        String pkg = task.optString("appPackageName");
        String url = "http://127.0.0.1:" + StandInServer.PORT + "/bx/apk/" + pkg + ".apk";
        return model(key, new JSONObject().put("downloadUrl", url).put("packageName", pkg));
    }

    static JSONObject activity(JSONObject content) throws Exception {
        JSONObject task = task(content);
        JSONArray list = new JSONArray();
        JSONArray awardTypes = task.optJSONArray("awardTypeList");
        JSONArray phases = awardTypes == null || awardTypes.length() == 0 ? null : awardTypes.getJSONObject(0).optJSONArray("phaseList");
        for (int i = 0; phases != null && i < phases.length(); i++) {
            JSONObject phase = phases.getJSONObject(i);
            list.put(new JSONObject().put("activityName", "第" + (i + 1) + "期 " + phase.optString("phaseDes"))
                    .put("activityAward", phase.optString("userPhaseMoney") + "元"));
        }
        return BxApi.answer(AbsApi.OK, "", null).put("content", new JSONObject().put("GameActivityDetailManage", list));
    }
}
