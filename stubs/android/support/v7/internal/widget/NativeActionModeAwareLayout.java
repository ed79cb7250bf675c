// Stand-in for the support library's NativeActionModeAwareLayout (android.support.v7.internal.widget): a plain View.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeActionModeAwareLayout extends View
{
    public NativeActionModeAwareLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void a(C listener)
    {
    }
}
