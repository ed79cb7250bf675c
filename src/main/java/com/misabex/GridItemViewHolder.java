/*
 * Holds the text and image views of one grid cell so GridItemAdapter looks them up once per
 * inflated view.
 */
package com.misabex;

import android.widget.ImageView;
import android.widget.TextView;

final class GridItemViewHolder
{

    GridItemViewHolder()
    {
    }

    TextView textView;
    ImageView imageView;
}
