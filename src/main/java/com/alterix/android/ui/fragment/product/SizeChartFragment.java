/*
 * Draws a size chart from a JSON string passed as the only argument. The expected shape is
 * result.image_url plus result.content, which holds a column_header array and a column_values
 * object that maps each header to an array of that column's values. drawSizeChart loads the image,
 * then builds table rows: row 0 holds the header names and row i holds entry i-1 of every column.
 * Any exception while parsing or building clears the table and shows the no-chart message.
 */
package com.alterix.android.ui.fragment.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alterix.android.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.utility.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SizeChartFragment extends BaseFragment {

    private TableLayout table_layout;
    private LayoutInflater layoutInflater;
    private ImageLoader imageLoader;
    private NetworkImageView ivProduct;
    private TextView tvNoChartAvailable;

    public static SizeChartFragment newInstance(String data) {
        Bundle arg = new Bundle();
        arg.putString("data", data);
        SizeChartFragment fragment = new SizeChartFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    public static String getTagName() {
        return SizeChartFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return 2130968672;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return "Size Chart";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageRequestManager.getInstance(getContext()).getImageLoader();
        // The inflater is kept for drawSizeChart, which inflates one cell view per header for each
        // row.
        layoutInflater = getContext().getLayoutInflater();
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String data = getArguments().getString("data");
        showBackNavigation();
        tvNoChartAvailable = (TextView) view.findViewById(R.id.tvNoChartAvailable);
        ivProduct = (NetworkImageView) view.findViewById(R.id.ivProduct);
        table_layout = (TableLayout) view.findViewById(R.id.table_layout);
        // The views are looked up before drawing because both the success path and the error path
        // use them.
        drawSizeChart(data);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // No menu items for this screen
    }

    private void drawSizeChart(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject result = jsonObject.getJSONObject("result");
            JSONObject jsonObjectContent = result.getJSONObject("content");
            String imgUrl = result.getString("image_url");
            JSONArray headers = jsonObjectContent.getJSONArray("column_header");
            JSONObject jsonObjectContentvalue = jsonObjectContent.getJSONObject("column_values");
            // The image request starts before the table is built, so the image can still show when
            // parsing fails further on.
            CommonUtils.loadImage(imageLoader, ivProduct, imgUrl);
            // The first column's value count sets the number of data rows. For example, headers
            // ["Size","Chest"] with values {"Size":["S","M"],"Chest":["36","38"]} give 3 rows:
            // Size|Chest, S|36 and M|38.
            JSONArray firstValueArray = jsonObjectContentvalue.getJSONArray(headers.getString(0));
            // First row holds the headers, the following rows the values
            for (int i = 0; i < firstValueArray.length() + 1; i++) {
                TableRow row = new TableRow(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                row.setLayoutParams(lp);
                for (int j = 0; j < headers.length(); j++) {
                    // If a column is shorter than the first one, getString(i - 1) throws for it,
                    // and the catch drops the partly built table. Entries beyond the first
                    // column's length are never read.
                    JSONArray valueArray = jsonObjectContentvalue.getJSONArray(headers.getString(j));
                    // Inflating against the row without attaching lets the cell's layout params
                    // resolve for a TableRow; the cell is added to the row explicitly further
                    // down.
                    View horizontalTbView = layoutInflater.inflate(R.layout.list_item_chart_top, row, false);
                    TextView tv_th_left = (TextView) horizontalTbView
                            .findViewById(R.id.tv_th_left);
                    TextView tv_item_value = (TextView) horizontalTbView
                            .findViewById(R.id.tv_item_value);
                    // In each cell only one text view is visible: the header view in the top row
                    // and the value view in every row below it.
                    if (i == 0) {
                        tv_th_left.setText(headers.getString(j));
                        tv_th_left.setVisibility(View.VISIBLE);
                        tv_item_value.setVisibility(View.GONE);
                    } else {
                        tv_item_value.setText(valueArray.getString(i - 1));
                        tv_th_left.setVisibility(View.GONE);
                        tv_item_value.setVisibility(View.VISIBLE);
                    }
                    row.addView(horizontalTbView);
                }
                table_layout.addView(row);
            }
        } catch (Exception e) {
            // Rows already added before the failure are removed, so a partial chart is never shown
            // next to the no-chart message. An empty header array or a missing key ends up here
            // too.
            table_layout.removeAllViews();
            tvNoChartAvailable.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

}
