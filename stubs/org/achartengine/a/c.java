// Stand-in for the chart library's bar chart type (org.achartengine.a.c).
package org.achartengine.a;

public enum c
{
    DEFAULT
}
