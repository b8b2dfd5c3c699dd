/*
 * Keeps a numeric code and two long values, first and second, and converts them to and from a
 * JSONObject whose keys are built at run time by decrypt. A code of -1 means none was set, and
 * BuildConfig() returns the span second - first only when second exceeds first. Both JSON methods
 * share one failure path: the exception is passed to a static method looked up by reflection and
 * is then rethrown unchecked, so neither method returns normally after an error.
 */
package com.velvetec.internal;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class CustomFields {

    // Key words of the string decryption
    private static char key0 = '\u2b42';
    private static char key1 = '\ud10b';
    private static char key2 = '\uadf3';
    private static char key3 = '\uf24f';

    /**
     * Starts at -1, which CancelReason() turns into an empty string.
     */
    private int code;
    private long first;
    private long second;

    public CustomFields() {
        code = -1;
        first = 0;
        second = 0;
    }

    /**
     * True only while second is still 0 and first is positive, e.g. first=5, second=0; any nonzero
     * second gives false.
     */
    private boolean checkFirstGreater() {
        if (second == 0) {
            return first > second;
        }
        return false;
    }

    private int readCode() {
        return code;
    }

    /**
     * For first=100, second=250 this returns 150; for first=250, second=100 it returns 0 rather
     * than a negative span.
     */
    public long BuildConfig() {
        if (!isSecondGreater()) {
            return 0L;
        }
        return second - first;
    }

    public String CancelReason() {
        if (code == -1) {
            return "";
        }
        return String.valueOf(readCode());
    }

    /**
     * Save the custom values into a JSON object
     * @return JSON Object
     */
    public JSONObject ClientDeviceConfigListenerNotFoundException() {
        // Writes code, first and second under three generated keys; the length passed to decrypt
        // sets how many of its characters form each key.
        final JSONObject json = new JSONObject();
        try {
            json.put(decrypt("", ImageFormat.getBitsPerPixel(0) + 11).intern(), code);
            json.put(decrypt("", TextUtils.getOffsetAfter("", 0) + 8).intern(), first);
            json.put(decrypt("", 6 - View.getDefaultSize(0, 0)).intern(), second);
        } catch (Exception e) {
            // The class returned by com.velvetec.client.getCode.CancelReason is asked for a static
            // method taking Throwable, String and Object[] and is called with the exception and
            // its message. Anything that call throws is unwrapped to its cause and rethrown.
            try {
                ((Class) com.velvetec.client.getCode.CancelReason((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 41, 10024 - View.resolveSizeAndState(0, 0, 0), (char) (12278 - Color.argb(0, 0, 0, 0)))).getMethod("", Throwable.class, String.class, Object[].class).invoke(null, new Object[]{e, "", new Object[]{e.getMessage()}});
            } catch (Throwable o) {
                Throwable cause = o.getCause();
                throw sneakyThrow(cause != null ? cause : o);
            }
            throw sneakyThrow(e);
        }
        return json;
    }

    public long getCode() {
        return first;
    }

    public void valueOf(int code) {
        this.code = code;
    }

    public long values() {
        return second;
    }

    /**
     * True when second > first, or when second is 0 and first is positive; e.g. first=second=7 or
     * first=10, second=3 give false.
     */
    public boolean valueOf() {
        if (!checkFirstGreater()) {
            if (!isSecondGreater()) {
                return false;
            }
        }
        return true;
    }

    public void values(long second) {
        this.second = second;
    }

    /**
     * Method checks to verify value of the second
     * greater than the first
     */
    private boolean isSecondGreater() {
        return second > first;
    }

    /**
     * Builds a fresh instance and copies only the keys present, so missing ones leave code -1 and
     * both longs 0. valueOf(int) sets code, CancelReason(long) sets first, and values(long) sets
     * second.
     */
    public static CustomFields values(JSONObject jsonObject) {
        final CustomFields customField = new CustomFields();
        try {
            if (jsonObject.has(decrypt("", Gravity.getAbsoluteGravity(0, 0) + 10).intern())) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                customField.valueOf(jsonObject.getInt(decrypt("", 11 - (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1))).intern()));
            }
            long elapsedRealtime = SystemClock.elapsedRealtime();
            if (jsonObject.has(decrypt("", 9 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1))).intern())) {
                customField.CancelReason(jsonObject.getLong(decrypt("", 8 - (ViewConfiguration.getTouchSlop() >> 8)).intern()));
            }
            if (jsonObject.has(decrypt("", TextUtils.getCapsMode("", 0, 0) + 6).intern())) {
                customField.values(jsonObject.getLong(decrypt("", View.resolveSize(0, 0) + 6).intern()));
            }
        } catch (Exception e) {
            try {
                // On a lookup or type error, follows the same report-then-rethrow path as the
                // serializing method.
                int selector = 55 - View.getDefaultSize(0, 0);
                float complexToFloat = TypedValue.complexToFloat(0);
                float length = PointF.length(0.0f, 0.0f);
                ((Class) com.velvetec.client.getCode.CancelReason(selector, 10569 - (complexToFloat > 0.0f ? 1 : (complexToFloat == 0.0f ? 0 : -1)), (char) (55035 - (length > 0.0f ? 1 : (length == 0.0f ? 0 : -1))))).getMethod("", Throwable.class, String.class, Object[].class).invoke(null, new Object[]{e, "", new Object[]{e.getMessage()}});
            } catch (Throwable o) {
                Throwable cause = o.getCause();
                throw sneakyThrow(cause != null ? cause : o);
            }
            throw sneakyThrow(e);
        }
        return customField;
    }

    public void CancelReason(long first) {
        this.first = first;
    }

    // TEA-style block decryption of an encoded string constant
    private static String decrypt(String encrypted, int length) {
        // Works on two chars at a time for 16 rounds, with a sum that starts at 58224 and drops by
        // 40503 each round; char casts wrap the arithmetic modulo 65536. Each step reads index+1,
        // so the input length must be even.
        char[] input = encrypted != null ? encrypted.toCharArray() : null;
        // The position counter enqueue.BuildConfig is static and shared, so the lock on
        // enqueue.values keeps concurrent calls from moving each other's index.
        synchronized (enqueue.values) {
            char[] output = new char[input.length];
            enqueue.BuildConfig = 0;
            char[] block = new char[2];
            while (enqueue.BuildConfig < input.length) {
                int index = enqueue.BuildConfig;
                block[0] = input[index];
                block[1] = input[index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    char left = block[0];
                    char right = (char) (block[1] - (left + sum ^ (left << 4) + key2 ^ (left >>> 5) + key3));
                    block[1] = right;
                    block[0] = (char) (left - ((right >>> 5) + key1 ^ (right + sum ^ (right << 4) + key0)));
                    sum -= 40503;
                }
                output[index] = block[0];
                output[index + 1] = block[1];
                enqueue.BuildConfig = index + 2;
            }
            // Only the first length chars are kept, so length must not exceed the input length.
            return new String(output, 0, length);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable leaves unchanged, checked or not.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), which tells
        // the compiler that branch ends.
        throw (T) thrown;
    }

}
