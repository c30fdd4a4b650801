// Part of the back-end stand-in (StandInServer): the business layer's home page, its pre-request checks and
// popups, the card pack, sign-in and the challenge-game session calls. State per user in memory; answers are
// computed from the request and that state (what a user holds, has signed, is owed).
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HomeApi {
    public static final String ERR_FAIL = "10001";
    /** Gold a user needs before a withdrawal is allowed. */
    public static final long WITHDRAW_THRESHOLD_GOLD = 3000;
    /** Gold per yuan. */
    public static final long GOLD_PER_YUAN = 10000;
    /** The sign-in config the app ships (one entry a day: base, first-sign-in and full-attendance rewards in yuan). */
    static final String SIGN_IN_CONFIG = "001_com/src/main/assets/init/signinconfig";
    /** Days in one sign-in group. */
    public static final int SIGN_IN_DAYS = 7;

    /** One card (withdrawal card, advance card...). */
    public static class Card {
        public final String cardType;
        public final String cardName;
        public final String addMoney;

        public Card(String cardType, String cardName, String addMoney) {
            this.cardType = cardType;
            this.cardName = cardName;
            this.addMoney = addMoney;
        }
    }

    /** One user's state. */
    public static class User {
        public volatile boolean banned;
        public volatile boolean newUser;
        /** card in use, cards waiting to be claimed, cards held but not used */
        public volatile Card usingCard;
        public final List<Card> waitCards = new ArrayList<>();
        public final List<Card> heldCards = new ArrayList<>();
        /** new cash cards not yet shown: {showTitle, showDesc, money, isMust, mustDesc} */
        public final List<JSONObject> newCashCards = new ArrayList<>();
        /** new cash cards shown, now in the user's card pack */
        public final List<Card> cashCards = new ArrayList<>();
        /** cards received and not yet shown */
        public final List<Card> receivedCards = new ArrayList<>();
        /** money (yuan) put into the wallet, and withdrawals paid, not yet shown */
        public final List<String> toAccount = new ArrayList<>();
        public final List<String> withdrawSuc = new ArrayList<>();
        public volatile boolean needBindAccount;
        /** today's valid tasks by medal */
        public volatile int goldTasks, silverTasks, bronzeTasks;
        public volatile String lastTaskName = "";
        /** sign-in group: first day (yyyyMMdd) and the days signed */
        public volatile String groupStart = "";
        public final List<String> signedDates = new ArrayList<>();
        public volatile boolean fullAttendanceGiven;
        /** name the user signed the flexible-employment agreement with */
        public volatile String realName = "";
        /** challenge session */
        public volatile int sessionNum = 1;
        public volatile long coolingSeconds;
        /** invite earnings (yuan) and invited users */
        public volatile String fissionEarnings = "0";
        public volatile int invited;
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();

    public static User user(String uid) {
        return USERS.computeIfAbsent(uid == null ? "" : uid, k -> new User());
    }

    public static void reset() {
        USERS.clear();
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
    }

    static String today() {
        return day(0);
    }

    private static long gold(String uid) {
        return WithdrawApi.user(uid).gold;
    }

    private static String yuan(long gold) {
        return String.valueOf(gold / (double) GOLD_PER_YUAN);
    }

    private static JSONObject card(Card card) throws Exception {
        JSONObject data = new JSONObject();
        data.put("cardType", card == null ? "" : card.cardType);
        data.put("cardName", card == null ? "" : card.cardName);
        data.put("addMoney", card == null ? "0" : card.addMoney);
        return data;
    }

    private static JSONArray signInConfig() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(SIGN_IN_CONFIG)), StandardCharsets.UTF_8);
        return new JSONObject(text).getJSONArray("V6SignInConfigManage").getJSONObject(0).getJSONArray("objKeyQueue");
    }

    /** Gold for signing day (1-7) of a group: the first sign-in of a group gets its first-sign-in reward, else the base. */
    public static long signInGold(int day, boolean first) throws Exception {
        JSONArray days = signInConfig();
        for (int i = 0; i < days.length(); i++) {
            JSONObject entry = days.getJSONObject(i);
            if (entry.getString("days").equals(String.valueOf(day))) {
                return Math.round(Double.parseDouble(entry.getString(first ? "firstSignInReward" : "baseReward")) * GOLD_PER_YUAN);
            }
        }
        return 0;
    }

    /** Gold for the full attendance of a group: the config's full-attendance rewards together. */
    public static long fullAttendanceGold() throws Exception {
        JSONArray days = signInConfig();
        double yuan = 0;
        for (int i = 0; i < days.length(); i++) {
            yuan += Double.parseDouble(days.getJSONObject(i).optString("fullAttendanceReward", "0"));
        }
        return Math.round(yuan * GOLD_PER_YUAN);
    }

    /** The sign-in group the user is in: 7 days from its first day; a finished or old group starts anew today. */
    static synchronized JSONObject signInGroup(String uid, User u) throws Exception {
        if (u.groupStart.isEmpty() || u.groupStart.compareTo(day(-(SIGN_IN_DAYS - 1))) < 0) {
            u.groupStart = today();
            u.signedDates.clear();
            u.fullAttendanceGiven = false;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(u.groupStart));
        JSONArray list = new JSONArray();
        String end = u.groupStart;
        for (int i = 0; i < SIGN_IN_DAYS; i++) {
            String date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
            end = date;
            list.put(new JSONObject().put("userId", uid).put("days", String.valueOf(i + 1)).put("date", date)
                    .put("isSignInCompleted", u.signedDates.contains(date) ? "true" : "false")
                    .put("isFirstSignIn", i == 0 && u.signedDates.isEmpty() ? "1" : "0"));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return new JSONObject().put("objKey", uid + "_" + u.groupStart + "_SignInGroup").put("userId", uid)
                .put("startDate", u.groupStart).put("endDate", end).put("objKeyQueue", "").put("signInList", list);
    }

    static void install() {
        // ---- anti-cheat
        AbsApi.on("UserManage", "checkUserDisabledState", (request, content) ->
                new JSONObject().put("isBan", user(request.optString("uid")).banned ? "1" : "0"));
        // ---- cards
        AbsApi.on("CardManage", "getUserCardInfo", (request, content) -> card(user(request.optString("uid")).usingCard));
        AbsApi.on("CardManage", "getWaitGetCardInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            synchronized (u) {
                return card(u.waitCards.isEmpty() ? null : u.waitCards.get(0));
            }
        });
        AbsApi.on("CardManage", "getCanUseCardInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            synchronized (u) {
                return card(u.usingCard != null || u.heldCards.isEmpty() ? null : u.heldCards.get(0));
            }
        });
        AbsApi.on("CardManage", "receiveCard", (request, content) -> {
            User u = user(request.optString("uid"));
            synchronized (u) {
                String type = content.optString("cardType");
                for (Card c : u.waitCards) {
                    if (c.cardType.equals(type)) {
                        u.waitCards.remove(c);
                        u.heldCards.add(c);
                        return card(c);
                    }
                }
            }
            throw new AbsApi.ApiError(ERR_FAIL, "没有可领取的卡牌");
        });
        AbsApi.on("CardManage", "useCard", (request, content) -> {
            User u = user(request.optString("uid"));
            synchronized (u) {
                if (u.usingCard != null) {
                    throw new AbsApi.ApiError(ERR_FAIL, "已有正在使用的卡牌");
                }
                String type = content.optString("cardType");
                for (Card c : u.heldCards) {
                    if (c.cardType.equals(type)) {
                        u.heldCards.remove(c);
                        u.usingCard = c;
                        return card(c);
                    }
                }
            }
            throw new AbsApi.ApiError(ERR_FAIL, "没有这张卡牌");
        });
        AbsApi.on("CardManage", "getNewCashCardInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            synchronized (u) {
                JSONObject data = new JSONObject().put("num", u.newCashCards.size());
                if (!u.newCashCards.isEmpty()) {
                    JSONObject first = u.newCashCards.remove(0);
                    u.cashCards.add(new Card("cashCard_" + (u.cashCards.size() + 1), first.optString("showTitle"), first.optString("money")));
                    for (String key : new String[]{"showTitle", "showDesc", "money", "isMust", "mustDesc"}) {
                        data.put(key, first.opt(key));
                    }
                }
                return data;
            }
        });
        AbsApi.on("CardManage", "getCardReceiveInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            synchronized (u) {
                JSONObject data = new JSONObject().put("num", u.receivedCards.size());
                if (!u.receivedCards.isEmpty()) {
                    Card c = u.receivedCards.remove(0);
                    u.heldCards.add(c);
                    data.put("cardName", c.cardName).put("des", "卡牌已放入卡包").put("money", c.addMoney);
                }
                return data;
            }
        });
        AbsApi.on("CardManage", "getWithdrawCardInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("canGetCard", u.waitCards.isEmpty() ? "0" : "1")
                    .put("needBindAccount", u.needBindAccount ? "1" : "0");
        });
        // ---- withdrawal checks
        AbsApi.on("WithdrawManage", "getCanWithdrawState", (request, content) -> {
            long gold = gold(request.optString("uid"));
            return new JSONObject().put("canWithdraw", gold >= WITHDRAW_THRESHOLD_GOLD ? "1" : "0").put("money", yuan(gold));
        });
        AbsApi.on("WithdrawManage", "getMoneyCanToAccount", (request, content) -> {
            long gold = gold(request.optString("uid"));
            return new JSONObject().put("money", gold >= WITHDRAW_THRESHOLD_GOLD ? yuan(gold) : "0");
        });
        AbsApi.on("WithdrawManage", "getToAccountInfo", (request, content) -> shown(user(request.optString("uid")).toAccount));
        AbsApi.on("WithdrawManage", "getWithdrawSucInfo", (request, content) -> shown(user(request.optString("uid")).withdrawSuc));
        // ---- tasks
        AbsApi.on("TaskManage", "getNewPeopleTaskInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            if (!u.newUser) {
                return new JSONObject();
            }
            int done = Math.min(3, u.goldTasks + u.silverTasks + u.bronzeTasks);
            return new JSONObject().put("des", "完成3个任务领新人红包").put("money", "1").put("completeNum", done).put("allNum", 3);
        });
        AbsApi.on("TaskManage", "getTaskTypeCount", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("isShow", "1").put("goldCount", String.valueOf(u.goldTasks))
                    .put("silverCount", String.valueOf(u.silverTasks)).put("bronzeCount", String.valueOf(u.bronzeTasks));
        });
        AbsApi.on("TaskManage", "getTodayValidTaskRecord", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("goldMedalTaskNum", u.goldTasks).put("silverMedalTaskNum", u.silverTasks)
                    .put("bronzeMedalTaskNum", u.bronzeTasks).put("totalAmount", "0").put("taskName", u.lastTaskName).put("taskIcon", "");
        });
        // ---- sign-in
        AbsApi.on("SignInFactoryController", "getSignInGroupObj", (request, content) ->
                signInGroup(request.optString("uid"), user(request.optString("uid"))));
        AbsApi.on("SignInFactoryController", "getSignInState", (request, content) -> {
            User u = user(request.optString("uid"));
            signInGroup(request.optString("uid"), u);
            // "2": today is signed and the reward may be collected on the compliance page
            return new JSONObject().put("return", u.signedDates.contains(today()) ? "2" : "1");
        });
        AbsApi.on("SignInFactoryController", "getSignInGroupBonus", (request, content) -> {
            JSONObject group = signInGroup(request.optString("uid"), user(request.optString("uid")));
            // no amplification period is running: the client shows the base rewards
            return new JSONObject().put("startDate", "").put("endDate", "").put("signExtraMoneyObjList", new JSONArray());
        });
        AbsApi.on("SignInFactoryController", "signIn", (request, content) -> {
            String uid = request.optString("uid");
            User u = user(uid);
            long gold;
            synchronized (HomeApi.class) {
                JSONArray list = signInGroup(uid, u).getJSONArray("signInList");
                if (u.signedDates.contains(today())) {
                    throw new AbsApi.ApiError(ERR_FAIL, "今天已签到");
                }
                int day = 1;
                while (!list.getJSONObject(day - 1).getString("date").equals(today())) {
                    day++;
                }
                gold = signInGold(day, "1".equals(list.getJSONObject(day - 1).getString("isFirstSignIn")));
                u.signedDates.add(today());
            }
            WithdrawApi.addGold(uid, gold, "签到奖励");
            return new JSONObject().put("days", String.valueOf(u.signedDates.size())).put("money", yuan(gold));
        });
        AbsApi.on("SignInFactoryController", "applyForFullAttendanceReward", (request, content) -> {
            String uid = request.optString("uid");
            User u = user(uid);
            synchronized (HomeApi.class) {
                signInGroup(uid, u);
                if (u.signedDates.size() < SIGN_IN_DAYS) {
                    throw new AbsApi.ApiError(ERR_FAIL, "完成全部" + SIGN_IN_DAYS + "天签到后才能领取全勤奖");
                }
                if (u.fullAttendanceGiven) {
                    throw new AbsApi.ApiError(ERR_FAIL, "全勤奖已领取");
                }
                u.fullAttendanceGiven = true;
            }
            long gold = fullAttendanceGold();
            WithdrawApi.addGold(uid, gold, "全勤奖励");
            return new JSONObject().put("money", yuan(gold));
        });
        AbsApi.on("FlexibleEmploymentController", "flexibleEmploymentUserSign", (request, content) -> {
            String name = content.optString("realName").trim();
            String idNumber = content.optString("idCard").trim();
            if (name.isEmpty()) {
                throw new AbsApi.ApiError(ERR_FAIL, "请输入姓名");
            }
            if (!idNumber.matches("[0-9]{17}[0-9Xx]")) {
                throw new AbsApi.ApiError(ERR_FAIL, "身份证号格式不正确");
            }
            User u = user(request.optString("uid"));
            u.realName = name;
            return new JSONObject().put("result", "1");
        });
        // ---- challenge game and invite
        AbsApi.on("ChallengeGameManage", "getChallengeSession", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("nowSessionnum", u.sessionNum).put("sessionUseDate", today())
                    .put("sessionStatus", u.coolingSeconds > 0 ? "2" : "3")
                    // no challenge ticket left today: the games are played in the training ground
                    .put("isEnterTrainingGround", String.valueOf(GameApi.ticketsLeft(request.optString("uid")) == 0))
                    .put("remainingCoolingTime", u.coolingSeconds).put("sessionCanUseTime", 3600);
        });
        AbsApi.on("ChallengeGameManage", "getRewardDesc", (request, content) ->
                new JSONObject().put("rewardMethod", "withdrawal").put("isWithdrawal", "1").put("needTipsBingding", "false"));
        AbsApi.on("FissionManage", "getUserFissionInfo", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("inviteNum", String.valueOf(u.invited)).put("totalEarnings", u.fissionEarnings);
        });
    }

    /** Reports the amounts not yet shown, then marks them shown. */
    private static JSONObject shown(List<String> amounts) throws Exception {
        synchronized (amounts) {
            double sum = 0;
            for (String a : amounts) {
                sum += Double.parseDouble(a);
            }
            JSONObject data = new JSONObject().put("num", amounts.size()).put("money", String.valueOf(sum));
            amounts.clear();
            return data;
        }
    }
}
