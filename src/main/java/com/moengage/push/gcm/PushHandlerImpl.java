/*
 * Obtains and deletes Google Cloud Messaging push tokens and routes incoming push payloads.
 * Registration and deletion choose between the InstanceID API and the legacy GoogleCloudMessaging
 * API through canUseInstanceID, and a token that is obtained is passed to
 * PushManager.refreshToken. Incoming intents and bundles are split by thread: on the main thread
 * the work is handed to the MoEPushWorker service, and off it the token is refreshed or the
 * message listener is called inline. Registration failures schedule a later device registration
 * call instead of propagating.
 */
package com.moengage.push.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.moe.pushlibrary.MoEHelper;
import com.moe.pushlibrary.internal.MoEController;
import com.moe.pushlibrary.utils.MoEHelperUtils;
import com.moengage.config.ConfigurationProvider;
import com.moengage.push.MoEPushWorker;
import com.moengage.push.PushManager;

public class PushHandlerImpl implements PushManager.PushHandler {

    /**
     * Read once when the class loads; every log call below is gated on it.
     */
    private static final boolean DEBUG = MoEHelperUtils.isDebugEnabled();
    
    private final String SENDER_ID= "SENDER_ID";
    
    /**
     * Delegates straight to the Bundle overload of handlePushPayload.
     */
    public void handleGCMPayload(Context context,Bundle payloadBundle){
        handlePushPayload(context, payloadBundle);
    }
    
    /**
     * Returns the new token, or null when no token could be obtained; the registered flag is
     * cleared before any attempt is made.
     */
    @Override
    public String registerForPushToken(Context mContext) {
        
        ConfigurationProvider provider = ConfigurationProvider.getInstance();
        provider.setDeviceRegistered(mContext, false);
        
        if(canUseInstanceID()){
             if(DEBUG){
                 Log.d(MoEHelper.TAG, "PushHandlerImpl : registerForGCM will use instance ID");
             }
    
             InstanceID instanceID = InstanceID.getInstance(mContext);
             String token = null;
             
             try {
                 String senderId = provider.getSenderIdIfAny(mContext);
    
                 token = instanceID.getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE,null);
                 
                 // A null or empty token neither refreshes nor schedules a retry; control falls
                 // through to the final return null.
                 if (!TextUtils.isEmpty(token)) {
                     PushManager.getInstance(mContext).refreshToken(mContext,token);
                     return token;
                 }
             }catch (Exception e){
                 // Any exception from the sender ID lookup, getToken or refreshToken schedules a
                 // later device registration call rather than being rethrown.
                 MoEController.scheduleDeviceRegistrationCall(mContext);
                 if(DEBUG){
                     Log.e(MoEHelper.TAG, "PushHandlerImpl : registerForGCM ", e);
                 }
             }
        }else{
            if(DEBUG){
                Log.d(MoEHelper.TAG, "PushHandlerImpl : registerForGCM is not using instance ID");
            }
            
            GoogleCloudMessaging gcm = null;
            try {
                String token = null;
                String senderId = provider.getSenderIdIfAny(mContext);
                // On the legacy path a missing sender ID returns null at once, without scheduling
                // a retry.
                if (TextUtils.isEmpty(senderId)) {
                    return null;
                }
                gcm = GoogleCloudMessaging.getInstance(mContext);
                token = gcm.register(senderId);
                PushManager.getInstance(mContext).refreshToken(mContext,token);
                return token;
            }catch (Exception e){
                 MoEController.scheduleDeviceRegistrationCall(mContext);
                 if(DEBUG){
                     Log.e(MoEHelper.TAG, "PushHandlerImpl:registerForGCM ", e);
                 }
            }
        }
    
