/*
 * Binds GridItem objects from a list to cells inflated from grid_item_layout. Each cell's text and
 * image views are cached in a GridItemViewHolder stored as the view's tag, so reused cells skip
 * findViewById.
 */
package com.misabex;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class GridItemAdapter extends ArrayAdapter
{

    public GridItemAdapter(Context context, int i, ArrayList arraylist)
    {
        // The layout given to the superclass and used for inflation is always grid_item_layout.
        super(context, R.layout.grid_item_layout, arraylist);
        layoutResource = R.layout.grid_item_layout;
        this.context = context;
        items = arraylist;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewgroup)
    {
        View itemView = view;
        GridItemViewHolder griditemviewholder;
        if (view == null)
        {
            // context must be an Activity, because its layout inflater is reached through a cast;
            // attachToRoot false leaves attaching the cell to the grid.
            itemView = ((Activity)context).getLayoutInflater().inflate(layoutResource, viewgroup, false);
            griditemviewholder = new GridItemViewHolder();
            griditemviewholder.textView = (TextView)itemView.findViewById(R.id.text);
            griditemviewholder.imageView = (ImageView)itemView.findViewById(R.id.image);
            itemView.setTag(griditemviewholder);
        } else
        {
            // A view passed back for reuse carries the holder set in the branch above as its tag.
            griditemviewholder = (GridItemViewHolder)view.getTag();
        }
        // Every element of items must be a GridItem, or this cast fails.
        GridItem griditem = (GridItem)items.get(position);
        griditemviewholder.textView.setText(griditem.getTitle());
        griditemviewholder.imageView.setImageBitmap(griditem.getBitmap());
        return itemView;
    }

    private Context context;
    private ArrayList items;
    private int layoutResource;
}
