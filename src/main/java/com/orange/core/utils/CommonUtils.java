package com.orange.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.provider.Settings;
import android.util.Base64;

import java.security.MessageDigest;

/**
 * Device id, signing-certificate digests and small string helpers used by the requests and the
 * channel.
 */
public class CommonUtils {

    /**
     * The device's ANDROID_ID, the id the SDK falls back to when no OAID is available; empty when
     * it cannot be read.
     */
    @SuppressLint("HardwareIds")
    public static String getAID() {
        try {
            // Any Throwable gives "" instead, so callers never see an exception from here.
            String aid = Settings.Secure.getString(ContextUtil.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            return aid == null ? "" : aid;
        } catch (Throwable t) {
            return "";
        }
    }

    /** Base64 of the SHA digest of the first signing certificate (the key hash). */
    public static String getKeyHash(Context context) {
        // MessageDigest treats "SHA" as SHA-1. This is therefore the same digest as getSHA1, only
        // Base64-encoded instead of hex.
        byte[] digest = signatureDigest(context, "SHA");
        return digest == null ? "" : Base64.encodeToString(digest, Base64.NO_WRAP);
    }

    /** The SHA-1 of the first signing certificate as upper-case hex pairs joined by ':'. */
    public static String getSHA1(Context context) {
        byte[] digest = signatureDigest(context, "SHA1");
        if (digest == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            // "b & 0xff" makes the byte unsigned before it is formatted. A 20-byte SHA-1 gives 20
            // pairs and 19 colons, e.g. "0A:FF:…".
            builder.append(String.format("%02X", b & 0xff));
        }
        return builder.toString();
    }

    private static byte[] signatureDigest(Context context, String algorithm) {
        try {
            // Only the first signing certificate is digested. A missing or empty list, or any
            // failure, gives null, and both callers turn that into "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(signatures[0].toByteArray());
            return md.digest();
        } catch (Throwable t) {
            return null;
        }
    }

    /** Opens the url in the device's browser from the current activity. */
    public static void openURLWithBrowser(String url) {
        // Falls back to the application context when no activity is current.
        Context context = ContextUtil.getCurrentActivity();
        if (context == null) {
            context = ContextUtil.getApplicationContext();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Never null: null becomes "". */
    public static String readString(String value) {
        return value == null ? "" : value;
    }
}
