/*
 * Exposes a React Native bridge method that reads a file from the Android app's bundled assets and
 * settles a JavaScript promise with its UTF-8 text. The constructor stores the context in a static
 * field that getAppAsset reads later, so a module instance must be built before the method is
 * called.
 */
package com.g1.i18n;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "")
public class RNI18nextBackendModule extends ReactContextBaseJavaModule {

    public static ReactApplicationContext reactContext;
    public static final String NAME = "";

    public RNI18nextBackendModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until read returns -1; the caller closes
     * the stream.
     */
    private static byte[] getAllBytes(InputStream inputStream) throws IOException {
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
            return bos.toByteArray();
        }
    }
  
    @ReactMethod
    public void getAppAsset(final String path, final Promise promise) {
        String localizedMessage = "";

        String content = null;

        // Try-with-resources closes the asset stream even when reading fails.
        try (InputStream inputStream = reactContext.getApplicationContext().getAssets().open(path)) {

            content = new String(getAllBytes(inputStream), "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            localizedMessage = e.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
            localizedMessage = e.getLocalizedMessage();
        }


        // Content stays null after any exception, so the FILE_NOT_EXISTS rejection covers every
        // read failure, not only a missing asset; its message may be null if the exception carries
        // none.
        if (content == null) {
            promise.reject("FILE_NOT_EXISTS", localizedMessage);
        } else {
            promise.resolve(content);
        }
    }
  
  
    @Override
    public String getName() {
        return NAME;
    }
}
