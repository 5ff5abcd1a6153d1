package com.alterix.android.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.alterix.android.AlterixApplication;
import com.alterix.android.R;
import com.alterix.android.callbacks.ObservableScrollViewCallbacks;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.enums.ScrollState;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.adapter.navigation.NavigationDrawer;
import com.alterix.android.ui.fragment.CartFragment;
import com.alterix.android.ui.fragment.NotificationFragment;
import com.alterix.android.ui.fragment.Search.SearchFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.categorytree.CategoryTreeResponse;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.DialogListener;
import com.alterix.android.utility.dialog.DialogUtil;
import com.alterix.android.utility.dialog.SnackbarFactory;
import com.alterix.android.utility.session.SessionInitCallbackListener;
import com.alterix.android.utility.session.SessionUtil;
import com.alterix.eventbus.AlterixEventBus;
import com.alterix.eventbus.EventObject;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of every screen. A screen is a fragment in the activity's R.id.fl_fragment container with
 * its own layout (getLayoutResId) and, when the layout has one, its own toolbar (R.id.toolbar),
 * which becomes the support action bar. The fragment is the listener of its own network
 * requests: replies reach handleResponse / handleErrorResponse only while it is added.
 */
public abstract class BaseFragment extends Fragment implements Response.Listener<JSONObject>,
        Response.ErrorListener, AlterixEventBus.Subscriber, ObservableScrollViewCallbacks {

    /**
     * State handed over by shouldSaveStateOfFragment, keyed by BaseFragmentSavedInstanceData.KEY.
     * Static, so a screen finds it again when it comes back from the back stack.
     */
    private static final Map<String, Bundle> savedInstanceStates = new HashMap<String, Bundle>();

    /**
     * Set on attach and kept after detach, so getContext() can fall back to it.
     */
    protected BaseActivity context;
    protected Toolbar toolbar;

    private NetworkManager networkManager;
    private GsonHelper gsonHelper;
    private ProgressDialog progressDialog;
    private Menu menu;
    private Snackbar retrySnackbar;
    private boolean networkSnackbarShown;

    /**
     * Session replies asked for by a screen that does not listen for sessions are only stored.
     */
    private final SessionInitCallbackListener sessionStoredListener = new SessionInitCallbackListener() {
        @Override
        public void onSessionInit(boolean isExpired) {
        }

        @Override
        public void onSessionLoad(boolean success) {
            TLog.d("BaseFragment: session stored " + success);
        }
    };

    protected abstract int getLayoutResId();

    protected abstract Scrollable createScrollable();

    protected abstract String getFragmentTitle();

    /**
     * The activity the screen was last attached to, so work a screen posted for later (e.g. the
     * cart count after a social login) still has it once the screen has left.
     */
    @Override
    public BaseActivity getContext() {
        // Every host activity must be a BaseActivity, or this cast throws ClassCastException.
        return getActivity() != null ? (BaseActivity) getActivity() : context;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // Set here, before onCreate, so it is ready for any code that runs before the view exists.
        context = (BaseActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (BaseActivity) getActivity();
        setHasOptionsMenu(true);
        // Registered here and unregistered in onDestroy. Moving one without the other leaves the
        // fragment registered after it is gone.
        AlterixEventBus.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the view to the container itself.
        View view = inflater.inflate(getLayoutResId(), container, false);
        // Null when the layout has no R.id.toolbar; every later use checks for null.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (toolbar != null) {
            // The last screen whose view is created owns the support action bar.
            context.setSupportActionBar(toolbar);
            toolbar.setTitle(getFragmentTitle());
        }
        // Called once the view exists, so the subclass can find its views. Null means no scroll
        // callbacks.
        Scrollable scrollable = createScrollable();
        if (scrollable != null) {
            scrollable.setScrollViewCallbacks(this);
        }
        // setSideMenu casts the activity to HomeActivity, so only screens hosted there may return
        // true from isSideMenuNeeded.
        if (isSideMenuNeeded()) {
            setSideMenu();
        }
    }

    /**
     * Sets the title again once the screen's own onViewCreated has run, since a title may depend
     * on what it reads there (e.g. NewAddressFragment's "edit" title on the address it was given).
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (toolbar != null) {
            toolbar.setTitle(getFragmentTitle());
        }
    }

    @Override
    public void onDestroyView() {
        // Asked before super.onDestroyView, while the subclass's views can still be read. A second
        // put under the same key replaces the earlier bundle.
        BaseFragmentSavedInstanceData savedData = shouldSaveStateOfFragment();
        if (savedData != null) {
            savedInstanceStates.put(savedData.KEY, savedData.bundle);
        }
        if (retrySnackbar != null) {
            // Dismissed so its Retry cannot be tapped once the view is gone; its callback then
            // clears retrySnackbar and the network flag.
            retrySnackbar.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        AlterixEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Builds the side menu from the category tree the launch screen left in HomeActivity. Needs
     * the drawer views of the subclass, so it runs once the view exists.
     */
    private void setSideMenu() {
        DrawerLayout drawerLayout = getNavigationDrawerView();
        RecyclerView drawerList = getNavigationDrawerList();
        // Without a stored category tree, or without both drawer views, no side menu is built.
        String categoryResponse = ((HomeActivity) getActivity()).categoryResponse;
        if (drawerLayout != null && drawerList != null && categoryResponse != null) {
            CategoryTreeResponse categoryTreeResponse = GsonHelper.getGson()
                    .fromJson(categoryResponse, CategoryTreeResponse.class);
            NavigationDrawer navigationDrawer = new NavigationDrawer(getContext(),
                    categoryTreeResponse, drawerLayout, drawerList, toolbar);
            navigationDrawer.parseCategorySubCategoryMap(categoryTreeResponse);
            navigationDrawer.setNavigationDrawer(showDrawerIndicator());
        }
    }

    /**
     * Off by default. A screen that turns it on must also return non-null from
     * getNavigationDrawerView and getNavigationDrawerList.
     */
    protected boolean isSideMenuNeeded() {
        return false;
    }

    protected DrawerLayout getNavigationDrawerView() {
        return null;
    }

    protected RecyclerView getNavigationDrawerList() {
        return null;
    }

    protected boolean showDrawerIndicator() {
        return true;
    }

    /**
     * Return the state to keep while the screen's view is gone (it is stored when the view is
     * destroyed); null keeps nothing.
     */
    protected BaseFragmentSavedInstanceData shouldSaveStateOfFragment() {
        return null;
    }

    protected Bundle getFragmentSavedInstanceState(String key) {
        // Null when nothing is stored under key. Reading does not remove the entry;
        // clearFragmentSavedInstanceState does.
        return savedInstanceStates.get(key);
    }

    protected void clearFragmentSavedInstanceState(String key) {
        savedInstanceStates.remove(key);
    }

    /*
     * Network replies
     */

    @Override
    public void onResponse(Request<JSONObject> request, JSONObject response,
                           Response<JSONObject> volleyResponse) {
        // Identifiers are RequestIdentifer ordinals, so requests must be sent with .ordinal() to
        // match here. The session is parsed with the application context, so it is stored even
        // when the screen has no activity.
        if (request.getIdentifier() == RequestIdentifer.SESSION_REQUEST_ID.ordinal()) {
            // A session reply is stored whichever screen asked for it.
            SessionUtil.parseSessionID(AlterixApplication.tAppContext, response,
                    this instanceof SessionInitCallbackListener
                            ? (SessionInitCallbackListener) this : sessionStoredListener);
        }
        // A screen kept on the back stack (not added, still attached) gets its replies too: the
        // product list follows the filter screen above it; a removed screen gets none.
        if (getActivity() != null) {
            handleResponse(request, response, volleyResponse);
        }
    }

    @Override
    public void onErrorResponse(Request request, VolleyError error) {
        // As in onResponse, a screen without an activity shows nothing, and showRetrySnackbar
        // needs the activity.
        if (getActivity() != null) {
            handleErrorResponse(request, error);
        }
    }

    /**
     * Default ignores every reply. Screens override this and tell replies apart by
     * request.getIdentifier().
     */
    public boolean handleResponse(Request request, JSONObject response, Response volleyResponse) {
        return false;
    }

    /**
     * Shows the error with a Retry action that hands the failed request to retryFailedRequest.
     * A failure without any reply from the server is shown as a network error; while that
     * snackbar is up isNetworkSnakbarShown() is true. A "No Content" reply (response_code 204)
     * is an empty result, not a failed request: nothing is shown, the screens that expect one
     * handle it themselves.
     */
    public boolean handleErrorResponse(Request request, VolleyError error) {
        TLog.d("BaseFragment: error response " + error);
        // No networkResponse means no HTTP reply came at all, e.g. a timeout or no connection.
        boolean isNetworkError = error.networkResponse == null;
        String message;
        if (isNetworkError) {
            message = getString(R.string.no_internet_dg_msg);
        } else {
            message = getString(R.string.something_went_wrong);
            String data = getDataFromError(error);
            if (data != null) {
                try {
                    JSONObject body = new JSONObject(data);
                    // optInt gives 0 when response_code is missing or not a number, so only an
                    // explicit 204 is treated as empty.
                    if (body.optInt("response_code") == 204) {
                        // No snackbar is shown, and a retry snackbar already showing stays up.
                        return true;
                    }
                    String serverMessage = body.optString("response_message");
                    // optString gives "" when the key is missing, so the generic message is kept.
                    if (!TextUtils.isEmpty(serverMessage)) {
                        message = serverMessage;
                    }
                } catch (JSONException e) {
                    // A body that is not JSON keeps the generic message.
                    TLog.d("BaseFragment: error body is not JSON");
                }
            }
        }
        showRetrySnackbar(message, isNetworkError, request, error);
        return true;
    }

    private void showRetrySnackbar(String message, boolean isNetworkError, final Request request,
                                   final VolleyError error) {
        // The view is null while the screen sits on the back stack; the activity's content view is
        // used instead. onErrorResponse calls this only while getActivity() is non-null.
        View anchor = getView() != null ? getView() : getActivity().findViewById(android.R.id.content);
        if (retrySnackbar != null) {
            // Only one retry snackbar at a time: the previous one is dismissed before the new one
            // is stored.
            retrySnackbar.dismiss();
        }
        // Indefinite: it stays until Retry is tapped, another error replaces it, or the view is
        // destroyed.
        final Snackbar snackbar = Snackbar.make(anchor, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.base_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives after the screen stopped being added is dropped.
                if (isAdded()) {
                    retryFailedRequest(request.getIdentifier(), request, error);
                }
            }
        });
        snackbar.setCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar dismissed, int event) {
                // A replaced snackbar may report its dismissal after retrySnackbar already points
                // to the new one. This check keeps that late callback from clearing the new state.
                if (retrySnackbar == snackbar) {
                    retrySnackbar = null;
                    networkSnackbarShown = false;
                }
            }
        });
        retrySnackbar = snackbar;
        // True only while a snackbar for a request with no server reply is showing.
        networkSnackbarShown = isNetworkError;
        snackbar.show();
    }

    /**
     * Called by the Retry action of the error snackbar. Screens re-send the request here.
     */
    protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
    }

    protected boolean isNetworkSnakbarShown() {
        return networkSnackbarShown;
    }

    /**
     * The body of the error reply as text, or null when the server sent none.
     */
    protected String getDataFromError(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.networkData != null) {
            // The body is always decoded as UTF-8, whatever charset the reply declares.
            return new String(error.networkResponse.networkData, Charset.forName("UTF-8"));
        }
        return null;
    }

    public NetworkManager getNetworkManager() {
        if (networkManager == null) {
            // Created on first use and kept for the fragment's lifetime. getContext() may be the
            // last attached activity.
            networkManager = NetworkManager.newInstance(getContext(), "");
        }
        return networkManager;
    }

    protected GsonHelper getGsonHelper() {
        if (gsonHelper == null) {
            gsonHelper = new GsonHelper();
        }
        return gsonHelper;
    }

    /**
     * Asks the server for the cart's item count (CART_COUNT_REQ); the screen handles the reply.
     * Nothing is asked when there is neither a user nor a guest cart.
     */
    protected void getCartCount() {
        String apiurl = null;
        // A logged-in user is counted by the session; a guest by the stored quote_id. With
        // neither, nothing is sent and the badge keeps its old count.
        if (DataStore.getUser(getContext()) != null) {
            apiurl = "api_cart.php?route=v2/rest/web_api/cart-item-count";
        } else if (DataStore.getQuoteID(getContext()) != null) {
            apiurl = "api_cart.php?route=v2/rest/web_api/cart-item-count" + "&quote_id="
                    + DataStore.getQuoteID(getContext());
        }
        if (apiurl != null)
            getNetworkManager().jsonRequestGet(RequestIdentifer.CART_COUNT_REQ.ordinal(), apiurl,
                    null, this, this, false);
    }

    /**
     * Asks for a new app session (SESSION_REQUEST_ID). The reply is stored, then handed to
     * handleResponse like any other reply.
     */
    protected void initSession() {
        Map<String, String> params = PostParameters.sessionParams();
        // The reply goes through onResponse, which stores the session before handleResponse sees
        // it.
        getNetworkManager().jsonRequestPost(RequestIdentifer.SESSION_REQUEST_ID.ordinal(),
                "api_app_session.php?route=rest/web_api/getappsession", params, this, this, false);
    }

    @Override
    public void onEvent(EventObject eventObject) {
    }

    /*
     * Scroll callbacks: screens that hand a Scrollable over get these; nothing is done here.
     */

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /*
     * Progress and messages
     */

    protected void showProgressBar() {
        setProgressBarVisibility(View.VISIBLE);
    }

    protected void hideProgressBar() {
        setProgressBarVisibility(View.GONE);
    }

    private void setProgressBarVisibility(int visibility) {
        if (getActivity() != null) {
            // Every host activity's layout must contain R.id.progress_bar, or this throws
            // NullPointerException.
            getActivity().findViewById(R.id.progress_bar).setVisibility(visibility);
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null, true);
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void showProgressDialog(boolean cancelable) {
        showProgressDialog(null, cancelable);
    }

    /**
     * A null message shows the default "Please wait" text.
     */
    public void showProgressDialog(String msg, boolean cancelable) {
        if (getActivity() == null) {
            return;
        }
        // One dialog per fragment, reused. A call while it is showing only updates its message and
        // cancelability.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage(msg != null ? msg : getString(R.string.base_please_wait));
        progressDialog.setCancelable(cancelable);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    protected void hideProgressDialog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showError() {
        if (getActivity() != null) {
            showError(getString(R.string.something_went_wrong), MESSAGETYPE.SNACK_BAR);
        }
    }

    protected void showError(String msg, MESSAGETYPE type) {
        // type must not be null: a switch on a null enum throws NullPointerException.
        showMessage(msg, type);
    }

    public void showMessage(String msg, MESSAGETYPE type) {
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case TOAST:
                BaseActivity.showToast(msg);
                break;
            case SNACK_BAR:
                SnackbarFactory.showSnackbar(getActivity(), msg);
                break;
            case ALERT:
                // The OK button only closes the alert.
                DialogUtil.showAlertDialog(getActivity(), true, null, msg,
                        getString(android.R.string.ok), null, null, new DialogListener() {
                            @Override
                            public void onPositiveButton(DialogInterface dialog) {
                            }
                        });
                break;
        }
    }

    /*
     * Toolbar and options menu
     */

    /**
     * Shows the up arrow on this screen's toolbar; tapping it goes back (onOptionsItemSelected).
     */
    protected void showBackNavigation() {
        // The toolbar must already be the support action bar, so call this after
        // super.onViewCreated.
        if (toolbar != null && context.getSupportActionBar() != null) {
            context.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // A screen nested in another one shares its menu: the items are added only once.
        if (menu.findItem(R.id.action_cart) == null) {
            inflater.inflate(R.menu.menu_main, menu);
        }
        // Kept for the hide* methods and the badge, which do nothing until this has run.
        this.menu = menu;
        final MenuItem cartItem = menu.findItem(R.id.action_cart);
        View cartView = MenuItemCompat.getActionView(cartItem);
        if (cartView != null) {
            // An action layout does not pass its clicks to onOptionsItemSelected by itself.
            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(cartItem);
                }
            });
        }
        // Fills the badge from the application's stored count, so a rebuilt menu shows the latest
        // value.
        showCartBadge();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow behaves like the Back key.
            getActivity().onBackPressed();
            return true;
        } else if (id == R.id.action_search) {
            addToBackStack(getContext(), SearchFragment.newInstance(""), SearchFragment.getTagName());
            return true;
        } else if (id == R.id.action_cart) {
            addToBackStack(getContext(), CartFragment.newInstance(), CartFragment.getTagName());
            return true;
        } else if (id == R.id.action_notification) {
            addToBackStack(getContext(), NotificationFragment.newInstance(null),
                    NotificationFragment.getTagName());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void hideSearchMenu() {
        hideMenuItem(R.id.action_search);
    }

    protected void hideNotificationMenu() {
        hideMenuItem(R.id.action_notification);
    }

    /**
     * Hides every item, the cart included.
     */
    protected void hideToolbarMenu() {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
    }

    private void hideMenuItem(int itemId) {
        if (menu != null && menu.findItem(itemId) != null) {
            menu.findItem(itemId).setVisible(false);
        }
    }

    /**
     * Stores the cart's item count in the application and shows it on the cart item's badge.
     */
    public void updateNotificationsBadge(Integer count) {
        // A null count is stored as 0.
        AlterixApplication.getInstance().setCartCount(count != null ? count : 0);
        showCartBadge();
        if (getActivity() != null) {
            // Rebuilds the menu so onCreateOptionsMenu redraws the badge. The call above updates
            // the current menu at once.
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    public void updateNotificationsBadge(String count) {
        // Example: " 3 " gives 3, and null or "" gives 0. Text that is not a whole number makes
        // Integer.valueOf throw NumberFormatException.
        updateNotificationsBadge(TextUtils.isEmpty(count) ? 0 : Integer.valueOf(count.trim()));
    }

    private void showCartBadge() {
        if (menu == null || menu.findItem(R.id.action_cart) == null) {
            return;
        }
        View cartView = MenuItemCompat.getActionView(menu.findItem(R.id.action_cart));
        if (cartView == null) {
            return;
        }
        // The cart action layout must contain R.id.tv_cart_badge.
        TextView tvBadge = (TextView) cartView.findViewById(R.id.tv_cart_badge);
        int count = AlterixApplication.getInstance().getCartCount();
        tvBadge.setText(String.valueOf(count));
        // A count of 5 shows "5"; 0 hides the badge.
        tvBadge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    protected void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, and the fragment must have an activity.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /*
     * Navigation between screens; all screens live in R.id.fl_fragment.
     */

    public static void addToBackStack(BaseActivity ctx, BaseFragment fragment, String tag) {
        addToBackStack(ctx, fragment, tag, true);
    }

    /**
     * Puts the fragment in place of the current screen. With addToBackStack false no back stack
     * entry is made, so back does not return to the screen it replaced.
     */
    public static void addToBackStack(BaseActivity ctx, BaseFragment fragment, String tag,
                                      boolean addToBackStack) {
        replaceFragment(ctx.getSupportFragmentManager(), R.id.fl_fragment, fragment,
                addToBackStack, tag);
    }

    public static void replaceFragment(FragmentManager fragmentManager, int containerId,
                                       BaseFragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // With a back stack entry, the replaced screen loses only its view (onDestroyView). It
        // comes back later with a new view, which is why state is kept in savedInstanceStates.
        transaction.replace(containerId, fragment, tag);
        if (addToBackStack) {
            // The entry is named by tag, so it can also be popped by name.
            transaction.addToBackStack(tag);
        }
        // Allowed after the activity saved its state, e.g. from a network reply while in the
        // background. Such a change can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Pops every back stack entry, so only the first screen (home) stays.
     */
    public static void popToHome(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Popping entry 0 inclusive removes every entry. Like all pops this is asynchronous,
            // and an empty stack is left as it is.
            fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                    FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public static void popBackStack(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    /**
     * The screen currently in R.id.fl_fragment.
     */
    public static Fragment getTopFragment(FragmentManager fragmentManager) {
        // Null while the container holds no fragment.
        return fragmentManager.findFragmentById(R.id.fl_fragment);
    }
}
