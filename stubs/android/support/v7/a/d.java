// Stand-in for the support library's action bar activity (android.support.v7.a.d): a plain Activity.
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity
{
}
