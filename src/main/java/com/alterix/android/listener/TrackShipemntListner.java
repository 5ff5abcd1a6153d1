/*
 * Callback passing a tracking number together with its shipment number.
 */
package com.alterix.android.listener;

public interface TrackShipemntListner {
    public void trackShipment(String trackingNo, String shipmentNumber);
}
