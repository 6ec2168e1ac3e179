/*
 * Shows a list of strings, one per row, in a caller-supplied layout whose text view has the id
 * android.R.id.text1. It also offers a Filter for widgets that use Filterable. The filter ignores
 * the typed text and returns the whole current list, so publishing its result keeps every string.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.List;

public class FilterStringAdapter extends BaseAdapter implements Filterable {
    private List<String> strings;
    private Context context;
    private int layoutResId;

    public FilterStringAdapter(Context context, int layoutResId, List<String> strings) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        return strings.size();
    }

    public String getString(int position) {
        return strings.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getString(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, without a parent and without reusing convertView, then
        // writes the string into text1.
        final View view = LayoutInflater.from(context).inflate(layoutResId, null, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getString(position));
        return view;
    }

    @Override
    public Filter getFilter() {
        return new ArrayFilter();
    }

    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // The constraint is not used: the results always hold the full list and its size. For
            // example, five strings give count 5 whatever the user types.
            FilterResults result = new FilterResults();
            result.values = strings;
            result.count = strings.size();
            return result;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // A non-empty result replaces the list and refreshes the rows. An empty result, which
            // means an empty list, marks the data invalid instead.
            if (results.count > 0) {
                strings = (List<String>) results.values;
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

}
