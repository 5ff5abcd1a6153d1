// Stand-in for the MoEngage SDK's com.moe.pushlibrary.internal.MoEDAO.
// In-app campaigns come from MoEngage's servers and nothing shows them here, so they are not kept.
package com.moe.pushlibrary.internal;

import android.content.Context;

import com.moe.pushlibrary.models.InAppMessage;

import java.util.ArrayList;

public class MoEDAO {

    private static MoEDAO sInstance;

    private MoEDAO() {
    }

    public static synchronized MoEDAO getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MoEDAO();
        }
        return sInstance;
    }

    public void addOrUpdateInApps(ArrayList<InAppMessage> inAppMessages, Context context) {
    }
}
