// Part of the back-end stand-in (StandInServer): the task SDK's (com.belredex.xqll) task-config and user-data
// downloads, answered from a small task set of its own and from each user's state (gained tasks, tasks in
// progress, phase orders), all in memory. Model sync requests carry objkey = the model's key, msgkey = "download".
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class BxTaskData {
    /** A task type of the SDK: its objTypeKey and the keys of its downloads. */
    static final class Type {
        final String objTypeKey;
        final String configKey;
        final String gainKey;
        final String replayKey;
        final String progressKey;

        Type(String objTypeKey, String configKey, String gainKey, String replayKey, String progressKey) {
            this.objTypeKey = objTypeKey;
            this.configKey = configKey;
            this.gainKey = gainKey;
            this.replayKey = replayKey;
            this.progressKey = progressKey;
        }
    }

    static final Type AUDIT = new Type("audit", "VendorPublishManage", "AuditGainTaskManage", "MyReplayData", "UserProgressTaskManage");
    static final Type APP = new Type("appprogram", "AppprogramTaskManage", "AppprogramGainTaskConfigManage",
            "AppprogramMyReplayData", "AppprogramUserProgressTaskManage");
    static final Type GAME = new Type("game", "GameTaskConfigManage", "GameGainTaskConfigManage", "GameMyReplayData",
            "GameUserProgressTaskManage");
    static final Type[] TYPES = {AUDIT, APP, GAME};

    /** One phase order of a user. */
    static final class Order {
        String orderKey, objTypeKey, vendorKey, taskKey, stageObjectKey, stairTypeKey, orderStatus, time;
    }

    /** One task a user has started. */
    static final class Progress {
        String objTypeKey, vendorKey, taskKey, stageObjectKey, time;
    }

    /** The state of one user. */
    static final class User {
        final List<String> gained = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        final List<Progress> progress = new ArrayList<>();
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();
    private static final AtomicInteger ORDER_NO = new AtomicInteger();
    /** The answers by "objkey/msgkey". */
    private static final Map<String, AbsApi.Handler> HANDLERS = new LinkedHashMap<>();

    /** Fills the answers and clears the users' state. */
    public static synchronized void install(StandInServer server) {
        USERS.clear();
        ORDER_NO.set(0);
        HANDLERS.clear();
        for (Type type : TYPES) {
            on(type.configKey, (request, content) -> list(type.configKey, tasks(type.objTypeKey, checkMedia(content))));
            on(type.gainKey, (request, content) -> list(type.gainKey, gainedTasks(type.objTypeKey, user(content))));
            on(type.replayKey, (request, content) -> list(type.replayKey, replay(type.objTypeKey, user(content))));
            on(type.progressKey, (request, content) -> list(type.progressKey, progress(type.objTypeKey, user(content))));
        }
        on("allTypeTaskManage", (request, content) -> list("allTypeTaskManage", tasks(null, checkMedia(content))));
        on("AllTypeGainTaskManage", (request, content) -> list("AllTypeGainTaskManage", gainedTasks(null, user(content))));
        on("TaskTypeCountRecord", (request, content) -> list("TaskTypeCountRecord", typeCount(user(content))));
        on("UnlockConfig", (request, content) -> list("UnlockConfig", unlockConfig(checkMedia(content))));
    }

    private static void on(String objkey, AbsApi.Handler handler) {
        HANDLERS.put(objkey + "/download", handler);
    }

    /** The answers by "objkey/msgkey", for the SDK stand-in's dispatcher. */
    public static synchronized Map<String, AbsApi.Handler> handlers() {
        return new LinkedHashMap<>(HANDLERS);
    }

    /** Answers one request: the reply's content, or AbsApi.ApiError. */
    public static Object answer(String objkey, String msgkey, JSONObject request) throws Exception {
        AbsApi.Handler handler;
        synchronized (BxTaskData.class) {
            handler = HANDLERS.get(objkey + "/" + msgkey);
        }
        if (handler == null) {
            throw new AbsApi.ApiError(AbsApi.ERR_REQUEST, "未知的请求");
        }
        JSONObject content = request.optJSONObject("content");
        return handler.answer(request, content == null ? new JSONObject() : content);
    }

    /**
     * The whole answer {errCode, errMsg, content} to a request this part answers, else null
     * (for BxApi.dispatch: {@code JSONObject a = BxTaskData.dispatch(request); if (a != null) return a;}).
     * The content is the model's data itself, {"<model key>":[records]}, as the SDK's UnlockConfig reads it.
     */
    public static JSONObject dispatch(JSONObject request) {
        String objkey = request.optString("objkey");
        String msgkey = request.optString("msgkey");
        synchronized (BxTaskData.class) {
            if (!HANDLERS.containsKey(objkey + "/" + msgkey)) {
                return null;
            }
        }
        JSONObject reply = new JSONObject();
        try {
            try {
                Object data = answer(objkey, msgkey, request);
                reply.put("errCode", AbsApi.OK).put("errMsg", "").put("content", data);
            } catch (AbsApi.ApiError e) {
                reply.put("errCode", e.code).put("errMsg", e.getMessage()).put("content", new JSONObject());
            } catch (Exception e) {
                reply.put("errCode", AbsApi.ERR_UNKNOWN).put("errMsg", String.valueOf(e)).put("content", new JSONObject());
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply;
    }

    // ---- the task set ----

    /** vendorKey, taskKey, name, package, billingType, sort, flags, phase money... */
    private static final String[][] AUDIT_TASKS = {
            {"v1", "a1", "注册体验", "com.example.audit.one", "0", "1", "铜牌", "0.5", "1.0"},
            {"v1", "a2", "下载试玩", "com.example.audit.two", "0", "2", "", "0.3"},
    };
    private static final String[][] APP_TASKS = {
            {"v2", "p1", "阅读应用", "com.example.app.one", "0", "3", "铜牌", "0.2", "0.8"},
            {"v2", "p2", "记账应用", "com.example.app.two", "1", "4", "", "1.5", "2.5", "3.0"},
            {"v1", "star", "星星消消乐", "com.example.star", "0", "7", "", "1.0", "2.0"},
    };
    private static final String[][] GAME_TASKS = {
            {"v3", "g1", "消除游戏", "com.example.game.one", "0", "5", "", "0.6", "1.4"},
            {"v3", "g2", "跑酷游戏", "com.example.game.two", "1", "6", "", "2.0", "5.0"},
            {"v3", "hero", "英雄冲级", "com.example.hero", "1", "8", "", "8.0", "12.0"},
    };

    private static String[][] rows(String objTypeKey) {
        switch (objTypeKey) {
            case "audit":
                return AUDIT_TASKS;
            case "appprogram":
                return APP_TASKS;
            default:
                return GAME_TASKS;
        }
    }

    /** The tasks of one type, or of every type when objTypeKey is null. */
    static List<JSONObject> tasks(String objTypeKey, JSONObject ignored) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Type type : TYPES) {
            if (objTypeKey == null || objTypeKey.equals(type.objTypeKey)) {
                for (String[] row : rows(type.objTypeKey)) {
                    list.add(task(type.objTypeKey, row));
                }
            }
        }
        return list;
    }

    /** The phase key of a task's n-th phase (also the orders' stageObjectKey). */
    static String phaseKey(String taskKey, int n) {
        return taskKey + "-phase" + n;
    }

    static JSONObject task(String objTypeKey, String[] row) throws Exception {
        JSONObject task = new JSONObject();
        task.put("objTypeKey", objTypeKey);
        task.put("vendorKey", row[0]);
        task.put("taskKey", row[1]);
        task.put("taskName", row[2]);
        task.put("taskDes", row[2] + "，按步骤完成即得奖励");
        task.put("taskExplain", "完成每个阶段后发放该阶段奖励");
        task.put("appPackageName", row[3]);
        task.put("billingType", row[4]);
        task.put("taskSort", row[5]);
        task.put("taskTypeFlags", row[6]);
        task.put("taskState", "2");
        task.put("isStopNewAdd", "0");
        task.put("isPullTask", "1");
        task.put("ishistoryInstallCanDo", "1");
        task.put("featureLabelsOne", "新手,高额");
        task.put("featureLabelsTwo", "简单");
        task.put("awardType", "money");
        task.put("taskIconOnlineUrl", "http://127.0.0.1:" + StandInServer.PORT + "/bx/icon/" + row[1] + ".png");
        JSONArray phases = new JSONArray();
        double sum = 0;
        for (int i = 7; i < row.length; i++) {
            int n = i - 6;
            double money = Double.parseDouble(row[i]);
            sum += money;
            JSONObject phase = new JSONObject();
            phase.put("objKey", phaseKey(row[1], n));
            phase.put("phaseName", "第" + n + "阶段");
            phase.put("phaseDes", "体验" + (60 * n) + "秒");
            phase.put("appTiYanTime", String.valueOf(60 * n));
            phase.put("completionTimeOut", "86400");
            phase.put("installTips", "1");
            phase.put("isPullTask", "1");
            phase.put("phaseEntryType", n == 1 ? "common" : "personal");
            phase.put("phaseFlags", "");
            phase.put("phaseSort", String.valueOf(n));
            phase.put("phaseOrderBy", String.valueOf(n));
            phase.put("timeInterval", "");
            phase.put("userPhaseMoney", String.format(java.util.Locale.ROOT, "%.2f", money));
            JSONArray steps = new JSONArray();
            JSONObject step = new JSONObject();
            step.put("objKey", phaseKey(row[1], n) + "-step1");
            step.put("stepType", n == 1 ? "downloadApp" : "writeTextValiata");
            step.put("stepCode", "1");
            step.put("stepDes", n == 1 ? "下载并安装应用" : "填写游戏内昵称");
            step.put("packageName", row[3]);
            step.put("downloadUrl", n == 1 ? "http://127.0.0.1:" + StandInServer.PORT + "/bx/apk/" + row[3] + ".apk" : "");
            steps.put(step);
            if (n == 1 && !objTypeKey.equals("appprogram")) {
                // a game's first phase also has a QR image (the task's icon stands in) to save and scan, an audit's a screenshot to upload
                boolean game = objTypeKey.equals("game");
                steps.put(new JSONObject().put("objKey", phaseKey(row[1], n) + "-step2").put("stepCode", "2")
                        .put("stepType", game ? "saveImage" : "uploadImage")
                        .put("stepDes", game ? "保存二维码并扫码关注" : "上传注册成功截图")
                        .put("stepUniversalImageOnlineUrl", game ? "http://127.0.0.1:" + StandInServer.PORT + "/bx/icon/" + row[1] + ".png" : ""));
            }
            phase.put("stepList", steps);
            phases.put(phase);
        }
        task.put("userRewardMoney", String.format(java.util.Locale.ROOT, "%.2f", sum));
        if (objTypeKey.equals("audit")) {
            task.put("phaseList", phases);
        } else {
            for (int i = 0; i < phases.length(); i++) {
                phases.getJSONObject(i).put("stairTypeKey", row[1] + "-stair");
            }
            JSONObject awardType = new JSONObject();
            awardType.put("stairTypeKey", row[1] + "-stair");
            awardType.put("awardTypeName", "阶段奖励");
            awardType.put("phaseList", phases);
            task.put("awardTypeList", new JSONArray().put(awardType));
        }
        return task;
    }

    static JSONObject findTask(String objTypeKey, String vendorKey, String taskKey) throws Exception {
        for (String[] row : rows(objTypeKey)) {
            if (row[0].equals(vendorKey) && row[1].equals(taskKey)) {
                return task(objTypeKey, row);
            }
        }
        return null;
    }

    // ---- users ----

    /** Media values are required for every download. */
    static JSONObject checkMedia(JSONObject content) throws AbsApi.ApiError {
        if (content.optString("mediaKey").isEmpty()) {
            throw new AbsApi.ApiError(AbsApi.ERR_REQUEST, "媒体信息不全");
        }
        return content;
    }

    static String userId(JSONObject content) {
        for (String key : new String[]{"mediaUserID", "mediaUserId", "userId", "userID"}) {
            if (!content.optString(key).isEmpty()) {
                return content.optString(key);
            }
        }
        return "";
    }

    static synchronized User user(JSONObject content) throws AbsApi.ApiError {
        checkMedia(content);
        return user(userId(content));
    }

    static synchronized User user(String userId) {
        return USERS.computeIfAbsent(userId, k -> new User());
    }

    /** The user has gained (taken) a task. */
    public static synchronized void gainTask(String userId, String objTypeKey, String vendorKey, String taskKey) {
        String key = objTypeKey + "/" + vendorKey + "/" + taskKey;
        if (!user(userId).gained.contains(key)) {
            user(userId).gained.add(key);
        }
    }

    /** The user has started a task at a phase. */
    public static synchronized void startTask(String userId, String objTypeKey, String vendorKey, String taskKey, String stageObjectKey) {
        Progress p = new Progress();
        p.objTypeKey = objTypeKey;
        p.vendorKey = vendorKey;
        p.taskKey = taskKey;
        p.stageObjectKey = stageObjectKey;
        p.time = String.valueOf(System.currentTimeMillis() / 1000);
        user(userId).progress.removeIf(o -> o.objTypeKey.equals(objTypeKey));
        user(userId).progress.add(p);
    }

    /**
     * The user has completed a phase: a new order (status "1" waiting for audit, "2" passed, "3" rejected, to submit
     * again, "4" failed); the task is no longer in progress. Returns the order key.
     */
    public static synchronized String addOrder(String userId, String objTypeKey, String vendorKey, String taskKey,
                                               String stageObjectKey, String orderStatus) {
        Order o = new Order();
        o.orderKey = "order" + ORDER_NO.incrementAndGet() + "-" + taskKey;
        o.objTypeKey = objTypeKey;
        o.vendorKey = vendorKey;
        o.taskKey = taskKey;
        o.stageObjectKey = stageObjectKey;
        o.stairTypeKey = objTypeKey.equals("audit") ? "" : taskKey + "-stair";
        o.orderStatus = orderStatus;
        o.time = String.valueOf(System.currentTimeMillis() / 1000);
        User user = user(userId);
        user.orders.add(o);
        user.progress.removeIf(p -> p.objTypeKey.equals(objTypeKey) && p.vendorKey.equals(vendorKey) && p.taskKey.equals(taskKey));
        return o.orderKey;
    }

    static List<JSONObject> gainedTasks(String objTypeKey, User user) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (String key : user.gained) {
            String[] k = key.split("/");
            if (objTypeKey == null || objTypeKey.equals(k[0])) {
                JSONObject task = findTask(k[0], k[1], k[2]);
                if (task != null) {
                    list.add(task);
                }
            }
        }
        return list;
    }

    /** The user's orders of one type, one record per task with its orders. */
    static List<JSONObject> replay(String objTypeKey, User user) throws Exception {
        Map<String, JSONObject> stages = new LinkedHashMap<>();
        for (Order o : user.orders) {
            if (!o.objTypeKey.equals(objTypeKey)) {
                continue;
            }
            JSONObject task = findTask(o.objTypeKey, o.vendorKey, o.taskKey);
            JSONObject stage = stages.get(o.vendorKey + "/" + o.taskKey);
            if (stage == null) {
                stage = new JSONObject();
                stage.put("vendorKey", o.vendorKey);
                stage.put("objectTypeKey", o.objTypeKey);
                stage.put("taskKey", o.taskKey);
                stage.put("orderList", new JSONArray());
                stages.put(o.vendorKey + "/" + o.taskKey, stage);
            }
            JSONObject order = new JSONObject();
            order.put("orderKey", o.orderKey);
            order.put("vendorKey", o.vendorKey);
            order.put("objectTypeKey", o.objTypeKey);
            order.put("taskKey", o.taskKey);
            order.put("stageObjectKey", o.stageObjectKey);
            order.put("stairTypeKey", o.stairTypeKey);
            order.put("taskName", task == null ? "" : task.optString("taskName"));
            order.put("stageName", o.stageObjectKey);
            order.put("orderStartTime", o.time);
            order.put("orderEndTime", o.time);
            order.put("auditTime", o.orderStatus.equals("2") ? o.time : "");
            order.put("orderStatus", o.orderStatus);
            order.put("isNewAward", "0");
            stage.getJSONArray("orderList").put(order);
        }
        return new ArrayList<>(stages.values());
    }

    static List<JSONObject> progress(String objTypeKey, User user) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Progress p : user.progress) {
            if (!p.objTypeKey.equals(objTypeKey)) {
                continue;
            }
            JSONObject obj = new JSONObject();
            obj.put("vendorKey", p.vendorKey);
            obj.put("objectTypeKey", p.objTypeKey);
            obj.put("taskKey", p.taskKey);
            obj.put("applyTaskStageObjectKey", p.stageObjectKey);
            obj.put("applyTaskTime", p.time);
            obj.put("state", "1");
            obj.put("tiYanTime", "0");
            list.add(obj);
        }
        return list;
    }

    /** Passed orders per type. */
    static List<JSONObject> typeCount(User user) throws Exception {
        int audit = 0, app = 0, game = 0, bronze = 0;
        for (Order o : user.orders) {
            if (!o.orderStatus.equals("2")) {
                continue;
            }
            JSONObject task = findTask(o.objTypeKey, o.vendorKey, o.taskKey);
            if (task != null && task.optString("taskTypeFlags").equals("铜牌")) {
                bronze++;
            }
            switch (o.objTypeKey) {
                case "audit":
                    audit++;
                    break;
                case "appprogram":
                    app++;
                    break;
                default:
                    game++;
            }
        }
        JSONObject obj = new JSONObject();
        obj.put("auditNum", audit);
        obj.put("appprogramNum", app);
        obj.put("gameNum", game);
        obj.put("bronzeNum", bronze);
        List<JSONObject> list = new ArrayList<>();
        list.add(obj);
        return list;
    }

    /**
     * Each list unlocks after one passed task of the bronze set; promotion (the CPA tasks, billing type "0") is
     * unlocked for a user the media names, not for an anonymous one.
     */
    static List<JSONObject> unlockConfig(JSONObject content) throws Exception {
        JSONObject obj = new JSONObject();
        for (String key : new String[]{"appListUnlockInfo", "auditListUnlockInfo", "bronzeUnlockInfo", "gameListUnlockInfo"}) {
            JSONObject info = new JSONObject();
            info.put("unlockNum", key.equals("bronzeUnlockInfo") ? 1 : 0);
            info.put("unlockType", "bronze");
            info.put("unlockDes", "完成1个铜牌任务解锁");
            obj.put(key, new JSONArray().put(info));
        }
        obj.put("isPromotionUnlock", String.valueOf(!userId(content).isEmpty()));
        List<JSONObject> list = new ArrayList<>();
        list.add(obj);
        return list;
    }

    /** The reply content: {"<key>":[records]}. */
    static JSONObject list(String key, List<JSONObject> records) throws Exception {
        JSONArray array = new JSONArray();
        for (JSONObject record : records) {
            array.put(record);
        }
        return new JSONObject().put(key, array);
    }
}
