package com.misabex.connection;

/** The one key of the request encryption (android.support.a.b.a). */
public final class CryptoConfig
{
    public static String key = "Misabex-RPT-2015";
}
