/*
 * Spinner adapter for picking a quantity: the open dropdown lists the given strings one per row,
 * while the closed spinner always shows the quantity passed to the constructor, whatever item is
 * selected.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alterix.android.R;

import java.util.ArrayList;

public class PDPQuantityAdapter extends ArrayAdapter<String> {
	 private int currentQty = -1;
		private ArrayList data;
		LayoutInflater inflater;
		private Context activity;

		public PDPQuantityAdapter(Context activitySpinner, int textViewResourceId,
				ArrayList objects,int currentQty) {

			super(activitySpinner, textViewResourceId, objects);
			activity=activitySpinner;
			data=objects;
			this.currentQty=currentQty;
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {

			View row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);

			String tempValues = null;
			// The list is raw, so each entry is cast to String; a non-String entry throws
			// ClassCastException here.
			tempValues = (String) data.get(position);

			// Set values for spinner each row 
			TextView label = (TextView)row.findViewById(android.R.id.text1);
			label.setText(tempValues);

			return row;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = inflater.inflate(R.layout.custom_spinner_row, parent, false);
			TextView label = (TextView)row.findViewById(R.id.tv_spinner_text);
			// Position is ignored, and currentQty is set only in the constructor, so this text
			// changes only with a new adapter.
			label.setText(String.valueOf(currentQty));	// Default selected Spinner item
			return row;
		}
}
