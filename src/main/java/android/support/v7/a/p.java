/*
 * Extends o for layouts that have a native action-mode aware root. The constructor registers
 * itself with that root when it is found, a(Callback) wraps each native callback in a q bound to
 * this object, and f() turns off the show animation while b is non-null.
 */
package android.support.v7.a;

import android.support.v7.internal.widget.C;
import android.support.v7.internal.widget.NativeActionModeAwareLayout;
import android.view.ActionMode;

import com.misabex.R;

final class p extends o
    implements C
{

    public p(d activity, b callback)
    {
        super(activity, callback);
        a = (NativeActionModeAwareLayout)activity.findViewById(R.id.action_bar_root);
        if (a != null)
        {
            a.a(this);
        }
    }

    @Override
    public final android.view.ActionMode.Callback a(android.view.ActionMode.Callback callback)
    {
        return new q(this, callback);
    }

    @Override
    final boolean f()
    {
        // Both conditions must hold: no mode in b, and animations enabled through c(boolean).
        return b == null && super.f();
    }

    private NativeActionModeAwareLayout a;
    ActionMode b;
}
