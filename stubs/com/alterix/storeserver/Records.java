/*
 * Part of the stand-in for the shop's server; see StoreServer. The state the server keeps in
 * memory: sessions, users and their addresses, carts, wish lists, orders, COD OTPs, heartbeats,
 * notify-me requests and password-reset mails.
 */
package com.alterix.storeserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public final class Records {

    private Records() {
    }

    public static final class Session {
        public String id;
        /** Unix seconds. */
        public long expiresAt;
        public String userId;
        public String omni;
    }

    public static final class User {
        public String id;
        public String email;
        /** Plain text (the app sends it Base64; the server decodes it). */
        public String password;
        public String firstname;
        public String lastname;
        public String telephone;
        /** "email", "facebook" or "google". */
        public String source = "email";
        public String socialId;
        public List<Address> addresses = new ArrayList<>();
        public String defaultAddressId;
        public Map<String, Integer> couponUses = new LinkedHashMap<>();
    }

    public static final class Address {
        public String id;
        public String firstname;
        public String lastname;
        public String street;
        public String city;
        public String region;
        public String region_id;
        public String postcode;
        public String telephone;
        public String company;
        public String country = "IN";

        public Address copy() {
            Address a = new Address();
            a.id = id;
            a.firstname = firstname;
            a.lastname = lastname;
            a.street = street;
            a.city = city;
            a.region = region;
            a.region_id = region_id;
            a.postcode = postcode;
            a.telephone = telephone;
            a.company = company;
            a.country = country;
            return a;
        }
    }

    public static final class Cart {
        public String quoteId;
        /** Null for a guest cart. */
        public String userId;
        /** Cart id (offer) to quantity, in the order added. */
        public LinkedHashMap<Integer, Integer> lines = new LinkedHashMap<>();
        public String coupon;

        public int itemCount() {
            return lines.size();
        }
    }

    public static final class WishList {
        public String id;
        public String userId;
        public LinkedHashSet<Integer> productIds = new LinkedHashSet<>();
    }

    public static final class Order {
        public String orderId;
        public String userId;
        public String email;
        public String quoteId;
        public List<OrderItem> items = new ArrayList<>();
        public Address address;
        public String paymentMethod;
        public String paymentTitle;
        public int subtotal;
        public int discount;
        public int shipping;
        public int tax;
        public int grandTotal;
        public String coupon;
        public String status;
        /** Unix seconds. */
        public long createdAt;
        public List<History> history = new ArrayList<>();
        public String awb;
        public boolean paid;
        public boolean codVerified;
    }

    public static final class OrderItem {
        public int cartId;
        public int productId;
        public String sku;
        public String name;
        public String image;
        public int qty;
        public int price;
        public int rowTotal;
        public int discount;
        public int tax;
        public String seller;
    }

    public static final class History {
        public String status;
        /** Unix seconds. */
        public long at;

        public History(String status, long at) {
            this.status = status;
            this.at = at;
        }
    }

    public static final class Otp {
        public String orderId;
        public String otp;
        public String mobile;
        /** Unix seconds. */
        public long sentAt;
        public boolean used;
    }

    public static final class Heartbeat {
        public String deviceId;
        public String email;
        public String mobile;
        public String loginSource;
        public String heartbeatFlag;
        /** Unix seconds. */
        public long at;
    }

    public static final class NotifyRequest {
        public String tsin;
        public int productId;
        public String email;
        public String mobile;
        public String name;
        public long at;
    }

    public static final class PasswordReset {
        public String email;
        public long at;
    }
}
