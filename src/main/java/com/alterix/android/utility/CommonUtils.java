package com.alterix.android.utility;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Static helpers shared by screens, adapters and the request builders.
 */
public class CommonUtils {

    /**
     * Lists the extras as "{key=value, ...}" for logging; "null" for no bundle.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // A length above 1 means an entry already follows the brace, so a separator is needed,
            // giving e.g. {a=1, b=2}.
            if (builder.length() > 1) {
                builder.append(", ");
            }
            // A null value is appended as "null".
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }

    /**
     * Current unix time in seconds.
     */
    public static long getUnixTimeStamp() {
        // Integer division truncates, so 1463048430999 ms gives 1463048430 s.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // The mask gives 0..255, always printed as two hex digits, e.g. 10 as "0a" and -1
                // as "ff"; 16 bytes give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            TLog.e("Unable to build MD5", e);
            // Callers get null on failure, not an empty string.
            return null;
        }
    }

    /**
     * Base64 (no line breaks) of the UTF-8 bytes of the text.
     */
    public static String getBase64(String text) {
        try {
            // NO_WRAP leaves out the line breaks the default flags insert every 76 characters and
            // at the end.
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            TLog.e("Unable to encode Base64", e);
            return null;
        }
    }

    /**
     * The device's ANDROID_ID; null when there is no context yet (the request constants read it
     * before the application may have started).
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first device account whose name is an e-mail address, or "" when there is none.
     */
    public static String getDeviceEmail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccounts();
        for (Account account : accounts) {
            // Accounts of every type are checked in AccountManager's order; the first name
            // matching the e-mail pattern wins.
            if (isEmailValid(account.name)) {
                return account.name;
            }
        }
        return "";
    }

    /**
     * The SIM's phone number, or "" when it is unknown or the app may not read it. Never null.
     */
    public static String getDevicePhoneNUmber(Context context) {
        String number = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getLine1Number may return null when the number is not available; the return below
            // turns that into "".
            number = telephonyManager.getLine1Number();
        } catch (SecurityException e) {
            TLog.d("No permission to read the phone number", e);
        }
        return number == null ? "" : number;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null; a network that is still connecting counts as unavailable.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isEmailValid(String email) {
        // isEmpty covers null too, so the pattern never sees null.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when the number has only digits and its length is within minLength..maxLength. An
     * empty number is valid only when it is optional.
     */
    public static boolean isValidMobileNumber(String number, boolean isOptional, int minLength, int maxLength) {
        if (TextUtils.isEmpty(number)) {
            // Blank input returns here, so minLength never applies to an optional empty number.
            return isOptional;
        }
        // With min and max 10, "98765" fails on length and "98-76" fails on digits.
        return TextUtils.isDigitsOnly(number) && number.length() >= minLength && number.length() <= maxLength;
    }

    /**
     * Moves focus to the view and, when it takes focus, opens the soft keyboard for it.
     */
    public static void requestFocus(Activity activity, View view) {
        // The keyboard is forced open only when the view actually took focus.
        if (view.requestFocus()) {
            // This sets the window's soft input mode, which stays in effect after this call.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens the dialer with the number filled in (it does not place the call). The context may
     * be the application context, so the intent starts a new task.
     */
    public static void dialPhoneNumber(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens an e-mail composer addressed to emailTo with the subject and body filled in.
     */
    public static void shareEmail(Context context, String emailTo, String subject, String body) {
        // A mailto URI with ACTION_SENDTO offers only e-mail apps; EXTRA_EMAIL repeats the address
        // for apps that read it from there.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailTo));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser is titled with the subject.
        context.startActivity(Intent.createChooser(intent, subject));
    }

    /**
     * The URL to load as a thumbnail into the view. The server serves one size per image, so
     * this is the URL itself.
     */
    public static String getThumbImage(String url, ImageView imageView) {
        return url;
    }

    /**
     * The URL to load at full size into the view. The server serves one size per image, so this
     * is the URL itself.
     */
    public static String getFullImage(String url, ImageView imageView) {
        return url;
    }

    /**
     * A NetworkImageView loads the URL itself; a plain ImageView gets the bitmap through the
     * loader once it has arrived.
     */
    public static void loadImage(ImageLoader imageLoader, final ImageView imageView, String url) {
        if (imageView instanceof NetworkImageView) {
            ((NetworkImageView) imageView).setImageUrl(url, imageLoader);
        } else {
            imageLoader.get(new ImageLoader.ImageUrl(url), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        // A null bitmap leaves the view's current image in place.
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onErrorResponse(Request<?> request, VolleyError error) {
                    // Failures are only logged; the view keeps whatever it showed.
                    TLog.d("Image load failed " + error);
                }
            });
        }
    }

    /**
     * The number in the text, or 0 when there is none.
     */
    public static double parseDouble(String value) {
        try {
            // Null, "" and text such as "12,5" all give 0, so a result of 0 cannot be told apart
            // from a failed parse.
            return Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Shows a row that was collapsed to 0x0 again at full width and its own height, fading it
     * in.
     */
    public static void showWithAnim(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only a row collapsed to exactly 0x0 is resized; any other size is kept, and the fade
        // runs either way.
        if (params != null && params.width == 0 && params.height == 0) {
            // The replacement is a plain ViewGroup.LayoutParams, so margins or weights the row had
            // before are not carried over.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Alpha starts at 0 so the fade always begins from invisible, even for a partly shown
        // view; it lasts 300 ms.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(300).start();
    }
}
