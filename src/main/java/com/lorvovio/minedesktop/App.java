package com.lorvovio.minedesktop;

import android.app.Application;
import android.content.res.AssetManager;

import com.torsavel.userlib.UlUserManager;

import io.paperdb.Paper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's start: sets up what every screen relies on.
 */
public class App extends Application {

    private static final String SUCAI = "myljb/sucai";

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
        copySucai();

        UlUserManager.Config config = new UlUserManager.Config();
        config.appName = getString(R.string.app_name);
        config.companyName = getString(R.string.config_company);
        config.qq = getString(R.string.config_qq);
        config.vipContent = getString(R.string.config_vip_content);
        config.url = getString(R.string.config_url);
        config.debugUrl = getString(R.string.config_debug_url);
        config.netAppId = getString(R.string.config_net_app_id);
        config.wxId = getString(R.string.config_wx_id);
        config.wxSecret = getString(R.string.config_wx_secret);
        config.aliPublicKey = getString(R.string.config_ali_public_key);
        config.flavor = getString(R.string.config_flavor);
        UlUserManager.getInstance().init(this, config);
    }

    /**
     * Copies the material images from assets to getFilesDir()/myljb/sucai/<folder>/, where the
     * material picker and the step widget look for them. A file already there is kept.
     */
    private void copySucai() {
        try {
            copyAssets(SUCAI);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the asset folder path to the same path under getFilesDir(). list() may answer the
     * direct children (a device) or nested paths (Robolectric): an entry whose own list() is
     * empty is a file, any other is a folder to go into.
     */
    private void copyAssets(String path) throws IOException {
        AssetManager assets = getAssets();
        for (String name : assets.list(path)) {
            String asset = path + "/" + name;
            if (assets.list(asset).length > 0) {
                copyAssets(asset);
                continue;
            }
            File file = new File(getFilesDir(), asset);
            if (file.exists()) {
                continue;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = assets.open(asset);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
