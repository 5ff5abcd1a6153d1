package com.alterix.android.utility.session;

/**
 * Callbacks of {@link SessionUtil}.
 */
public interface SessionInitCallbackListener {

    /**
     * Called by {@link SessionUtil#initSession}; isExpired is true when no session is stored or
     * the stored one has expired, so a new one must be requested.
     */
    void onSessionInit(boolean isExpired);

    /**
     * Called by {@link SessionUtil#parseSessionID} once a session reply has been read; success
     * is false when the reply held no session.
     */
    void onSessionLoad(boolean success);
}
