// Part of the back-end stand-in (StandInServer): the business layer's ad calls — the ad position config
// (AdManage/getAdPositionConfig, the operator's table below), the ad statistics upload
// (AdManage/uploadAdData: request, load, show, click counters per user and ad position) and the income
// upload after ads (AdManage/uploadDaRenIncome: income and shows added to the user's totals).
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdsApi {
    /** The operator's ad positions: uiCode, adPlatform, adType, adId, and optional showInterval (s), percent, maxShowNum. */
    static final List<JSONObject> POSITIONS = new ArrayList<>();
    /** user → ad position → counter name → count */
    static final Map<String, Map<String, Map<String, Integer>>> STATS = new ConcurrentHashMap<>();
    /** user → {income, showNum} */
    static final Map<String, double[]> INCOME = new ConcurrentHashMap<>();

    static {
        resetPositions();
    }

    /** The shipped table: splash at start, the sign-in reward videos, the bill page's interstitial. */
    public static synchronized void resetPositions() {
        POSITIONS.clear();
        position("闪屏-开屏广告位", "splash", "887000101", null);
        position("签到放大红包弹窗视频广告", "rewardVideo", "945000201", "30");
        position("签到达标-视频1广告", "rewardVideo", "945000202", null);
        position("签到达标-视频2广告", "rewardVideo", "945000203", null);
        position("签到达标-视频3广告", "rewardVideo", "945000204", null);
        position("账单明细页-插屏广告", "insertScreen", "946000301", "60");
    }

    /** Adds (or replaces, when adId repeats) one ad on a position. */
    public static synchronized void position(String uiCode, String adType, String adId, String showInterval) {
        try {
            for (Iterator<JSONObject> it = POSITIONS.iterator(); it.hasNext(); ) {
                if (adId.equals(it.next().optString("adId"))) {
                    it.remove();
                }
            }
            JSONObject item = new JSONObject();
            item.put("uiCode", uiCode);
            item.put("adPlatform", "GroMore");
            item.put("adType", adType);
            item.put("adId", adId);
            if (showInterval != null) {
                item.put("showInterval", showInterval);
            }
            POSITIONS.add(item);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Removes every ad of one position. */
    public static synchronized void clear(String uiCode) {
        POSITIONS.removeIf(item -> uiCode.equals(item.optString("uiCode")));
    }

    public static void install() {
        AbsApi.on("AdManage", "getAdPositionConfig", (request, content) -> {
            JSONArray list = new JSONArray();
            synchronized (AdsApi.class) {
                for (JSONObject item : POSITIONS) {
                    list.put(new JSONObject(item.toString()));
                }
            }
            JSONObject data = new JSONObject();
            data.put("adPositionList", list);
            return data;
        });
        AbsApi.on("AdManage", "uploadAdData", (request, content) -> {
            String adCode = content.optString("adCode");
            if (adCode.isEmpty()) {
                throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "缺少广告位");
            }
            Map<String, Integer> counters = STATS.computeIfAbsent(user(request, content), k -> new ConcurrentHashMap<>())
                    .computeIfAbsent(adCode, k -> new ConcurrentHashMap<>());
            JSONObject data = new JSONObject();
            for (Iterator<String> it = content.keys(); it.hasNext(); ) {
                String key = it.next();
                if (key.endsWith("Num") || key.equals("exposure")) {
                    int add = Integer.parseInt(content.optString(key, "0"));
                    counters.merge(key, add, Integer::sum);
                }
            }
            data.put("adCode", adCode);
            data.put("counters", new JSONObject(counters));
            return data;
        });
        AbsApi.on("AdManage", "uploadDaRenIncome", (request, content) -> {
            double income = Double.parseDouble(content.optString("income", "0"));
            int showNum = Integer.parseInt(content.optString("showNum", "0"));
            if (income < 0 || showNum < 0) {
                throw new AbsApi.ApiError(AbsApi.ERR_CHECK, "收益不能为负");
            }
            double[] total = INCOME.computeIfAbsent(user(request, content), k -> new double[2]);
            synchronized (total) {
                total[0] += income;
                total[1] += showNum;
                JSONObject data = new JSONObject();
                data.put("income", String.valueOf(total[0]));
                data.put("showNum", String.valueOf((int) total[1]));
                return data;
            }
        });
    }

    private static String user(JSONObject request, JSONObject content) {
        String user = content.optString("userId");
        return user.isEmpty() ? request.optString("uid") : user;
    }

    /** A user's counter on one ad position (0 when none came). */
    public static int counter(String user, String adCode, String name) {
        Map<String, Map<String, Integer>> byCode = STATS.get(user);
        Map<String, Integer> counters = byCode == null ? null : byCode.get(adCode);
        Integer value = counters == null ? null : counters.get(name);
        return value == null ? 0 : value;
    }

    /** A counter summed over all users. */
    public static int counter(String adCode, String name) {
        int sum = 0;
        for (String user : STATS.keySet()) {
            sum += counter(user, adCode, name);
        }
        return sum;
    }

    /** Income uploads summed over all users: {income, showNum}. */
    public static double[] totalIncome() {
        double[] sum = new double[2];
        for (double[] total : INCOME.values()) {
            sum[0] += total[0];
            sum[1] += total[1];
        }
        return sum;
    }

    /** Drops the uploaded state and restores the table (between tests). */
    public static void reset() {
        STATS.clear();
        INCOME.clear();
        resetPositions();
    }
}
