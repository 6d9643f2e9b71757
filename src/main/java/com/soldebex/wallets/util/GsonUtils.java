/*
 * Converts objects to org.json form by serializing them with Gson to a JSON tree, printing that
 * tree and reparsing the text as a JSONObject. getFirstUrl and getFirstKey read the first entries
 * of that object. getGson hands out a shared Gson, while these helpers each build their own. Each
 * helper returns null when the conversion or lookup throws.
 */
package com.soldebex.wallets.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class GsonUtils {

    private static Gson gson = null;

    public static Gson getGson() {

        // Created on the first call with default settings and returned unchanged after that.
        if (gson == null) {

            synchronized (GsonUtils.class) {

                gson = new GsonBuilder().create();
            }
        }

        return gson;
    }

    public static String getFirstUrl(Object object) {

        JSONObject jsonObject = null;

        try {

            Gson gson = new Gson();
            // getAsJsonObject throws when the object serializes to anything other than a JSON
            // object, such as a list, a string or null, and the catch then yields null.
            jsonObject = new JSONObject(String.valueOf(gson.toJsonTree(object)
                    .getAsJsonObject()));

            if (jsonObject.length() > 0) {

                Iterator<String> keyIterator = jsonObject.keys();

                // Keys are visited in JSONObject iteration order and a key holding an empty array
                // is skipped; if a value is not an array, getJSONArray throws and the method
                // returns null.
                while (keyIterator.hasNext()) {

                    String key = keyIterator.next();

                    JSONArray jsonArray = jsonObject.getJSONArray(key);

                    if (jsonArray != null && jsonArray.length() > 0) {

                        JSONObject firstItem = jsonArray.getJSONObject(0);

                        // Takes the url field of the first element of the first nonempty array, so
                        // {"a":[],"b":[{"url":"x"}]} gives "x"; if url is missing, getString
                        // throws and the result is null.
                        return firstItem.getString("url");
                    }
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return null;
    }

    public static String getFirstKey(Object object) {

        JSONObject jsonObject = null;

        try {

            Gson gson = new Gson();
            jsonObject = new JSONObject(String.valueOf(gson.toJsonTree(object)
                    .getAsJsonObject()));

            if (jsonObject.length() > 0) {

                Iterator<String> keyIterator = jsonObject.keys();

                // Returns whichever key JSONObject iterates first, or null for an empty object.
                if (keyIterator.hasNext()) {

                    String key = keyIterator.next();

                    return key;
                }
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return null;
    }

    public static JSONObject toJsonObject(Object object) {

        JSONObject jsonObject = null;

        try {

            Gson gson = new Gson();
            jsonObject = new JSONObject(String.valueOf(gson.toJsonTree(object)
                    .getAsJsonObject()));

            return jsonObject;
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return null;
    }
}
