package com.shineyie.android.base.constant;

/**
 * Stand-in for the statistics SDK's market channels, which no registry serves.
 */
public enum MarcketChannel {
    XIAOMI, OPPO, VIVO, YYB, HW, OTHERS
}
