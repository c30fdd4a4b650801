/*
 * Sends requests to the back end straight over HTTP, encrypted and signed the way the app's
 * protocol does it, and checks the replies and the stored user state. Before each test the home
 * and withdraw APIs are reset and installed. Each test then works through call to send a request
 * and returnData to unwrap a successful reply. The tests cover the sign-in and full-attendance
 * reward, the ban flag, claiming and using cards, and real-name signing.
 */
package com.frame.abs.home;

import static org.junit.Assert.assertEquals;

import com.frame.appTest.Harness;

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
import stub.server.HomeApi;
import stub.server.WithdrawApi;

/**
 * The back end's rules that the home, card-pack and sign-in jobs rest on (stand-in, over the app's protocol):
 * one sign-in a day, the full-attendance reward only after every day of the group is signed; a banned user is
 * reported as banned; a waiting card is claimed, then used once; real-name signing checks the name and ID number.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeServerRulesTest extends Harness {
    /**
     * This class extends Harness directly, not HomeTestBase, so it has its own uid. All requests
     * and all user lookups use this uid.
     */
    private static final String UID = "u-home";

    @Before
    public void installApis() throws Exception {
        HomeApi.reset();
        WithdrawApi.reset();
        // Each API's static install method is called by reflection with a null receiver;
        // setAccessible lets the call through even when the method is not public.
        for (Class<?> api : new Class<?>[]{HomeApi.class, WithdrawApi.class}) {
            Method install = api.getDeclaredMethod("install");
            install.setAccessible(true);
            install.invoke(null);
        }
    }

    @Test
    public void signInOnceADayAndFullAttendanceOnlyAfterAllDays() throws Exception {
        // The first sign-in of the group counts as day 1.
        JSONObject signed = returnData(call("SignInFactoryController", "signIn", new JSONObject()));
        assertEquals("1", signed.getString("days"));
        // the shipped sign-in config: 1 yuan for a group's first sign-in
        assertEquals(10000, WithdrawApi.user(UID).gold);
        assertEquals("2", returnData(call("SignInFactoryController", "getSignInState", new JSONObject())).getString("return"));
        // A second sign-in on the same day is refused.
        assertEquals(HomeApi.ERR_FAIL, call("SignInFactoryController", "signIn", new JSONObject()).getString("errCode"));

        JSONObject refused = call("SignInFactoryController", "applyForFullAttendanceReward", new JSONObject());
        assertEquals(HomeApi.ERR_FAIL, refused.getString("errCode"));
        assertEquals("完成全部7天签到后才能领取全勤奖", refused.getString("errMsg"));

        // Every day of the group is marked signed straight in the user's state rather than through
        // more requests. The day already signed today is skipped, so no date is added twice.
        HomeApi.User user = HomeApi.user(UID);
        JSONObject group = returnData(call("SignInFactoryController", "getSignInGroupObj", new JSONObject()));
        for (int i = 0; i < HomeApi.SIGN_IN_DAYS; i++) {
            String date = group.getJSONArray("signInList").getJSONObject(i).getString("date");
            if (!user.signedDates.contains(date)) {
                user.signedDates.add(date);
            }
        }
        returnData(call("SignInFactoryController", "applyForFullAttendanceReward", new JSONObject()));
        // and 1 yuan for the full attendance
        assertEquals(20000, WithdrawApi.user(UID).gold);
        assertEquals(HomeApi.ERR_FAIL, call("SignInFactoryController", "applyForFullAttendanceReward", new JSONObject()).getString("errCode"));
    }

    @Test
    public void bannedUserIsReportedBanned() throws Exception {
        assertEquals("0", returnData(call("UserManage", "checkUserDisabledState", new JSONObject())).getString("isBan"));
        HomeApi.user(UID).banned = true;
        assertEquals("1", returnData(call("UserManage", "checkUserDisabledState", new JSONObject())).getString("isBan"));
    }

    @Test
    public void waitingCardIsClaimedThenUsedOnce() throws Exception {
        HomeApi.user(UID).waitCards.add(new HomeApi.Card("advance", "加价卡", "0.5"));
        assertEquals("advance", returnData(call("CardManage", "getWaitGetCardInfo", new JSONObject())).getString("cardType"));
        returnData(call("CardManage", "receiveCard", new JSONObject().put("cardType", "advance")));
        // Once claimed, the card is no longer waiting; it is reported as usable until it is used.
        assertEquals("", returnData(call("CardManage", "getWaitGetCardInfo", new JSONObject())).getString("cardType"));
        assertEquals("advance", returnData(call("CardManage", "getCanUseCardInfo", new JSONObject())).getString("cardType"));

        returnData(call("CardManage", "useCard", new JSONObject().put("cardType", "advance")));
        assertEquals("加价卡", returnData(call("CardManage", "getUserCardInfo", new JSONObject())).getString("cardName"));
        assertEquals("", returnData(call("CardManage", "getCanUseCardInfo", new JSONObject())).getString("cardType"));
        // A used card cannot be used again.
        assertEquals(HomeApi.ERR_FAIL, call("CardManage", "useCard", new JSONObject().put("cardType", "advance")).getString("errCode"));
    }

    @Test
    public void realNameSigningChecksNameAndIdNumber() throws Exception {
        // A name of a single space is refused as empty, and an ID that is too short fails; only
        // the valid pair is stored as the real name.
        JSONObject noName = call("FlexibleEmploymentController", "flexibleEmploymentUserSign",
                new JSONObject().put("realName", " ").put("idCard", "11010519491231002X"));
        assertEquals("请输入姓名", noName.getString("errMsg"));
        JSONObject badId = call("FlexibleEmploymentController", "flexibleEmploymentUserSign",
                new JSONObject().put("realName", "张三").put("idCard", "1101051949"));
        assertEquals(HomeApi.ERR_FAIL, badId.getString("errCode"));
        returnData(call("FlexibleEmploymentController", "flexibleEmploymentUserSign",
                new JSONObject().put("realName", "张三").put("idCard", "11010519491231002X")));
        assertEquals("张三", HomeApi.user(UID).realName);
    }

    private static JSONObject returnData(JSONObject reply) throws Exception {
        // Any errCode other than 10000 fails the test, and the whole reply is shown in the failure
        // message.
        assertEquals(reply.toString(), "10000", reply.getString("errCode"));
        // returnData comes as a JSON string inside content, so it is parsed a second time.
        return new JSONObject(reply.getJSONObject("content").getString("returnData"));
    }

    /** Sends one request as RequestAgreement does (AES + MD5 + Base64 in the form field data), decrypts the reply. */
    private static JSONObject call(String objkey, String msgkey, JSONObject content) throws Exception {
        // loginTime is given in seconds, not milliseconds.
        JSONObject request = new JSONObject().put("objkey", objkey).put("msgkey", msgkey).put("content", content)
                .put("uid", UID).put("token", "tok").put("loginTime", System.currentTimeMillis() / 1000);
        byte[] cipher = aes(Cipher.ENCRYPT_MODE, request.toString().getBytes(StandardCharsets.UTF_8));
        // The MD5 is taken over the ciphertext with the shared salt appended. The salt itself is
        // never sent.
        byte[] salt = AbsApi.MD5_SALT.getBytes(StandardCharsets.UTF_8);
        byte[] checked = new byte[cipher.length + salt.length];
        System.arraycopy(cipher, 0, checked, 0, cipher.length);
        System.arraycopy(salt, 0, checked, cipher.length, salt.length);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(checked)) {
            // Masking with 0xff keeps a negative byte from sign-extending. The 16-byte digest
            // becomes 32 lowercase hex characters.
            md5.append(String.format("%02x", b & 0xff));
        }
        byte[] md5Bytes = md5.toString().getBytes(StandardCharsets.US_ASCII);
        // The body is the ciphertext followed by the ASCII hex digest, all Base64-encoded into one
        // string.
        byte[] all = new byte[cipher.length + md5Bytes.length];
        System.arraycopy(cipher, 0, all, 0, cipher.length);
        System.arraycopy(md5Bytes, 0, all, cipher.length, md5Bytes.length);
        // Base64 can contain +, / and =, so the string is URL-encoded for the form field.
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
            // The loop reads the reply until read returns -1 at end of stream, or 0.
            for (int n; (n = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
        }
        // The reply body is raw ciphertext, not Base64, and it is decrypted whole.
        return new JSONObject(new String(aes(Cipher.DECRYPT_MODE, buf.toByteArray()), StandardCharsets.UTF_8));
    }

    private static byte[] aes(int mode, byte[] input) throws Exception {
        // The same key and IV from AbsApi are used for both encrypting and decrypting.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AbsApi.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AbsApi.AES_IV.getBytes(StandardCharsets.UTF_8)));
        return cipher.doFinal(input);
    }
}
