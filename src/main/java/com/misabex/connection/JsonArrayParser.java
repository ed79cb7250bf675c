package com.misabex.connection;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonArrayParser
{

    public static JSONArray parseArray(String s)
    {
        try
        {
            lastArray = new JSONArray(s.toString());
        }
        catch (JSONException jsonexception)
        {
            lastArray = new JSONArray();
        }
        return lastArray;
    }

    private static JSONArray lastArray = null;

}
