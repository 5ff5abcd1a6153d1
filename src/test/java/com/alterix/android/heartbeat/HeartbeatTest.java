/*
 * Tests the heartbeat HeartbeatService sends to the store server. A launch starts the service for
 * a foreground heartbeat and schedules an hourly RTC alarm whose saved intent sends a background
 * one. run builds the service for an intent, calls onHandleIntent on the test thread, waits for
 * the network work, then returns the store's latest heartbeat for this device id. A returned
 * record that is the same object as before means nothing new was sent. The tests check the fields
 * sent, the foreground interval, the background switch in the device's feature map, and renewal of
 * an expired session before sending.
 */
package com.alterix.android.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.alterix.android.ShopRobolectricCase;
import com.alterix.android.preferences.DataStore;
import com.alterix.android.utility.CommonUserUtil;
import com.alterix.android.utility.CommonUtils;
import com.alterix.storeserver.Records;
import com.alterix.storeserver.Store;
import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The heartbeat: sent in the foreground at launch once its interval has passed, and by a background alarm. */
public class HeartbeatTest extends ShopRobolectricCase {

    private Application app;
    private String deviceId;

    /**
     * Sets the phone number on the telephony shadow, so every heartbeat carries it as mobile.
     */
    @Before
    public void device() {
        app = RuntimeEnvironment.getApplication();
        deviceId = CommonUtils.getDeviceId(app);
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("9812345678");
    }

    /** Runs the heartbeat service on an intent as its worker thread would, and waits for its requests. */
    private Records.Heartbeat run(Intent intent) {
        HeartbeatService service = Robolectric.buildService(HeartbeatService.class, intent).create().get();
        service.onHandleIntent(intent);
        idle();
        // Returns the last record, not a new one, so a run that sends nothing gives back the
        // earlier heartbeat.
        return Store.lastHeartbeat(deviceId);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf(app.getSystemService(AlarmManager.class));
    }

    @Test
    public void launchSendsForegroundHeartbeatAndSetsTheBackgroundAlarm() {
        // A Google account on the device gives the email a guest's heartbeat sends.
        shadowOf(AccountManager.get(app)).addAccount(new Account("device.owner@mail.example", "com.google"));
        launch(null);

        // Takes the service intent the launch started and runs it.
        Records.Heartbeat foreground = run(shadowOf(app).getNextStartedService());
        // The flag is "false" for the foreground heartbeat and "true" for the background one.
        assertEquals("false", foreground.heartbeatFlag);
        assertEquals("device.owner@mail.example", foreground.email);
        assertEquals("9812345678", foreground.mobile);
        assertEquals(CommonUserUtil.UserType.GUEST.toString(), foreground.loginSource);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        // The background alarm repeats every hour: 3600 × 1000 ms.
        assertEquals(3600 * 1000L, alarm.getIntervalMs());
        // The alarm's PendingIntent keeps the service intent, which is run as if the alarm had
        // fired.
        Records.Heartbeat background = run(shadowOf(alarm.operation).getSavedIntent());
        assertEquals("true", background.heartbeatFlag);
    }

    /** The foreground heartbeat waits for its interval; a switched-off background heartbeat loses its alarm and sends nothing. */
    @Test
    public void heartbeatsFollowTheirIntervalsAndSwitches() throws Exception {
        launch(null);
        run(shadowOf(app).getNextStartedService());
        // Just after a send, init starts no service: the foreground interval has not passed.
        AlarmUtil.initHeartbeat(app, false);
        assertNull(shadowOf(app).getNextStartedService());
        // Dating the last foreground send 301 s back makes it due, so the interval is at most 301
        // s.
        DataStore.setForgroundHeartBeatLastUpdated(app, System.currentTimeMillis() - 301 * 1000L);
        AlarmUtil.initHeartbeat(app, false);
        assertNotNull(shadowOf(app).getNextStartedService());

        // The alarm's intent is kept before the switch is turned off, to show that even the old
        // alarm then sends nothing.
        Intent alarmIntent = shadowOf(alarms().peekNextScheduledAlarm().operation).getSavedIntent();
        JSONObject map = new JSONObject(DataStore.getFeatureMap(app));
        // The switch lives in the feature map stored on the device, read back as JSON, changed and
        // saved.
        map.getJSONObject("heartbeat_background").put("is_active", 0);
        DataStore.setFeatureMap(app, map.toString());
        AlarmUtil.initHeartbeat(app, false);
        assertNull(alarms().peekNextScheduledAlarm());
        Records.Heartbeat before = Store.lastHeartbeat(deviceId);
        // Both the old alarm intent and a plain service intent leave the store's last heartbeat as
        // the same object, so nothing was sent.
        assertSame(before, run(alarmIntent));
        assertSame(before, run(new Intent(app, HeartbeatService.class)));
    }

    /** A signed-in user's details are sent; a stored session that has expired is renewed first. */
    @Test
    public void signedInHeartbeatRenewsAnExpiredSessionFirst() {
        // A nanoTime suffix keeps the email unique across runs against the same store.
        String email = "hb-" + System.nanoTime() + "@store.example";
        signedIn(Store.addUser(email, "secret12", "Heart", "Beat"));
        launch(null);
        Intent foreground = shadowOf(app).getNextStartedService();
        String session = DataStore.getSession(app);
        // Local expiry one second in the past makes the service renew the session before sending.
        DataStore.setSessionExpiry(app, CommonUtils.getUnixTimeStamp() - 1);

        Records.Heartbeat sent = run(foreground);
        assertEquals(email, sent.email);
        assertEquals(CommonUserUtil.UserType.EMAIL.toString(), sent.loginSource);
        assertNotEquals(session, DataStore.getSession(app));

        String renewed = DataStore.getSession(app);
        // The second case expires the session on the server only; the local expiry has not passed.
        Store.expireSession(renewed);
        long count = Store.get().heartbeats.size();
        run(foreground);
        assertNotEquals(renewed, DataStore.getSession(app));
        // The session is renewed and exactly one heartbeat is still added: count + 1.
        assertEquals(count + 1, Store.get().heartbeats.size());
    }
}
