package com.brivirix.download.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.yaoxiaowen.download.DownloadHelper;

import java.io.File;

/**
 * React Native module that is registered with JavaScript under the name returned by getName.
 */
public class DownloadModule extends ReactContextBaseJavaModule {

    public DownloadModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "Download";
    }

    @ReactMethod
    public void download(ReadableMap map, Promise promise) {

        try {
            // A missing "toFile" or "fromUrl" key throws here, so no task is queued and the
            // promise is rejected. Otherwise it resolves once the task is queued.
            File file = new File(map.getString("toFile"));
            String url = map.getString("fromUrl");

            // "downloadCallback" is passed to DownloadHelper unchanged as the task's third
            // argument.
            DownloadHelper.getInstance().addTask(url, file,  "downloadCallback");
            promise.resolve(null);

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("error", e.toString());
        }
    }
}
