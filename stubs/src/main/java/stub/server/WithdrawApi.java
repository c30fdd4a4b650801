// Part of the back-end stand-in (StandInServer): the business layer's person centre, accounts, gold and
// withdrawal calls. Holds each user's record (request field "uid") in memory: gold, gold flow, withdrawal
// applications and the profile (nickname, phone, withdrawal accounts; AbsStartApi's logins point here, the other
// parts credit gold through addGold). Answers are computed from that state.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WithdrawApi {
    /** Gold per yuan (client: WithdrawalConversionModelManage.GOLD_PER_YUAN). */
    public static final int GOLD_PER_YUAN = 10000;
    public static final String ERR_GOLD = "10007";

    /** One gold movement. */
    public static class Flow {
        public final String taskName;
        public final long gold;
        public final long time; // seconds

        Flow(String taskName, long gold, long time) {
            this.taskName = taskName;
            this.gold = gold;
            this.time = time;
        }
    }

    /** One user's state. */
    public static class User {
        public final String uid;
        public long gold;
        public long goldOutTotal;
        public long cumulativeGold;
        public final List<Flow> flows = new ArrayList<>();
        /** objKey -> application record (fields as the client reads them) */
        public final Map<String, JSONObject> applies = new LinkedHashMap<>();
        /** profile fields of PersonInfoRecord this stand-in keeps (nickname, phone, accounts, default account, ...) */
        public final Map<String, String> profile = new ConcurrentHashMap<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static int orderSeq = 0;

    public static User user(String uid) {
        return USERS.computeIfAbsent(uid == null ? "" : uid, User::new);
    }

    /** Credits (or debits, when negative) gold with a flow entry; other parts of the stand-in call this for rewards. */
    public static synchronized void addGold(String uid, long gold, String taskName) {
        User user = user(uid);
        user.gold += gold;
        if (gold > 0) {
            user.cumulativeGold += gold;
        } else {
            user.goldOutTotal -= gold;
        }
        user.flows.add(new Flow(taskName, gold, System.currentTimeMillis() / 1000));
    }

    /** Moves an application to another state ("0".."7"), as the back office would; returns false if unknown. */
    public static synchronized boolean setApplyState(String uid, String objKey, String state, String remarks) throws Exception {
        JSONObject record = user(uid).applies.get(objKey);
        if (record == null) {
            return false;
        }
        record.put("state", state);
        if (remarks != null) {
            record.put("examineRemarks", remarks);
        }
        long now = System.currentTimeMillis() / 1000;
        if ("2".equals(state) || "3".equals(state) || "4".equals(state)) {
            record.put("examineTime", String.valueOf(now));
        }
        if ("6".equals(state)) {
            record.put("paymentTime", String.valueOf(now));
            record.put("serialNumber", "SN" + record.optString("orderNumber"));
        }
        return true;
    }

    public static void reset() {
        USERS.clear();
    }

    static void install() {
        AbsApi.on("TaskManage", "getCurUserGoldSum", (request, content) -> {
            User user = user(request.optString("uid"));
            JSONObject data = new JSONObject();
            data.put("objKey", "UserGoldSummary");
            data.put("userId", user.uid);
            data.put("userLastGold", String.valueOf(user.gold));
            data.put("goldOutTotal", String.valueOf(user.goldOutTotal));
            data.put("cumulativeGoldNumber", String.valueOf(user.cumulativeGold));
            return data;
        });
        AbsApi.on("UserManage", "getUserGoldFlow", (request, content) -> {
            User user = user(request.optString("uid"));
            JSONArray list = new JSONArray();
            int index = 0;
            synchronized (WithdrawApi.class) {
                for (int i = user.flows.size() - 1; i >= 0; i--) {
                    Flow flow = user.flows.get(i);
                    JSONObject item = new JSONObject();
                    item.put("objKey", "GoldFlow_" + (index++));
                    item.put("taskName", flow.taskName);
                    item.put("runDate", day(flow.time));
                    item.put("settlementTime", String.valueOf(flow.time));
                    item.put("goldNumber", String.valueOf(flow.gold));
                    list.put(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("goldFlowList", list);
            return data;
        });
        AbsApi.on("TaskManage", "getUserGoldDayObjInfoList", (request, content) -> {
            User user = user(request.optString("uid"));
            JSONArray keys = new JSONArray();
            for (String day : dayGold(user).keySet()) {
                keys.put("DayStatisticsGoldFlowObj_" + day.replace("-", ""));
            }
            JSONObject data = new JSONObject();
            data.put("useDataList", keys);
            return data;
        });
        AbsApi.on("TaskManage", "getUserGoldDetailList", (request, content) -> {
            User user = user(request.optString("uid"));
            Map<String, Long> days = dayGold(user);
            JSONArray list = new JSONArray();
            long sum = 0;
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < 7; i++) {
                String day = day(now - i * 86400L);
                long gold = days.containsKey(day) ? days.get(day) : 0;
                sum += gold;
                JSONObject item = new JSONObject();
                item.put("date", day);
                item.put("goldNumber", String.valueOf(gold));
                list.put(item);
            }
            JSONObject data = new JSONObject();
            data.put("goldSum", String.valueOf(sum));
            data.put("dayList", list);
            return data;
        });
        AbsApi.on("TaskManage", "getUserAllApplyDetails", (request, content) -> {
            User user = user(request.optString("uid"));
            JSONArray list = new JSONArray();
            BigDecimal sum = BigDecimal.ZERO;
            synchronized (WithdrawApi.class) {
                List<JSONObject> records = new ArrayList<>(user.applies.values());
                for (int i = records.size() - 1; i >= 0; i--) {
                    list.put(records.get(i));
                    sum = sum.add(new BigDecimal(records.get(i).optString("withdrawalMoney", "0")));
                }
            }
            JSONObject data = new JSONObject();
            data.put("withdrawalMoneySum", sum.toPlainString());
            data.put("applyList", list);
            return data;
        });
        AbsApi.on("TaskManage", "thirtyDayWithdrawalSuccessQuery", (request, content) -> {
            User user = user(request.optString("uid"));
            long since = System.currentTimeMillis() / 1000 - 30 * 86400L;
            JSONArray list = new JSONArray();
            BigDecimal sum = BigDecimal.ZERO;
            synchronized (WithdrawApi.class) {
                for (JSONObject record : user.applies.values()) {
                    if ("6".equals(record.optString("state")) && record.optLong("withdrawalApplyTime") >= since) {
                        list.put(record);
                        sum = sum.add(new BigDecimal(record.optString("withdrawalMoney", "0")));
                    }
                }
            }
            JSONObject data = new JSONObject();
            data.put("successNum", String.valueOf(list.length()));
            data.put("successMoneySum", sum.toPlainString());
            data.put("recordList", list);
            return data;
        });
        AbsApi.on("TaskManage", "withdrawalApply", (request, content) -> apply(request.optString("uid"), content));
        AbsApi.on("TaskManage", "withdrawalOrderReapply", (request, content) -> {
            User user = user(request.optString("uid"));
            synchronized (WithdrawApi.class) {
                JSONObject record = user.applies.get(content.optString("withdrawalKey"));
                if (record == null) {
                    throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "提现订单不存在");
                }
                if (!"5".equals(record.optString("state"))) {
                    throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "该订单当前不能重新提交");
                }
                if (!content.optString("paymentPlatform").isEmpty()) {
                    record.put("paymentPlatform", content.optString("paymentPlatform"));
                }
                record.put("state", "4");
                record.put("examineRemarks", "");
                return record;
            }
        });
        AbsApi.on("UserManage", "modifyUserInfo", (request, content) -> {
            User user = user(request.optString("uid"));
            for (String key : new String[]{"defualtAccount", "alipayAccount", "alipayRealName", "weChatRealName", "nickName", "phoneNumber"}) {
                if (content.has(key)) {
                    user.profile.put(key, content.optString(key));
                }
            }
            if ("1".equals(content.optString("bindWeChat")) && !user.profile.containsKey("weChatAccount")) {
                user.profile.put("weChatAccount", "wx_" + user.uid);
            }
            JSONObject data = new JSONObject();
            data.put("userId", user.uid);
            data.put("token", request.optString("token"));
            for (Map.Entry<String, String> entry : user.profile.entrySet()) {
                data.put(entry.getKey(), entry.getValue());
            }
            return data;
        });
    }

    /** A withdrawal application: enough gold for money*GOLD_PER_YUAN, else 10007; gold goes down at once. */
    static synchronized JSONObject apply(String uid, JSONObject content) throws Exception {
        User user = user(uid);
        BigDecimal money;
        try {
            money = new BigDecimal(content.optString("withdrawalMoney"));
        } catch (Exception e) {
            throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "提现金额不正确");
        }
        if (money.signum() <= 0) {
            throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "提现金额不正确");
        }
        String platform = content.optString("paymentPlatform");
        if (!platform.contains("支付宝") && !platform.contains("微信")) {
            throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "请先设置提现账户");
        }
        long spend = money.multiply(new BigDecimal(GOLD_PER_YUAN)).longValue();
        if (user.gold < spend) {
            throw new AbsApi.ApiError(ERR_GOLD, "金币不足");
        }
        addGold(uid, -spend, "提现" + money.toPlainString() + "元");
        long now = System.currentTimeMillis() / 1000;
        String orderNumber = String.format(Locale.ROOT, "%d%04d", now, ++orderSeq);
        JSONObject record = new JSONObject();
        record.put("objKey", "Withdrawal_" + orderNumber);
        record.put("orderNumber", orderNumber);
        record.put("isLargeCashWithdrawal", "1".equals(content.optString("isLargeCashWithdrawal")) ? "1" : "0");
        record.put("withdrawalMoney", money.toPlainString());
        record.put("spendGold", String.valueOf(spend));
        record.put("paymentPlatform", platform);
        record.put("withdrawalApplyTime", String.valueOf(now));
        record.put("withdrawalOrderName", "提现" + money.toPlainString() + "元");
        record.put("state", "0");
        record.put("examineRemarks", "");
        user.applies.put(record.getString("objKey"), record);
        return record;
    }

    private static Map<String, Long> dayGold(User user) {
        Map<String, Long> days = new LinkedHashMap<>();
        synchronized (WithdrawApi.class) {
            for (Flow flow : user.flows) {
                if (flow.gold > 0) {
                    days.merge(day(flow.time), flow.gold, Long::sum);
                }
            }
        }
        return days;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(seconds * 1000));
    }
}
