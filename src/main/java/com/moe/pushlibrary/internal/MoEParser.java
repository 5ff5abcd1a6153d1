/*
 * Turns raw server responses into results for the SDK's REST calls: pass or fail flags for
 * registration, geofence and report calls, a list of inbox messages for chat sync, and in-app
 * campaign objects that are either saved through MoEDAO and ConfigurationProvider or returned to
 * the caller. Every parser that receives a status code first requires HTTP 200, then calls
 * isValidAPIResponse to check the body's success marker, whose key depends on the API version.
 * Campaign parsing goes through parseInAppCampaign, which both the bulk save path and the
 * smart-trigger path use. Failures are logged and turned into false or null, except that
 * parseReportAddResponse throws on a non-200 status.
 */
package com.moe.pushlibrary.internal;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.exceptions.APIFailedException;
import com.moe.pushlibrary.models.InAppMessage;
import com.moe.pushlibrary.models.UnifiedInboxMessage;
import com.moe.pushlibrary.utils.MoEHelperUtils;
import com.moengage.config.ConfigurationProvider;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper whose only field of its own is the DEBUG flag.
 */
final class MoEParser {

    /**
     * Read once when the class loads, so later changes to the debug setting do not change this
     * class's logging.
     */
    private static final boolean DEBUG = MoEHelperUtils.isDebugEnabled();

    /**
     * Only 200 counts as success, so other 2xx codes such as 204 make every caller report failure.
     */
    static boolean isHttpStatusOk(int statusCode) {
        return HttpURLConnection.HTTP_OK == statusCode;
    }

    /**
     * V1 responses signal success with result equal to OK, and all other versions with status
     * equal to success. A missing key throws JSONException, which each caller in this class
     * catches and treats as failure.
     */
    static boolean isValidAPIResponse(JSONObject jsonResponse, MoERestClient.API_VERSION apiVersion) throws JSONException {
        if (apiVersion == MoERestClient.API_VERSION.V1) {
            String result = jsonResponse.getString("result");
            return "OK".equals(result);
        } else {
            String result = jsonResponse.getString("status");
            return "success".equals(result);
        }
    }

    /**
     * Parses a registration response from the server and checks whether it reports success
     */
    static boolean parseRegistrationResponse(String result, int statusCode, MoERestClient.API_VERSION apiVersion) {

        // Stays false for a non-200 status, a body that is not valid JSON, or a body whose success
        // marker does not match.
        boolean success = false;
        if (MoEParser.isHttpStatusOk(statusCode)) {
            try {
                JSONObject jsonResponse = JSONObjectInstrumentation.init(result);
                if (isValidAPIResponse(jsonResponse, apiVersion)) {
                    success = true;
                }
            } catch (JSONException e) {
                Log.e(MoEHelper.TAG, "MoEParser: parseRegistrationResponse", e);
            }
        }
        return success;
    }

    /**
     * Runs the same checks as parseRegistrationResponse and differs only in its log tag.
     */
    static boolean parseGeoFenceHitResponse(String result, int statusCode, MoERestClient.API_VERSION apiVersion) {
        boolean success = false;
        if (MoEParser.isHttpStatusOk(statusCode)) {
            try {
                JSONObject jsonResponse = JSONObjectInstrumentation.init(result);
                if (isValidAPIResponse(jsonResponse, apiVersion)) {
                    success = true;
                }
            } catch (JSONException e) {
                Log.e(MoEHelper.TAG, "MoEParser: parseGeoFenceHitResponse", e);
            }
        }
        return success;

    }

    /**
     * Unlike the other status parsers, a non-200 status is raised as APIFailedException carrying
     * the code, while a malformed or unsuccessful body only yields false.
     */
    static boolean parseReportAddResponse(String result, int statusCode, MoERestClient.API_VERSION apiVersion) throws APIFailedException {

        if (!MoEParser.isHttpStatusOk(statusCode)) {
            throw new APIFailedException("Getting : " + statusCode);
        }
        try {
            JSONObject jsonResponse = JSONObjectInstrumentation.init(result);
            if (isValidAPIResponse(jsonResponse, apiVersion)) {
                if (DEBUG) {
                    Log.d(MoEHelper.TAG, "MoEParser:parseReportAddResponse:Valid response From server.. stored report");
                }
                return true;
            }
        } catch (JSONException e) {
            Log.e(MoEHelper.TAG, "MoEParser:parseReportAddResponse:", e);
        }
        return false;
    }

