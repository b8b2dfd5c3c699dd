// Stand-in for the compliance SDK's client and its servers, which can't be had: init only says so.
package com.velvetec.client;

import android.content.Context;
import android.util.Log;

public final class VelveTecClient {

    public static void init(Context context) {
        Log.i("VelveTecClient", "stand-in: no compliance server for " + context.getPackageName());
    }
}
