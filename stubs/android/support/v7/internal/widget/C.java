// Stand-in for the support library's action mode listener interface (android.support.v7.internal.widget.C).
package android.support.v7.internal.widget;

import android.view.ActionMode;

public interface C
{
    ActionMode.Callback a(ActionMode.Callback callback);
}
