/*
 * Turns remote-config text into Java collections: a JSON object becomes a map of strings, and a
 * list written as text becomes its items.
 */
package com.sydedex.remoteanalytics.util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DataTypeConversionUtil {

    public static HashMap<String, String> jsonObjectToHashMap(JSONObject jsonObject) {
        HashMap<String, String> map = new HashMap<String, String>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString gives every value as text, so a number 5 is stored as "5".
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }

    /**
     * Reads a list's text, "[a, b]", or a JSON array, ["a","b"].
     */
    public static ArrayList<String> stringToArrayList(String text) {
        ArrayList<String> list = new ArrayList<String>();
        String items = text.trim();
        // For example "[level_up, pay]" loses its brackets, splits on commas and trims to level_up
        // and pay; "[]" leaves one empty piece, which the length check drops, so the list is
        // empty; a null text throws at trim.
        if (items.startsWith("[") && items.endsWith("]")) {
            items = items.substring(1, items.length() - 1);
        }
        for (String item : items.split(",")) {
            item = item.trim();
            // The length check keeps a lone quote from reaching substring(1, 0), which would
            // throw.
            if (item.length() >= 2 && item.startsWith("\"") && item.endsWith("\"")) {
                item = item.substring(1, item.length() - 1);
            }
            if (item.length() > 0) {
                list.add(item);
            }
        }
        return list;
    }
}
