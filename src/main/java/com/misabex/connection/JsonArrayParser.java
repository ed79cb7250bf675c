/*
 * Parses text into a JSONArray and returns an empty array when the text is not valid JSON array
 * syntax; each result is also kept in the static lastArray, replacing the previous one.
 */
package com.misabex.connection;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrayParser
{

    public static JSONArray parseArray(String json)
    {
        try
        {
            lastArray = new JSONArray(json);
        }
        catch (JSONException jsonexception)
        {
            lastArray = new JSONArray();
        }
        return lastArray;
    }

    private static JSONArray lastArray = null;

}
