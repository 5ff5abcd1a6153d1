/*
 * Tests the account's address book through the address form and list against the store's user
 * records. Users are created and addresses seeded in the store under its lock before launch, then
 * each test signs in and opens My Addresses. The list view has one row ahead of the addresses, so
 * row 1 is the first address. The tests cover a pincode filling city and state, the form's checks,
 * choosing and editing, deleting with confirmation, and leaving before the list arrives.
 */
package com.alterix.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.data.gson.GsonHelper;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.user.MyAccountFragment;
import com.alterix.android.ui.fragment.user.MyAddressesFragment;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class AddressesTest extends ShopRobolectricCase {

    /** My Account → My Addresses → add: the pincode fills city and state; the address is saved and listed. */
    @Test
    public void addsAnAddressFromItsPincode() {
        Store.addUser("address-add@store.example", "secret12", "Ana", "Address");
        HomeActivity activity = launch(null);
        signIn(activity, "address-add@store.example", "secret12");
        tap(activity, "My Addresses");
        // A new user has no addresses, so opening the page shows this snackbar.
        assertEquals("No saved addresses found", snackbar(activity));
        tap(activity, "+ Add Delivery Address");
        View form = top(activity).getView();
        Screens.type(form, R.id.ed_first_name, "Ana");
        Screens.type(form, R.id.ed_last_name, "Address");
        Screens.type(form, R.id.ed_address, "12 MG Road");
        Screens.type(form, R.id.ed_pincode, "400001");
        // Typing the pincode starts a lookup; idling lets it fill city and state before they are
        // read.
        idle();
        assertEquals("Mumbai / Maharashtra", shown(form, R.id.ed_city) + " / " + shown(form, R.id.ed_state));
        Screens.type(form, R.id.ed_mobile, "9876543210");
        Screens.click(form, R.id.btn_submit);

        assertTrue(top(activity) instanceof MyAddressesFragment);
        text(activity, "Ana Address");
        text(activity, "Mumbai - 400001");
        Records.Address saved = Store.user("address-add@store.example").addresses.get(0);
        // Street, region id and telephone are joined into one string, so a failure shows all three
        // together.
        assertEquals("12 MG Road / 27 / 9876543210", saved.street + " / " + saved.region_id + " / " + saved.telephone);
    }

    /** Required fields in order, an undeliverable pincode, a 10-digit mobile. */
    @Test
    public void addressFormChecksItsFields() {
        Store.addUser("address-checks@store.example", "secret12", "Cal", "Checks");
        HomeActivity activity = launch(null);
        signIn(activity, "address-checks@store.example", "secret12");
        tap(activity, "My Addresses");
        tap(activity, "+ Add Delivery Address");
        View form = top(activity).getView();

        // An empty form stops at the first name, the first required field.
        Screens.click(form, R.id.btn_submit);
        assertEquals("First name is required", Screens.error(form, R.id.ed_first_name));
        Screens.type(form, R.id.ed_first_name, "Cal");
        Screens.type(form, R.id.ed_last_name, "Checks");
        Screens.type(form, R.id.ed_address, "1 Aberdeen Bazaar");
        Screens.type(form, R.id.ed_pincode, "744101");
        idle();
        // Pincode 744101 is refused with a snackbar, while 110001 below is accepted.
        assertEquals("We do not deliver to 744101 yet", snackbar(activity));

        Screens.type(form, R.id.ed_pincode, "110001");
        idle();
        // "98765 4321" is ten characters but only nine digits, so the mobile check fails.
        Screens.type(form, R.id.ed_mobile, "98765 4321");
        Screens.click(form, R.id.btn_submit);
        assertEquals("Please enter a valid 10 digit Phone/Mobile number.", Screens.error(form, R.id.ed_mobile));
        // Every refusal left the user with no saved address.
        assertTrue(Store.user("address-checks@store.example").addresses.isEmpty());
    }

    /** Choosing, editing and deleting (with confirmation); the only address left can't be deleted. */
    @Test
    public void choosesEditsAndDeletesAddresses() {
        Records.User u = Store.addUser("address-list@store.example", "secret12", "Lia", "List");
        // Seeds two addresses with 801 as default, under the store's lock.
        synchronized (Store.get()) {
            u.addresses.add(address("801", "5 Park Street", "700001", "Kolkata"));
            u.addresses.add(address("802", "9 Marine Drive", "400001", "Mumbai"));
            u.defaultAddressId = "801";
        }
        HomeActivity activity = launch(null);
        signIn(activity, "address-list@store.example", "secret12");
        tap(activity, "My Addresses");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.address_list);
        // Row 2 is the second address (802), because the list's first row is not an address.
        row(list, 2).findViewById(R.id.cb_address).performClick();
        idle();
        assertEquals("802", u.defaultAddressId);
        assertTrue(((RadioButton) row(list, 2).findViewById(R.id.cb_address)).isChecked());

        row(list, 2).findViewById(R.id.btn_edit).performClick();
        idle();
        View form = top(activity).getView();
        assertEquals("Edit Address", ((Toolbar) form.findViewById(R.id.toolbar)).getTitle());
        assertEquals("9 Marine Drive", shown(form, R.id.ed_address));
        Screens.type(form, R.id.ed_address, "11 Marine Drive");
        Screens.click(form, R.id.btn_submit);
        // The edit changes address 802 where it is, still at index 1 of the user's list.
        assertEquals("11 Marine Drive", u.addresses.get(1).street);

        // Looked up again after returning from the edit form, so the rows read are those shown
        // now.
        list = (RecyclerView) activity.findViewById(R.id.address_list);
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        idle();
        // Deleting asks for confirmation first; the positive answer carries out the delete.
        Screens.answer(Screens.YES);
        assertEquals("Address deleted", snackbar(activity));
        assertEquals(1, u.addresses.size());
        text(activity, "11 Marine Drive");

        // Clears the last dialog seen, so the null check below proves no new dialog opened for the
        // one address left.
        ShadowDialog.reset();
        row(list, 1).findViewById(R.id.btn_delete).performClick();
        idle();
        // With one address left, delete only shows this snackbar: no dialog opens and the address
        // stays.
        assertEquals("You cannot delete your only saved address.", snackbar(activity));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, u.addresses.size());
    }

    /** Deleting one of three addresses: the other two stay listed, the chosen one deleted. */
    @Test
    public void deletesOneOfThreeAddresses() {
        Records.User u = Store.addUser("address-three@store.example", "secret12", "Lia", "List");
        synchronized (Store.get()) {
            u.addresses.add(address("811", "5 Park Street", "700001", "Kolkata"));
            u.addresses.add(address("812", "9 Marine Drive", "400001", "Mumbai"));
            u.addresses.add(address("813", "3 Mall Road", "110001", "New Delhi"));
            u.defaultAddressId = "811";
        }
        HomeActivity activity = launch(null);
        signIn(activity, "address-three@store.example", "secret12");
        tap(activity, "My Addresses");
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.address_list);
        row(list, 2).findViewById(R.id.btn_delete).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Screens.YES).performClick();
        // Waits for the delete's snackbar rather than a fixed number of idle rounds.
        runUntil(() -> "Address deleted".equals(snackbar(activity)));
        // the next frame, drawn before the list comes again: only the deleted row leaves
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        // Forces a measure and layout at the list's current size, so the frame is drawn before the
        // list reloads.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The surviving first address appears once in that frame, not duplicated.
        assertEquals(1, texts(activity, "5 Park Street").size());
        idle();
        // Deleting 812 keeps the store's order: 811 then 813.
        assertEquals(Arrays.asList("811", "813"), Arrays.asList(u.addresses.get(0).id, u.addresses.get(1).id));
        // Two addresses plus the leading row give 3 items; rows 1 and 2 hold the kept addresses in
        // order.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("5 Park Street", shown(row(list, 1), R.id.tv_address));
        assertEquals("3 Mall Road", shown(row(list, 2), R.id.tv_address));
    }

    /** Back from My Addresses before its list has arrived: the account page is back, nothing else happens. */
    @Test
    public void leavesMyAddressesBeforeTheListArrives() {
        Store.addUser("address-leave@store.example", "secret12", "Lee", "Leave");
        HomeActivity activity = launch(null);
        signIn(activity, "address-leave@store.example", "secret12");
        View addresses = text(activity, "My Addresses");
        // The label itself is not clickable, so the walk climbs to the first clickable parent.
        while (!addresses.isClickable()) {
            addresses = (View) addresses.getParent();
        }
        addresses.performClick();
        // Waits until a request is in flight, so back is pressed while the address list is still
        // on its way.
        runUntil(() -> GsonHelper.getInFlightCount() > 0);
        activity.onBackPressed();
        // Applies the back-stack pop now, so the top fragment is checked after the pop.
        activity.getSupportFragmentManager().executePendingTransactions();
        idle();
        assertTrue(top(activity) instanceof MyAccountFragment);
    }

    /**
     * Builds a seeded address with fixed names and telephone; the region id is left unset.
     */
    private static Records.Address address(String id, String street, String pin, String city) {
        Records.Address a = new Records.Address();
        a.id = id;
        a.firstname = "Lia";
        a.lastname = "List";
        a.street = street;
        a.postcode = pin;
        a.city = city;
        a.telephone = "9876500000";
        return a;
    }
}
