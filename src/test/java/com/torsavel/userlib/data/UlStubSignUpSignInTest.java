/*
 * Signs a user up and in on UlStubServer through the app's own Retrofit service. Each request body
 * is built by json(), which encrypts string values with the app id. The test also checks a
 * duplicate sign-up, a wrong password, and the profile read with the returned token.
 */
package com.torsavel.userlib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torsavel.userlib.data.source.net.UlMainNetService;
import com.torsavel.userlib.data.source.net.UlRetrofitManager;
import com.torsavel.userlib.stub.UlStubServer;
import com.torsavel.userlib.util.UlAesUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stand-in server signs a user up and in through the app's Retrofit service. */
@RunWith(RobolectricTestRunner.class)
public class UlStubSignUpSignInTest {

    /**
     * Builds the body from alternating key and value arguments, and an odd count throws at kv[i +
     * 1].
     */
    private static RequestBody json(Object... kv) throws Exception {
        JSONObject jo = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            // strings travel encrypted with the app id, as the presenters send them
            jo.put((String) kv[i], v instanceof String ? UlAesUtil.encrypt((String) v, "1001") : v);
        }
        // Marks the body as encrypted and names the app; its id, 1001, is also the key used above.
        jo.put("is_encrypt", 1);
        jo.put("app_id", "1001");
        return RequestBody.create(MediaType.parse("application/json"), jo.toString());
    }

    @Test
    public void signsUpThenChecksThePasswordOnSignIn() throws Exception {
        UlStubServer.ensureStarted();
        // Reset empties the server so the phone number is not already registered.
        UlStubServer.reset();
        UlTestSupport.initUserLib(RuntimeEnvironment.getApplication());
        UlMainNetService service = UlRetrofitManager.getInstance(RuntimeEnvironment.getApplication())
                .getMainRetrofit().create(UlMainNetService.class);

        // blockingFirst waits for each response on this thread, so the calls run in order without
        // the main looper.
        JsonObject up = service.signUp(json("type", 2, "phone", "13900000001", "user_name", "13900000001",
                "confirm_phone", "13900000001", "password", "pw123", "confirm_password", "pw123")).blockingFirst();
        assertEquals(200, up.get("code").getAsInt());
        assertEquals("13900000001", up.getAsJsonObject("data").getAsJsonObject("userInfo").get("phone").getAsString());

        // The same phone again is refused with a message rather than getting a second account.
        JsonObject again = service.signUp(json("type", 2, "phone", "13900000001", "user_name", "13900000001",
                "confirm_phone", "13900000001", "password", "x", "confirm_password", "x")).blockingFirst();
        assertEquals("该手机号已注册", again.get("msg").getAsString());

        JsonObject wrong = service.signIn(json("account", "13900000001", "password", "nope")).blockingFirst();
        assertEquals("密码错误", wrong.get("msg").getAsString());

        JsonObject in = service.signIn(json("account", "13900000001", "password", "pw123")).blockingFirst();
        assertEquals(200, in.get("code").getAsInt());
        // getInfo takes the sign-in token to find the user.
        String token = in.getAsJsonObject("data").get("token").getAsString();
        JsonObject info = service.getInfo(token).blockingFirst();
        assertEquals("13900000001", info.getAsJsonObject("data").get("user_name").getAsString());
        // nothing paid: not a VIP
        assertTrue(info.getAsJsonObject("data").getAsJsonObject("vip_info").get("status").getAsInt() != 1);
    }
}
