// Stand-in for the chart library's XY multiple series renderer (org.achartengine.c.d): keeps the titles and x labels.
package org.achartengine.c;

import android.graphics.Paint;

import java.util.HashMap;
import java.util.Map;

public class d
{
    private String title = "";
    private String xTitle = "";
    private String yTitle = "";
    private final Map<Integer, String> xLabels = new HashMap<Integer, String>();

    /** Chart title. */
    public void a(String text)
    {
        title = text;
    }

    /** X axis title. */
    public void b(String text)
    {
        xTitle = text;
    }

    /** Y axis title. */
    public void c(String text)
    {
        yTitle = text;
    }

    /** Adds a text label for x. */
    public void a(int x, String label)
    {
        xLabels.put(x, label);
    }

    public String title()
    {
        return title;
    }

    public String xTitle()
    {
        return xTitle;
    }

    public String yTitle()
    {
        return yTitle;
    }

    /** The text label for x, or null. */
    public String xLabel(int x)
    {
        return xLabels.get(x);
    }

    // Styling below: nothing is kept.

    public void l(int count)
    {
    }

    public void a(boolean flag)
    {
    }

    public void b(boolean flag)
    {
    }

    public void b(int colour)
    {
    }

    public void n(int colour)
    {
    }

    public void a(Paint.Align align)
    {
    }

    public void b(Paint.Align align)
    {
    }

    public void a(double value)
    {
    }

    public void a(f seriesRenderer)
    {
    }
}
