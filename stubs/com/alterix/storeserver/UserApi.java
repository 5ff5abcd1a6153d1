/*
 * Part of the stand-in for the shop's server; see StoreServer. Users: email login, registration
 * (passwords arrive Base64-encoded), social login, forgot/change password, logout, profile,
 * delivery addresses, pincode check, and the wish list.
 */
package com.alterix.storeserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class UserApi {

    private UserApi() {
    }

    static final String CUSTOMER_API = Router.APP + "api_customer.php?route=v2/rest/web_api/";

    static void register(Router r) {
        r.api(CUSTOMER_API + "login", UserApi::login);
        r.api(CUSTOMER_API + "registration", UserApi::registration);
        r.api(CUSTOMER_API + "sociallogin", UserApi::socialLogin);
        r.api(CUSTOMER_API + "forgotpassword", UserApi::forgotPassword);
        r.api(CUSTOMER_API + "changepassword", UserApi::changePassword);
        r.api(CUSTOMER_API + "logout", UserApi::logout);
        r.api(CUSTOMER_API + "customerdetails", UserApi::profile);
        r.api(CUSTOMER_API + "updateprofile", UserApi::updateProfile);
        r.api(CUSTOMER_API + "profiledetails", UserApi::addresses);
        r.api(CUSTOMER_API + "saveaddress", UserApi::saveAddress);
        r.api(CUSTOMER_API + "deleteaddress", UserApi::deleteAddress);
        r.api(CUSTOMER_API + "wishlist", UserApi::wishList);
        r.api(CUSTOMER_API + "addtowishlist", UserApi::addToWishList);
        r.api(CUSTOMER_API + "removewishlist", UserApi::removeFromWishList);
        r.api(CartApi.CART_API + "verifypincode", UserApi::verifyPincode);
    }

    /** The user as UserModel's data (and DataStore's stored user) reads it. */
    static JsonObject userJson(Records.User u) {
        return Json.obj(
                "user_id", u.id,
                "email", u.email,
                "firstname", u.firstname,
                "lastname", u.lastname,
                "phone_number", u.telephone,
                "usertype", u.source.equals("facebook") ? "FACEBOOK" : u.source.equals("google") ? "GOOGLEPLUS" : "EMAIL");
    }

    static Reply needLogin() {
        return Reply.fail(401, 401, "Please login to continue");
    }

    static boolean validEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // ------------------------------------------------------------------ sign-in

    /** email, pwd (Base64), src: a wrong email or password is a 200 reply with an empty data. */
    static Reply login(Req r, Store s) {
        String email = r.given("email");
        String password = Store.fromBase64(r.param("pwd"));
        Records.User u = s.userByEmail(email);
        if (u == null || u.password == null || !u.password.equals(password)) {
            return Reply.json(200, Json.obj("status", false, "response_code", 200,
                    "response_message", "Invalid email or password", "data", ""));
        }
        s.signIn(r, u);
        return Reply.ok("Record Found", userJson(u));
    }

    /** email, fname, lname, password (Base64), src="register". */
    static Reply registration(Req r, Store s) {
        String email = r.given("email");
        String password = Store.fromBase64(r.param("password"));
        String first = r.given("fname");
        if (!validEmail(email)) {
            return Reply.badRequest("Please enter a valid email address");
        }
        if (s.userByEmail(email) != null) {
            return Reply.fail(409, 409, "This email is already in use. Please use a different email address.");
        }
        if (first == null) {
            return Reply.badRequest("Please enter your first name");
        }
        if (password == null || password.length() < 6) {
            return Reply.badRequest("The password must have at least 6 characters");
        }
        Records.User u = s.register(email, password, first, r.given("lname"), "email");
        s.signIn(r, u);
        return Reply.ok("Registration successful", userJson(u));
    }

    /** email, profileid (the social id), fname, lname, src ("facebook"/"google"): signs in, creating the user once. */
    static Reply socialLogin(Req r, Store s) {
        String email = r.given("email");
        if (!validEmail(email)) {
            return Reply.badRequest("The account has no email address");
        }
        String src = r.param("src", "facebook").toLowerCase();
        Records.User u = s.userByEmail(email);
        String message = "Record Found";
        if (u == null) {
            u = s.register(email, null, r.given("fname"), r.given("lname"), src.startsWith("google") ? "google" : "facebook");
            message = "Registration successful";
        }
        u.socialId = r.given("profileid");
        s.signIn(r, u);
        return Reply.ok(message, userJson(u));
    }

    /** email: data ends with "1" when a reset mail went out; an unknown email says "dose not exist" (as the app reads). */
    static Reply forgotPassword(Req r, Store s) {
        String email = r.given("email");
        Records.User u = s.userByEmail(email);
        if (u == null) {
            return Reply.json(200, Json.obj("status", false, "response_code", 200,
                    "response_message", "Customer with email " + email + " dose not exist",
                    "data", "Customer dose not exist: 0"));
        }
        Records.PasswordReset reset = new Records.PasswordReset();
        reset.email = u.email;
        reset.at = Store.now();
        s.passwordResets.add(reset);
        return Reply.ok("A password reset link has been sent to " + u.email, "Password reset mail sent: 1");
    }

    /** old_password, new_password (both Base64) for the signed-in user. */
    static Reply changePassword(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        String old = Store.fromBase64(r.param("old_password"));
        String fresh = Store.fromBase64(r.param("new_password"));
        if (u.password == null || !u.password.equals(old)) {
            return Reply.badRequest("Your current password is not correct");
        }
        if (fresh == null || fresh.length() < 6) {
            return Reply.badRequest("The new password must have at least 6 characters");
        }
        u.password = fresh;
        return Reply.ok("Your password has been changed", "1");
    }

    static Reply logout(Req r, Store s) {
        s.signIn(r, null);
        return Reply.ok("You have been logged out", "1");
    }

    // ------------------------------------------------------------------ profile

    static JsonObject profileJson(Records.User u) {
        return Json.obj("user_id", u.id, "email", u.email, "firstname", u.firstname, "lastname", u.lastname,
                "telephone", u.telephone);
    }

    static Reply profile(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        return Reply.ok("Record Found", profileJson(u));
    }

    /** customerid, fname, lname. */
    static Reply updateProfile(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        String first = r.given("fname");
        if (first == null) {
            return Reply.badRequest("Please enter your first name");
        }
        u.firstname = first;
        u.lastname = r.given("lname");
        return Reply.ok("Your profile has been updated", profileJson(u));
    }

    // ------------------------------------------------------------------ addresses

    static JsonObject addressJson(Records.Address a, boolean isDefault) {
        return Json.obj("entity_id", a.id, "firstname", a.firstname, "lastname", a.lastname, "street", a.street,
                "city", a.city, "postcode", a.postcode, "telephone", a.telephone, "company", a.company,
                "region", a.region, "region_id", a.region_id, "country_id", a.country, "is_default", isDefault);
    }

    /** profileid -> {"additional_entry":[...],"shipping_address":default}. */
    static Reply addresses(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        JsonArray list = new JsonArray();
        Records.Address def = s.defaultAddress(u);
        for (Records.Address a : u.addresses) {
            list.add(addressJson(a, a == def));
        }
        return Reply.ok(u.addresses.isEmpty() ? "No Saved Addresses Found" : "Record Found",
                Json.obj("additional_entry", list, "shipping_address", def == null ? null : addressJson(def, true)));
    }

    /** profileid, addressid ("" = new), fname, lname, addr1, city, postcode, mobile, region_id, company, dshippng. */
    static Reply saveAddress(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        Records.Address a = new Records.Address();
        a.firstname = r.given("fname");
        a.lastname = r.given("lname");
        a.street = r.given("addr1");
        a.city = r.given("city");
        a.postcode = r.given("postcode");
        a.telephone = r.given("mobile");
        a.company = r.param("company", "");
        a.region_id = r.given("region_id");
        if (a.firstname == null) {
            return Reply.badRequest("Please enter the first name");
        }
        if (a.street == null) {
            return Reply.badRequest("Please enter the address");
        }
        if (a.postcode == null || !a.postcode.matches("\\d{6}")) {
            return Reply.badRequest("Please enter a 6 digit pincode");
        }
        if (a.telephone == null || !a.telephone.matches("\\d{10}")) {
            return Reply.badRequest("Please enter a 10 digit mobile number");
        }
        Catalog.Pincode pin = s.catalog.pincode(a.postcode);
        if (pin != null) {
            if (a.city == null) {
                a.city = pin.city;
            }
            a.region = pin.state;
            if (a.region_id == null) {
                a.region_id = pin.state_id;
            }
        } else if (a.region_id != null) {
            for (Catalog.Pincode p : s.catalog.pincodes.values()) {
                if (a.region_id.equals(p.state_id)) {
                    a.region = p.state;
                }
            }
        }
        if (a.city == null) {
            return Reply.badRequest("Please enter the city");
        }
        boolean makeDefault = "1".equals(r.param("dshippng", "1"));
        String id = r.given("addressid");
        if (id != null) {
            Records.Address existing = null;
            for (Records.Address each : u.addresses) {
                if (each.id.equals(id)) {
                    existing = each;
                }
            }
            if (existing == null) {
                return Reply.noContent("Address not found");
            }
            a.id = existing.id;
            u.addresses.set(u.addresses.indexOf(existing), a);
            if (makeDefault) {
                u.defaultAddressId = a.id;
            }
            return Reply.ok("Your address has been updated", addressJson(a, a.id.equals(u.defaultAddressId)));
        }
        Records.Address added = s.addAddress(u, a);
        if (makeDefault) {
            u.defaultAddressId = added.id;
        }
        return Reply.ok("Your address has been saved", addressJson(added, added.id.equals(u.defaultAddressId)));
    }

    /** profileid, addressid -> {"status":true} when deleted. */
    static Reply deleteAddress(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        String id = r.given("addressid");
        Records.Address found = null;
        for (Records.Address a : u.addresses) {
            if (a.id.equals(id)) {
                found = a;
            }
        }
        if (found == null) {
            return Reply.noContent("Address not found");
        }
        u.addresses.remove(found);
        if (found.id.equals(u.defaultAddressId)) {
            u.defaultAddressId = u.addresses.isEmpty() ? null : u.addresses.get(0).id;
        }
        return Reply.ok("Your address has been deleted", Json.obj("entity_id", found.id));
    }

    /** pincode -> {"can_deliver":"YES"|"NO","city","state","state_id"}. */
    static Reply verifyPincode(Req r, Store s) {
        String code = r.given("pincode");
        Catalog.Pincode p = s.catalog.pincode(code);
        if (p == null) {
            return Reply.ok("We do not deliver to " + code + " yet",
                    Json.obj("can_deliver", "NO", "city", null, "state", null, "state_id", null));
        }
        return Reply.ok(p.serviceable ? "We deliver to " + code : "We do not deliver to " + code + " yet",
                Json.obj("can_deliver", p.serviceable ? "YES" : "NO", "city", p.city, "state", p.state,
                        "state_id", p.state_id));
    }

    // ------------------------------------------------------------------ wish list

    /** customerid -> [{wishlist_id, product_id, name, image, price, product_price, product_msrp, discount_percent}]; empty: "No Content". */
    static Reply wishList(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        Records.WishList w = s.wishList(u, false);
        if (w == null || w.productIds.isEmpty()) {
            return Reply.noContent("No Content");
        }
        JsonArray list = new JsonArray();
        for (int id : w.productIds) {
            Catalog.Product p = s.catalog.productById.get(id);
            if (p == null) {
                continue;
            }
            Catalog.Variant v = p.listVariant();
            int price = v.primary().price;
            list.add(Json.obj(
                    "wishlist_id", w.id,
                    "product_id", String.valueOf(p.id),
                    "name", p.name,
                    "image", p.images.isEmpty() ? null : s.image(p.images.get(0)),
                    "price", "Rs. " + price,
                    "product_price", (float) price,
                    "product_msrp", v.msrp,
                    "discount_percent", Views.discount(v.msrp, price),
                    "stock", p.stock()));
        }
        return Reply.ok(list.size() + " items", list);
    }

    /** customerid, cartadded=[{"productid":N}], fullcart=0 -> {"wishlistId":S,"productIds":[S]}. */
    static Reply addToWishList(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        List<String> added = new ArrayList<>();
        Records.WishList w = s.wishList(u, true);
        boolean already = false;
        for (JsonElement e : r.arrayParam("cartadded")) {
            int id = e.isJsonObject() ? CatalogApi.parseInt(Json.str(e.getAsJsonObject().get("productid")), -1) : -1;
            Catalog.Product p = s.catalog.productByAnyId(id);
            if (p == null) {
                continue;
            }
            already |= !w.productIds.add(p.id);
            added.add(String.valueOf(p.id));
        }
        if (added.isEmpty()) {
            return Reply.noContent("Product not found");
        }
        String message = added.size() > 1 ? added.size() + " products added to your wishlist"
                : already ? "The product is already in your wishlist" : "The product has been added to your wishlist";
        return Reply.ok(message, Json.obj("wishlistId", w.id, "productIds", added));
    }

    /** customerid, wishlistid, productid -> {"product_id":S}. */
    static Reply removeFromWishList(Req r, Store s) {
        Records.User u = s.currentUser(r);
        if (u == null) {
            return needLogin();
        }
        Records.WishList w = s.wishList(u, false);
        int id = r.intParam("productid", -1);
        Catalog.Product p = s.catalog.productByAnyId(id);
        if (w == null || p == null || !w.productIds.remove(p.id)) {
            return Reply.noContent("The product is not in your wishlist");
        }
        return Reply.ok("The product has been removed from your wishlist", Json.obj("product_id", String.valueOf(p.id)));
    }
}
