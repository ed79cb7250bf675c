// Stand-in for the support library's ScrollingTabContainerView (android.support.v7.internal.widget); only the type is used.
package android.support.v7.internal.widget;

public class ScrollingTabContainerView
{
}
