/*
 * Shows the signed-in user's account screen: a header with the user's name, e-mail and photo, a
 * list of account options, a password button and a logout button. onViewCreated reads the stored
 * user and builds the list and adapter once. Each click on a row goes to onClickAccountItem, which
 * picks the next screen by matching the row's header text. Logout runs as two requests in order.
 * The logout reply clears local data and starts a new session, and the session reply cancels any
 * pending requests and returns home.
 */
package com.alterix.android.ui.fragment.user;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.login.LoginManager;
import com.moe.pushlibrary.MoEHelper;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.manager.ImageRequestManager;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.myorder.WrappingLinearLayoutManager;
import com.alterix.android.ui.adapter.profile.MyAccountAdapter;
import com.alterix.android.ui.fragment.WishListFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.user.MyAccountItem;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyAccountFragment extends MyAccountBaseFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        View.OnClickListener {

    private MyAccountAdapter mAdapter;
    /**
     * Rows of the option list. Their order is the adapter's position order, and the list lives on
     * the fragment instance, so it outlasts view recreation.
     */
    List<MyAccountItem> mListSettings = new ArrayList();
    private RecyclerView mRecyclerView;
    private int mPosition;
    /**
     * Read from DataStore in onViewCreated. configureHeader and the password button visibility
     * both read it afterwards.
     */
    private User user;
    private View logoutBtn;
    private View passwordBtn;

    public MyAccountFragment() {

    }

    /**
     * The bundle passed in is not read. The fragment always receives a new, empty arguments
     * bundle.
     */
    public static MyAccountFragment newInstance(Bundle errorCode) {
        Bundle args = new Bundle();
        MyAccountFragment fragment = new MyAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static String getTagName() {
        return MyAccountFragment.class.getSimpleName();
    }

    @Override
    protected int getLayoutResId() {
        return 2130968658;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected String getFragmentTitle() {
        return getString(2131296497);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        showBackNavigation();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = DataStore.getUser(context);
        // Without a stored user the method stops after showError. The list, adapter and both
        // button listeners are then never set up for this view.
        if (user == null) {
            showError();
            return;
        }
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.scrollable);
        LinearLayoutManager llm = new WrappingLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setHasFixedSize(true);
        // The list is filled only while it is empty. When the view is recreated, the four rows are
        // therefore not added a second time.
        if (mListSettings.size() == 0) {
            createOptionsList();
        }
        ViewHolderHeader header = new ViewHolderHeader(view);
        configureHeader(header);
        // The adapter is created once and set again on each new RecyclerView. Its click callback
        // passes the row position to onClickAccountItem.
        if (mAdapter == null) {
            mAdapter = new MyAccountAdapter(mListSettings, new MyAccountAdapter.OnMainItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    onClickAccountItem(position);
                }
            });
        }
        mRecyclerView.setAdapter(mAdapter);
        logoutBtn = view.findViewById(com.alterix.android.R.id.logoutBtn);
        passwordBtn = view.findViewById(com.alterix.android.R.id.passwordBtn);
        // The password button is optional in the layout. logoutBtn below is used without a null
        // check, so the layout must contain it.
        if (passwordBtn != null) {
            // Changing the password is only offered to e-mail accounts
            passwordBtn.setVisibility(View.GONE);
            if (this.user.getUsertype() == CommonUserUtil.UserType.EMAIL)
                passwordBtn.setVisibility(View.VISIBLE);
            passwordBtn.setOnClickListener(this);
        }
        logoutBtn.setOnClickListener(this);
        showBackNavigation();
    }

    private void configureHeader(ViewHolderHeader holder) {

        // The header photo is set only when a URL exists. Otherwise it keeps the placeholder that
        // ViewHolderHeader set. A name of "Ann" with last name "Lee" shows "Ann Lee". A null last
        // name shows the first name alone, and a null e-mail hides its text view.
        ImageLoader imageLoader = ImageRequestManager.getInstance( getContext() ).getImageLoader();

        if (user.profileUrl != null)
            holder.ivUser.setImageUrl(user.profileUrl, imageLoader);

        if (user.getLastname() != null) {
            holder.tvUserName.setText(user.getFirstname() + " " + user.getLastname());
        } else {
            holder.tvUserName.setText(user.getFirstname());
        }

        if (user.getEmail() != null) {
            holder.tvUserEmail.setText(user.getEmail());
        } else {
            holder.tvUserEmail.setVisibility(View.GONE);
        }
    }

    // Navigates according to the header text of the clicked item
    private void onClickAccountItem(int position) {
        // Each branch compares the trimmed header of the clicked row with a trimmed string
        // resource, and the first match wins. A header that matches none of them does nothing.
        // Only the password and address branches send a tracker event.
        mPosition = position;
        TLog.d("My Account item clicked");
        if (mListSettings.get(position).getHeader().trim().equals(getString(2131296383).trim())) {
            addToBackStack( getContext(), ChangePassworgFragment.newInstance(null), ChangePassworgFragment.getTagName(), true );
            TrackerUtil.trackEvent(getTagName(),  "My Account", "Change Password");

        } else if (mListSettings.get(position).getHeader().trim().equals(getString(2131296761).trim())) {

            addToBackStack(getContext(), MyProfileFragment.newInstance(), MyProfileFragment.getTagName(), true);
        } else if (mListSettings.get(position).getHeader().trim().equals(getString(2131296760).trim())) {
            addToBackStack(getContext(), MyOrderFragment.newInstance(null), MyOrderFragment.getTagName(), true);
        } else if (mListSettings.get(position).getHeader().trim().equals(getString(2131296763).trim())) {
            Bundle b = new Bundle();
            // The wish list receives this fragment's tag under "navigation-from-key".
            b.putString("navigation-from-key", this.getTagName());
            addToBackStack( getContext(), WishListFragment.newInstance(b), WishListFragment.getTagName(), true );
        }else if (mListSettings.get(position).getHeader().trim().equals(getString(2131296773).trim())) {
            addToBackStack( getContext(), MyAddressesFragment.newInstance(null), MyAddressesFragment.getTagName(), true );
            TrackerUtil.trackEvent(getTagName(),  "My Account", "Saved Addresses");
        }
    }

    private void createOptionsList() {
        // Each row holds a header, a subtitle, an icon resource and null. The order of these calls
        // fixes the rows' positions.
        mListSettings.add(new MyAccountItem( getString(2131296761), getString(2131296762), 2130837861, null));
        mListSettings.add(new MyAccountItem( getString(2131296760), getString(2131296759), 2130837860, null));
        mListSettings.add(new MyAccountItem( getString(2131296763), getString(2131296764), 2130837862, null));
        mListSettings.add(new MyAccountItem( getString(2131296773), getString(2131296774), 2130837859, null));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case com.alterix.android.R.id.passwordBtn:
                addToBackStack( getContext(), ChangePassworgFragment.newInstance(null), ChangePassworgFragment.getTagName(), true );
                break;
            case com.alterix.android.R.id.logoutBtn:
                // Logout first asks for confirmation. Only the positive button calls
                // performLogout, and any other choice leaves the user signed in.
                DialogUtil.showAlertDialog( context, true, null, getString( 2131296756 ), getString( 2131296489 ), getString( 2131296676 ), null, new DialogListener() {
                    @Override
                    public void onPositiveButton(DialogInterface dialog) {
                        performLogout();
                    }
                } );
                break;
        }
    }

    private void performLogout() {
        // The progress dialog stays up until handleResponse sees the session reply or
        // handleErrorResponse sees any failure.
        showProgressDialog( "Logging out..." );
        // This fragment is passed as both listeners, so the reply comes back to handleResponse or
        // handleErrorResponse tagged with the LOG_OUT identifier.
        getNetworkManager().jsonRequestGet( RequestIdentifer.LOG_OUT_REQUEST_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/logout", null, this, this, false );
        TrackerUtil.trackEvent(getTagName(),  "My Account", "Logout");
    }

    @Override
    public boolean handleResponse(Request request, JSONObject responseObject,
            Response response) {
        // On the logout reply, local user data is cleared and the user is logged out of Facebook
        // login and the push library. initSession then follows, and a later reply tagged
        // SESSION_REQUEST_ID finishes the chain below. Both checks return true.
        if (request.getIdentifier() == RequestIdentifer.LOG_OUT_REQUEST_ID.ordinal()) {
            DataStore.clearInfo( getContext(), this);
            LoginManager.getInstance().logOut();
            MoEHelper.getInstance(context).logoutUser();
            initSession();
        }

        if (request.getIdentifier() == RequestIdentifer.SESSION_REQUEST_ID.ordinal()) {
            getNetworkManager().cancelAll();
            hideProgressDialog();
            popToHome( getActivity() );
        }
        return true;
    }

    /**
     * Finds the header views inside the fragment's root view. The user image gets a placeholder
     * resource before any URL is loaded.
     */
    protected static class ViewHolderHeader {

        public TextView tvUserName;
        private final TextView tvUserEmail;
        public NetworkImageView ivUser;
        public NetworkImageView ivImageLarge;

        public ViewHolderHeader(View itemView) {
            tvUserName = (TextView) itemView.findViewById(com.alterix.android.R.id.userName);
            tvUserEmail = (TextView) itemView.findViewById(com.alterix.android.R.id.userEmail);
            ivUser = (NetworkImageView) itemView.findViewById(com.alterix.android.R.id.ivUser);
            ivUser.setImageResource(2130837961);
            ivImageLarge = (NetworkImageView) itemView.findViewById(com.alterix.android.R.id.imgUserBg);
        }
    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        // Either request failing ends the whole logout chain with one snackbar. A failed logout
        // keeps the user signed in on this screen; a failed session after it has signed the user
        // out already, so the app goes home as after the session reply.
        hideProgressDialog();
        showError( getString( 2131296772 ), MESSAGETYPE.SNACK_BAR );
        if (request.getIdentifier() == RequestIdentifer.SESSION_REQUEST_ID.ordinal()) {
            popToHome( getActivity() );
        }
        return true;
    }

    @Override
    protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
        super.retryFailedRequest( identifier, oldRequest, error );
    }
}
