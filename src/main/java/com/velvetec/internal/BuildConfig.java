package com.velvetec.internal;

import org.json.JSONException;
import org.json.JSONObject;

public final class BuildConfig {
private String troubleshooter = "";
private String dependencyErrorCode = "";
private String errorMessage = "";
private String errorCode = "";


public void CancelReason(String jsonStr) throws JSONException {

        JSONObject json = new JSONObject(jsonStr);

        if (json.has("errorCode")) errorCode = json.getString("errorCode");
        if (json.has("errorMessage")) errorMessage = json.getString("errorMessage");
        if (json.has("dependencyErrorCode")) dependencyErrorCode = json.getString("dependencyErrorCode");
        if (json.has("troubleshooter")) troubleshooter = json.getString("troubleshooter");
        }
              public String getCode() {
        return dependencyErrorCode;
        }

        public String values() {
        return errorMessage;
        }

        public String CancelReason() {
        return errorCode;
        }
}
