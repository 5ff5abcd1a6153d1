/*
 * Builds one horizontal RecyclerView for each configurable product attribute, backed by a
 * PDPVariationRecyclerAdapter that reports selections back to this factory, and keeps the views in
 * a map keyed by attribute identifier. When one attribute's selection reports its TSIN list,
 * setEnableTSIN passes that list to the other attributes' adapters, except the adapter of the
 * attribute that made the first selection. About 300 ms later, if every adapter has a selection,
 * the TSIN lists are intersected and the first shared TSIN, or an empty string, goes to
 * OnAllTSINSelectionListener. addRecyelerView must run for each attribute before selections
 * arrive, because onTSINSelected reads the map.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.model.productdetail.ProductConfigurableAttribute;
import com.alterix.android.utility.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class ProductDetailAdapterFactory implements PDPVariationRecyclerAdapter.onTSINClickListener {

    /**
     * Maps attribute identifier to its view. Only the first view registered for an identifier is
     * stored, but a view is still returned for every call.
     */
    private HashMap<String,RecyclerView> adapterMap;
    private OnAllTSINSelectionListener mOnAllTSINSelectionListener;
    /**
     * Identifier of the attribute whose selection arrived first. Once it is set, that attribute's
     * adapter no longer gets TSIN lists from other selections.
     */
    private String firstSelectedIdentifier;

    public ProductDetailAdapterFactory(OnAllTSINSelectionListener onAllTSINSelectionListener) {
        this.mOnAllTSINSelectionListener = onAllTSINSelectionListener;
    }

    public RecyclerView addRecyelerView(Context context, String identifier, ProductConfigurableAttribute productConfigurableAttribute){
        TLog.d("I have been called " + identifier);
        RecyclerView recyclerView = new RecyclerView(context);
        final float scale = context.getResources().getDisplayMetrics().density;
        int padding_in_px = (int) (50 * scale + 0.5f);

        recyclerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        setAdapter(context,recyclerView, productConfigurableAttribute, identifier);

        if(adapterMap == null){
            TLog.d("I have been called adapterMap " + identifier);
            adapterMap = new HashMap<>();
        }

        if(adapterMap.get(identifier) == null){
            adapterMap.put(identifier, recyclerView);
        }

        return recyclerView;
    }

    private void setAdapter(Context context, RecyclerView recyclerView, ProductConfigurableAttribute productConfigurableAttribute, String identifier) {
        AlterixCustomLinearLayoutManager layoutManager
                = new AlterixCustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The factory passes itself as the listener, so each selection comes back to
        // onTSINSelected.
        PDPVariationRecyclerAdapter pdpVariationRecyclerAdapter = new PDPVariationRecyclerAdapter(context,productConfigurableAttribute.values,identifier,this);

        recyclerView.setAdapter(pdpVariationRecyclerAdapter);
    }


    @Override
    public void onTSINSelected(final ArrayList<String> tsinList, String originator) {

        for (Map.Entry<String, RecyclerView> entry : adapterMap.entrySet()) {
            // Skips the attribute that sent this selection and the first-selected attribute. Every
            // other attribute is narrowed to the TSINs in tsinList.
            if(!entry.getKey().equals(originator) && !(firstSelectedIdentifier != null && firstSelectedIdentifier.equals(entry.getKey()))){
                if(firstSelectedIdentifier == null){
                    firstSelectedIdentifier = originator;
                }

                ((PDPVariationRecyclerAdapter)adapterMap.get(entry.getKey()).getAdapter()).setEnableTSIN(tsinList);
            }
        }
        // The completeness check runs 300 ms later on the calling thread's Looper, which the
        // no-argument Handler constructor needs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isAnyOneLeft = false;
                List<List<String>> lists = new ArrayList<>();
                for (Map.Entry<String, RecyclerView> entry : adapterMap.entrySet()) {
                    ArrayList<String> tsins = (ArrayList<String>) ((PDPVariationRecyclerAdapter)adapterMap.get(entry.getKey()).getAdapter()).lastSelectedVariable;
                    // If any attribute has no selection yet, the check stops and no callback is
                    // made.
                    if(tsins == null){
                        isAnyOneLeft = true;
                        lists.clear();
                        break;
                    }
                    lists.add(tsins);
                }
                if(!isAnyOneLeft){
                    // TSINs shared by every attribute's selection
                    List<String> commons = new ArrayList<String>();
                    // Example: lists [A,B,C], [B,C] and [C,D] leave commons as [C], so "C" is
                    // reported. The loop also retains against the first list, which changes
                    // nothing.
                    commons.addAll(lists.get(0));
                    ListIterator<List<String>> iter = lists.listIterator(0);
                    while (iter.hasNext()) {
                        commons.retainAll(iter.next());
                    }
                    if(commons.size() != 0){
                        // Only the first shared TSIN is reported, in the order of the first list.
                        mOnAllTSINSelectionListener.onAllTSINSelected(commons.get(0));
                    }else{
                        // An empty string reports that the chosen combination shares no TSIN.
                        mOnAllTSINSelectionListener.onAllTSINSelected("");
                    }
                }

            }
        }, 300);
    }

    public interface OnAllTSINSelectionListener{
        void onAllTSINSelected(String tsin);
    }
}
