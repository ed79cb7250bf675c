/*
 * Implements an action bar on top of views it finds in the activity's window decor layout. The
 * constructor looks these views up once, fails fast if a required one is missing, and applies the
 * initial title, home option and tab placement. The flags k, l, m and j are shared across the
 * methods. d() and e() flip k and then call e(boolean), which shows the bar only while l is false.
 * c(boolean) sets m, which f() reports to decide whether showing animates, and d(boolean) records
 * j. b() lazily derives a themed context.
 */
package android.support.v7.a;

import android.content.Context;
import android.os.Handler;
import android.support.v7.internal.widget.ActionBarContainer;
import android.support.v7.internal.widget.ActionBarContextView;
import android.support.v7.internal.widget.ActionBarOverlayLayout;
import android.support.v7.internal.widget.ActionBarView;
import android.support.v7.internal.widget.ScrollingTabContainerView;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.misabex.R;

import java.util.ArrayList;

class o extends a
{

    public o(d activity, b callback)
    {
        super();
        boolean flag = true;
        new ArrayList();
        new ArrayList();
        new Handler();
        // l starts true, and e(boolean) runs its show logic only while l is false.
        l = true;
        c = activity;
        a_3 = activity;
        activity = c;
        // The overlay layout is optional; when it is present, this object is passed to it through
        // d.a(this).
        d = (ActionBarOverlayLayout)activity.findViewById(R.id.action_bar_overlay_layout);
        if (d != null)
        {
            d.a(this);
        }
        g = (ActionBarView)activity.findViewById(R.id.action_bar);
        h = (ActionBarContextView)activity.findViewById(R.id.action_context_bar);
        e = (ActionBarContainer)activity.findViewById(R.id.action_bar_container);
        // When the layout has no separate top bar, the container e stands in for it, so f is
        // non-null whenever e is, which the check below requires.
        f = (ViewGroup)activity.findViewById(R.id.top_action_bar);
        if (f == null)
        {
            f = e;
        }
        i = (ActionBarContainer)activity.findViewById(R.id.split_action_bar);
        // The action bar view, context bar and container are required; the top bar and split bar
        // may be absent, and i stays null without a split bar.
        if (g == null || h == null || e == null)
        {
            throw new IllegalStateException((new StringBuilder()).append(getClass().getSimpleName()).append(" can only be used ").append("with a compatible window decor layout").toString());
        }
        g.a(h);
        g.h();
        // flag stays true only when bit 4 (value 4) is set in g.l(); a(boolean) toggles that same
        // bit.
        if ((g.l() & 4) == 0)
        {
            flag = false;
        }
        android.support.v7.internal.view.a config = android.support.v7.internal.view.a.a(a_3);
        // The home option passed to b(boolean) is on when either config.e() is true or bit 4 is
        // set, e.g. config.e() false with g.l() = 6 gives true.
        if (config.e() || flag)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        b(flag);
        d(config.c());
        g.a(c.getTitle());
    }

    /**
     * Records in j whether tabs are embedded and clears the tab container from both g and e. g.d()
     * gets true only when tabs are not embedded and g.k() returns 2: with j false and k() 2 it
     * passes true, and with j true it passes false whatever k() returns.
     */
    private void d(boolean flag)
    {
        boolean flag1 = true;
        j = flag;
        if (!j)
        {
            g.a((ScrollingTabContainerView)null);
            e.a(null);
        } else
        {
            e.a(null);
            g.a((ScrollingTabContainerView)null);
        }
        if (g.k() == 2)
        {
            flag = flag1;
        } else
        {
            flag = false;
        }
        g.d(!j && flag);
    }

    /**
     * Runs only while l is false and sets l first. If the top bar is not visible, it shows it,
     * sliding it in from the top when f() is true, and does the same for the split bar from the
     * bottom. The incoming flag is replaced by f() before use.
     */
    private void e(boolean flag)
    {
        if (!k)
        {
        }
        if (!l)
        {
            l = true;
            // clearAnimation stops any slide still running before the visibility test.
            f.clearAnimation();
            if (f.getVisibility() != 0)
            {
                if (f())
                {
                    flag = true;
                } else
                {
                    flag = false;
                }
                if (flag)
                {
                    Animation animation = AnimationUtils.loadAnimation(a_3, R.anim.abc_slide_in_top);
                    f.startAnimation(animation);
                }
                f.setVisibility(0);
                if (i != null && i.getVisibility() != 0)
                {
                    if (flag)
                    {
                        Animation bottomAnimation = AnimationUtils.loadAnimation(a_3, R.anim.abc_slide_in_bottom);
                        i.startAnimation(bottomAnimation);
                    }
                    i.setVisibility(0);
                }
            }
        }
    }

    @Override
    public final int a()
    {
        // Returns the bar's option bits as g.l() holds them; bit 4 is the one a(boolean) sets.
        return g.l();
    }

    @Override
    public final Context b()
    {
        // The themed context is resolved once and cached in b, so later calls return the same
        // object.
        if (b == null)
        {
            TypedValue typedvalue = new TypedValue();
            a_3.getTheme().resolveAttribute(R.attr.actionBarWidgetTheme, typedvalue, true);
            int i = typedvalue.resourceId;
            // A zero resource id means the theme does not define actionBarWidgetTheme, so the
            // activity context is used unwrapped.
            if (i != 0)
            {
                b = new ContextThemeWrapper(a_3, i);
            } else
            {
                b = a_3;
            }
        }
        return b;
    }

    public final void c()
    {
        // Re-reads the configuration from a_3 and applies its c() value again through d(boolean),
        // the same step the constructor takes.
        d(android.support.v7.internal.view.a.a(a_3).c());
    }

    public final void c(boolean flag)
    {
        m = flag;
        // Turning animations off also stops any animation already running on the top bar and, when
        // it exists, on the split bar.
        if (!flag)
        {
            f.clearAnimation();
            if (i != null)
            {
                i.clearAnimation();
            }
        }
    }

    @Override
    public final void b(boolean flag)
    {
        g.c(flag);
    }

    @Override
    public final void a(boolean flag)
    {
        int i;
        if (flag)
        {
            i = 4;
        } else
        {
            i = 0;
        }
        int j = g.l();
        // Replaces only bit 4 and keeps the rest: with g.l() = 11, true writes 4 | 11 = 15, and
        // with 15, false writes 15 & ~4 = 11.
        g.b(i & 4 | j & -5);
    }

    /**
     * d() and e() act only when k actually changes, so repeated calls with the same state do
     * nothing.
     */
    final void d()
    {
        if (!k)
        {
            k = true;
            e(false);
        }
    }

    final void e()
    {
        if (k)
        {
            k = false;
            e(false);
        }
    }

    /**
     * Tells whether showing the bar animates; p overrides it to add its own condition.
     */
    boolean f()
    {
        return m;
    }

    private Context a_3;
    /**
     * Set by d() and cleared by e().
     */
    private boolean k;
    private ActionBarView g;
    /**
     * Holds the value from c(boolean), read through f().
     */
    private boolean m;
    private ActionBarContextView h;
    private Context b;
    private ActionBarOverlayLayout d;
    private ActionBarContainer e;
    private ViewGroup f;
    private ActionBarContainer i;
    private d c;
    /**
     * True when tabs are embedded, as recorded by d(boolean).
     */
    private boolean j;
    private boolean l;
}
