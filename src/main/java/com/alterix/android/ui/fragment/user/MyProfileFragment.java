/*
 * Shows the signed-in user's profile and saves edits to the first and last name. As soon as the
 * view exists, a GET fetches the profile. The parsed result is kept in mProfile and fills the
 * form. Save validates the first name, writes the form values into that same mProfile object and
 * POSTs it. Responses come back through handleResponse and are told apart by their
 * RequestIdentifer ordinal. A successful update copies the names and email into the locally stored
 * User and closes the screen, and onStop cancels any requests still pending.
 */
package com.alterix.android.ui.fragment.user;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.alterix.android.R;
import com.alterix.android.callbacks.Scrollable;
import com.alterix.android.data.gson.OnGsonParseCompleteListener;
import com.alterix.android.network.request.PostParameters;
import com.alterix.android.network.request.RequestIdentifer;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.ui.model.User;
import com.alterix.android.ui.model.user.myprofile.MyProfile;
import com.alterix.android.ui.model.user.myprofile.MyProfileResponseModel;
import com.alterix.android.utility.CommonUtils;
import com.alterix.android.utility.KeypadUtils;
import com.alterix.android.utility.LoaderThread;
import com.alterix.android.utility.dialog.SnackbarFactory;

import java.util.Map;

import org.json.JSONObject;

public class MyProfileFragment extends MyAccountBaseFragment  {

    private EditText edEmail;
    private EditText edLastName;
    private EditText edFirstName;
    private EditText edPhone;
    private Button btnSave;

    /**
     * Gives the class's simple name, a fixed string that can serve as this fragment's tag.
     */
    public static String getTagName(){
        return MyProfileFragment.class.getSimpleName();
    }

    @Override
    protected Scrollable createScrollable() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_profile;
    }

    public static MyProfileFragment newInstance(){
        MyProfileFragment fragment = new MyProfileFragment();
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        edEmail = (EditText)view.findViewById(R.id.ed_email);
        edLastName = (EditText)view.findViewById(R.id.ed_last_name);
        edFirstName = (EditText)view.findViewById(R.id.ed_first_name);
        edPhone = (EditText)view.findViewById(R.id.ed_phone);
        btnSave = (Button)view.findViewById(R.id.btn_save);
        // Email and phone are not editable; the phone field is hidden
        edEmail.setEnabled(false);
        edPhone.setEnabled(false);
        ((View)edPhone.getParent()).setVisibility(View.GONE);

        showBackNavigation();

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateProfile();
            }
        });

        // Loading starts right away, so mProfile stays null until the GET response has been
        // parsed.
        loadMyProfile();

    }

    /**
     * Only the first name is checked, after trimming, so input of spaces alone counts as empty.
     */
    private void validateProfile(){
        if(TextUtils.isEmpty(edFirstName.getText().toString().trim())
                && edFirstName.getParent() instanceof TextInputLayout){
            ((TextInputLayout) edFirstName.getParent()).setErrorEnabled(true);
            ((TextInputLayout) edFirstName.getParent()).setError("First name is required");
            CommonUtils.requestFocus(getActivity(), edFirstName);
        }
        else {
            ((TextInputLayout) edFirstName.getParent()).setError(null);
            // If Save is pressed before the profile has loaded, there is no object to update yet,
            // so the fetch is retried instead of saving.
            if(mProfile == null){
                loadMyProfile();
            }
            else {
                // The edits are written into the cached mProfile before the request is sent, so
                // mProfile already holds the new names when the success response arrives.
                mProfile.setFirstname(edFirstName.getText().toString().trim());
                mProfile.setLastname(edLastName.getText().toString().trim());
                mProfile.setTelephone(edPhone.getText().toString().trim());
                updateProfile(mProfile);
            }
        }
    }

    private void updateProfile(MyProfile pProfile){
        KeypadUtils.hideSoftKeypad(getActivity());
        // The stored user id is only checked here; the POST parameters are built from the profile
        // object alone.
        String custid = DataStore.getUserID(context);
        if(custid != null){
            showProgressBar();
            Map<String, String> params = PostParameters.updateProfileParams(pProfile);
            getNetworkManager().jsonRequestPost(RequestIdentifer.UPDATE_MYPROFILE_ID.ordinal(),
                    "api_customer.php?route=v2/rest/web_api/updateprofile",
                    params, this, this, false);
        }
        else{
            SnackbarFactory.showSnackbar(getActivity(), "User details not valid, please logout and login again");
        }
    }

    private void loadMyProfile(){
        String custid = DataStore.getUserID(context);
        if(custid != null){
            showProgressBar();
            Map<String, String> params = PostParameters.getMyProfileParams(custid);
            getNetworkManager().jsonRequestGet(RequestIdentifer.GETMYPROFILE_ID.ordinal(),
                    "api_customer.php?route=v2/rest/web_api/customerdetails",
                    params, this, this, false);
        }
        else{
            SnackbarFactory.showSnackbar(getActivity(), "User details not valid, please logout and login again");
        }
    }

    /**
     * Set only when a profile response parses; it is then read and changed by validateProfile and
     * by the update-success branch.
     */
    private MyProfile mProfile;
    @Override
    public boolean handleResponse(Request request,
                                  JSONObject response, com.android.volley.Response volleyResponse) {
        hideProgressBar();
        if (request.getIdentifier() == RequestIdentifer.GETMYPROFILE_ID.ordinal()) {
            getGsonHelper().parse(response.toString(),
                    MyProfileResponseModel.class,
                    new OnGsonParseCompleteListener<MyProfileResponseModel>() {
                        @Override
                        public void onParseComplete(MyProfileResponseModel data) {
                            mProfile = data.getData();
                            edEmail.setText(mProfile.getEmail());
                            edFirstName.setText(mProfile.getFirstname());
                            edLastName.setText(mProfile.getLastname());
                            edPhone.setText(mProfile.getTelephone());
                        }

                        @Override
                        public void onParseFailure(Exception e) {
                            // A parse failure goes through the same error path as a network
                            // failure, passing null for both the request and the error.
                            super.onParseFailure(e);
                            handleErrorResponse(null, null);
                        }
                    });
        } else if(request.getIdentifier() == RequestIdentifer.UPDATE_MYPROFILE_ID.ordinal()){
            SnackbarFactory.showSnackbar(getActivity(), getString(R.string.prompt_profile_update));
            // The background task reads the stored User, overwrites its first name, last name and
            // email from mProfile, and saves it back.
            new LoaderThread(null) {
                @Override
                protected void doRun() {
                    User u = DataStore.getUser(context);
                    u.setFirstname(mProfile.getFirstname());
                    u.setLastname(mProfile.getLastname());
                    u.setEmail(mProfile.getEmail());
                    DataStore.setUser(context, u);
                }
            };
            // The screen is popped right after the background task is created, without waiting for
            // it to finish.
            popBackStack(getActivity().getSupportFragmentManager());
        }
        return true;
    }

    @Override
    public boolean handleErrorResponse(Request request, VolleyError error) {
        hideProgressBar();
        SnackbarFactory.showSnackbar(getActivity(), getString(R.string.prompt_profile_update_failure));
        return true;
    }

    @Override
    protected String getFragmentTitle () {
        return getString(R.string.label_myprofile);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling every pending request on stop keeps a late response from reaching a fragment
        // that is no longer shown.
        getNetworkManager().cancelAll();
    }
}
