/*
 * Shows the push library's notification inbox. On view creation it queries the library's message
 * provider, newest first by gtime, only to decide whether the empty view should show, and it
 * closes the cursor at once. The inbox itself is a child fragment under fragInbox, which
 * onDestroyView removes. Shop Now pops the back stack.
 */
package com.alterix.android.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.moe.pushlibrary.providers.MoEDataContract;
import com.moengage.addon.inbox.R;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.callbacks.Scrollable;

public class NotificationFragment extends BaseFragment {

    public NotificationFragment() {
        // Required empty public constructor
    }

    /**
     * The given extras become the fragment's arguments as they are.
     */
    public static NotificationFragment newInstance(final Bundle extras) {
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public static String getTagName() {
        return NotificationFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return 2130968663;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(2131296514);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showBackNavigation();

        Cursor cur = context.getContentResolver().query(
                MoEDataContract.MessageEntity.getContentUri(getContext()),
                MoEDataContract.MessageEntity.PROJECTION, null, null,
                "gtime DESC");

        View viewNoNotification = view.findViewById(R.id.viewNoNotification);

        // Only a cursor with zero rows shows the empty view; a null cursor or any messages leave
        // it hidden.
        if (cur != null && cur.getCount() == 0) {
            viewNoNotification.setVisibility(View.VISIBLE);
        } else {
            viewNoNotification.setVisibility(View.GONE);
        }
        if (cur != null) {
            cur.close();
        }

        // Shop Now returns to the previous screen rather than opening a new one.
        view.findViewById(R.id.btnShopNow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack(getFragmentManager());
            }
        });
    }

    /**
     * After the normal menu is built, the notification and search items are hidden on this screen.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        hideNotificationMenu();
        hideSearchMenu();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The inbox is removed through the child manager that holds it; the view may go after the
        // state is saved (rotation, leaving the app), so the removal is allowed to lose state.
        Fragment inboxFragment = getChildFragmentManager()
                .findFragmentById(R.id.fragInbox);
        if (inboxFragment != null) {
            getChildFragmentManager()
                    .beginTransaction()
                    .remove(inboxFragment)
                    .commitAllowingStateLoss();
        }
    }
}
