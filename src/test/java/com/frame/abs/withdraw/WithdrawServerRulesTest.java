package com.frame.abs.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.frame.appTest.Harness;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stub.server.AbsApi;
import stub.server.WithdrawApi;

/**
 * The back end's rules that the withdrawal jobs rest on (stand-in, over the app's protocol): an application takes
 * its gold at once and is listed; without enough gold it is refused with 10007; a resubmit is only taken from the
 * failed state "5"; binding an account is kept in the user's profile.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawServerRulesTest extends Harness {
    private static final String UID = "u-withdraw";

    @Before
    public void installWithdrawApi() throws Exception {
        WithdrawApi.reset();
        Method install = WithdrawApi.class.getDeclaredMethod("install");
        install.setAccessible(true);
        install.invoke(null);
    }

    @Test
    public void applicationTakesGoldAndIsListed() throws Exception {
        WithdrawApi.addGold(UID, 25000, "新手任务");
        JSONObject reply = call("TaskManage", "withdrawalApply", new JSONObject()
                .put("withdrawalMoney", "2").put("spendGold", "20000").put("paymentPlatform", "云账户微信").put("isLargeCashWithdrawal", "0"));
        assertEquals("10000", reply.getString("errCode"));

        JSONObject gold = returnData(call("TaskManage", "getCurUserGoldSum", new JSONObject()));
        assertEquals("5000", gold.getString("userLastGold"));
        JSONArray list = returnData(call("TaskManage", "getUserAllApplyDetails", new JSONObject())).getJSONArray("applyList");
        assertEquals(1, list.length());
        assertEquals("0", list.getJSONObject(0).getString("state"));
        assertEquals("2", list.getJSONObject(0).getString("withdrawalMoney"));
        JSONArray flows = returnData(call("UserManage", "getUserGoldFlow", new JSONObject())).getJSONArray("goldFlowList");
        assertEquals("-20000", flows.getJSONObject(0).getString("goldNumber"));
    }

    @Test
    public void notEnoughGoldIsRefusedWith10007() throws Exception {
        WithdrawApi.addGold(UID, 9999, "新手任务");
        JSONObject reply = call("TaskManage", "withdrawalApply", new JSONObject()
                .put("withdrawalMoney", "1").put("paymentPlatform", "云账户支付宝"));
        assertEquals("10007", reply.getString("errCode"));
        assertEquals("9999", returnData(call("TaskManage", "getCurUserGoldSum", new JSONObject())).getString("userLastGold"));
    }

    @Test
    public void resubmitOnlyFromFailedState() throws Exception {
        WithdrawApi.addGold(UID, 10000, "新手任务");
        JSONObject record = returnData(call("TaskManage", "withdrawalApply", new JSONObject()
                .put("withdrawalMoney", "1").put("paymentPlatform", "云账户微信")));
        String key = record.getString("objKey");
        JSONObject params = new JSONObject().put("withdrawalKey", key).put("paymentPlatform", "云账户支付宝");

        assertEquals(AbsApi.ERR_CHECK, call("TaskManage", "withdrawalOrderReapply", params).getString("errCode"));
        assertTrue(WithdrawApi.setApplyState(UID, key, "5", "姓名与账户不符"));
        JSONObject again = returnData(call("TaskManage", "withdrawalOrderReapply", params));
        assertEquals("4", again.getString("state"));
        assertEquals("云账户支付宝", again.getString("paymentPlatform"));
    }

    @Test
    public void boundAccountIsKeptInProfile() throws Exception {
        call("UserManage", "modifyUserInfo", new JSONObject().put("alipayAccount", "a@b.c").put("alipayRealName", "张三"));
        JSONObject profile = returnData(call("UserManage", "modifyUserInfo", new JSONObject().put("defualtAccount", "zfb")));
        assertEquals(UID, profile.getString("userId"));
        assertEquals("a@b.c", profile.getString("alipayAccount"));
        assertEquals("张三", profile.getString("alipayRealName"));
        assertEquals("zfb", profile.getString("defualtAccount"));
    }

    private static JSONObject returnData(JSONObject reply) throws Exception {
        assertEquals(reply.toString(), "10000", reply.getString("errCode"));
        return new JSONObject(reply.getJSONObject("content").getString("returnData"));
    }

    /** Sends one request as RequestAgreement does (AES + MD5 + Base64 in the form field data), decrypts the reply. */
    private static JSONObject call(String objkey, String msgkey, JSONObject content) throws Exception {
        JSONObject request = new JSONObject().put("objkey", objkey).put("msgkey", msgkey).put("content", content)
                .put("uid", UID).put("token", "tok").put("loginTime", System.currentTimeMillis() / 1000);
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, request.toString().getBytes(StandardCharsets.UTF_8));
        byte[] salt = AbsApi.MD5_SALT.getBytes(StandardCharsets.UTF_8);
        byte[] checked = new byte[cipher.length + salt.length];
        System.arraycopy(cipher, 0, checked, 0, cipher.length);
        System.arraycopy(salt, 0, checked, cipher.length, salt.length);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(checked)) {
            md5.append(String.format("%02x", b & 0xff));
        }
        byte[] md5Bytes = md5.toString().getBytes(StandardCharsets.US_ASCII);
        byte[] all = new byte[cipher.length + md5Bytes.length];
        System.arraycopy(cipher, 0, all, 0, cipher.length);
        System.arraycopy(md5Bytes, 0, all, cipher.length, md5Bytes.length);
        String body = "data=" + URLEncoder.encode(Base64.getEncoder().encodeToString(all), "UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:18080/api").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = conn.getInputStream()) {
            byte[] chunk = new byte[4096];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        return new JSONObject(new String(aes(Cipher.DECRYPT_MODE, buf.toByteArray()), StandardCharsets.UTF_8));
    }

    private static byte[] aes(int mode, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AbsApi.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AbsApi.AES_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }
}
