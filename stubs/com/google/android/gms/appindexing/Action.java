// Stand-in for Google Play services' com.google.android.gms.appindexing.Action (a schema.org
// action on a page of the app, e.g. viewing a product).
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {

    public static final String TYPE_VIEW = "http://schema.org/ViewAction";

    private Action() {
    }

    /**
     * All four arguments are ignored here; the real newAction builds the action from them.
     */
    public static Action newAction(String type, String title, Uri webUrl, Uri appUri) {
        return new Action();
    }
}
