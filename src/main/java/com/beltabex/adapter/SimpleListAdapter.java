/*
 * Adapter whose count, items and views all shift the names list by one to make room for a leading
 * hint row.
 */
package com.beltabex.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltabex.R;

import java.util.ArrayList;

/**
 * Rows for a searchable spinner. Row 0 is the "no selection" row: it shows a hint and its item is
 * the empty string. Row p (p >= 1) is names.get(p - 1).
 */
public class SimpleListAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<String> names;

    public SimpleListAdapter(Context context, ArrayList<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // One extra row for the hint, so an empty list still gives a count of 1.
        return names.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Example: with names [A, B, C], position 3 gives names.get(2), which is C.
        return position == 0 ? "" : names.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        // A recycled view may come from either kind of row, so both branches set the text and the
        // colour. Leaving either out would let the grey hint styling leak onto a name, or black
        // onto the hint.
        if (position == 0) {
            textView.setText(R.string.imps_select);
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey));
        } else {
            textView.setText(names.get(position - 1));
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        return textView;
    }
}
