// Stand-in for the support library's action bar policy (android.support.v7.internal.view.a): plain defaults.
package android.support.v7.internal.view;

import android.content.Context;

public class a
{
    public static a a(Context context)
    {
        return new a();
    }

    public boolean c()
    {
        return false;
    }

    public boolean e()
    {
        return false;
    }
}
