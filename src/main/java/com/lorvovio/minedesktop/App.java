package com.lorvovio.minedesktop;

import android.app.Application;
import android.content.res.AssetManager;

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
    }

    /**
     * Copies the material images from assets to getFilesDir()/myljb/sucai/<folder>/, where the
     * material picker and the step widget look for them. A file already there is kept.
     */
    private void copySucai() {
        AssetManager assets = getAssets();
        try {
            for (String folder : assets.list(SUCAI)) {
                File dir = new File(getFilesDir(), SUCAI + "/" + folder);
                dir.mkdirs();
                for (String name : assets.list(SUCAI + "/" + folder)) {
                    File file = new File(dir, name);
                    if (file.exists()) {
                        continue;
                    }
                    try (InputStream in = assets.open(SUCAI + "/" + folder + "/" + name);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
