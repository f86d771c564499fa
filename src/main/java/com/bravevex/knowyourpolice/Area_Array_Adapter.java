/*
 * Fills list rows from the adapter's list, reusing recycled rows and inflating new ones from the
 * layout given to the constructor.
 */
package com.bravevex.knowyourpolice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each BeanParameter as a label and value row of the given layout.
 */
public class Area_Array_Adapter extends ArrayAdapter<BeanParameter> {
    private final int layout;

    public Area_Array_Adapter(Context context, int layout, List<BeanParameter> rows) {
        super(context, layout, rows);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout's views, so only its texts change. Inflating with
        // attachToRoot false lets the ListView add the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        BeanParameter item = getItem(position);
        ((TextView) row.findViewById(R.id.text_pstation)).setText(item.str_pstation);
        ((TextView) row.findViewById(R.id.text_area)).setText(item.str_area);
        return row;
    }
}
