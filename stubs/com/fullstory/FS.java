// Stand-in for FullStory's analytics SDK, which no registry serves: it records no session, and its
// log calls go to Android's log.
package com.fullstory;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class FS {

    public static void init(Application application, Context base) {
        Log.i("FS", "stand-in: no session is recorded");
    }

    public static void log_e(String tag, String message) {
        Log.e(tag, message);
    }
}
