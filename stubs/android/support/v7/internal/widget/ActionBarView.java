// Stand-in for the support library's ActionBarView (android.support.v7.internal.widget): a plain View with plain defaults.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ActionBarView extends View
{
    public ActionBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void a(ActionBarContextView contextView)
    {
    }

    public void a(CharSequence title)
    {
    }

    public void a(ScrollingTabContainerView tabs)
    {
    }

    public void b(int displayOptions)
    {
    }

    public void c(boolean flag)
    {
    }

    public void d(boolean flag)
    {
    }

    public void h()
    {
    }

    public int k()
    {
        return 0;
    }

    public int l()
    {
        return 0;
    }
}
