/*
 * Row of variation values for one product attribute, each value tied to a list of TSIN codes. A
 * value is enabled when any of its codes appears in the list given to setEnableTSIN, and drawn
 * pressed when the last selection contains all of its codes. A tap records that selection, then
 * 100 ms later tells the listener which codes and which attribute identifier were picked and
 * redraws every value.
 */
package com.alterix.android.ui.adapter.productdetail;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alterix.android.R;
import com.alterix.android.ui.model.productdetail.Values;
import com.alterix.android.utility.TLog;

import java.util.ArrayList;
import java.util.List;

public class PDPVariationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Values> confList;
    private String mIdentifier;
    private List<String> enableTSINList;
    private onTSINClickListener mOnTSINClickListener;
    private Context mContext;
    /**
     * Code list of the last tapped value; binding compares each value's codes against it.
     */
    public List<String> lastSelectedVariable;


    public PDPVariationRecyclerAdapter(Context context, List<Values> configurableAttributes, String identifier, onTSINClickListener onTSINClickListener) {
        // The list is kept by reference through a cast, so it must be an ArrayList at runtime or
        // this throws ClassCastException.
        confList = (ArrayList<Values>) configurableAttributes;
        mIdentifier = identifier;
        mOnTSINClickListener = onTSINClickListener;
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_product_variation_list, viewGroup, false);
        RecyclerView.ViewHolder viewholder = new ViewHolderForVariations(v);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Until setEnableTSIN supplies a list, binding leaves the enabled state as it was, so a
        // recycled view keeps the state from its previous bind.
        if (enableTSINList != null) {
            boolean isTSINFound = false;
            // One shared code is enough: codes [A, B] with an enabled list of [B, C] give an
            // enabled value.
            for (String tsin : confList.get(position).tsin) {
                if (enableTSINList.contains(tsin)) {
                    isTSINFound = true;
                    break;
                }
            }
            if (isTSINFound) {
                TLog.d("The identifier is " + mIdentifier);
                ((ViewHolderForVariations) holder).variationTV.setEnabled(true);
            } else {
                ((ViewHolderForVariations) holder).variationTV.setEnabled(false);
            }

        }
        ((ViewHolderForVariations) holder).variationTV.setText(confList.get(position).value);
        ((ViewHolderForVariations) holder).itemView.setTag(confList.get(position).tsin);
        // Pressed needs every code of the value in the last selection and an enabled view: codes
        // [A, B] match a selection of [A, B, C], but [A, D] do not.
        if (lastSelectedVariable != null && lastSelectedVariable.containsAll(confList.get(position).tsin) && ((ViewHolderForVariations) holder).variationTV.isEnabled()) {
            ((ViewHolderForVariations) holder).variationTV.setPressed(true);
        } else {
            ((ViewHolderForVariations) holder).variationTV.setPressed(false);

        }
        ((ViewHolderForVariations) holder).variationTV.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the lift of a tap records the selection and schedules a callback, so a tap
                // notifies the listener once and a drag that the list takes over selects nothing.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // The tag set during binding holds this value's code list, so the selection is the
                // same list object as the entry in confList.
                lastSelectedVariable = (List<String>) ((ViewHolderForVariations) holder).itemView.getTag();
                // The Handler posts to the current thread's looper; after 100 ms the listener gets
                // the codes and identifier, and the full rebind redraws pressed states from
                // lastSelectedVariable.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The code list is cast to ArrayList, so it must be one at runtime.
                        mOnTSINClickListener.onTSINSelected((ArrayList<String>) confList.get(position).tsin,
                                mIdentifier);
                        notifyDataSetChanged();
                    }
                }, 100);
                // Returning true for every event consumes the touch, so the view's own click
                // handling never runs.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return confList.size();
    }

    /**
     * Replaces the enabled-code list and rebinds all rows; passing null leaves enabled states
     * untouched on later binds.
     */
    public void setEnableTSIN(ArrayList<String> enableTsins) {
        enableTSINList = enableTsins;
        notifyDataSetChanged();
    }

    public static class ViewHolderForVariations extends RecyclerView.ViewHolder {
        private TextView variationTV;


        public ViewHolderForVariations(View itemView) {
            super(itemView);
            variationTV = (TextView) itemView.findViewById(R.id.tv_variation);
        }
    }

    /**
     * Callback receiving the tapped value's codes and the attribute identifier given at
     * construction.
     */
    public interface onTSINClickListener {
        public void onTSINSelected(ArrayList<String> tsinList, String identifier);
    }
}
