/*
 * Shows a search box in the options menu and, as the user types, filters recent searches locally
 * and fetches live suggestions from an auto-suggest endpoint, feeding both lists into one
 * RecyclerView adapter. Submitting text or picking a suggestion records it as a recent search and
 * pushes a product list or product detail fragment onto the back stack. The query and the last
 * parsed response are written to a base-class store keyed by the tag name. They are read back in
 * onActivityCreated before the adapter is built and cleared in onDestroy. Each keystroke cancels
 * the previous suggestion request, so at most one is kept in currentRequest.
 */
package com.alterix.android.ui.fragment.Search;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alterix.android.Analytics.TrackerUtil;
import com.alterix.android.R;
import com.alterix.android.AlterixApplication;
import com.alterix.android.base.BaseFragment;
import com.alterix.android.base.BaseFragmentSavedInstanceData;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.manager.NetworkManager;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.adapter.MultiAdapter.AlterixCustomLinearLayoutManager;
import com.alterix.android.ui.adapter.search.AutoSearchFragmentMasterAdapter;
import com.alterix.android.ui.adapter.search.AutoSuggestLiveAdapter;
import com.alterix.android.ui.fragment.product.ProductDetailFragment;
import com.alterix.android.ui.fragment.product.ProductListFragment;
import com.alterix.android.ui.model.MESSAGETYPE;
import com.alterix.android.ui.model.search.SearchModel;
import com.alterix.android.ui.model.search.SearchProduct;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.StaticMapConstants;
import com.alterix.android.utility.TLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Passes itself as both listener arguments of every suggestion request, and hands itself to the
 * adapter so that suggestion taps come back here.
 */
public class SearchFragment extends BaseFragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, View.OnClickListener, AutoSuggestLiveAdapter.OnSearchSubmitListener {
  /**
   * Trimmed current text. It comes from the arguments, the saved-state store, typing or a submit,
   * and holds whichever was set last.
   */
  private String searchQuery;
  private RecyclerView searchMasterRV;
  private SupportMenuInflater mMenuInflator;
  private SearchView searchView;
  /**
   * Last successfully parsed suggestion response. It is stored as JSON so the live list can be
   * rebuilt without a new request.
   */
  private SearchModel searchModel;
  private AutoSearchFragmentMasterAdapter autoSearchFragmentMasterAdapter;
  /**
   * Request still in flight, cancelled before a new one is queued or when the query is cleared.
   */
  private Request currentRequest;

  /**
   * The query is stored under "query" and read back in onCreate.
   */
  public static SearchFragment newInstance(String query) {
    SearchFragment searchFragment = new SearchFragment();
    Bundle bundle = new Bundle();
    bundle.putString("query", query);
    searchFragment.setArguments(bundle);
    return searchFragment;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {

      // Falls back to the field's current value, null on a fresh instance, when the key is absent.
      searchQuery = getArguments().getString("query", searchQuery);
    }
    mMenuInflator = new SupportMenuInflater(getActivity());
  }

  /**
   * Used both as the back-stack tag and as the key into the saved-state store, so every instance
   * of this class shares one saved-state entry.
   */
  @NonNull public static String getTagName() {
    return SearchFragment.class.getSimpleName();
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Without this, onCreateOptionsMenu is never called, and the search view and its listeners are
    // never set up.
    setHasOptionsMenu(true);
    showBackNavigation();
  }

  @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreate, so a saved query overrides the one taken from the arguments.
    if (getFragmentSavedInstanceState(getTagName()) != null) {
      TLog.d("The getFragmentSavedInstanceState is not null ");
      if (getFragmentSavedInstanceState(getTagName()).getString("KEY_SEARCH_QUERY") != null) {
        searchQuery = getFragmentSavedInstanceState(getTagName()).getString("KEY_SEARCH_QUERY");
      }

      if (getFragmentSavedInstanceState(getTagName()).getString("_KEY_SEARCH_DATA") != null) {
        Gson gson = new Gson();
        String dataJson = getFragmentSavedInstanceState(getTagName()).getString("_KEY_SEARCH_DATA");
        // Restoring the model lets setSearchAdapter show the earlier live suggestions at once.
        searchModel = gson.fromJson(dataJson, SearchModel.class);
      }

    }

    // The RecyclerView must have its layout manager before setSearchAdapter attaches the adapter
    // and pushes data into it.
    AlterixCustomLinearLayoutManager layoutManager = new AlterixCustomLinearLayoutManager(getContext(), AlterixCustomLinearLayoutManager.VERTICAL, false);
    searchMasterRV = (RecyclerView) getView().findViewById(R.id.scrollable);
    searchMasterRV.setLayoutManager(layoutManager);

