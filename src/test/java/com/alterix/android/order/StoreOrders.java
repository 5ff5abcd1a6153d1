/*
 * Builds order fixtures directly in the in-process store's state. newUser registers a user with a
 * default address and one wish-listed product. place fills that user's cart with the given offers,
 * prices it through the store's totals, and copies the result into a new order with one item per
 * priced line. It then takes the quantities from stock, empties the cart and files the order. Both
 * methods change store state only while holding the store's lock, and ids come from the shared
 * static counter.
 */
package com.alterix.android.order;

import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;

/**
 * Test set-up for the order screens: orders made in the store's own state as its checkout makes
 * them (cart -> totals -> order, stock taken).
 */
final class StoreOrders {

    /**
     * Shared id counter. Only place advances it, so the first order gets "700000001". newUser
     * reads it without advancing it, to build the address id.
     */
    private static int next = 700000001;

    private StoreOrders() {
    }

    /** A new email user with one address and a product in the wish list; returns the email (password "secret12"). */
    static String newUser(String tag) {
        String email = tag + "-" + System.nanoTime() + "@orders.example";
        Records.User u = Store.addUser(email, "secret12", "Asha", "Rao");
        // The user, address list and wish list belong to the shared store, so they are changed
        // under its lock, the same lock place takes.
        synchronized (Store.get()) {
            Records.Address a = new Records.Address();
            a.id = "A" + next;
            a.firstname = "Asha";
            a.lastname = "Rao";
            a.street = "12 MG Road";
            a.city = "Bengaluru";
            a.region = "Karnataka";
            a.postcode = "560001";
            a.telephone = "9876543210";
            u.addresses.add(a);
            u.defaultAddressId = a.id;
            Store.get().wishList(u, true).productIds.add(1001);
        }
        return email;
    }

    /** Places an order of the given cart ids (each at its minimum quantity) as the store's checkout does. */
    static Records.Order place(String email, String paymentCode, int... cartIds) {
        Store s = Store.get();
        synchronized (s) {
            Records.User u = s.userByEmail(email);
            Records.Cart c = s.userCart(u, true);
            for (int id : cartIds) {
                // Each requested offer goes in at its variant's minimum order quantity, so callers
                // never choose quantities.
                c.lines.put(id, s.catalog.offerById.get(id).variant.moq());
            }
            // Totals are computed with the payment code, and the order copies these figures rather
            // than summing its items itself.
            Store.Totals t = s.totals(c, u, paymentCode);
            Records.Order o = new Records.Order();
            // Post-increment: this order takes the current value and the next order gets one more.
            o.orderId = String.valueOf(next++);
            o.userId = u.id;
            o.email = u.email;
            o.quoteId = c.quoteId;
            // The order keeps a copy() of the default address, not the user's own address object.
            o.address = s.defaultAddress(u).copy();
            o.paymentMethod = paymentCode;
            o.paymentTitle = s.catalog.paymentOption(paymentCode).label;
            o.subtotal = t.subtotal;
            o.discount = t.discount;
            o.shipping = t.shipping;
            o.tax = t.tax;
            o.grandTotal = t.grandTotal;
            o.createdAt = Store.now();
            // Cash on delivery starts as "pending"; any other code starts as "pending_payment".
            // That status also becomes the first history entry, stamped with createdAt.
            o.status = paymentCode.equals("cashondelivery") ? "pending" : "pending_payment";
            o.history.add(new Records.History(o.status, o.createdAt));
            // Items are built from the totals' priced lines, so each item's quantity, unit price,
            // row total and discount match the figures copied above.
            for (Store.Line l : t.lines) {
                Records.OrderItem item = new Records.OrderItem();
                item.cartId = l.offer.cartId;
                item.productId = l.offer.product().id;
                item.sku = com.alterix.storeserver.Catalog.skuName(l.offer.variant);
                item.name = l.offer.product().name;
                // A product without images gets an empty image string instead of a failed get(0).
                item.image = l.offer.product().images.isEmpty() ? "" : l.offer.product().images.get(0);
                item.qty = l.qty;
                item.price = l.unitPrice;
                item.rowTotal = l.rowTotal;
                item.discount = l.discount;
                item.seller = s.catalog.sellerName(l.offer.seller);
                o.items.add(item);
                // Stock drops by the ordered quantity, as checkout does, so screens that read
                // stock see this order's effect.
                l.offer.stock -= l.qty;
            }
            // The cart is emptied once the order exists, so the next place call for this user
            // starts from an empty cart.
            c.lines.clear();
            s.orders.put(o.orderId, o);
            return o;
        }
    }
}
