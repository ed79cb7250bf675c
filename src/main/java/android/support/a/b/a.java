package android.support.a.b;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request encryption of the RPT.asmx protocol: AES over the key's first 16 bytes, as Base64 text.
 * It is deterministic, so the same text always gives the same cipher text.
 */
public final class a
{

    private static Cipher cipher(int mode, String key) throws Exception
    {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"));
        return cipher;
    }

    /** Encrypts plain text with the key. */
    public static String a(String plain, String key) throws Exception
    {
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** Decrypts what a(String, String) gave. */
    public static String b(String text, String key) throws Exception
    {
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }

    /** The Intent that opens the chart screen with the chart as text; the chart type is not used. */
    public static android.content.Intent a(android.content.Context context, org.achartengine.b.b dataset,
            org.achartengine.c.d renderer, org.achartengine.a.c type)
    {
        return new android.content.Intent(context, org.achartengine.ChartActivity.class)
                .putExtra(org.achartengine.ChartActivity.EXTRA_CHART, dataset.text(renderer));
    }
}
