/*
 * Tests the product reviews flow on the store's review records. One test opens a product's
 * reviews, checks two of the listed texts, and submits a four-star review as a guest. It then
 * reads the store to confirm the new record. The other test submits the form for a product without
 * reviews, one field at a time, and ends with nothing stored.
 */
package com.alterix.android.product;

import static com.alterix.android.product.Shop.*;
import static org.junit.Assert.*;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alterix.android.R;
import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.ui.activity.HomeActivity;
import com.alterix.android.ui.fragment.product.AddRatingReviewFragment;
import com.alterix.android.ui.fragment.product.RatingReviewFragment;
import com.alterix.storeserver.Catalog;
import com.alterix.storeserver.Store;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Ratings and reviews: the list of a product's reviews, and writing one as a guest. */
public class ReviewTest extends ShopRobolectricCase {

    /**
     * Replaces the whole text of the EditText found by id in the activity.
     */
    static void type(HomeActivity a, int id, String text) {
        ((EditText) view(a, id)).setText(text);
    }

    /**
     * Precondition: the field's direct parent is a TextInputLayout, or the cast throws. The result
     * is null when no error is set.
     */
    static CharSequence error(HomeActivity a, int id) {
        return ((TextInputLayout) view(a, id).getParent()).getError();
    }

    /**
     * Collects the store's reviews for one product, in store order, into a new list.
     */
    static List<Catalog.Review> reviews(int productId) {
        List<Catalog.Review> found = new ArrayList<>();
        // Reads the shared store under its own lock, the lock every test here takes around store
        // records.
        synchronized (Store.get()) {
            for (Catalog.Review r : Store.get().catalog.reviews) {
                if (r.product == productId) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    @Test
    public void reviewsListThenAGuestWritesOne() {
        HomeActivity a = launch(link("product/TSN1001"));
        // Row 1 of the product page's list holds the reviews summary, tapped through its exact
        // text.
        click(row((RecyclerView) view(a, R.id.rv_product_detail), 1), "3 Reviews");
        assertTrue(top(a) instanceof RatingReviewFragment);
        text(a, "Solid drill");
        text(a, "Chuck key missing in the box.");

        // Exact text match: the page with reviews says "Write a Review", while the page without
        // reviews taps "Write a review".
        tap(a, "Write a Review");
        assertTrue(top(a) instanceof AddRatingReviewFragment);
        ((RatingBar) view(a, R.id.rating_bar)).setRating(4);
        type(a, R.id.tie_wr_email, "guest.reviewer@store.example");
        type(a, R.id.tie_wr_name, "Guest Reviewer");
        type(a, R.id.tie_wr_title, "Strong motor");
        type(a, R.id.tie_wr_review, "Went through a brick wall easily.");
        tap(a, "Submit");
        text(a, "Thank you! Your review has been submitted.");
        // Product 1001 starts with three reviews, so the new one is found at index 3, after them.
        Catalog.Review r = reviews(1001).get(3);
        assertEquals("Guest Reviewer", r.nickname);
        assertEquals("guest.reviewer@store.example", r.email);
        assertEquals(4, r.rating);
    }

    /** A product without reviews opens the form; no stars, an empty or wrong field each stop it. */
    @Test
    public void emptyOrWrongFieldsAreRefusedInTurn() {
        HomeActivity a = launch(link("product/TSN1016"));
        click(row((RecyclerView) view(a, R.id.rv_product_detail), 1), "Write a review");
        assertTrue(top(a) instanceof AddRatingReviewFragment);

        // With no stars chosen, only the rating error shows; no field is checked yet.
        tap(a, "Submit");
        assertEquals(View.VISIBLE, view(a, R.id.tv_rating_error).getVisibility());
        ((RatingBar) view(a, R.id.rating_bar)).setRating(2);
        tap(a, "Submit");
        assertEquals("Email Address is required", error(a, R.id.tie_wr_email));
        type(a, R.id.tie_wr_email, "not-an-email");
        tap(a, "Submit");
        assertEquals("Please enter valid email address", error(a, R.id.tie_wr_email));
        type(a, R.id.tie_wr_email, "someone@store.example");
        tap(a, "Submit");
        // The form shows one error at a time: a valid email clears its error and moves it on to
        // the name.
        assertNull(error(a, R.id.tie_wr_email));
        assertEquals("Name is required", error(a, R.id.tie_wr_name));
        type(a, R.id.tie_wr_name, "Someone");
        tap(a, "Submit");
        assertEquals("Review Title is required", error(a, R.id.tie_wr_title));
        type(a, R.id.tie_wr_title, "Fits well");
        tap(a, "Submit");
        assertEquals("Review  is required", error(a, R.id.tie_wr_review));
        assertEquals(View.GONE, view(a, R.id.rl_success_rating).getVisibility());
        // Each refusal kept the success panel hidden, and no review reached the store.
        assertTrue(reviews(1016).isEmpty());
    }
}
