package com.torsavel.userlib.data.source.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The user library's stored values: the signed-in user and the feature values that
 * UlUserManager.checkKey fetches. Kept in SharedPreferences, so they survive a restart.
 */
public class UlSPHelper {
    private static final String NAME = "ul_sp";

    private static final String TOKEN = "token";
    private static final String PHONE = "phone";
    private static final String USER_NAME = "name";
    private static final String USER_ID = "user_id";
    private static final String SHARE_ID = "share_id";
    private static final String VIP_TYPE = "vip_type";
    private static final String VIP_DAYS = "vip_days";
    private static final String HEADER = "header";
    private static final String ALREADY_PING = "already_ping";
    private static final String ALREADY_COUPON = "already_coupon";
    private static final String NOPAY = "NOPAY";
    private static final String PING = "PING";
    private static final String FREE_TIME = "freetime";

    private static volatile UlSPHelper instance;

    public static UlSPHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (UlSPHelper.class) {
                if (instance == null) {
                    instance = new UlSPHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private final SharedPreferences sp;

    private UlSPHelper(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        return sp.getString(key, "");
    }

    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getToken() {
        return getString(TOKEN);
    }

    public void setToken(String token) {
        putString(TOKEN, token);
    }

    public String getPhone() {
        return getString(PHONE);
    }

    public void setPhone(String phone) {
        putString(PHONE, phone);
    }

    public String getName() {
        return getString(USER_NAME);
    }

    public void setName(String name) {
        putString(USER_NAME, name);
    }

    public int getUserId() {
        return sp.getInt(USER_ID, -1);
    }

    public void setUserId(int userId) {
        sp.edit().putInt(USER_ID, userId).apply();
    }

    public String getShareId() {
        return getString(SHARE_ID);
    }

    public void setShareId(String shareId) {
        putString(SHARE_ID, shareId);
    }

    public int getVipType() {
        return sp.getInt(VIP_TYPE, 0);
    }

    public void setVipType(int vipType) {
        sp.edit().putInt(VIP_TYPE, vipType).apply();
    }

    public int getVipDays() {
        return sp.getInt(VIP_DAYS, -1);
    }

    public void setVipDays(int vipDays) {
        sp.edit().putInt(VIP_DAYS, vipDays).apply();
    }

    /**
     * The path of the user's portrait file, or "" when none was chosen.
     */
    public String getHeader() {
        return getString(HEADER);
    }

    public void setHeader(String header) {
        putString(HEADER, header);
    }

    public boolean getAlreadyPing() {
        return sp.getBoolean(ALREADY_PING, false);
    }

    public void setAlreadyPing(boolean alreadyPing) {
        sp.edit().putBoolean(ALREADY_PING, alreadyPing).apply();
    }

    public boolean getAlreadyCoupon() {
        return sp.getBoolean(ALREADY_COUPON, false);
    }

    public void setAlreadyCoupon(boolean alreadyCoupon) {
        sp.edit().putBoolean(ALREADY_COUPON, alreadyCoupon).apply();
    }

    public void setNoPay(String value) {
        putString(NOPAY, value);
    }

    public void setPing(String value) {
        putString(PING, value);
    }

    public void setFreeTime(String value) {
        putString(FREE_TIME, value);
    }

    /**
     * Paying is on unless the stored NOPAY value is "1" or "true". An empty value leaves it on.
     */
    public boolean exIsPayOpen() {
        String noPay = getString(NOPAY);
        return !("1".equals(noPay) || "true".equalsIgnoreCase(noPay));
    }

    /**
     * The ping (rate the app) dialog is on when a PING value is stored.
     */
    public boolean exIsPingOpen() {
        return !TextUtils.isEmpty(getString(PING));
    }

    /**
     * The free-use limit: the stored number, 0 when none is stored or it is not a number.
     */
    public int exGetFreeTime() {
        try {
            return Integer.parseInt(getString(FREE_TIME).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The ping dialog's texts from the stored PING value, a JSON object with title, msg, left and
     * right. A value that is not such an object is shown whole as the message.
     */
    public Ping exGetPingContent() {
        String value = getString(PING);
        Ping ping = new Ping();
        try {
            JsonObject jo = new JsonParser().parse(value).getAsJsonObject();
            ping.title = text(jo, "title");
            ping.msg = text(jo, "msg");
            ping.left = text(jo, "left");
            ping.right = text(jo, "right");
        } catch (RuntimeException e) {
            ping.msg = value;
        }
        return ping;
    }

    private static String text(JsonObject jo, String key) {
        return jo.has(key) && !jo.get(key).isJsonNull() ? jo.get(key).getAsString() : "";
    }

    public static class Ping {
        public String title = "";
        public String msg = "";
        public String left = "";
        public String right = "";
    }
}
