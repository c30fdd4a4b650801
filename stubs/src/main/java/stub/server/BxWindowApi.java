// Part of the back-end stand-in (StandInServer): the task SDK's search hot list, platform-recommend award, card to pick
// and the user's cards.
package stub.server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the SDK's interface calls of the search page and the platform recommend (BxApi.dispatch calls
 * answer first):
 * - TaskSearchController/hotList: up to 6 hot words, the names of the tasks BxTaskData serves;
 * - PlatformRecommendController/getAwardState: {state "1" when the user (mediaUserID) got the award, money, getTime};
 * - PlatformRecommendController/getAward: records the award (money must be above 0, once per user);
 * - getCanCardInfo download: the card offered to the user (offerCard), isCanGet until picked; upload: picks it (once);
 * - userCardInfo download (BxStartListApi): the cards the user holds: the picked one, those held on home and the new cash
 *   cards shown there (HomeApi).
 * State (in memory, per server): the awards given and the cards offered, by user.
 */
public class BxWindowApi {
    static final int HOT_LIST_SIZE = 6;

    private static BxApi owner;
    private static final Map<String, JSONObject> AWARDS = new HashMap<>();
    private static final Map<String, JSONObject> CARDS = new HashMap<>();

    /** Offers the user a card to pick (cardObjKey, cardName, addMoney). */
    public static void offerCard(String user, String cardObjKey, String cardName, String addMoney) throws JSONException {
        synchronized (AWARDS) {
            reset();
            CARDS.put(user, new JSONObject().put("cardObjKey", cardObjKey).put("cardName", cardName).put("cardType", "1")
                    .put("addMoney", addMoney).put("isCanGet", true)
                    // an add-money card (type 1) counts on every task's phases, gold and silver ones too
                    .put("useFlag", "1,2").put("useRange", "goldMedalTask,silverMedalTask"));
        }
    }

    private static void reset() {
        if (owner != BxApi.current()) {
            owner = BxApi.current();
            AWARDS.clear();
            CARDS.clear();
        }
    }

    /** The answer, or null when the request is not one of these calls. */
    public static JSONObject answer(JSONObject request) throws JSONException {
        String controller = request.optString("controller");
        String method = request.optString("method");
        JSONObject content = request.optJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        if (controller.equals("TaskSearchController") && method.equals("hotList")) {
            return hotList();
        }
        if (request.optString("objkey").equals("getCanCardInfo")) {
            synchronized (AWARDS) {
                reset();
                return canCard(userOf(content), request.optString("msgkey").equals("upload"));
            }
        }
        if (controller.equals("PlatformRecommendController")) {
            synchronized (AWARDS) {
                reset();
                if (method.equals("getAwardState")) {
                    return BxApi.answer("10000", "", state(userOf(content)));
                }
                if (method.equals("getAward")) {
                    return getAward(content);
                }
            }
        }
        return null;
    }

    static JSONObject hotList() throws JSONException {
        JSONArray words = new JSONArray();
        try {
            List<JSONObject> tasks = BxTaskData.tasks(null, null);
            for (int i = 0; i < tasks.size() && words.length() < HOT_LIST_SIZE; i++) {
                words.put(tasks.get(i).optString("taskName"));
            }
        } catch (Exception e) {
            return BxApi.answer("10001", "任务数据不可用", null);
        }
        return BxApi.answer("10000", "", new JSONObject().put("hotList", words));
    }

    static JSONObject getAward(JSONObject content) throws JSONException {
        String user = userOf(content);
        if (user.isEmpty()) {
            return BxApi.answer("10003", "缺少用户", null);
        }
        if (AWARDS.containsKey(user)) {
            return BxApi.answer("10004", "奖励已领取", state(user));
        }
        double money;
        try {
            money = Double.parseDouble(content.optString("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return BxApi.answer("10003", "奖励金额不正确", null);
        }
        AWARDS.put(user, new JSONObject().put("state", "1").put("money", content.optString("money"))
                .put("getTime", System.currentTimeMillis() / 1000));
        return BxApi.answer("10000", "", state(user));
    }

    static JSONObject canCard(String user, boolean isPick) throws JSONException {
        if (user.isEmpty()) {
            return BxApi.answer("10003", "缺少用户", null);
        }
        JSONObject card = CARDS.get(user);
        if (isPick) {
            if (card == null || !card.optBoolean("isCanGet")) {
                return BxApi.answer("10004", "没有可领的卡", null);
            }
            card.put("isCanGet", false);
        }
        JSONArray records = new JSONArray();
        if (card != null) {
            records.put(new JSONObject(card.toString()));
        }
        return BxApi.answer("10000", "", null).put("content", new JSONObject().put("getCanCardInfo", records));
    }

    /** The cards the user holds: the card picked here, then the cards held on home and its new cash cards shown (HomeApi.User). */
    static JSONArray userCards(String user) throws JSONException {
        JSONArray cards = new JSONArray();
        synchronized (AWARDS) {
            reset();
            JSONObject picked = CARDS.get(user);
            if (picked != null && !picked.optBoolean("isCanGet")) {
                cards.put(new JSONObject(picked.toString()));
            }
        }
        HomeApi.User home = HomeApi.user(user);
        synchronized (home) {
            List<HomeApi.Card> held = new ArrayList<>(home.heldCards);
            held.addAll(home.cashCards);
            for (HomeApi.Card c : held) {
                cards.put(new JSONObject().put("cardObjKey", c.cardType).put("cardName", c.cardName).put("addMoney", c.addMoney));
            }
        }
        return cards;
    }

    static JSONObject state(String user) throws JSONException {
        JSONObject award = AWARDS.get(user);
        return award != null ? new JSONObject(award.toString())
                : new JSONObject().put("state", "0").put("money", "0").put("getTime", 0);
    }

    static String userOf(JSONObject content) {
        return BxTaskData.userId(content);
    }
}
