// Part of the back-end stand-in (StandInServer): answers the task SDK's (com.belredex.xqll) calls.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's API at /bx/api (assets/belreDexHost.json points the SDK's SoftInfo here). A request is
 * the form field data = Base64(AES-CBC(json) + MD5hex(cipher + md5 key)) with the key literals of the
 * SDK's LocalFileInfo; the JSON names either a model (objkey + msgkey download/upload) or an
 * interface (controller + method) and carries its parameters in content. The answer is
 * Base64(AES(json)) with {errCode, errMsg, content:{returnData}}; 10000 is success.
 * State (in memory, per server): the task control records and the behaviour reports received.
 */
public class BxApi {
    static final String AES_KEY = "YOUR_AES_KEY_01\0";
    static final String AES_IV = "YOUR_AES_VECTOR1";
    static final String MD5_KEY = "YOUR_MD5_KEY";

    private static volatile BxApi current;

    /** Task control records returned for the model TaskControlManage. */
    public final List<Map<String, String>> taskControls = Collections.synchronizedList(new ArrayList<>());
    /** Behaviour reports received (AppTaskController/userBehaviorReport), in order. */
    public final List<Map<String, String>> behaviorReports = Collections.synchronizedList(new ArrayList<>());
    /** Requests received, decoded, in order. */
    public final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<>());
    /** Model keys (objkey) whose requests fail with a server fault (HTTP 500), as when the back end is down. */
    public final Set<String> failingObjKeys = Collections.synchronizedSet(new HashSet<>());

    static void install(StandInServer server) {
        BxApi api = new BxApi();
        current = api;
        server.context("/bx/api", api::handle);
    }

    /** The state of the server started last. */
    public static BxApi current() {
        return current;
    }

    void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StandInServer.reply(ex, 405, "");
            return;
        }
        String data = form(ex).get("data");
        JSONObject request = data == null ? null : decode(data);
        JSONObject answer;
        if (request == null) {
            answer = safeAnswer("10002", "请求数据校验失败");
        } else {
            requests.add(request);
            try {
                answer = failingObjKeys.contains(request.optString("objkey")) ? null : dispatch(request);
            } catch (JSONException e) {
                answer = null;
            }
        }
        if (answer == null) {
            StandInServer.reply(ex, 500, "");
            return;
        }
        StandInServer.reply(ex, 200, encode(answer.toString()));
    }

    JSONObject dispatch(JSONObject request) throws JSONException {
        JSONObject part = BxWindowApi.answer(request);
        if (part == null) {
            part = BxStartListApi.answer(request);
        }
        if (part == null) {
            part = BxCpaApi.answer(request);
        }
        if (part == null) {
            part = BxTaskData.dispatch(request);
        }
        if (part != null) {
            return part;
        }
        String objKey = request.optString("objkey");
        String msgKey = request.optString("msgkey");
        String controller = request.optString("controller");
        String method = request.optString("method");
        JSONObject content = request.optJSONObject("content");
        if (content == null) {
            content = new JSONObject();
        }
        if (objKey.equals("TaskControlManage") && msgKey.equals("download")) {
            JSONArray list = new JSONArray();
            synchronized (taskControls) {
                for (Map<String, String> record : taskControls) {
                    list.put(new JSONObject(record));
                }
            }
            return answer("10000", "", new JSONObject().put("TaskControlManage", list));
        }
        if (controller.equals("AppTaskController") && method.equals("userBehaviorReport")) {
            String taskKey = content.optString("taskKey");
            if (taskKey.isEmpty()) {
                return answer("10003", "缺少taskKey", null);
            }
            Map<String, String> report = new HashMap<>();
            for (String key : new String[]{"vendorKey", "objectTypeKey", "taskKey", "status"}) {
                report.put(key, content.optString(key));
            }
            behaviorReports.add(report);
            int count = 0;
            synchronized (behaviorReports) {
                for (Map<String, String> r : behaviorReports) {
                    if (r.get("taskKey").equals(taskKey)) {
                        count++;
                    }
                }
            }
            return answer("10000", "", new JSONObject().put("taskKey", taskKey).put("reportCount", count)
                    .put("status", content.optString("status")));
        }
        return answer("10001", "未知接口：" + (objKey.isEmpty() ? controller + "/" + method : objKey + "/" + msgKey), null);
    }

    static JSONObject safeAnswer(String errCode, String errMsg) {
        try {
            return answer(errCode, errMsg, null);
        } catch (JSONException e) {
            return null;
        }
    }

    static JSONObject answer(String errCode, String errMsg, JSONObject returnData) throws JSONException {
        JSONObject content = new JSONObject();
        if (returnData != null) {
            content.put("returnData", returnData);
        }
        return new JSONObject().put("errCode", errCode).put("errMsg", errMsg).put("content", content);
    }

    /** The request JSON, or null when the data is not Base64, the MD5 does not match or AES fails. */
    static JSONObject decode(String data) {
        try {
            byte[] all = Base64.getDecoder().decode(data.trim());
            if (all.length <= 32) {
                return null;
            }
            byte[] cipher = new byte[all.length - 32];
            System.arraycopy(all, 0, cipher, 0, cipher.length);
            String md5 = new String(all, cipher.length, 32, StandardCharsets.UTF_8);
            byte[] salt = MD5_KEY.getBytes(StandardCharsets.UTF_8);
            byte[] signed = new byte[cipher.length + salt.length];
            System.arraycopy(cipher, 0, signed, 0, cipher.length);
            System.arraycopy(salt, 0, signed, cipher.length, salt.length);
            if (!md5Hex(signed).equals(md5)) {
                return null;
            }
            return new JSONObject(new String(aes(Cipher.DECRYPT_MODE, cipher), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    static String encode(String json) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] aes(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(data);
    }

    static String md5Hex(byte[] data) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    static Map<String, String> form(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
        }
        Map<String, String> map = new HashMap<>();
        for (String pair : new String(buffer.toByteArray(), StandardCharsets.UTF_8).split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return map;
    }
}
