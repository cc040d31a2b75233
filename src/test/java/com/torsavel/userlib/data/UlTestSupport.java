package com.torsavel.userlib.data;

import android.content.Context;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.data.source.file.UlFileManager;
import com.torsavel.userlib.data.source.sharedpreferences.UlSPHelper;

import java.lang.reflect.Field;

/** Joins the user library the way the app's start does, with this test's application. */
final class UlTestSupport {
    private UlTestSupport() {
    }

    /** Drops the stored-value singletons, as a process restart does; the stores stay. */
    static void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{UlSPHelper.class, UlFileManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void initUserLib(Context context) throws Exception {
        restart();
        UlUserManager.Config config = new UlUserManager.Config();
        config.appName = context.getString(R.string.app_name);
        config.companyName = context.getString(R.string.config_company);
        config.qq = context.getString(R.string.config_qq);
        config.vipContent = context.getString(R.string.config_vip_content);
        config.url = context.getString(R.string.config_url);
        config.debugUrl = context.getString(R.string.config_debug_url);
        config.netAppId = context.getString(R.string.config_net_app_id);
        config.wxId = context.getString(R.string.config_wx_id);
        config.wxSecret = context.getString(R.string.config_wx_secret);
        config.aliPublicKey = context.getString(R.string.config_ali_public_key);
        config.flavor = context.getString(R.string.config_flavor);
        UlUserManager.getInstance().init(context, config);
    }
}
