/*
 * Shows a form for adding a delivery address, or for editing one passed in as a JSON string
 * argument. That argument is parsed into an AdditionalEntry, which prefills the fields. The same
 * object later collects the form values and is POSTed to the save-address endpoint. Typing a
 * six-character pincode starts a lookup that fills the city and state and records a region id on
 * the entry. Both requests go through the shared network manager and come back to handleResponse,
 * handleErrorResponse or retryFailedRequest, which tell them apart by their RequestIdentifer
 * ordinal.
 */
package com.alterix.android.ui.fragment.user;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.delivery.AdditionalEntry;
import com.alterix.android.ui.model.delivery.pincode.Pincode;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.TLog;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewAddressFragment extends MyAccountBaseFragment implements View.OnClickListener{

    private EditText etFirstName;
    private EditText etLastName;
    private EditText etAddress;
    private EditText etPincode;
    private EditText etCity;
    private EditText etState;
    private EditText etPhone;
    private EditText etCompanyName;

    private TextView btnSubmit;
    private TextView btnCancel;
    /**
     * Holds the address being edited, or a new empty one. It collects the region id from the
     * pincode lookup and the form values on submit, and its entity id chooses the screen title.
     */
    private AdditionalEntry additionalEntry;

    public NewAddressFragment() {
    }

    /**
     * A null address string means "add new"; any other value must be JSON that Gson can map onto
     * AdditionalEntry.
     */
    public static NewAddressFragment newInstance(String address){
        Bundle b = new Bundle();
        b.putString("_ADDRESS",address);
        NewAddressFragment fragment = new NewAddressFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_address;
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        etFirstName = (EditText)view.findViewById(R.id.ed_first_name);
        etLastName = (EditText)view.findViewById(R.id.ed_last_name);
        etAddress = (EditText)view.findViewById(R.id.ed_address);
        etCity = (EditText)view.findViewById(R.id.ed_city);
        etState = (EditText)view.findViewById(R.id.ed_state);
        etPincode = (EditText)view.findViewById(R.id.ed_pincode);
        etPhone = (EditText)view.findViewById(R.id.ed_mobile);
        etCompanyName = (EditText)view.findViewById(R.id.ed_company_name);

        // The arguments bundle is read without a null check, so the fragment must be created
        // through newInstance.
        String item = getArguments().getString("_ADDRESS");
        if(item != null){
            Gson gson = new Gson();
            additionalEntry = gson.fromJson(item,AdditionalEntry.class);
            etFirstName.setText(additionalEntry.getFirstname());
            etLastName.setText(additionalEntry.getLastname());
            etAddress.setText(additionalEntry.getStreet());
            etCity.setText(additionalEntry.getCity());
            etPincode.setText(additionalEntry.getPostcode());
            etPhone.setText(additionalEntry.getTelephone());
            etState.setText(additionalEntry.getRegion());
            etCompanyName.setText(additionalEntry.getCompany());

        }else
            additionalEntry = new AdditionalEntry();

        btnSubmit = (TextView)view.findViewById(R.id.btn_submit);
        btnCancel = (TextView)view.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The watcher is added after the prefill above, so setting an existing six-digit pincode
        // does not start a lookup; only later edits do.
        etPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The lookup runs only when the length becomes exactly 6. For example, typing the
                // sixth digit triggers it, while pasting seven characters does not.
                if (charSequence.length() == 6) {
                    loadCity();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        showBackNavigation();
    }


    private void loadCity() {

        // The progress dialog shown here is hidden either in handleResponse or in
        // handleErrorResponse for this request id.
        showProgressDialog("Checking availability..");
        Map<String, String> params = PostParameters.verifyPincodeParams(etPincode.getText().toString());
        getNetworkManager().jsonRequestPost(RequestIdentifer.VERIFY_PINCODE_REQUEST_ID.ordinal(),
                "api_cart.php?route=v2/rest/web_api/verifypincode",
                params, this, this, false);
    }


    private void addDeliveryAddress() {
        showProgressDialog();

        additionalEntry.setFirstname(etFirstName.getText().toString().trim());
        additionalEntry.setLastname(etLastName.getText().toString().trim());
        additionalEntry.setStreet(etAddress.getText().toString().trim());
        additionalEntry.setCity(etCity.getText().toString().trim());
        additionalEntry.setPostcode(etPincode.getText().toString().trim());
        additionalEntry.setTelephone(etPhone.getText().toString().trim());


        // A blank company name is sent as an empty string rather than the raw field text. A
        // non-blank name is sent untrimmed.
        if (TextUtils.isEmpty(etCompanyName.getText())) {
            additionalEntry.setCompany("");
        }else{
            additionalEntry.setCompany(etCompanyName.getText().toString());
        }

        TLog.d("addres" +additionalEntry.getStreet());
        // The entry also carries the region id from the last successful pincode lookup; the state
        // text itself is not copied into it here.
        Map<String, String> params = PostParameters.addDeliveryAddressParams(DataStore.getUserID(getContext()), additionalEntry);
        getNetworkManager().jsonRequestPost(RequestIdentifer.ADD_DELIVERY_ADDRESS_REQUEST_ID.ordinal(), "api_customer.php?route=v2/rest/web_api/saveaddress", params, this, this, false);
    }


    public static String getTagName(){
        return NewAddressFragment.class.getSimpleName();
    }

    @Override
    public boolean handleResponse(Request request, JSONObject response, com.android.volley.Response VolleyResponse) {

        // The dialog is hidden before any branching, so both request types share it.
        hideProgressDialog();

        if(request.getIdentifier() == RequestIdentifer.VERIFY_PINCODE_REQUEST_ID.ordinal()){
            Gson gson = new Gson();
            Pincode pincode = gson.fromJson(response.toString(), Pincode.class);
            // City and state are filled only when the lookup returns data marked "YES"; any other
            // case shows the server's message and leaves the fields as they are.
            if (pincode.getData()!=null && pincode.getData().getCanDeliver().equals("YES")) {

                etCity.setText(pincode.getData().getCity());
                etState.setText(pincode.getData().getState());

                if(additionalEntry!=null)
                additionalEntry.setRegionId(pincode.getData().getStateId());

            } else {

                SnackbarFactory.showSnackbar(getActivity(), pincode.getResponseMessage());
            }
        }

        // This check is not an else-if, so each identifier is tested on its own. Both checks are
        // harmless, because only one can match.
        if(request.getIdentifier() == RequestIdentifer.ADD_DELIVERY_ADDRESS_REQUEST_ID.ordinal()){

            try {
                hideKeyBoard(getView());
                // The screen is popped before the message is read, so if "response_message" is
                // missing the fragment is still closed and only the stack trace is printed.
                popBackStack(getFragmentManager());
                SnackbarFactory.showSnackbar(getActivity(),response.getString("response_message"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected String getFragmentTitle () {
        // The title is "edit" only when the entry came with an entity id. Before onViewCreated has
        // run, additionalEntry is null and the title is "add".
        if(additionalEntry!=null && additionalEntry.getEntityId()!=null )
            return getString(R.string.label_edit_address);
      else
        return getString(R.string.label_add_address);
    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {

        // Only these two request ids use the progress dialog, so only they need it hidden before
        // the shared error handling in the parent runs.
        if(RequestIdentifer.ADD_DELIVERY_ADDRESS_REQUEST_ID.ordinal() == request.getIdentifier()) {

            hideProgressDialog();
        }

        if(RequestIdentifer.VERIFY_PINCODE_REQUEST_ID.ordinal() == request.getIdentifier()) {
            hideProgressDialog();

        }
        return super.handleErrorResponse(request, error);
    }

    @Override
    protected void retryFailedRequest(int identifier, com.android.volley.Request oldRequest, VolleyError error) {
        // After the parent's retry handling, the matching request is sent again from the current
        // form contents rather than from the old request.
        super.retryFailedRequest(identifier, oldRequest, error);
        if(RequestIdentifer.ADD_DELIVERY_ADDRESS_REQUEST_ID.ordinal() == identifier) {
            addDeliveryAddress();
        }

        if(RequestIdentifer.VERIFY_PINCODE_REQUEST_ID.ordinal() == identifier) {
            loadCity();

        }
    }

    @Override
    public void onClick(View view) {
        if (view == btnSubmit) {

            // Validation runs before the keypad is hidden, so on failure the keyboard stays open
            // on the field given focus.
            if (isDataValid()) {

                KeypadUtils.hideSoftKeypad(getActivity());
                addDeliveryAddress();
            }
        } else if (view == btnCancel) {
            KeypadUtils.hideSoftKeypad(getActivity());
            popBackStack(getFragmentManager());
        }
    }

    /**
     * validate user input and provide validate message
     *
     * @return <code>true</code> if all fields are valid
     */
    private boolean isDataValid() {

        // The checks form an else-if chain, so only the first invalid field, in form order, gets
        // an error and focus. The first name, for example, is reported before the phone.
        boolean isDataValid = true;

        // These emptiness checks do not trim, so a field holding only spaces passes here, although
        // the saved value is trimmed to empty.
        if (TextUtils.isEmpty(etFirstName.getText().toString())) {

            ((TextInputLayout) etFirstName.getParent()).setError("First name is required");
            CommonUtils.requestFocus(getActivity(), etFirstName);
            isDataValid = false;
        } else if (TextUtils.isEmpty(etLastName.getText().toString())) {
            ((TextInputLayout) etLastName.getParent()).setError("Last name is required");
            CommonUtils.requestFocus(getActivity(), etLastName);
            isDataValid = false;
        } else if (TextUtils.isEmpty(etAddress.getText().toString())) {
            ((TextInputLayout) etAddress.getParent()).setError("Address is required. hint: D4/23, ABC Tower, JL Road");
            CommonUtils.requestFocus(getActivity(), etAddress);
            isDataValid = false;
        } else if (TextUtils.isEmpty(etPincode.getText().toString())) {
            ((TextInputLayout) etPincode.getParent()).setError("Zip code is required (6 digits)");
            CommonUtils.requestFocus(getActivity(), etPincode);
            isDataValid = false;
        } else if (TextUtils.isEmpty(etCity.getText().toString())) {
            ((TextInputLayout) etCity.getParent()).setError("City is required. hint: you can enter ZIP code to auto load City and State");
            CommonUtils.requestFocus(getActivity(), etCity);
            isDataValid = false;
        } else if (TextUtils.isEmpty(etState.getText().toString())) {
            ((TextInputLayout) etState.getParent()).setError("State is required. hint: you can enter ZIP code to auto load City and State");
            CommonUtils.requestFocus(getActivity(), etState);
            isDataValid = false;
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ((TextInputLayout) etPhone.getParent()).setError("Please provide your Phone/Mobile number so that we can contact you for smooth shipment of your deliverables.");
            CommonUtils.requestFocus(getActivity(), etPhone);
            isDataValid = false;
        } else if (!CommonUtils.isValidMobileNumber(etPhone.getText().toString().trim(), false, 10, 10)) {
            ((TextInputLayout) etPhone.getParent()).setErrorEnabled(true);
            ((TextInputLayout) etPhone.getParent()).setError("Please enter a valid 10 digit Phone/Mobile number.");
            CommonUtils.requestFocus(getActivity(), etPhone);
            isDataValid = false;
        }
        return isDataValid;
    }
    @Override
    public void onStop() {
        super.onStop();
        // Pending lookups and saves are dropped when the fragment stops, so their callbacks never
        // run against a hidden form.
        getNetworkManager().cancelAll();
    }
}
