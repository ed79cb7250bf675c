// Stand-in for the support library's ActionBarOverlayLayout (android.support.v7.internal.widget): a plain View.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ActionBarOverlayLayout extends View
{
    public ActionBarOverlayLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void a(android.support.v7.a.a actionBar)
    {
    }
}
