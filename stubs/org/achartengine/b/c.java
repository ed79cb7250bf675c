// Stand-in for the chart library's XY series (org.achartengine.b.c): keeps its title and points.
package org.achartengine.b;

import java.util.ArrayList;
import java.util.List;

public class c
{
    final String title;
    final List<Integer> xs = new ArrayList<Integer>();
    final List<Double> ys = new ArrayList<Double>();

    public c(String title)
    {
        this.title = title;
    }

    /** Adds the point (x, y). */
    public void a(int x, double y)
    {
        xs.add(x);
        ys.add(y);
    }
}
