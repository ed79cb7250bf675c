// Stand-in for the chart library's XY dataset (org.achartengine.b.b): keeps its series and writes the chart as text.
package org.achartengine.b;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class b
{
    private final List<c> series = new ArrayList<c>();

    /** Adds a series. */
    public void a(c s)
    {
        series.add(s);
    }

    /**
     * The chart as text: the chart title, the x title and the y title on a line each, then for each
     * series a blank line, its title, and one "label: value" line a point, where label is the
     * renderer's x text label for that x, or x when it has none.
     */
    public String text(org.achartengine.c.d renderer)
    {
        StringBuilder out = new StringBuilder();
        out.append(renderer.title()).append('\n').append(renderer.xTitle()).append('\n').append(renderer.yTitle()).append('\n');
        for (c s : series)
        {
            out.append('\n').append(s.title).append('\n');
            for (int i = 0; i < s.xs.size(); i++)
            {
                int x = s.xs.get(i);
                String label = renderer.xLabel(x);
                out.append(label != null ? label : String.valueOf(x)).append(": ").append(number(s.ys.get(i))).append('\n');
            }
        }
        return out.toString();
    }

    /** y in plain digits (no exponent, no trailing zeros). */
    private static String number(double y)
    {
        if (Double.isNaN(y) || Double.isInfinite(y))
        {
            return String.valueOf(y);
        }
        return BigDecimal.valueOf(y).stripTrailingZeros().toPlainString();
    }
}
