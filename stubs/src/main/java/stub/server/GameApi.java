// Part of the back-end stand-in (StandInServer): the challenge game. The operator's game table (listed in the
// goallist config that AbsTasksApi serves), the H5 games themselves (/game/<gameId>.html: a plain page that
// reports game_over with its score through the app's JS bridge), and the calls around a game: the user's
// challenge data, the result (tiers reached by the game's rule), claiming the award and withdrawing it.
// State per user in memory; the challenge session itself, and the paid withdrawal's notice, are HomeApi's.
package stub.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GameApi {
    public static final String ERR_FAIL = "10001";
    /** Challenge tickets a user has each day. */
    public static final int DAY_TICKETS = 3;

    /** The operator's games: gameId → config (as ChallengeGameConfig reads it). */
    static final Map<String, JSONObject> GAMES = new LinkedHashMap<>();
    /** Each game's award tiers: reached score (or the winning result) → money in yuan. */
    static final Map<String, String[][]> TIERS = new LinkedHashMap<>();

    /** One award of a challenge game. */
    public static class Award {
        public String gameId, money, sessionKey;
        public volatile boolean withdrawn;
    }

    /** One user's state. */
    public static class User {
        /** the last result not claimed yet: gameId, money, session */
        public volatile Award pending;
        public final List<Award> awards = new ArrayList<>();
        public final Map<String, Integer> challengesByDay = new ConcurrentHashMap<>();
    }

    static final Map<String, User> USERS = new ConcurrentHashMap<>();

    public static User user(String uid) {
        return USERS.computeIfAbsent(uid == null ? "" : uid, k -> new User());
    }

    public static void reset() {
        USERS.clear();
    }

    static void game(String id, String name, String intro, String judgeType, String target, String unit, int order, String[][] tiers) throws Exception {
        JSONObject g = new JSONObject();
        g.put("gameId", id).put("gameName", name).put("gameIcon", "").put("gameImage", "")
                .put("gameUrl", "http://127.0.0.1:" + StandInServer.PORT + "/game/" + id + ".html")
                .put("gameIntroduction", intro).put("onlineNumber", "0").put("challengeGameRecommendOrder", String.valueOf(order))
                .put("challengeTarget", target).put("resultUnit", unit).put("resultJudgmentType", judgeType);
        GAMES.put(id, g);
        TIERS.put(id, tiers);
    }

    static {
        try {
            game("g1", "点点消除", "60秒内消除方块，得分越高奖励越多", "scoreJudgeType", "100", "分", 1,
                    new String[][]{{"100", "0.3"}, {"200", "0.5"}, {"300", "1"}});
            game("g2", "五子棋", "战胜电脑即可领奖", "winOrLoseJudgeType", "1", "", 2, new String[][]{{"1", "0.3"}});
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Challenge tickets the user has left today. */
    static int ticketsLeft(String uid) {
        return Math.max(0, DAY_TICKETS - user(uid).challengesByDay.getOrDefault(HomeApi.today(), 0));
    }

    /** The ChallengeGameConfig list of the goallist config. */
    static JSONArray gameConfigs() {
        JSONArray list = new JSONArray();
        for (JSONObject g : GAMES.values()) list.put(g);
        return list;
    }

    /** Tiers reached: by score (numeric, at least the tier) or, for win-or-lose games, the winning result. */
    static int layer(String gameId, String score) {
        String[][] tiers = TIERS.get(gameId);
        boolean byScore = GAMES.get(gameId).optString("resultJudgmentType").equals("scoreJudgeType");
        int layer = 0;
        for (String[] tier : tiers) {
            boolean reached;
            if (byScore) {
                try {
                    reached = new BigDecimal(score.trim()).compareTo(new BigDecimal(tier[0])) >= 0;
                } catch (NumberFormatException e) {
                    reached = false;
                }
            } else {
                reached = tier[0].equals(score);
            }
            if (reached) layer++;
        }
        return layer;
    }

    static String historyMoney(User u) {
        BigDecimal sum = BigDecimal.ZERO;
        synchronized (u.awards) {
            for (Award a : u.awards) sum = sum.add(new BigDecimal(a.money));
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    static void install(StandInServer server) {
        server.context("/game/", ex -> {
            String id = ex.getRequestURI().getPath().replaceAll("^/game/(.*)\\.html$", "$1");
            JSONObject g = GAMES.get(id);
            if (g == null) {
                StandInServer.reply(ex, 404, "");
                return;
            }
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + g.optString("gameName") + "</title></head><body>"
                    + "<h3>" + g.optString("gameName") + "</h3><p>" + g.optString("gameIntroduction") + "</p>"
                    + "<button onclick=\"score+=10;document.getElementById('s').innerText=score\">得分</button> <span id=\"s\">0</span>"
                    + " <button onclick=\"gameOver(score)\">结束</button>"
                    + "<script>var score=0;function gameOver(v){window.absBridge.postMessage(JSON.stringify("
                    + "{msgKey:'game_over',value:{scoreValue:String(v)}}));}function receiveMsg(m){if(m.msgKey=='endGame')gameOver(score);}</script>"
                    + "</body></html>";
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            byte[] body = html.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        AbsApi.on("ChallengeGameManage", "getChallengeUserData", (request, content) -> {
            User u = user(request.optString("uid"));
            return new JSONObject().put("historyEarnedMoney", historyMoney(u)).put("challengeRollNum", String.valueOf(ticketsLeft(request.optString("uid"))));
        });
        AbsApi.on("ChallengeGameManage", "uploadChallengeResult", (request, content) -> {
            String gameId = content.optString("gameId");
            if (!GAMES.containsKey(gameId)) {
                throw new AbsApi.ApiError(ERR_FAIL, "游戏不存在");
            }
            User u = user(request.optString("uid"));
            int layer = layer(gameId, content.optString("scoreValue"));
            // a challenge takes one of the day's tickets; without one the game counts as training
            boolean challenge = content.optString("isChallenge").equals("1") && ticketsLeft(request.optString("uid")) > 0;
            String money = challenge && layer > 0 ? TIERS.get(gameId)[layer - 1][1] : "0";
            if (challenge) {
                u.challengesByDay.merge(HomeApi.today(), 1, Integer::sum);
            }
            Award pending = null;
            if (!money.equals("0")) {
                pending = new Award();
                pending.gameId = gameId;
                pending.money = money;
                pending.sessionKey = content.optString("date") + "_" + content.optString("num");
            }
            u.pending = pending;
            JSONArray targets = new JSONArray();
            for (String[] tier : TIERS.get(gameId)) {
                targets.put(new JSONObject().put("target", tier[0] + GAMES.get(gameId).optString("resultUnit")).put("money", tier[1] + "元"));
            }
            return new JSONObject().put("scoreLayer", layer).put("money", money).put("targetScoreList", targets);
        });
        AbsApi.on("ChallengeGameManage", "getChallengeAward", (request, content) -> {
            User u = user(request.optString("uid"));
            Award pending = u.pending;
            if (pending == null || !pending.gameId.equals(content.optString("gameId")) || !pending.money.equals(content.optString("money"))) {
                throw new AbsApi.ApiError(ERR_FAIL, "没有可领取的奖励");
            }
            u.pending = null;
            synchronized (u.awards) {
                u.awards.add(pending);
            }
            return new JSONObject().put("rewardMethod", "withdrawal").put("isWithdrawal", "1").put("needTipsBingding", "true");
        });
        AbsApi.on("ChallengeGameManage", "challengeApplyWithdraw", (request, content) -> {
            if (content.optString("paymentPlatform").isEmpty()) {
                throw new AbsApi.ApiError(ERR_FAIL, "请先绑定提现账户");
            }
            User u = user(request.optString("uid"));
            String key = content.optString("date") + "_" + content.optString("num");
            synchronized (u.awards) {
                for (Award a : u.awards) {
                    if (!a.withdrawn && a.sessionKey.equals(key)) {
                        a.withdrawn = true;
                        // paid: the app's withdrawal-success check (HomeApi) reports it once
                        List<String> paid = HomeApi.user(request.optString("uid")).withdrawSuc;
                        synchronized (paid) {
                            paid.add(a.money);
                        }
                        return new JSONObject().put("money", a.money);
                    }
                }
            }
            throw new AbsApi.ApiError(ERR_FAIL, "没有可提现的奖励");
        });
    }
}
