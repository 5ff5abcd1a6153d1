/*
 * Sorts the network type that TelephonyManager reports into 2G, 3G or 4G, and reports any other
 * type, including an unknown one, as wifi. NetworkManager stores the result once in NETWORK_TYPE.
 */
package com.alterix.android.network.request;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetworkUtils {
	public static String getNetworkClass(Context context) {
	    TelephonyManager mTelephonyManager = (TelephonyManager)
	            context.getSystemService(Context.TELEPHONY_SERVICE);
	    int networkType = mTelephonyManager.getNetworkType();
	    String networkClass;
	    switch (networkType) {
	        case TelephonyManager.NETWORK_TYPE_GPRS:
	        case TelephonyManager.NETWORK_TYPE_EDGE:
	        case TelephonyManager.NETWORK_TYPE_CDMA:

	        case TelephonyManager.NETWORK_TYPE_1xRTT:
	        case TelephonyManager.NETWORK_TYPE_IDEN: //api<8 : replace by 11
	            networkClass = "2G";
	            break;
	        case TelephonyManager.NETWORK_TYPE_UMTS:
	        case TelephonyManager.NETWORK_TYPE_EVDO_0:
	        case TelephonyManager.NETWORK_TYPE_EVDO_A:
	        case TelephonyManager.NETWORK_TYPE_HSDPA:
	        case TelephonyManager.NETWORK_TYPE_HSUPA:
	        case TelephonyManager.NETWORK_TYPE_HSPA:
	        case TelephonyManager.NETWORK_TYPE_EVDO_B: //api<9 : replace by 12
	        case TelephonyManager.NETWORK_TYPE_EHRPD:  //api<11 : replace by 14
	        case TelephonyManager.NETWORK_TYPE_HSPAP:   //api<13 : replace by 15
	            networkClass = "3G";
	            break;
	        case TelephonyManager.NETWORK_TYPE_LTE:    //api<11 : replace by 13
	            networkClass = "4G";
	            break;
	        // Every type not listed above lands here, including newer ones such as NR. So wifi
	        // means only that the type is none of the listed cellular types, not that a Wi-Fi
	        // connection was confirmed.
	        default:
	        	networkClass = "wifi";
	    }
	    
	    return networkClass;
	}
}
