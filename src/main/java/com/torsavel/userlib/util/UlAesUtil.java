/*
 * Encrypts and decrypts strings with AES in the mode held by MODE_PKCS5. encrypt returns Base64
 * text and decrypt takes Base64 text back. Both methods bring the key to exactly 16 characters by
 * the same rule, so a key string can decrypt only what that same key string encrypted. Any failure
 * returns null instead of throwing.
 */
package com.torsavel.userlib.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密工具类
 */

public class UlAesUtil {
    public static final String MODE_PKCS5 = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     *
     * @param data 要加密的数据
     * @param key  加密key
     * @return 加密的结果
     */
    public static String encrypt(String data, String key) {
        if (key == null) {
            return null;
        }
        try {
            //判断Key是否为16位
            if (key.length() < 16) {
                // Short keys are padded with '0' characters up to 16. For example, "abc" gives en
                // = 16 - 3 = 13 and becomes "abc" followed by thirteen zeros, and an empty key
                // becomes sixteen zeros.
                int en = 16 - key.length() % 16;
                StringBuffer keyReplenishBuffer = new StringBuffer(key);
                for (int i = 0; i < en; i++) {
                    keyReplenishBuffer.append(0);
                }
                key = keyReplenishBuffer.toString();
            } else if (key.length() > 16) {
                // Keys longer than 16 characters keep only their last 16 characters; a key of
                // exactly 16 is used unchanged.
                key = key.substring(key.length() - 16);
            }
            // The AES key is the UTF-8 bytes of these 16 characters. If those bytes are not a
            // valid AES key length, init throws and the catch returns null, as it also does for
            // null data.
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(MODE_PKCS5);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
            // Base64.DEFAULT output contains line breaks, and decrypt's Base64.DEFAULT decode
            // accepts them.
            return new String(Base64.encode(encrypted, Base64.DEFAULT));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 解密
     *
     * @param data 要解密的数据
     * @param key  解密key
     * @return 解密的结果
     */
    public static String decrypt(String data, String key) {
        if (key == null) {
            return null;
        }
        try {
            //判断Key是否为16位
            if (key.length() < 16) {
                int en = 16 - key.length() % 16;
                StringBuffer keyReplenishBuffer = new StringBuffer(key);
                for (int i = 0; i < en; i++) {
                    keyReplenishBuffer.append(0);
                }
                key = keyReplenishBuffer.toString();
            } else if (key.length() > 16) {
                key = key.substring(key.length() - 16);
            }
            byte[] raw = key.getBytes("utf-8");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance(MODE_PKCS5);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            // The Base64 text is read with the platform default charset, while the plaintext is
            // rebuilt as UTF-8 to match encrypt.
            byte[] encrypted1 = Base64.decode(data.getBytes(), Base64.DEFAULT);
            byte[] original = cipher.doFinal(encrypted1);
            return new String(original, "utf-8");
        } catch (Exception e) {
            return null;
        }
    }
}
