package com.sellerix.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.sellerix.sdk.lib.payinstrument.PaymentInstrumentType;

import org.junit.Test;

/** The wallet SDK's rules for a transaction's user and subscription. */
public class TransactionTest {

    /** The first user is copied; a later one overwrites both fields of the held copy. */
    @Test
    public void updateUserCopiesThenOverwrites() {
        Transaction t = Transaction.Factory.newTransaction(null, "100001", "2899", PaymentInstrumentType.DEBIT_CARD);
        User given = new User("buyer@store.example", "9876543210");
        t.updateUser(given);
        User held = t.getUser();
        // The first user is copied, so later changes to the caller's object never reach the
        // transaction.
        assertNotSame(given, held);
        given.setEmail("changed@store.example");
        assertEquals("buyer@store.example", held.getEmail());
        // A later update overwrites both fields of the held copy, even with a null email.
        t.updateUser(new User(null, "9123456789"));
        assertSame(held, t.getUser());
        assertNull(held.getEmail());
        assertEquals("9123456789", held.getCell());
    }

    /** A subscription needs two instalments or more, an interval of one or more and a product id. */
    @Test
    public void subscriptionLimits() {
        Gson gson = new Gson();
        // Gson reads these unquoted keys and single quotes because fromJson(String) parses
        // leniently. The cases cover each minimum: 2 instalments and an interval of 1 pass, 1
        // instalment fails, an interval of 0 fails, and a product id of only a space fails.
        assertTrue(gson.fromJson("{instalmentCount:2,instalmentInterval:1,productid:'P1'}",
                Transaction.SubscriptionDetails.class).isValid());
        assertFalse(gson.fromJson("{instalmentCount:1,instalmentInterval:1,productid:'P1'}",
                Transaction.SubscriptionDetails.class).isValid());
        assertFalse(gson.fromJson("{instalmentCount:2,instalmentInterval:0,productid:'P1'}",
                Transaction.SubscriptionDetails.class).isValid());
        assertFalse(gson.fromJson("{instalmentCount:2,instalmentInterval:1,productid:' '}",
                Transaction.SubscriptionDetails.class).isValid());
    }
}
