// Stand-in for the MoEngage inbox add-on's com.moengage.addon.inbox.InboxManager: holds the app's
// InboxAdapter, which InboxFragment uses to make and fill each row.
package com.moengage.addon.inbox;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class InboxManager {

    private static InboxManager sInstance;

    private InboxAdapter mInboxAdapter;

    private InboxManager() {
    }

    public static synchronized InboxManager getInstance() {
        if (sInstance == null) {
            sInstance = new InboxManager();
        }
        return sInstance;
    }

    public void setInboxAdapter(InboxAdapter adapter) {
        mInboxAdapter = adapter;
    }

    public InboxAdapter getInboxAdapter() {
        return mInboxAdapter;
    }

    /**
     * Makes and fills the rows of the inbox list. The cursor has MoEDataContract.MessageEntity's
     * PROJECTION columns.
     */
    public static abstract class InboxAdapter<T extends ViewHolder> {

        public abstract View newView(Context context, Cursor cursor, ViewGroup parent, LayoutInflater inflater);

        public abstract void bindData(T holder, Context context, Cursor cursor);

        /**
         * Returns true when the app has handled the tap; false lets the inbox open the message.
         */
        public abstract boolean onItemClick(View view, Context context);

        public abstract T getViewHolder(View view);
    }

    public static class ViewHolder {

        /** The message the row shows, set by the inbox before bindData. */
        public InboxMessage inboxMessage;
    }

    public static class InboxMessage {

        public long _id;
    }
}
