/*
 * Round-trips UlAesUtil with a 4-character and a 19-character key and checks which part of a long
 * key is used.
 */
package com.torsavel.userlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UlAesUtilTest {

    @Test
    public void roundTripsWithShortAndLongKeys() {
        String shortKey = "app1";
        String longKey = "0123456789abcdefXYZ";
        String secret = UlAesUtil.encrypt("13800000000", shortKey);
        // The ciphertext must differ from the plain text and still decrypt with the same key.
        assertNotEquals("13800000000", secret);
        assertEquals("13800000000", UlAesUtil.decrypt(secret, shortKey));
        assertEquals("密码pwd", UlAesUtil.decrypt(UlAesUtil.encrypt("密码pwd", longKey), longKey));
        // a long key keeps only its last 16 characters
        assertEquals("x", UlAesUtil.decrypt(UlAesUtil.encrypt("x", longKey), "3456789abcdefXYZ"));
    }
}
