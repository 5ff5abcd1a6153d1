package com.alterix.android.ui.adapter.productlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Category spinner of the product list. Both the item and the drop-down layout must be a
 * TextView (ArrayAdapter's rule). The entry last passed to {@link #updateSelectedItem(int)} is
 * shown in bold in the drop-down list.
 */
public class PLPSpinnerAdapter extends ArrayAdapter<String> {

    /**
     * Starts at 0, so the first entry is bold until updateSelectedItem is called.
     */
    private int selectedItem;

    public PLPSpinnerAdapter(Context context, int resource, ArrayList<String> items) {
        super(context, resource, items);
    }

    public void updateSelectedItem(int position) {
        selectedItem = position;
        // Rebinds the drop-down rows so the bold moves to the new entry.
        notifyDataSetChanged();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // Set both ways because rows are recycled: a reused row would otherwise keep another
        // entry's bold.
        view.setTypeface(null, position == selectedItem ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