        return null;
    }
    
    
    public void handlePushPayload(Context context,Bundle payloadBundle){
        if(payloadBundle != null){
            // The listener is called only off the main thread; a bundle delivered on the main
            // thread goes as a received message through the Intent overload to MoEPushWorker.
            if(Looper.myLooper() != Looper.getMainLooper()){
                PushManager.getInstance(context).getMessageListener().onMessagereceived(context, payloadBundle);
            }else{
                // Wrapping the bundle in a RECEIVE intent lets the Intent overload apply its
                // message-type check and hand the message to the service, just as it does for a
                // broadcast.
                handlePushPayload(context, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(payloadBundle));
            }
        }
    }
    
    @Override 
    public void handlePushPayload(Context context,Intent intent){
        if(intent != null){
            String action = intent.getAction();
    
            // Any intent whose action is not REGISTRATION is treated as a possible message and
            // checked further below.
            boolean isRegistrationIntent = "com.google.android.c2dm.intent.REGISTRATION".equals(action);
    
            if (isRegistrationIntent) {
            
                //extract tokenID and store...
                String token = intent.getStringExtra("registration_id");
            
                // On the main thread the token goes to MoEPushWorker through startService; off the
                // main thread refreshToken is called directly.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    Intent mIntent = new Intent(context, MoEPushWorker.class);
                    mIntent.putExtra("registration_id", token);
                    context.startService(mIntent);
                } else {
                    PushManager.getInstance(context).refreshToken(context,token);
                }
    
            }else{
    
                Bundle extras = intent.getExtras();
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
                // The getMessageType() intent parameter must be the intent you received in your BroadcastReceiver.
                String messageType = gcm.getMessageType(intent);
        
                // Only regular GCM messages are handled; other message types are ignored.
                if (extras != null && !extras.isEmpty()  // has effect of unparcelling Bundle
                        && GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                    // Hand the message off for processing.
                    if(Looper.myLooper() == Looper.getMainLooper()){
                        // Retargets the received intent at MoEPushWorker, so the service gets the
                        // original action and extras; startWakefulService also takes a wake lock
                        // while the service starts.
                        ComponentName comp = new ComponentName(context.getPackageName(),MoEPushWorker.class.getName());
                        intent.setComponent(comp);
                        WakefulBroadcastReceiver.startWakefulService(context,(intent.setComponent(comp)));
                    
                    }else{
                        PushManager.getInstance(context).getMessageListener().onMessagereceived(context, extras);
                    }
                }
            }
    
        }
    }
    
    /**
     * A null senderId falls back to the configured sender ID; any failure is only logged, and
     * nothing is rescheduled.
     */
    @Override
    public void deleteGCMToken(Context mContext,String senderId) {
        
        ConfigurationProvider mProvider = ConfigurationProvider.getInstance();
        
        if(canUseInstanceID()) {
            if(DEBUG){
                Log.d(MoEHelper.TAG, "PushHandlerImpl : delete token will use instance ID");
            }
            
            InstanceID instanceID = InstanceID.getInstance(mContext);
            
            try {
                if (senderId == null) {
                    senderId = mProvider.getSenderIdIfAny(mContext);
                }
                // Deletes only the token issued for this sender in the GCM scope.
                instanceID.deleteToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            } catch (Exception e) {
                if(DEBUG){
                    Log.e(MoEHelper.TAG, "PushHandlerImpl : delete GCM Token ", e);
                }
            }
        }else{
            if(DEBUG){
                Log.d(MoEHelper.TAG, "PushHandlerImpl : delete token is not using instance ID");
            }
            
            GoogleCloudMessaging gcm = null;
            try {
                if(senderId == null){
                    senderId = mProvider.getSenderIdIfAny(mContext);
                }
                gcm = GoogleCloudMessaging.getInstance(mContext);
                // The legacy call unregisters the app as a whole, and the stored token is cleared
                // only if unregister does not throw.
                gcm.unregister();
                mProvider.setGCMToken(mContext, null);
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e(MoEHelper.TAG, "PushHandlerImpl:unregister() for GCM ", e);
                }
            }
        }
    }
    
    /**
     * Checks if the Google Play Service SDK version is >= 7.5.0
     */
    public static boolean canUseInstanceID(){
        // GOOGLE_PLAY_SERVICES_VERSION_CODE is a compile-time constant of the client library, so
        // this checks the library version the app was built with, not the Play services installed
        // on the device; 7500000 is the code for 7.5.0.
        return (GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE >= 7500000L);
    }
}
