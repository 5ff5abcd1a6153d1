/*
 * Draws an order's status history as a vertical timeline, each row holding a marker image, a
 * status and a time. When terminalStatus is true, rows map one to one onto history entries.
 * Otherwise a "Delivered" placeholder comes first and the entries follow it, shifted down, and a
 * one-entry history also gets a blank spacer row. getItemCount and onBindViewHolder must agree on
 * these offsets.
 */
package com.alterix.android.ui.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterix.android.ui.model.trackorder.OrderHistory;
import com.alterix.android.utility.fonts.FontsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TrackerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderHistory> orderHistory;
    private Context context;
    private final LayoutInflater mInflater;
    /**
     * Chooses between the two row mappings; it is set only in the constructor.
     */
    private boolean terminalStatus;

    public TrackerAdapter(Context context, List<OrderHistory> orderHistory,
                          boolean terminalStatus) {
        super();
        this.orderHistory = orderHistory;
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.terminalStatus = terminalStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                                      int viewType) {

        return new TrackerItem(mInflater.inflate(2130968834, viewGroup,
                false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 int position) {

        TrackerItem trackerHolder = (TrackerItem) viewHolder;
        // Position 0 gets the first-row marker with top gravity, the last position gets the end
        // marker, and any other row gets the middle marker with 30 px of bottom padding. With 3
        // entries, positions 0, 1 and 2 are first, middle and last. With one entry, position 0
        // takes only the first branch.
        if (terminalStatus) {
            OrderHistory orderhistory = orderHistory.get(position);
            if (position == 0) {
                trackerHolder.ivTracker.setEnabled(true);
                trackerHolder.trackerStatus.setGravity(Gravity.TOP
                        | Gravity.LEFT);
                trackerHolder.trackerTime.setGravity(Gravity.TOP
                        | Gravity.LEFT);
                trackerHolder.ivTracker.setImageResource(2130837958);
                trackerHolder.trackerStatus.setPadding(30, 0, 0, 0);
            } else {
                trackerHolder.trackerStatus.setGravity(Gravity.BOTTOM
                        | Gravity.LEFT);
                trackerHolder.trackerTime.setGravity(Gravity.BOTTOM
                        | Gravity.LEFT);
                if (position == orderHistory.size() - 1) {
                    trackerHolder.trackerStatus.setPadding(30, 0, 0, 0);
                    trackerHolder.ivTracker.setEnabled(true);
                    trackerHolder.ivTracker.setImageResource(2130837955);
                } else {
                    trackerHolder.ivTracker.setEnabled(true);
                    trackerHolder.ivTracker
                            .setImageResource(2130837956);
                    trackerHolder.trackerStatus.setPadding(30, 0, 0, 30);
                }
            }
            trackerHolder.trackerStatus.setText(orderhistory.getStatus());
            parseEpoch(orderhistory.getCreatedAt(), trackerHolder.trackerTime);
        } else {
            // Placeholder row: a disabled first-row marker labelled "Delivered", with its time
            // cleared, ahead of all history entries.
            if (position == 0) {
                trackerHolder.ivTracker.setEnabled(false);
                trackerHolder.trackerStatus.setGravity(Gravity.TOP
                        | Gravity.LEFT);
                trackerHolder.trackerTime.setGravity(Gravity.TOP
                        | Gravity.LEFT);
                trackerHolder.ivTracker.setImageResource(2130837958);
                trackerHolder.trackerStatus.setText("Delivered");
                trackerHolder.trackerTime.setText(null);
            } else if (orderHistory.size() == 1) {
                if (position == orderHistory.size() + 1) {
                    OrderHistory orderhistory = orderHistory.get(position - 2);
                    trackerHolder.ivTracker.setEnabled(true);
                    trackerHolder.trackerStatus.setGravity(Gravity.BOTTOM
                            | Gravity.LEFT);
                    trackerHolder.trackerTime.setGravity(Gravity.BOTTOM
                            | Gravity.LEFT);
                    trackerHolder.trackerStatus.setPadding(30, 0, 0, 0);
                    trackerHolder.ivTracker.setImageResource(2130837955);
                    trackerHolder.trackerStatus.setText(orderhistory
                            .getStatus());
                    parseEpoch(orderhistory.getCreatedAt(),
                            trackerHolder.trackerTime);
                } else {
                    trackerHolder.ivTracker
                            .setImageResource(2130837942);
                    trackerHolder.trackerTime.setText(null);
                    trackerHolder.trackerStatus.setText(null);
                }
            } else {
                // With 0 or at least 2 entries the count is size + 1, so position p shows entry p
                // - 1. For 3 entries, positions 1 to 3 show entries 0 to 2. With 0 entries only
                // the placeholder exists, so this branch is never reached.
                OrderHistory orderhistory = orderHistory.get(position - 1);
                trackerHolder.ivTracker.setEnabled(true);
                trackerHolder.trackerStatus.setGravity(Gravity.BOTTOM
                        | Gravity.LEFT);
                trackerHolder.trackerTime.setGravity(Gravity.BOTTOM
                        | Gravity.LEFT);
                // Position size is the last row, so it takes the end marker and a smaller bottom
                // padding.
                if (position == orderHistory.size()) {
                    trackerHolder.trackerStatus.setPadding(30, 0, 0, 15);
                    trackerHolder.ivTracker.setImageResource(2130837955);
                } else {
                    trackerHolder.ivTracker
                            .setImageResource(2130837956);
                    trackerHolder.trackerStatus.setPadding(30, 0, 0, 30);
                }

                trackerHolder.trackerStatus.setText(orderhistory.getStatus());
                parseEpoch(orderhistory.getCreatedAt(),
                        trackerHolder.trackerTime);
            }
        }
    }

    @Override
    public int getItemCount() {

        // These counts fix which positions onBindViewHolder sees; for example, 4 non-terminal
        // entries give 5 rows.
        if (orderHistory == null) {
            return 0;
        } else if (terminalStatus) {
            return orderHistory.size();
        } else if (orderHistory.size() == 1) {
            return orderHistory.size() + 2;
        } else {
            return orderHistory.size() + 1;
        }

    }

    class TrackerItem extends RecyclerView.ViewHolder {

        TextView trackerTime, trackerStatus;
        ImageView ivTracker;

        public TrackerItem(View itemView) {
            super(itemView);
            FontsManager.changeFonts(itemView);
            ivTracker = (ImageView) itemView.findViewById(2131755778);
            trackerStatus = (TextView) itemView
                    .findViewById(2131755779);
            trackerTime = (TextView) itemView.findViewById(2131755777);
        }

    }

    /**
     * Formats an epoch time in seconds as a date line and a time line, both in the device's time
     * zone, and shows it in the given text view.
     */
    private void parseEpoch(Long epoch, TextView textView) {

        // The creation time is read as seconds and scaled to the milliseconds Date expects, so 90
        // becomes 90000. A null value throws when it is unboxed.
        Date date = new Date(epoch * 1000);

        // SimpleDateFormat also uses the default locale. This pattern gives an abbreviated month,
        // an unpadded day and a four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy");
        String datef = formatter.format(date);

        // hh is the 12-hour clock, so the a marker (AM or PM) is what tells morning from evening.
        SimpleDateFormat formatter1 = new SimpleDateFormat("hh:mm:ss a");
        String timef = formatter1.format(date);

        textView.setText(datef + "\n" + timef);
    }

}
