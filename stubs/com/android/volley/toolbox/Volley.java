// Stand-in for com.android.volley.toolbox.Volley of the modified Volley the app was built with, whose
// newRequestQueue takes (Context, HttpStack, cache folder name, thread pool size, two flags).
// There is no disk cache and HttpURLConnection is always used, so only the pool size is read.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;

public class Volley {

    /**
     * @param stack          the fork's HttpStack; only null is passed, meaning the default stack
     * @param cacheDirName   name of the fork's disk cache folder; not used
     * @param threadPoolSize number of worker threads
     * @param flag1          fork option of unknown meaning; not used
     * @param flag2          fork option of unknown meaning; not used
     */
    public static RequestQueue newRequestQueue(Context context, Object stack, String cacheDirName,
                                               int threadPoolSize, boolean flag1, boolean flag2) {
        return new RequestQueue(threadPoolSize);
    }
}
