// Stand-in for the MoEngage SDK's com.moe.pushlibrary.PayloadBuilder: collects event attributes
// into a JSONObject (a date as its time in milliseconds).
package com.moe.pushlibrary;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class PayloadBuilder {

    private final JSONObject mAttrs = new JSONObject();

    public PayloadBuilder putAttrString(String name, String value) {
        return put(name, value);
    }

    public PayloadBuilder putAttrInt(String name, int value) {
        return put(name, value);
    }

    public PayloadBuilder putAttrFloat(String name, float value) {
        return put(name, value);
    }

    public PayloadBuilder putAttrDouble(String name, double value) {
        return put(name, value);
    }

    public PayloadBuilder putAttrBoolean(String name, boolean value) {
        return put(name, value);
    }

    public PayloadBuilder putAttrDate(String name, Date value) {
        return put(name, value.getTime());
    }

    public JSONObject build() {
        return mAttrs;
    }

    private PayloadBuilder put(String name, Object value) {
        try {
            mAttrs.put(name, value);
        } catch (JSONException e) {
            Log.e(MoEHelper.TAG, "PayloadBuilder: put " + name, e);
        }
        return this;
    }
}
