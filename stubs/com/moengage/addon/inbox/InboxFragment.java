// Stand-in for the MoEngage inbox add-on's inbox list fragment: lists the stored push messages
// (MoEProvider, newest first) through the InboxAdapter the app set on InboxManager, and refreshes
// when a message arrives or is opened. Tapping a row the adapter does not handle marks the message
// clicked and opens the app's launcher activity with the message's extras, as the push itself
// would.
package com.moengage.addon.inbox;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.moe.pushlibrary.providers.MoEDataContract.MessageEntity;

import org.json.JSONObject;

import java.util.Iterator;

public class InboxFragment extends ListFragment {

    private CursorAdapter mAdapter;

    private final ContentObserver mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };

    /**
     * The list alone, as the add-on's own layout (no loading spinner: the rows come from a local
     * query).
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        return list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new MessageAdapter(getActivity());
        setListAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().getContentResolver().registerContentObserver(
                MessageEntity.getContentUri(getActivity()), true, mObserver);
        reload();
    }

    @Override
    public void onPause() {
        getActivity().getContentResolver().unregisterContentObserver(mObserver);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mAdapter.changeCursor(null);
        super.onDestroyView();
    }

    private void reload() {
        mAdapter.changeCursor(getActivity().getContentResolver().query(MessageEntity.getContentUri(getActivity()),
                MessageEntity.PROJECTION, null, null, MessageEntity.GTIME + " DESC"));
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        if (InboxManager.getInstance().getInboxAdapter().onItemClick(view, getActivity())) {
            return;
        }
        Cursor cursor = (Cursor) mAdapter.getItem(position);
        JSONObject payload = InboxUtils.parse(cursor.getString(cursor.getColumnIndex(MessageEntity.MSG_DETAILS)));

        ContentValues values = new ContentValues();
        values.put(MessageEntity.MSG_CLICKED, 1);
        getActivity().getContentResolver().update(MessageEntity.getContentUri(getActivity()), values,
                MessageEntity._ID + " = ?", new String[]{String.valueOf(id)});

        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName());
        Iterator<String> keys = payload.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            intent.putExtra(key, payload.optString(key));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private static class MessageAdapter extends CursorAdapter {

        MessageAdapter(Context context) {
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return InboxManager.getInstance().getInboxAdapter().newView(context, cursor, parent,
                    LayoutInflater.from(context));
        }

        @SuppressWarnings("unchecked")
        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            InboxManager.InboxAdapter inboxAdapter = InboxManager.getInstance().getInboxAdapter();
            InboxManager.ViewHolder holder = inboxAdapter.getViewHolder(view);
            holder.inboxMessage = new InboxManager.InboxMessage();
            holder.inboxMessage._id = cursor.getLong(cursor.getColumnIndex(MessageEntity._ID));
            inboxAdapter.bindData(holder, context, cursor);
        }
    }
}
