// Stand-in for the chart library's XY series renderer (org.achartengine.c.f): styling only, so it keeps nothing.
package org.achartengine.c;

public class f
{
    public void a(int colour)
    {
    }

    public void b(boolean flag)
    {
    }

    public void a(float width)
    {
    }

    public void a(boolean flag)
    {
    }

    public void a(org.achartengine.a.e pointStyle)
    {
    }
}
