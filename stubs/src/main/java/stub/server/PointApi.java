// Part of the back-end stand-in (StandInServer): the reward wall's page (com.android.point). It checks the
// wall URL's parameters, shows the user's offers and calls the SDK's JS bridge ("android") as the wall
// page does; it also serves each offer's install package and counts the downloads.
package stub.server;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class PointApi {
    /** The offers on the wall: package → name. */
    static final Map<String, String> OFFERS = new LinkedHashMap<>();
    /** Downloads so far, by app id + package. */
    static final Map<String, Integer> DOWNLOADS = new ConcurrentHashMap<>();

    static {
        OFFERS.put("com.example.game", "示例游戏");
        OFFERS.put("com.example.reader", "示例阅读");
    }

    static void install(StandInServer server) {
        server.context("/point/wall", ex -> {
            Map<String, String> q = StandInServer.query(ex);
            if (ex.getRequestURI().getPath().endsWith("/apk")) {
                String pkg = q.get("pkg");
                if (!OFFERS.containsKey(pkg)) {
                    StandInServer.reply(ex, 404, "");
                    return;
                }
                DOWNLOADS.merge(q.get("app_id") + "/" + pkg, 1, Integer::sum);
                byte[] apk = apk(pkg);
                ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
                ex.sendResponseHeaders(200, apk.length);
                ex.getResponseBody().write(apk);
                ex.close();
                return;
            }
            for (String name : new String[]{"app_id", "deviceid", "timestamp", "sign"}) {
                if (q.get(name) == null || q.get(name).isEmpty()) {
                    StandInServer.reply(ex, 400, "missing " + name);
                    return;
                }
            }
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            StandInServer.reply(ex, 200, page(q));
        });
    }

    /** A package body of 64 KB computed from the package name. */
    static byte[] apk(String pkg) {
        byte[] seed = pkg.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[64 * 1024];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (seed[i % seed.length] + i / seed.length);
        }
        return data;
    }

    static String page(Map<String, String> q) {
        String uid = q.get("userid");
        String action = q.getOrDefault("action", "0");
        String aid = q.get("aid");
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> offer : OFFERS.entrySet()) {
            String pkg = offer.getKey();
            if ("1".equals(action) && aid != null && !aid.equals(pkg)) {
                continue;
            }
            list.append("<li>").append(offer.getValue())
                    .append(" <button onclick=\"current='").append(pkg).append("';android.CurrentPagerApp(current);android.InstallApp(current)\">下载</button>")
                    .append(" <button onclick=\"current='").append(pkg).append("';android.CheckInstall(current)\">检查</button>")
                    .append(" <button onclick=\"android.OpenApp('").append(pkg).append("')\">打开</button>")
                    .append(" <button onclick=\"current='").append(pkg).append("';android.UnInstallApp(current)\">卸载</button>")
                    .append(" <span id=\"s-").append(pkg).append("\"></span></li>\n");
        }
        String title = "1".equals(action) ? "任务详情" : "2".equals(action) ? "搜索" : "积分墙";
        return "<!doctype html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>\n"
                + "<h3>" + title + "</h3>\n"
                + "<p>" + (uid == null ? "游客" : "用户 " + uid) + " · 设备 " + q.get("deviceid") + " · 签名 " + q.get("sign").length() + " 位</p>\n"
                + "<ul>\n" + list + "</ul>\n"
                + "<button onclick=\"android.SdkBackPressed()\">返回</button> <button onclick=\"android.SdkClose()\">关闭</button>\n"
                + "<script>\nvar current=null;\n"
                + "function show(t){if(current)document.getElementById('s-'+current).textContent=t;}\n"
                + "function onProgress(p){show(p>=100?'下载完成':'下载中 '+p+'%');}\n"
                + "function onCheckInstall(r){show(r=='1'?'已安装':'未安装');}\n"
                + "function onUnInstall(r){show(r=='1'?'已卸载':'');}\n"
                + ("1".equals(action) && aid != null ? "current='" + aid + "';android.CurrentPagerApp(current);\n" : "")
                + "</script></body></html>";
    }
}
