/*
 * Binds a list of MenuItem to grid cells. getCount and getItem read the list in place, and getView
 * fills each recycled or newly inflated R.layout.menu_item cell with the entry's drawable and
 * title.
 */
package com.student.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dcis.student.R;
import com.student.models.MenuItem;

import java.util.ArrayList;

/** The dashboard grid's cells: each entry's icon over its title. */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so changes to the caller's list show the next time the grid asks for
     * cells.
     */
    private final ArrayList<MenuItem> items;

    public MenuAdapter(Context context, ArrayList<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses a cell the grid hands back; inflating without attaching leaves the adding to the
        // grid.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.menu_item, parent, false);
        }
        MenuItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.imageViewIcon)).setImageResource(item.getIcon());
        ((TextView) view.findViewById(R.id.textViewTitle)).setText(item.getTitle());
        return view;
    }
}
