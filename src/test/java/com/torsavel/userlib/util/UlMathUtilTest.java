/*
 * 2.675 is stored in binary as slightly less, yet getDecimal must still give 2.68, rounding half
 * up as written.
 */
package com.torsavel.userlib.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UlMathUtilTest {

    @Test
    public void roundsHalfUpAsTheNumberIsWritten() {
        assertEquals(2.68, UlMathUtil.getDecimal(2.675, 2), 0);
        assertEquals(2.68f, UlMathUtil.getDecimal(2.675f, 2), 0);
        assertEquals(1.1, UlMathUtil.getDecimal(1.05, 1), 0);
    }
}
