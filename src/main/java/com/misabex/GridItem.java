/*
 * Holds one grid cell's bitmap and title, set in the constructor and read through getters when
 * GridItemAdapter binds a cell.
 */
package com.misabex;

import android.graphics.Bitmap;

public final class GridItem
{

    public GridItem(Bitmap bitmap, String title)
    {
        this.bitmap = bitmap;
        this.title = title;
    }

    public final Bitmap getBitmap()
    {
        return bitmap;
    }

    public final String getTitle()
    {
        return title;
    }

    private Bitmap bitmap;
    private String title;
}
