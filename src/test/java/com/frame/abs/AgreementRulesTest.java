/*
 * Runs the request and reply protocol against a local test server without any of the SDK's own
 * request classes. encode assembles the data field, post sends it through HttpRequst and bridges
 * the listener callbacks into a CompletableFuture, and decode AES-decrypts the reply bytes into
 * JSON. Each test blocks on the future for at most ten seconds and then checks the error code or
 * the failure text.
 */
package com.frame.abs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.frame.abs.frame.iteration.tools.AesTool;
import com.frame.abs.frame.iteration.tools.AesToolByte;
import com.frame.abs.frame.iteration.tools.Base64ToolByte;
import com.frame.abs.frame.iteration.tools.Md5ToolByte;
import com.frame.abs.frame.iteration.tools.http.HttpInfo;
import com.frame.abs.frame.iteration.tools.http.HttpListener;
import com.frame.abs.frame.iteration.tools.http.HttpRequst;
import com.frame.appTest.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * The protocol of 003 RequestAgreement/ReturnAgreement between the business layer's tools and the back end
 * (stand-in): the POST field data is Base64(AES(json) + MD5(AES(json) + salt)), the reply is the AES of
 * {errCode, errMsg, content}; requests go out through HttpRequst/OkHttpUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementRulesTest extends Harness {
    /**
     * The three protocol tests post here; the failure test uses a separate port where no
     * connection can be made.
     */
    private static final String URL = "http://127.0.0.1:18080/api";

    /** Builds the data field the way RequestAgreement.objToJson does, optionally spoiling one byte of the AES part. */
    private static String encode(String objkey, String msgkey, boolean spoil) throws Exception {
        // The request carries msgkey, objkey, an empty content object and the login time in whole
        // seconds.
        JSONObject request = new JSONObject();
        request.put("msgkey", msgkey);
        request.put("objkey", objkey);
        request.put("content", new JSONObject());
        request.put("loginTime", System.currentTimeMillis() / 1000);
        // decode uses the same vector and key to read the reply.
        AesTool aes = new AesTool();
        aes.setVector("8298174980284712");
        aes.setSecretKey("YOUR_AES_KEY_16B");
        aes.setPlainText(request.toString());
        aes.encryption();
        byte[] cipher = aes.getCipherText();

        byte[] salt = "YOUR_MD5_SALT".getBytes();
        // The MD5 input is the cipher bytes followed by the salt bytes; for example, a 32-byte
        // cipher and a 5-byte salt make 37 input bytes.
        byte[] checked = new byte[cipher.length + salt.length];
        System.arraycopy(cipher, 0, checked, 0, cipher.length);
        System.arraycopy(salt, 0, checked, cipher.length, salt.length);
        Md5ToolByte md5 = new Md5ToolByte();
        md5.setPlainText(checked);
        md5.encryption();
        // The digest comes back as a String, and its character bytes, not raw digest bytes, are
        // what is appended after the cipher.
        byte[] md5Hex = md5.getCipherText().getBytes();

        // The spoil flips the lowest bit of the first cipher byte after the MD5 was taken, so the
        // sent digest no longer matches the sent cipher; the 10001 test relies on this.
        if (spoil) {
            cipher[0] ^= 1;
        }
        byte[] all = new byte[cipher.length + md5Hex.length];
        System.arraycopy(cipher, 0, all, 0, cipher.length);
        System.arraycopy(md5Hex, 0, all, cipher.length, md5Hex.length);
        Base64ToolByte base64 = new Base64ToolByte();
        base64.setPlainText(all);
        base64.encryption();
        // The Base64 output is a byte array, turned into a String with the platform's default
        // charset.
        return new String(base64.getCipherText());
    }

    /** Posts data through HttpRequst; completes with the reply bytes, or with the failure text. */
    private static CompletableFuture<Object> post(String url, String data) {
        // The future completes with a byte[] on byte success or with a "fail: " String on failure.
        // The text-success and progress callbacks are empty, so a reply delivered as text would
        // leave the future pending until get times out.
        CompletableFuture<Object> result = new CompletableFuture<>();
        HttpRequst request = new HttpRequst();
        request.setCallBack(new HttpListener() {
            @Override
            public void onProgress(String key, long progress, long total, Object param) {
            }

            @Override
            public void onSuccess(String key, byte[] bytes, Object param) {
                result.complete(bytes);
            }

            @Override
            public void onSuccess(String key, String text, Object param) {
            }

            @Override
            public void onFailure(String key, String msg, Object param) {
                result.complete("fail: " + msg);
            }
        }, null);
        HttpInfo info = new HttpInfo();
        info.setKey("test");
        info.setHttpPath(url);
        info.setRequestMode(HttpInfo.Request_mode_post);
        info.setStorageMode(HttpInfo.Memory_storage);
        Map<String, String> form = new HashMap<>();
        // The whole encoded payload travels in a single form field named data.
        form.put("data", data);
        info.setParameter(form);
        request.beganAsynRequst(info);
        return result;
    }

    /** Decrypts a reply the way ReturnAgreement.aesDecrypt does. */
    private static JSONObject decode(Object reply) throws Exception {
        AesToolByte aes = new AesToolByte();
        aes.setVector("8298174980284712".getBytes());
        aes.setSecretKey("YOUR_AES_KEY_16B".getBytes());
        // The reply is cast to byte[], so passing a "fail: " String from post makes decode throw
        // ClassCastException.
        aes.setCipherText((byte[]) reply);
        aes.decrypt();
        return new JSONObject(new String(aes.getPlainText()));
    }

    @Test
    public void serverTimeComesFromTheServerClock() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        JSONObject reply = decode(post(URL, encode("UserManage", "getServerTime", false)).get(10, TimeUnit.SECONDS));
        assertEquals("10000", reply.getString("errCode"));
        // content is a JSON string whose returnData field is itself a JSON string, hence the two
        // nested parses before servertime can be read.
        JSONObject returnData = new JSONObject(new JSONObject(reply.getString("content")).getString("returnData"));
        long time = Long.parseLong(returnData.getString("servertime"));
        // Both bounds are truncated to whole seconds, so a server time equal to either bound still
        // passes.
        assertTrue(time >= before && time <= System.currentTimeMillis() / 1000);
    }

    @Test
    public void dataThatFailsTheMd5CheckIsRefused() throws Exception {
        JSONObject reply = decode(post(URL, encode("UserManage", "getServerTime", true)).get(10, TimeUnit.SECONDS));
        // The same request with one spoiled cipher byte must be refused with 10001.
        assertEquals("10001", reply.getString("errCode"));
    }

    @Test
    public void anUnknownInterfaceGetsAnErrorCode() throws Exception {
        JSONObject reply = decode(post(URL, encode("UserManage", "noSuchCall", false)).get(10, TimeUnit.SECONDS));
        assertEquals("10004", reply.getString("errCode"));
        // The error message names the objkey and msgkey joined by a slash.
        assertTrue(reply.getString("errMsg").contains("UserManage/noSuchCall"));
    }

    @Test
    public void aDeadAddressReachesTheListenerAsFailure() throws Exception {
        // A refused connection must reach onFailure, so the result is the "fail: " text, which is
        // shown in the assertion message if it is not.
        Object reply = post("http://127.0.0.1:1/api", encode("UserManage", "getServerTime", false)).get(10, TimeUnit.SECONDS);
        assertTrue(String.valueOf(reply), String.valueOf(reply).startsWith("fail: "));
    }
}
