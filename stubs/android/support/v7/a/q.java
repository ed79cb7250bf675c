// Stand-in for the support library's action mode callback wrapper (android.support.v7.a.q): passes every call on.
package android.support.v7.a;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class q implements ActionMode.Callback
{
    private final ActionMode.Callback callback;

    q(p bar, ActionMode.Callback callback)
    {
        this.callback = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return callback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        return callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        return callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        callback.onDestroyActionMode(mode);
    }
}
