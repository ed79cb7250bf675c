// Stand-in for the support library's ActionBarContextView (android.support.v7.internal.widget); only the type is used.
package android.support.v7.internal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ActionBarContextView extends View
{
    public ActionBarContextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
