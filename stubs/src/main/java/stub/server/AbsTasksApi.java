// Part of the back-end stand-in (StandInServer): the business layer's task engine and task content calls —
// task start/finish (TaskManage/modifyTaskRunInfo), day records, trial gold of the callback businesses
// (try-game, app-earn, voice red packet), their reward records and withdrawal, pending reward collection,
// and the task, content and rank configs served as the client downloads them (/res/goalconfig,
// /res/bzcontentlist, /res/ranklist: a zip holding base64(AES-CBC(json)); /res/updateconfig: the apk release that
// StandInServer holds, the json as is, no key in the client). State per user in memory; the
// task table below is the operator's configuration the stand-in holds.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AbsTasksApi {
    /** Keys the client's config download code decrypts with. */
    static final String CONFIG_KEY = "uj8plkytgcd923e\0";
    static final String RANK_KEY = "YOUR_AES_KEY_16B";
    static final String CONFIG_IV = "3126405681332465";
    public static final String ERR_FAIL = "10001";

    /** The operator's task table (goallist): id → template fields. */
    static final Map<String, JSONObject> TASKS = new LinkedHashMap<>();
    /** The operator's callback-business contents (bzcontentlist). */
    static final List<JSONObject> CONTENTS = new ArrayList<>();
    /** Video guides per callback business type. */
    static final Map<String, JSONArray> VIDEOS = new LinkedHashMap<>();

    /** One task's record for one user and day. */
    static class DayRecord {
        int state;
        int exeNumber;
        String lastExeTime = "";
        final Map<String, String> running = new ConcurrentHashMap<>(); // "count_start" -> "1"
    }

    /** One callback-business reward (a completed try-game etc.). */
    static class CkRecord {
        String objKey, callbackTaskId, callbackBzType, bzDesc, day, completeTime;
        long gold;
        String state = "0"; // 0 not withdrawn, 1 withdrawing
    }

    /** One user's task state. */
    static class User {
        final Map<String, DayRecord> records = new ConcurrentHashMap<>(); // day_taskId
        final Map<String, Long> trialGold = new ConcurrentHashMap<>();    // type -> gold earned in the partner
        final List<CkRecord> ckRecords = new ArrayList<>();
        final Map<String, Long> collected = new ConcurrentHashMap<>();    // orderKey -> gold
        long taskGold;
        int challengeNumber, winNumber;
        final List<String> challengeDays = new ArrayList<>();
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();
    static int seq = 0;

    static User user(String uid) {
        return USERS.computeIfAbsent(uid == null ? "" : uid, k -> new User());
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** Type key of each task (the goallist group it is listed under, which is also its taskType). */
    static final Map<String, String> TYPES = new LinkedHashMap<>();

    static JSONObject task(String id, String name, String control, String typeKey, long reward, int dayLimit) throws Exception {
        JSONObject t = new JSONObject();
        t.put("taskId", id);
        t.put("taskName", name);
        t.put("taskDesc", name + "，完成可得" + reward + "金币");
        t.put("clientControlType", control);
        TYPES.put(id, typeKey);
        t.put("rewardCoins", String.valueOf(reward));
        t.put("dayLimitNum", dayLimit);
        t.put("order", TASKS.size() + 1);
        TASKS.put(id, t);
        return t;
    }

    static {
        try {
            task("101", "看视频领金币", "incentiveVideoTask", "commonTask", 300, 5);
            task("102", "试玩游戏", "demoGameDuoYou", "customGoldTask", 500, 3).put("passGoldNumber", "500");
            task("103", "应用赚钱", "CommonTaskHandle", "commonTask", 0, 0).put("withdrawalAmount", "0.3");
            task("1031", "体验应用", "appEarn", "customGoldTask", 300, 3).put("passGoldNumber", "300").put("parentTaskId", "103");
            task("104", "挑战游戏", "challengeGameTask", "challengeGameTask", 800, 3).put("gameTickets", "1").put("challengeTarget", "1000");
            task("2076", "新人红包", "newRedPackageTask", "limitTask", 1000, 1).put("withdrawalAmount", "0.3");
            task("105", "新手引导", "firstTaskGuide", "limitTask", 100, 1);
            task("106", "新人引导", "newPersonTaskGuide", "limitTask", 100, 1);
            task("107", "大额提现", "largeCashWithdrawalTask", "largeCashWithdrawalTask", 0, 1).put("withdrawalAmount", "5").put("completeTipsType", "WithdrawCompleteTips");
            task("109", "新手三连", "CommonTaskHandle", "commonTask", 0, 0);
            task("1091", "每日打卡", "CommonTaskHandle", "limitTask", 50, 1).put("parentTaskId", "109");
            task("1092", "看一次视频", "incentiveVideoTask", "limitTask", 50, 1).put("parentTaskId", "109").put("completeTipsType", "NextTaskPushCompleteTips");
            task("110", "试玩赚钱", "CommonTaskHandle", "commonTask", 0, 0);
            JSONObject content = new JSONObject();
            content.put("objId", "1").put("taskId", "110").put("bzContentType", "callback")
                    .put("callbackBzType", "BzTryGame").put("callbackBzTaskId", "110").put("businessName", "试玩赚钱")
                    .put("bzShowIcon", "").put("onlineUserNum", "1024").put("withdrawalUserNum", "512")
                    .put("rewardAmount", "最高5元").put("paymentMoney", "10000").put("downWithdrawlMoney", "0.3")
                    .put("passGoldNumber", "3000").put("passWithdrawlMoney", "0.3").put("isGuideVideoCopy", "2");
            CONTENTS.add(content);
            JSONArray videos = new JSONArray();
            videos.put(new JSONObject().put("taskName", "试玩赚钱").put("strategyDesc", "三分钟看懂试玩").put("taskRewardAmount", "0.3元")
                    .put("localIcon", "").put("videoUrl", "http://127.0.0.1:18080/video/guide1.mp4"));
            VIDEOS.put("BzTryGame", videos);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Trial gold the partner platform reports for a user (its callback to the back end): adds a reward record. */
    public static synchronized void addTrialGold(String uid, String type, long gold, String desc) {
        User u = user(uid);
        u.trialGold.merge(type, gold, Long::sum);
        String bzType = type.equals("appEarn") ? "BzAppEarn" : type.equals("LiangXiangVoiceRedPackage") ? "BzVoiceRedPackage" : "BzTryGame";
        for (JSONObject content : CONTENTS) {
            if (content.optString("callbackBzType").equals(bzType)) {
                CkRecord r = new CkRecord();
                r.objKey = "ck" + (++seq);
                r.callbackTaskId = content.optString("callbackBzTaskId");
                r.callbackBzType = bzType;
                r.bzDesc = desc;
                r.gold = gold;
                r.day = today();
                r.completeTime = now();
                u.ckRecords.add(r);
            }
        }
    }

    /** Forgets all users' task state. */
    public static synchronized void reset() {
        USERS.clear();
    }

    public static void install(StandInServer server) {
        install();
        server.context("/res/goalconfig", ex -> serveConfig(ex, "cfg_goalconfig.json", AbsTasksApi::goalConfig, CONFIG_KEY));
        server.context("/res/bzcontentlist", ex -> serveConfig(ex, "cfg_bzcontentlist.json", AbsTasksApi::contentConfig, CONFIG_KEY));
        server.context("/res/ranklist", ex -> serveConfig(ex, "cfg_ranklist.json", AbsTasksApi::rankConfig, RANK_KEY));
        server.context("/res/updateconfig", ex -> serveConfig(ex, "cfg_updateconfig.json", () -> new JSONObject()
                .put("apkVersion", server.apkVersion).put("updateContent", server.apkUpdateContent)
                .put("downloadUrl", "http://" + ex.getRequestHeaders().getFirst("Host") + "/apk/" + server.apkVersion + ".apk")
                .put("isMustUpdate", server.apkMustUpdate ? "1" : "0").put("jarVersion", server.jarVersion).toString(), null));
    }

    static void install() {
        AbsApi.on("TaskManage", "modifyTaskRunInfo", (request, content) -> modifyTaskRunInfo(request.optString("uid"), content));
        AbsApi.on("TaskManage", "getTaskRecordObj", (request, content) -> {
            String uid = request.optString("uid");
            DayRecord r = record(uid, today(), content.optString("taskId"));
            return recordJson(uid, content.optString("taskId"), r).put("taskCount", String.valueOf(r.exeNumber));
        });
        AbsApi.on("TaskManage", "getAllTaskRecord", (request, content) -> {
            String uid = request.optString("uid");
            JSONArray list = new JSONArray();
            String prefix = today() + "_";
            for (Map.Entry<String, DayRecord> e : user(uid).records.entrySet()) {
                if (e.getKey().startsWith(prefix)) {
                    String taskId = e.getKey().substring(prefix.length());
                    list.put(new JSONObject().put("taskId", taskId).put("state", e.getValue().state)
                            .put("exeNumber", e.getValue().exeNumber).put("lastExeTime", e.getValue().lastExeTime));
                }
            }
            return new JSONObject().put("recordList", list);
        });
        AbsApi.on("TaskManage", "getThirdDayVaildRecord", (request, content) -> {
            User u = user(request.optString("uid"));
            JSONArray days = new JSONArray();
            long dayMs = 24L * 3600 * 1000;
            for (int i = 0; i < 3; i++) {
                String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(System.currentTimeMillis() - i * dayMs));
                for (Map.Entry<String, DayRecord> e : u.records.entrySet()) {
                    if (e.getKey().startsWith(day + "_") && e.getValue().exeNumber > 0) {
                        days.put(day);
                        break;
                    }
                }
            }
            return new JSONObject().put("vaildDayList", days);
        });
        AbsApi.on("TaskManage", "getThirtyChallengeTask", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("userId", request.optString("uid")).put("challengeNumber", String.valueOf(u.challengeNumber))
                    .put("winNumber", String.valueOf(u.winNumber)).put("dayList", new JSONArray(u.challengeDays));
        });
        AbsApi.on("CallbackBzDataManager", "getTrialGold", (request, content) -> {
            // Gold the partner reported for this user and type; the task's completion credits its reward.
            long total = user(request.optString("uid")).trialGold.getOrDefault(content.optString("type"), 0L);
            return new JSONObject().put("totalGoldNumber", String.valueOf(total));
        });
        AbsApi.on("CallbackBzDataManager", "getBzSumInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            String callbackTaskId = content.optString("callbackTaskId");
            long gold = 0;
            List<String> days = new ArrayList<>();
            for (CkRecord r : u.ckRecords) {
                if (!r.callbackTaskId.equals(callbackTaskId)) continue;
                gold += r.gold;
                if (!days.contains(r.day)) days.add(0, r.day);
            }
            JSONArray keys = new JSONArray();
            for (String day : days) keys.put(callbackTaskId + "-" + day);
            return new JSONObject().put("totalGoldNumber", String.valueOf(gold)).put("totalWithdrawMoney", "0").put("dayObjKeyList", keys);
        });
        AbsApi.on("CallbackBzDataManager", "getDayObjRecordList", (request, content) -> {
            User u = user(request.optString("uid"));
            String dayObjKey = content.optString("dayObjKey");
            JSONArray list = new JSONArray();
            long gold = 0;
            for (CkRecord r : u.ckRecords) {
                if ((r.callbackTaskId + "-" + r.day).equals(dayObjKey)) {
                    list.put(ckJson(request.optString("uid"), r));
                    gold += r.gold;
                }
            }
            return new JSONObject().put("dayGoldNumber", String.valueOf(gold)).put("recordList", list);
        });
        AbsApi.on("CallbackBzDataManager", "getCompleteNotUseObjList", (request, content) -> {
            User u = user(request.optString("uid"));
            String callbackTaskId = content.optString("callbackTaskId");
            JSONArray list = new JSONArray();
            long gold = 0;
            for (CkRecord r : u.ckRecords) {
                if (r.callbackTaskId.equals(callbackTaskId) && r.state.equals("0")) {
                    list.put(ckJson(request.optString("uid"), r));
                    gold += r.gold;
                }
            }
            return new JSONObject().put("totalGoldNumber", String.valueOf(gold))
                    .put("totalEarnMoney", money(gold)).put("lastUpdateTime", now()).put("recordList", list);
        });
        AbsApi.on("CallbackTaskManager", "callbackWithdrawalApply", (request, content) -> {
            // Withdraws the not yet withdrawn rewards of the business (or the one record named by objKey).
            User u = user(request.optString("uid"));
            String callbackTaskId = content.optString("callbackTaskId");
            String one = content.optString("objKey");
            long gold = 0;
            for (CkRecord r : u.ckRecords) {
                if (r.callbackTaskId.equals(callbackTaskId) && r.state.equals("0") && (one.isEmpty() || one.equals(r.objKey))) {
                    r.state = "1";
                    gold += r.gold;
                }
            }
            if (gold == 0) {
                throw new AbsApi.ApiError(ERR_FAIL, "暂无可提现的奖励");
            }
            return new JSONObject().put("withdrawalMoney", money(gold)).put("goldNumber", String.valueOf(gold))
                    .put("paymentPlatform", content.optString("paymentPlatform"));
        });
        AbsApi.on("TaskManage", "pendingRewardCollection", (request, content) -> {
            User u = user(request.optString("uid"));
            boolean grow = content.optString("isGrow").equals("1");
            long sum = 0;
            for (String key : content.optString("orderKeyList").split(",")) {
                if (key.isEmpty() || u.collected.containsKey(key)) continue;
                long gold = grow ? 200 : 100;
                u.collected.put(key, gold);
                sum += gold;
            }
            if (sum > 0) {
                WithdrawApi.addGold(request.optString("uid"), sum, grow ? "任务奖励（放大）" : "任务奖励");
            }
            return new JSONObject().put("collectGold", String.valueOf(sum));
        });
        AbsApi.on("TaskManage", "getRewardAlreadyState", (request, content) -> {
            User u = user(request.optString("uid"));
            JSONArray list = new JSONArray();
            for (String key : content.optString("orderKeyList").split(",")) {
                if (!key.isEmpty()) list.put(new JSONObject().put("orderKey", key).put("state", u.collected.containsKey(key) ? "1" : "0"));
            }
            return new JSONObject().put("orderList", list);
        });
    }

    static synchronized DayRecord record(String uid, String day, String taskId) {
        return user(uid).records.computeIfAbsent(day + "_" + taskId, k -> new DayRecord());
    }

    static JSONObject recordJson(String uid, String taskId, DayRecord r) throws Exception {
        return new JSONObject().put("userId", uid).put("taskId", taskId).put("runDate", today())
                .put("state", String.valueOf(r.state));
    }

    static synchronized Object modifyTaskRunInfo(String uid, JSONObject content) throws Exception {
        String taskId = content.optString("taskId");
        JSONObject task = TASKS.get(taskId);
        if (task == null) {
            throw new AbsApi.ApiError(ERR_FAIL, "任务不存在");
        }
        DayRecord r = record(uid, today(), taskId);
        String run = content.optString("taskCount") + "_" + content.optString("mainTaskStartTime");
        int limit = task.optInt("dayLimitNum");
        JSONObject reply = recordJson(uid, taskId, r).put("taskCount", content.optString("taskCount"))
                .put("mainTaskStartTime", content.optString("mainTaskStartTime"));
        if (content.optString("operationType").equals("startTask")) {
            if (limit > 0 && r.exeNumber >= limit) {
                throw new AbsApi.ApiError(ERR_FAIL, "今日次数已用完");
            }
            r.running.put(run, "1");
            r.state = 1;
            return reply.put("state", "1").put("goldNumber", "0");
        }
        if (!"1".equals(r.running.remove(run))) {
            throw new AbsApi.ApiError(ERR_FAIL, "任务未开始");
        }
        long reward = task.optLong("rewardCoins");
        long gold = reward;
        if ("customGoldTask".equals(TYPES.get(taskId)) && !content.optString("customData").isEmpty()) {
            gold = Math.min(reward, parseLong(content.optString("customData")));
        }
        if (task.optString("clientControlType").equals("challengeGameTask")) {
            User u = user(uid);
            u.challengeNumber++;
            if (!u.challengeDays.contains(today())) u.challengeDays.add(today());
            if (content.optString("gameCompleteState").equals("1")) u.winNumber++;
            else gold = 0;
        }
        r.exeNumber++;
        r.lastExeTime = now();
        r.state = (limit > 0 && r.exeNumber >= limit) ? 4 : 2;
        if (gold > 0) {
            WithdrawApi.addGold(uid, gold, task.optString("taskName"));
            user(uid).taskGold += gold;
        }
        return reply.put("state", String.valueOf(r.state)).put("goldNumber", String.valueOf(gold));
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(long gold) {
        return new java.math.BigDecimal(gold).divide(new java.math.BigDecimal(WithdrawApi.GOLD_PER_YUAN), 2, java.math.RoundingMode.DOWN).toPlainString();
    }

    static JSONObject ckJson(String uid, CkRecord r) throws Exception {
        return new JSONObject().put("objKey", r.objKey).put("userId", uid).put("callbackTaskId", r.callbackTaskId)
                .put("callbackBzType", r.callbackBzType).put("bzDesc", r.bzDesc).put("goldNumber", String.valueOf(r.gold))
                .put("earnMoney", money(r.gold)).put("completeTime", r.completeTime).put("state", r.state);
    }

    /** goallist: {"taskManager":[{typeKey:[tasks...], ..., "ChallengeGameConfig":[games...]}], "TaskPushMange":[{typeKey, sdkKey}]} */
    static String goalConfig() throws Exception {
        JSONObject manager = new JSONObject();
        for (Map.Entry<String, JSONObject> e : TASKS.entrySet()) {
            String typeKey = TYPES.get(e.getKey());
            if (!manager.has(typeKey)) manager.put(typeKey, new JSONArray());
            manager.getJSONArray(typeKey).put(e.getValue());
        }
        manager.put("ChallengeGameConfig", GameApi.gameConfigs());
        // the old-version entries' vendor types: only the reward wall has an SDK in the app
        JSONArray push = new JSONArray().put(new JSONObject().put("typeKey", "DianzuanTryGame").put("sdkKey", "SdkDianZhuanTool"));
        return new JSONObject().put("taskManager", new JSONArray().put(manager)).put("TaskPushMange", push).toString();
    }

    static String contentConfig() throws Exception {
        JSONArray contents = new JSONArray();
        for (JSONObject c : CONTENTS) contents.put(c);
        JSONArray videos = new JSONArray();
        for (Map.Entry<String, JSONArray> e : VIDEOS.entrySet()) {
            videos.put(new JSONObject().put("callbackBzType", e.getKey()).put("videoList", e.getValue()));
        }
        JSONObject manage = new JSONObject().put("bzContentList", contents).put("VideoStrategyManage", videos);
        return new JSONObject().put("BzContentManage", new JSONArray().put(manage)).toString();
    }

    /** Users ranked by the gold their tasks earned. */
    static String rankConfig() throws Exception {
        List<Map.Entry<String, User>> users = new ArrayList<>(USERS.entrySet());
        users.sort((a, b) -> Long.compare(b.getValue().taskGold, a.getValue().taskGold));
        JSONArray list = new JSONArray();
        int rank = 0;
        for (Map.Entry<String, User> e : users) {
            if (e.getValue().taskGold <= 0) continue;
            String uid = e.getKey();
            list.put(new JSONObject().put("rank", String.valueOf(++rank))
                    .put("nickName", "用户" + (uid.length() > 4 ? uid.substring(uid.length() - 4) : uid))
                    .put("goldNumber", String.valueOf(e.getValue().taskGold)).put("money", money(e.getValue().taskGold)));
        }
        return new JSONObject().put("updateTime", now()).put("rankList", list).toString();
    }

    /** Builds a config's JSON text from the current state. */
    interface JsonSource {
        String get() throws Exception;
    }

    /** key null: the json goes into the zip as is. */
    static void serveConfig(com.sun.net.httpserver.HttpExchange ex, String entryName, JsonSource source, String key) throws java.io.IOException {
        try {
            byte[] encoded = source.get().getBytes(StandardCharsets.UTF_8);
            if (key != null) {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(CONFIG_IV.getBytes(StandardCharsets.UTF_8)));
                encoded = Base64.getEncoder().encode(cipher.doFinal(encoded));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry(entryName));
                zip.write(encoded);
                zip.closeEntry();
            }
            byte[] body = bytes.toByteArray();
            ex.getResponseHeaders().set("Content-Type", "application/zip");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            StandInServer.reply(ex, 500, "");
        }
    }
}
