// Stand-in for the support library's action bar base class (android.support.v7.a.a): the methods o overrides.
package android.support.v7.a;

import android.content.Context;

public abstract class a
{
    public abstract int a();

    public abstract Context b();

    public abstract void b(boolean flag);

    public abstract void a(boolean flag);
}
