// Stand-in for the chart library's point style (org.achartengine.a.e).
package org.achartengine.a;

public enum e
{
    CIRCLE
}
