package com.torsavel.userlib.data.source.other;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics tags that one screen hands to the next ("to_vip", "to_signup").
 */
public class UlGlobal {
    public static Map<String, String> map = new HashMap<>();
}