    setSearchAdapter();
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_search, menu);
    final MenuItem searchViewItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) searchViewItem.getActionView();
    ImageView icon = (ImageView) searchView.findViewById(com.payu.payuui.R.id.search_mag_icon);

    //this are done to remove the search icon from search view
    icon.setAdjustViewBounds(true);
    icon.setMaxWidth(0);
    icon.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
    icon.setImageDrawable(null);

    // Keeps the field expanded rather than collapsed to an icon, so it can take focus and the
    // keyboard right away.
    searchView.setIconifiedByDefault(false);
    searchView.setQueryHint(getActivity().getString(R.string.search_hint));

    searchView.requestFocus();

    // The listeners are attached only below, so setting the restored query here calls neither
    // onQueryTextChange nor onQueryTextSubmit.
    if (searchQuery != null && !TextUtils.isEmpty(searchQuery)) {
      searchView.setQuery(searchQuery, true);
    }

    searchView.setOnCloseListener(this);
    searchView.setOnQueryTextListener(this);

    // The keyboard is opened only for an empty box. Posting defers it until the search view has
    // been laid out.
    if (searchView.getQuery() == null || searchView.getQuery().length() <= 0) {
      searchView.post(new Runnable() {
        @Override public void run() {
          showSoftInputUnchecked();
        }
      });
    }

  }

  // Opens the soft keyboard through the hidden InputMethodManager method, looked up by reflection
  private void showSoftInputUnchecked() {
    InputMethodManager imm = (InputMethodManager) AlterixApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      Method method = null;
      try {
        // If the lookup fails, the exception is logged and method stays null, so nothing is
        // invoked and the keyboard stays closed.
        method = imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
      } catch (NoSuchMethodException e) {
        TLog.e("Got exception ", e);
      }

      if (method != null) {
        try {
          // Passes 0 for the int parameter and null for the ResultReceiver. Both invocation
          // failures are only logged.
          method.invoke(imm, 0, null);
        } catch (IllegalAccessException e) {
          TLog.e("Got exception ", e);

        } catch (InvocationTargetException e) {
          TLog.e("Got exception ", e);

        }

      }
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.fragment_search;
  }
  @Nullable @Override protected Scrollable createScrollable() {
    return null;
  }

  @Nullable @Override protected String getFragmentTitle() {
    return getString(R.string.search);
  }

  @Override public boolean onQueryTextSubmit(String query) {
    // Blank or whitespace-only submits are ignored. Returning false lets SearchView perform its
    // default action as well.
    if (!query.trim().isEmpty())
    {
      // The trimmed text fills both fields, so "  shoes " is stored and searched as "shoes".
      RecentAutoSuggestManager.getInstance(context).addItemInList(new AutoSuggestData(query.trim(),query.trim()));
      searchQuery= query.trim();
      launchSearchProductListFragment(searchQuery);
    }
    return false;
  }

  @Override public boolean onQueryTextChange(String newText) {
    // Every edit, including clearing the box, refreshes the suggestions.
    searchQuery= newText.trim();
    executeUnboxdSearchAPI();
    return false;
  }

  @Override public void onClick(View v) {

  }

  @Override public boolean onClose() {
    return false;
  }

  private void executeUnboxdSearchAPI() {

    // TextUtils.isEmpty is true for null or "", and the text was already trimmed, so a box of
    // spaces takes the else branch.
    if (!TextUtils.isEmpty(searchQuery)) {

      // Matching recent searches are shown immediately, before the network responds.
      ArrayList<AutoSuggestData> autoData = RecentAutoSuggestManager.getInstance(context).getRecentSearchFilterList(searchQuery);
      autoSearchFragmentMasterAdapter.updateStoredAutoSuggest(autoData);

      Map jsonParams = PostParameters.autoSuggestSearchParams(searchQuery, "12", "12", "12", "3");
      String apiEndPoint = StaticMapConstants.AUTOSUGGEST_SEARCH_URL;
      String url = NetworkManager.generateGetUrl(apiEndPoint, jsonParams);
      // Volley does not deliver responses for cancelled requests, so only the latest keystroke's
      // results reach handleResponse.
      if (currentRequest != null) {
        currentRequest.cancel();
      }

      currentRequest = new JsonObjectRequest(url, null, this, this);
      getNetworkManager().addRequest(currentRequest);
    } else {
      if (currentRequest != null) {
        currentRequest.cancel();
      }
      // With no query, the full recent list comes back and the live suggestions are emptied.
      autoSearchFragmentMasterAdapter.updateStoredAutoSuggest(DataStore.getRecentAutoSuggestSearch(context));
      autoSearchFragmentMasterAdapter.updateLiveAutoSuggest(new ArrayList<SearchProduct>());
    }

  }

  @Override public boolean handleErrorResponse(Request request, VolleyError error) {
    // Skips the error if a network snackbar is already showing, so errors don't stack.
    if(!isNetworkSnakbarShown()) {
      showError();
    }
    return true;
  }

  @Override
  public boolean handleResponse(Request request, JSONObject responseObject, Response response) {
    TLog.d("I got the response is " + responseObject);
    try {
      Gson gsonParser = new Gson();
      // If parsing throws, searchModel keeps its previous value and the live list is left
      // unchanged.
      searchModel = gsonParser.fromJson(responseObject.toString(), SearchModel.class);
      autoSearchFragmentMasterAdapter.updateLiveAutoSuggest((ArrayList<SearchProduct>) searchModel.response.products);

    } catch (JsonParseException jsonException) {
      TLog.e("Json Exception", jsonException);
      Toast.makeText(getContext(), "Got Json parsing exception " + jsonException.getMessage(), Toast.LENGTH_SHORT).show();
    }
    return true;
  }

  private void setSearchAdapter() {
    autoSearchFragmentMasterAdapter = new AutoSearchFragmentMasterAdapter(getContext(), this);

    searchMasterRV.setAdapter(autoSearchFragmentMasterAdapter);

    //if the search request is successfull then we will set search data
    if (searchModel != null) {
      // Restored or previously fetched products are shown before any new typing.
      autoSearchFragmentMasterAdapter.updateLiveAutoSuggest((ArrayList<SearchProduct>) searchModel.response.products);
    }

    /*Now we will load recent search if recent search is not empty*/
    if (DataStore.getRecentAutoSuggestSearch(context).size() > 0) {
      autoSearchFragmentMasterAdapter.updateStoredAutoSuggest(DataStore.getRecentAutoSuggestSearch(context));
    }

  }

  @Override
  public void onSearchSubmit(String autoSuggestKeyword, boolean isPDP, Integer productID, String productName, AutoSuggestData autoSuggestData) {
    //adding this data to the recent search
    RecentAutoSuggestManager.getInstance(context).addItemInList(autoSuggestData);
    // The product detail screen opens only for a PDP item that carries an id. If isPDP is true but
    // productID is null, the keyword's product list opens instead.
    if (!isPDP || productID == null) {
      launchSearchProductListFragment(autoSuggestKeyword);
    } else {
      laucnchPDP(productID,productName);
    }
  }

  @Override public void onSearchImageSubmit(String autoSuggestKeyword) {
    // Fills the box without submitting. onQueryTextChange then fires and loads suggestions for
    // that keyword.
    searchView.setQuery(autoSuggestKeyword, false);

  }

  @Override public void onPause() {
    super.onPause();
  }

  @Override protected BaseFragmentSavedInstanceData shouldSaveStateOfFragment() {
    Bundle outState = new Bundle();
    // The query is saved even when null, and the model only when one exists. The keys match those
    // read in onActivityCreated.
    outState.putString("KEY_SEARCH_QUERY", searchQuery);
    if (searchModel != null) {
      Gson gson = new Gson();
      String stringizedJson = gson.toJson(searchModel);
      outState.putString("_KEY_SEARCH_DATA", stringizedJson);
    }

    return new BaseFragmentSavedInstanceData(getTagName(), outState);
  }

  /*
  This methos is used to launch the Search list fragment
  after the search is submited
  */
  private void launchSearchProductListFragment(String keyword) {
    // Hiding the keypad first keeps it from staying open over the next fragment.
    KeypadUtils.hideSoftKeypad(getActivity());
    addToBackStack(getContext(), ProductListFragment.newInstance(keyword, true), ProductListFragment.getTagName());
    // Tracked after navigating, with the keyword as the event label.
    TrackerUtil.trackEvent(getTagName(),"Search","Search Press",keyword);
  }

  private void laucnchPDP(int productId,String productName) {
    KeypadUtils.hideSoftKeypad(getActivity());
    addToBackStack(getContext(), ProductDetailFragment.newInstance(productId,productName), ProductDetailFragment.getTagName());
  }

  @Override protected void retryFailedRequest(int identifier, Request oldRequest, VolleyError error) {
    showError(getString(R.string.alert_dialog_try_after_sometime) ,MESSAGETYPE.SNACK_BAR);
    // Re-runs the search with the current searchQuery rather than oldRequest, so the retry targets
    // the latest text.
    executeUnboxdSearchAPI();
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Clearing the entry keyed by the tag means a later SearchFragment won't restore this
    // instance's query or results.
    clearFragmentSavedInstanceState(getTagName());
  }

}