    /**
     * Returns null rather than an empty list whenever there is nothing to hand back: a non-200
     * status, a failed success marker, no ChatMessages key, an empty array, or any JSONException,
     * which discards the messages already parsed.
     */
    static ArrayList<UnifiedInboxMessage> parseChatSyncResponse(String result, int statusCode, Context context, MoERestClient.API_VERSION apiVersion) {
        ArrayList<UnifiedInboxMessage> msgs = null;

        if (!MoEParser.isHttpStatusOk(statusCode)) {
            return null;

        } else {
            try {
                JSONObject jsonResponse = JSONObjectInstrumentation.init(result);
                if (!isValidAPIResponse(jsonResponse, apiVersion)) {
                    return null;
                }
                if (!jsonResponse.has("ChatMessages")) {
                    return null;
                }
                JSONArray messages = jsonResponse.getJSONArray("ChatMessages");
                if (messages != null) {
                    int lengthOfMessages = messages.length();
                    if (lengthOfMessages == 0) {
                        return null;
                    }
                    msgs = new ArrayList<>();
                    // The last-sync time is recorded before any message is parsed, so it is
                    // advanced even when a later message makes the whole call return null.
                    ConfigurationProvider.getInstance().setLastChatUpdatedNow(context);
                    for (int i = 0; i < lengthOfMessages; i++) {
                        UnifiedInboxMessage unifiedInboxMessage = new UnifiedInboxMessage();

                        JSONObject jsonObject = messages.getJSONObject(i);

                        if (DEBUG) {
                            Log.d(MoEHelper.TAG, "MoEParser:parsing: " + (!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject)));
                        }
                        // msg_id, message_type, timestamp and author are required, and a missing
                        // one ends the whole sync with null. For example, a timestamp of "1500"
                        // becomes a gtime of 1500000.
                        unifiedInboxMessage.msg_id = jsonObject.getString("msg_id");

                        unifiedInboxMessage.messageType = jsonObject
                                .getInt("message_type");
                        // server timestamp is in seconds
                        unifiedInboxMessage.gtime = Long.parseLong(jsonObject
                                .getString("timestamp")) * 1000L;

                        // Type 2 takes id and url from the first entry of pics, and type 3 takes
                        // them from the first entry of voicenotes, ignoring any further entries.
                        // Every other type keeps the whole message JSON text in details.
                        if (unifiedInboxMessage.messageType == 2) {
                            JSONArray arr = jsonObject
                                    .getJSONArray("pics");
                            if (arr != null && arr.length() > 0) {
                                JSONObject imageObject = arr.getJSONObject(0);
                                unifiedInboxMessage.blobId = imageObject
                                        .getString("id");
                                unifiedInboxMessage.serverUri = imageObject
                                        .getString("url");
                            }
                        } else if (unifiedInboxMessage.messageType == 3) {
                            JSONArray arr = jsonObject
                                    .getJSONArray("voicenotes");
                            if (arr != null && arr.length() > 0) {
                                JSONObject audioObject = arr.getJSONObject(0);
                                unifiedInboxMessage.blobId = audioObject
                                        .getString("id");
                                unifiedInboxMessage.serverUri = audioObject
                                        .getString("url");

                            }
                        } else
                            unifiedInboxMessage.details = (!(jsonObject instanceof JSONObject) ? jsonObject.toString() : JSONObjectInstrumentation.toString(jsonObject));

                        // linkify is optional and is kept as serialized JSON text.
                        if (jsonObject.has("linkify")) {
                            JSONObject json = jsonObject.getJSONObject("linkify");
                            if (json != null) {
                                unifiedInboxMessage.linkify = (!(json instanceof JSONObject) ? json.toString() : JSONObjectInstrumentation.toString(json));
                            }
                        }
                        unifiedInboxMessage.setTimestamp(unifiedInboxMessage.gtime);
                        // Expiry is a fixed number of milliseconds after the server time, not
                        // after the local time of receipt.
                        unifiedInboxMessage.msgTtl = unifiedInboxMessage.gtime + 7776000000L;
                        unifiedInboxMessage.author = jsonObject.getString("author");
                        msgs.add(unifiedInboxMessage);
                    }
                }
            } catch (JSONException e) {
                Log.e(MoEHelper.TAG, "MoEParser: parseChatSyncResponse", e);
                return null;
            }
        }
        return msgs;
    }

    /**
     * Parses a campaign info response from the server and saves the campaign details
     */
    static boolean parseAndSaveCampaignInfo(JSONObject responseObj, Context context) {
        // Settings are saved in the order they are read, so an exception in a later step leaves
        // earlier saves, such as the smart trigger list, in place while the method still returns
        // false.
        try {
            if (responseObj.has("event_list")) {
                //save event info;
                String event_list = parseEventsInfo(responseObj);
                // parseEventsInfo returns null when the list cannot be read. The emptiness check
                // covers that case as well as an empty list, and in both cases leaves the saved
                // list unchanged.
                if (!TextUtils.isEmpty(event_list)) {
                    ConfigurationProvider.getInstance().saveSmartTriggerList(context, event_list);
                }
            }
            if (responseObj.has("minimum_delay_bw_inapps")) {
                // The server value is multiplied by 60 before it is stored, so 5 is saved as 300.
                ConfigurationProvider.getInstance().setInAppDelayDuration(context, responseObj.getInt("minimum_delay_bw_inapps") * 60);
            }
            // Sets the global MoEHelper.APP_DEBUG flag directly from the response.
            if (responseObj.has("debug"))
                MoEHelper.APP_DEBUG = responseObj.getBoolean("debug");
            if (responseObj.has("campaign_info")) {
                JSONArray campaignArray = responseObj.getJSONArray("campaign_info");
                if (campaignArray != null && campaignArray.length() > 0) {
                    int lengthOfCampaigns = campaignArray.length();
                    ArrayList<InAppMessage> inappList = new ArrayList<InAppMessage>();
                    for (int i = 0; i < lengthOfCampaigns; i++) {
                        JSONObject campaignObj = campaignArray.getJSONObject(i);
                        InAppMessage mappmessage = parseInAppCampaign(campaignObj);
                        // Campaigns that fail to parse come back as null and are skipped, so one
                        // bad entry does not block the others from being saved.
                        if (mappmessage != null) {
                            inappList.add(mappmessage);
                        }
                    }
                    MoEDAO.getInstance(context).addOrUpdateInApps(inappList, context);
                }
                // True means only that the campaign_info key existed, even if its array was empty
                // and nothing was written.
                return true;
            }
            return false;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(MoEHelper.TAG, "MoEParser: parseAndSaveCampaignInfo error ", e);
            }
        }
        return false;
    }

    static InAppMessage parseInAppCampaign(JSONObject campaignObj) {
        try {
            if (DEBUG) {
                Log.d(MoEHelper.TAG, "MoEParser: parseInAppCampaign : parsing campaign: "
                        + (!(campaignObj instanceof JSONObject) ? campaignObj.toString()
                        : JSONObjectInstrumentation.toString(campaignObj)));
            }
            InAppMessage inappMessage = new InAppMessage();
            // cid and status are required. If either is missing, the exception is caught below and
            // the campaign is dropped as null.
            inappMessage.rules.campaignId = campaignObj.getString("cid");
            // content takes precedence over widgets when both are present, and widgets is stored
            // as its JSON array text.
            if (campaignObj.has("content")) {
                inappMessage.content = campaignObj.getString("content");
            } else if (campaignObj.has("widgets")) {
                JSONArray widets = campaignObj.getJSONArray("widgets");
                inappMessage.content = (!(widets instanceof JSONArray) ? widets.toString()
                        : JSONArrayInstrumentation.toString(widets));
            }
            // optString yields an empty string for a missing align or type, so these two fields
            // never fail the parse.
            inappMessage.setAlignType(campaignObj.optString("align"));
            inappMessage.setInAppType(campaignObj.optString("type"));
            inappMessage.status = campaignObj.getString("status");
            if (campaignObj.has("ttl")) {
                inappMessage.rules.ttl = campaignObj.getLong("ttl");

            }
            if (campaignObj.has("max_times")) {
                inappMessage.rules.maxTimes = campaignObj.getInt("max_times");
            }
            if (campaignObj.has("interval")) {
                //interval is in sec, multiply with 1000 to convert to ms.
                inappMessage.rules.minmumDelay = campaignObj.getInt("interval") * 1000;
            }
            if (campaignObj.has("persistent")) {
                inappMessage.rules.persistent = campaignObj.getBoolean("persistent");
            }
            if (campaignObj.has("priority")) {
                inappMessage.rules.priority = campaignObj.getInt("priority");
            }
            if (campaignObj.has("context")) {
                inappMessage.rules.context = campaignObj.getString("context");
            }
            if (campaignObj.has("auto_dismiss")) {
                inappMessage.rules.autoDismiss = campaignObj.getLong("auto_dismiss");
            }
            if (campaignObj.has("cancellable")) {
                inappMessage.rules.cancelable = campaignObj.getBoolean("cancellable");
            }
            if (campaignObj.has("show_only_screen")) {
                inappMessage.rules.showOnlyIn = campaignObj.getString("show_only_screen");
                // A JSON null is read back by getString as the text null, and here it is mapped to
                // Java null so the field holds no value rather than that word.
                if (inappMessage.rules.showOnlyIn.equals("null")) {
                    inappMessage.rules.showOnlyIn = null;
                }
            }
            if (campaignObj.has("max_times")) {
                inappMessage.rules.maxTimes = campaignObj.getInt("max_times");
            }
            if (campaignObj.has("properties")) {
                JSONObject properties = campaignObj.getJSONObject("properties");
                if (properties != null) {
                    inappMessage.dimStyle = (!(properties instanceof JSONObject) ? properties.toString()
                            : JSONObjectInstrumentation.toString(properties));
                }
            }
            if (campaignObj.has("status")) {
                inappMessage.status = campaignObj.getString("status");
            }
            if (campaignObj.has("last_updated")) {
                inappMessage.rules.lastUpdatedTime = campaignObj.getLong("last_updated");
            }
            return inappMessage;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(MoEHelper.TAG, "MoEParser: parseInAppCampaign error ", e);
            }

        }
        return null;
    }

    /**
     * Parses the SmartTrigger Response received from the Server
     *
     * @param responseObject The JSON object received from the server
     * @return An instance of InAppMessage object parsed from the response
     */
    public static InAppMessage parseSmartTriggerResponse(JSONObject responseObject) {
        try {
            if (responseObject.has("campaign_info")) {
                JSONArray campaignArray = responseObject.getJSONArray("campaign_info");
                // Only the first campaign is parsed and any others in the array are ignored. An
                // empty or missing array yields null.
                if (campaignArray.length() > 0) {
                    JSONObject campaignObj = campaignArray.getJSONObject(0);
                    return parseInAppCampaign(campaignObj);
                }
            }
        } catch (Exception e) {
            if (DEBUG) {
                Log.e(MoEHelper.TAG, "MoEParser:parseSmartTriggerResponse ", e);
            }
        }
        return null;
    }

    /**
     * Joins the event names with semicolons and no trailing separator, so ["a","b","c"] becomes
     * "a;b;c", and an empty array yields an empty string.
     */
    private static String parseEventsInfo(JSONObject jsonResponse) {
        StringBuilder builder = new StringBuilder();
        try {
            JSONArray eventArray = jsonResponse.getJSONArray("event_list");
            for (int counter = 0; counter < eventArray.length(); counter++) {
                // A non-string element throws ClassCastException, which this method does not catch
                // and which reaches the general catch in parseAndSaveCampaignInfo.
                builder.append((String) eventArray.get(counter));
                if (counter != eventArray.length() - 1) {
                    builder.append(";");
                }
            }
        } catch (JSONException e) {
            if (DEBUG) {
                Log.e(MoEHelper.TAG, "MoEParser: parseEventsInfo", e);
            }
            // Null tells the caller that event_list was missing or could not be read.
            return null;
        }
        return builder.toString();
    }

}
