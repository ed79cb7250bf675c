// Stand-in for the support library's ActionBarContainer (android.support.v7.internal.widget): a plain FrameLayout.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ActionBarContainer extends FrameLayout
{
    public ActionBarContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void a(ScrollingTabContainerView tabs)
    {
    }
}
