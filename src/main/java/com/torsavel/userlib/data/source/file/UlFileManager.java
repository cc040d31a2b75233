/*
 * Keeps one process-wide instance rooted at a userlib folder in the app's private files, created
 * lazily with double-checked locking. The free count is stored as decimal UTF-8 text in a single
 * file, and its read and write are synchronized on the instance so they don't interleave.
 */
package com.torsavel.userlib.data.source.file;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The user library's files: the free-use count and the folder that holds the user's portrait.
 */
public class UlFileManager {
    /**
     * volatile, so a thread that sees the field set also sees the finished instance.
     */
    private static volatile UlFileManager instance;

    public static UlFileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UlFileManager.class) {
                if (instance == null) {
                    // The application context keeps the singleton from holding an activity.
                    instance = new UlFileManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private final File root;

    private UlFileManager(Context context) {
        root = new File(context.getFilesDir(), "userlib");
        // The root folder is made once here; the file methods below build their paths on it.
        root.mkdirs();
    }

    private File freeCountFile() {
        return new File(root, "free_count");
    }

    /**
     * How many free uses were spent, 0 when none was stored.
     */
    public synchronized int getFreeCount() {
        File file = freeCountFile();
        if (!file.exists()) {
            return 0;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int n = in.read(data);
            // trim drops surrounding whitespace, so bytes "3\n" give 3; an empty file reads n =
            // -1, which Math.max turns into 0, and "" fails parsing and returns 0.
            return Integer.parseInt(new String(data, 0, Math.max(n, 0), StandardCharsets.UTF_8).trim());
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public synchronized void setFreeCount(int count) {
        // FileOutputStream truncates, so the file holds only the new number; an IOException is
        // printed and nothing is thrown.
        try (FileOutputStream out = new FileOutputStream(freeCountFile())) {
            out.write(String.valueOf(count).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The folder that holds the user's portrait; made when missing.
     */
    public File headerDir() {
        File dir = new File(root, "header");
        dir.mkdirs();
        return dir;
    }
}
