// Stand-in for the MoEngage SDK's com.moe.pushlibrary.providers.MoEDataContract: the columns and
// address of the push inbox that MoEProvider keeps.
package com.moe.pushlibrary.providers;

import android.content.Context;
import android.net.Uri;

public final class MoEDataContract {

    private MoEDataContract() {
    }

    /**
     * One received push message: gtime is when it arrived (ms), msg its payload as JSON text,
     * msgclicked 1 once the user opened it from the inbox.
     */
    public static final class MessageEntity {

        public static final String _ID = "_id";
        public static final String GTIME = "gtime";
        public static final String MSG_DETAILS = "msg";
        public static final String MSG_CLICKED = "msgclicked";

        /** The payload is column 2. */
        public static final String[] PROJECTION = {_ID, GTIME, MSG_DETAILS, MSG_CLICKED};

        private MessageEntity() {
        }

        public static Uri getContentUri(Context context) {
            return Uri.parse("content://" + context.getPackageName() + ".moengage.provider/messages");
        }
    }
}
