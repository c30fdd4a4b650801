// Part of the back-end stand-in (StandInServer): the task SDK's start-up and task-list calls (media
// verification, anti-cheat lists, no-timely configs and user data, IP, can-play detection, start, cancel and
// complete task, task statistics, task icons), answered from in-memory state and the task data of BxTaskData.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers for BxApi.dispatch: {@code JSONObject a = BxStartListApi.answer(request); if (a != null) return a;}.
 * State is per server (cleared when BxApi.current() changes); tests change it through current().
 */
public class BxStartListApi {
    private static BxStartListApi state;
    private static Object stateOwner;

    /** Media keys and the secret each was first verified with; a later secret must match. */
    public final Map<String, String> mediaSecrets = new HashMap<>();
    /** Media keys the server refuses. */
    public final Set<String> disabledMedia = Collections.synchronizedSet(new HashSet<String>());
    /** Blacklisted apps: package name → app name. */
    public final Map<String, String> noPassApps = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Apps whose info is not uploaded: package name → app name. */
    public final Map<String, String> noUploadApps = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Task lock: isOpenLock "1" on, unlockNum. */
    public final Map<String, String> lockConfig = Collections.synchronizedMap(new HashMap<String, String>());
    /** The public IP the server sees for the device. */
    public volatile String publicIp = "127.0.0.1";
    /** Task keys that no one may start any more ("当前任务已被其他用户完成！"). */
    public final Set<String> fullTasks = Collections.synchronizedSet(new HashSet<String>());
    /** Task keys the can-play check refuses, with the reason. */
    public final Map<String, String> refusedTasks = Collections.synchronizedMap(new HashMap<String, String>());
    /** Package names this device installed before (history-install check). */
    public final Set<String> installedBefore = Collections.synchronizedSet(new HashSet<String>());
    /** Task statistics received: {flag, taskKey, ...}. */
    public final List<Map<String, String>> statistics = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Completed recommended (locked) tasks per user. */
    public final Map<String, List<String>> lockRecords = new HashMap<>();

    /** Anti-cheat uploads received (AndroidSDKController/submitTo*): the method and its fields. */
    public final List<Map<String, String>> antiCheatingUploads = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /**
     * Serves the SDK's anti-cheat sync address (SoftInfo antiCheatingSyncUrl, /bx/verify-sync) with the
     * same protocol as /bx/api (for StandInServer: {@code BxStartListApi.install(this);} after BxApi).
     */
    public static void install(StandInServer server) {
        server.context("/bx/verify-sync", ex -> BxApi.current().handle(ex));
        server.context("/bx/icon/", ex -> {
            String taskKey = ex.getRequestURI().getPath().substring("/bx/icon/".length()).replaceAll("\\.png$", "");
            byte[] body;
            try {
                body = icon(taskKey);
            } catch (Exception e) {
                throw new java.io.IOException(e);
            }
            ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (java.io.OutputStream out = ex.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
    }

    /** A task's icon (/bx/icon/<taskKey>.png, as the task set names it): a square in a colour of the task key. */
    static byte[] icon(String taskKey) throws Exception {
        for (BxTaskData.Type type : BxTaskData.TYPES) {
            for (JSONObject task : BxTaskData.tasks(type.objTypeKey, null)) {
                if (task.optString("taskKey").equals(taskKey)) {
                    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(48, 48,
                            java.awt.image.BufferedImage.TYPE_INT_RGB);
                    for (int x = 0; x < 48; x++) {
                        for (int y = 0; y < 48; y++) {
                            image.setRGB(x, y, taskKey.hashCode() & 0xffffff);
                        }
                    }
                    java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
                    javax.imageio.ImageIO.write(image, "png", out);
                    return out.toByteArray();
                }
            }
        }
        return null;
    }

    /** The state of the server started last. */
    public static synchronized BxStartListApi current() {
        Object owner = BxApi.current();
        if (state == null || stateOwner != owner) {
            state = new BxStartListApi();
            stateOwner = owner;
        }
        return state;
    }

    /** The whole answer to a request of this part, else null. */
    public static JSONObject answer(JSONObject request) {
        try {
            return current().dispatch(request);
        } catch (Exception e) {
            return BxApi.safeAnswer(AbsApi.ERR_UNKNOWN, String.valueOf(e));
        }
    }

    JSONObject dispatch(JSONObject request) throws Exception {
        String objKey = request.optString("objkey");
        String msgKey = request.optString("msgkey");
        String controller = request.optString("controller");
        String method = request.optString("method");
        JSONObject content = request.optJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        if (!objKey.isEmpty()) {
            return model(objKey, msgKey, content);
        }
        if (controller.equals("AndroidSDKController")) {
            if (method.equals("mediaInfoVerification")) {
                return mediaInfoVerification(content);
            }
            if (method.startsWith("submitTo")) {
                return antiCheatingUpload(method, content);
            }
            if (method.equals("getIpAddress")) {
                return BxApi.answer(AbsApi.OK, "", new JSONObject().put("ip", publicIp));
            }
            return null;
        }
        if (controller.equals("AppTaskController")) {
            switch (method) {
                case "startTask":
                    return startTask(content);
                case "cancelTask":
                    return cancelTask(content);
                case "completeTask":
                    return completeTask(content);
                case "queryDeviceIsSoftware":
                    return queryDeviceIsSoftware(content);
                case "taskStatistics":
                    return taskStatistics(content);
                default:
                    return null;
            }
        }
        return null;
    }

    JSONObject model(String objKey, String msgKey, JSONObject content) throws Exception {
        boolean isMine = objKey.equals("NoPassSoftInfoManage") || objKey.equals("NoUploadSoftInfoManage")
                || objKey.equals("TaskLockingConfigMange") || objKey.equals("SdkConfigManage")
                || objKey.equals("UserLockRecord") || objKey.equals("userCardInfo") || objKey.equals("TaskStateVerifyInfo");
        if (isMine && !hasMedia(content)) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "媒体信息不全", null);
        }
        switch (objKey + "/" + msgKey) {
            case "NoPassSoftInfoManage/download":
                return BxApi.answer(AbsApi.OK, "", null).put("content", apps(objKey, noPassApps));
            case "NoUploadSoftInfoManage/download":
                return BxApi.answer(AbsApi.OK, "", null).put("content", apps(objKey, noUploadApps));
            case "TaskLockingConfigMange/download": {
                JSONObject record = new JSONObject();
                synchronized (lockConfig) {
                    record.put("isOpenLock", lockConfig.containsKey("isOpenLock") ? lockConfig.get("isOpenLock") : "0");
                    record.put("unlockNum", lockConfig.containsKey("unlockNum") ? lockConfig.get("unlockNum") : "0");
                }
                return ok(objKey, record);
            }
            case "SdkConfigManage/download": {
                List<String> list = new ArrayList<>();
                for (BxTaskData.Type type : BxTaskData.TYPES) {
                    for (JSONObject task : BxTaskData.tasks(type.objTypeKey, content)) {
                        if (!list.contains(task.optString("vendorKey"))) {
                            list.add(task.optString("vendorKey"));
                        }
                    }
                }
                JSONArray array = new JSONArray();
                for (String vendor : list) {
                    array.put(new JSONObject().put("vendorKey", vendor).put("isOpen", "1"));
                }
                return BxApi.answer(AbsApi.OK, "", null).put("content", new JSONObject().put(objKey, array));
            }
            case "UserLockRecord/download": {
                String user = BxTaskData.userId(content);
                if (user.isEmpty()) {
                    return BxApi.answer(AbsApi.ERR_REQUEST, "缺少用户", null);
                }
                JSONArray array = new JSONArray();
                synchronized (lockRecords) {
                    for (String taskKey : lockRecords.getOrDefault(user, new ArrayList<String>())) {
                        array.put(new JSONObject().put("taskKey", taskKey).put("state", "1"));
                    }
                }
                return BxApi.answer(AbsApi.OK, "", null).put("content", new JSONObject().put(objKey, array));
            }
            case "userCardInfo/download": {
                if (BxTaskData.userId(content).isEmpty()) {
                    return BxApi.answer(AbsApi.ERR_REQUEST, "缺少用户", null);
                }
                return BxApi.answer(AbsApi.OK, "", null).put("content", new JSONObject().put(objKey, BxWindowApi.userCards(BxTaskData.userId(content))));
            }
            case "TaskStateVerifyInfo/upload":
                return taskStateVerify(content);
            default:
                return null;
        }
    }

    JSONObject antiCheatingUpload(String method, JSONObject content) throws Exception {
        if (!hasMedia(content) || content.optString("deviceID").isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "缺少设备信息", null);
        }
        Map<String, String> record = new HashMap<>();
        record.put("method", method);
        for (java.util.Iterator<String> keys = content.keys(); keys.hasNext(); ) {
            String key = keys.next();
            record.put(key, content.optString(key));
        }
        antiCheatingUploads.add(record);
        int count = 0;
        synchronized (antiCheatingUploads) {
            for (Map<String, String> r : antiCheatingUploads) {
                if (r.get("method").equals(method)) {
                    count++;
                }
            }
        }
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("method", method).put("count", count));
    }

    static boolean hasMedia(JSONObject content) {
        return !content.optString("mediaKey").isEmpty();
    }

    static JSONObject ok(String key, JSONObject record) throws Exception {
        return BxApi.answer(AbsApi.OK, "", null).put("content", new JSONObject().put(key, new JSONArray().put(record)));
    }

    static JSONObject apps(String key, Map<String, String> apps) throws Exception {
        JSONArray array = new JSONArray();
        synchronized (apps) {
            for (Map.Entry<String, String> app : apps.entrySet()) {
                array.put(new JSONObject().put("packageName", app.getKey()).put("softwareName", app.getValue()));
            }
        }
        return new JSONObject().put(key, array);
    }

    JSONObject mediaInfoVerification(JSONObject content) throws Exception {
        String mediaKey = content.optString("mediaKey");
        String productId = content.optString("mediaProductID");
        String secret = content.optString("secret");
        if (mediaKey.isEmpty() || productId.isEmpty() || secret.isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "媒体信息不全", null);
        }
        if (disabledMedia.contains(mediaKey)) {
            return BxApi.answer(AbsApi.ERR_CHECK, "媒体已停用", null);
        }
        synchronized (mediaSecrets) {
            String known = mediaSecrets.get(mediaKey);
            if (known == null) {
                mediaSecrets.put(mediaKey, secret);
            } else if (!known.equals(secret)) {
                return BxApi.answer(AbsApi.ERR_CHECK, "媒体密钥错误", null);
            }
        }
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("mediaKey", mediaKey).put("mediaProductID", productId));
    }

    /** The task of the request, or null. */
    static JSONObject task(JSONObject content) throws Exception {
        return BxTaskData.findTask(content.optString("objectTypeKey"), content.optString("vendorKey"), content.optString("taskKey"));
    }

    JSONObject taskStateVerify(JSONObject content) throws Exception {
        String taskObjKey = content.optString("taskObjKey");
        String[] parts = taskObjKey.split("_");
        JSONObject record = new JSONObject();
        JSONObject task = parts.length >= 3 ? BxTaskData.findTask(parts[0], parts[1], parts[2]) : null;
        if (task == null) {
            record.put("code", "0").put("msg", "任务不存在");
        } else if (refusedTasks.containsKey(task.optString("taskKey"))) {
            record.put("code", "0").put("msg", refusedTasks.get(task.optString("taskKey")));
        } else if (fullTasks.contains(task.optString("taskKey"))) {
            record.put("code", "0").put("msg", "任务今日已领完，请改日再来");
        } else {
            record.put("code", "1").put("msg", "");
        }
        return ok("TaskStateVerifyInfo", record);
    }

    JSONObject startTask(JSONObject content) throws Exception {
        String user = BxTaskData.userId(content);
        JSONObject task = task(content);
        if (!hasMedia(content) || user.isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "媒体信息不全", null);
        }
        if (task == null) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "任务不存在", null);
        }
        if (fullTasks.contains(task.optString("taskKey"))) {
            return BxApi.answer(AbsApi.ERR_CHECK, "当前任务已被其他用户完成！", null);
        }
        String stage = content.optString("taskStageObjectKey");
        BxTaskData.startTask(user, task.optString("objTypeKey"), task.optString("vendorKey"), task.optString("taskKey"), stage);
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("taskKey", task.optString("taskKey"))
                .put("taskStageObjectKey", stage).put("applyTaskTime", String.valueOf(System.currentTimeMillis() / 1000)));
    }

    JSONObject cancelTask(JSONObject content) throws Exception {
        String user = BxTaskData.userId(content);
        if (!hasMedia(content) || user.isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "媒体信息不全", null);
        }
        String type = content.optString("objectTypeKey");
        String vendor = content.optString("vendorKey");
        String taskKey = content.optString("taskKey");
        boolean removed;
        synchronized (BxTaskData.class) {
            removed = BxTaskData.user(user).progress.removeIf(p -> p.objTypeKey.equals(type) && p.vendorKey.equals(vendor)
                    && p.taskKey.equals(taskKey));
        }
        if (!removed) {
            return BxApi.answer(AbsApi.ERR_CHECK, "任务未在进行中", null);
        }
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("taskKey", taskKey));
    }

    JSONObject completeTask(JSONObject content) throws Exception {
        String user = BxTaskData.userId(content);
        if (!hasMedia(content) || user.isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "媒体信息不全", null);
        }
        String type = content.optString("objectTypeKey");
        String vendor = content.optString("vendorKey");
        String taskKey = content.optString("taskKey");
        String stage = content.optString("taskStageObjectKey");
        boolean playing = false;
        synchronized (BxTaskData.class) {
            for (BxTaskData.Progress p : BxTaskData.user(user).progress) {
                if (p.objTypeKey.equals(type) && p.vendorKey.equals(vendor) && p.taskKey.equals(taskKey)
                        && (stage.isEmpty() || p.stageObjectKey.equals(stage))) {
                    playing = true;
                }
            }
        }
        if (!playing) {
            return BxApi.answer(AbsApi.ERR_CHECK, "任务未在进行中", null);
        }
        String orderKey = BxTaskData.addOrder(user, type, vendor, taskKey, stage, type.equals("audit") ? "1" : "2");
        synchronized (lockRecords) {
            lockRecords.computeIfAbsent(user, k -> new ArrayList<String>()).add(taskKey);
        }
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("orderKey", orderKey).put("taskKey", taskKey));
    }

    JSONObject queryDeviceIsSoftware(JSONObject content) throws Exception {
        String packageName = content.optString("packageName");
        if (packageName.isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "缺少包名", null);
        }
        if (installedBefore.contains(packageName)) {
            return BxApi.answer(AbsApi.ERR_CHECK, "该设备已安装过此应用，不能参与", null);
        }
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("packageName", packageName));
    }

    JSONObject taskStatistics(JSONObject content) throws Exception {
        String flag = content.optString("flag");
        if (flag.isEmpty() || content.optString("taskKey").isEmpty()) {
            return BxApi.answer(AbsApi.ERR_REQUEST, "缺少统计项", null);
        }
        Map<String, String> record = new HashMap<>();
        for (String key : new String[]{"flag", "objectTypeKey", "vendorKey", "taskKey", "phaseObjKey"}) {
            record.put(key, content.optString(key));
        }
        statistics.add(record);
        int count = 0;
        synchronized (statistics) {
            for (Map<String, String> r : statistics) {
                if (r.get("flag").equals(flag)) {
                    count++;
                }
            }
        }
        return BxApi.answer(AbsApi.OK, "", new JSONObject().put("flag", flag).put("count", count));
    }
}
