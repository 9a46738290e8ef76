/*
 * Bundles assorted app utilities for JavaScript under the module name CommonAndroid. One posts the
 * installed version code to a server and builds the version-check library's download dialog from
 * the reply. Others broadcast that the React context is loading and set a launcher badge count.
 * compressVideo runs one job at a time on a worker thread, guarded by isCompressing and writing to
 * the path kept in filePath, and reports through its success or failure callback. Two synchronous
 * methods return fixed base URLs.
 */
package com.brivirix.common.module;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.hw.videoprocessor.VideoProcessor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonModule extends ReactContextBaseJavaModule{



  private Context mContext;
  private String filePath;
  private int REQUEST_CODE = 0x111;

  private boolean isFail=false;
  /**
   * Set by compressVideo just before the worker starts and cleared by the worker on either
   * outcome. It is volatile so the JS thread sees the worker's reset.
   */
  private volatile boolean isCompressing=false;

  public CommonModule(ReactApplicationContext mContext){
    super(mContext);
    this.mContext = mContext;
  }


  @ReactMethod
  public void checkVersion(String versionUrl){

    Log.v("info","检查版本更新==============>");
    try{

      PackageInfo info = getPackageInfo(getReactApplicationContext());

      HttpParams params = new HttpParams();
      HttpHeaders headers = new HttpHeaders();
      headers.put("api-version", "v1");
      headers.put("Content-Type","application/x-www-form-urlencoded");
      // The installed versionCode is sent as a header, while the POST body params stay empty.
      headers.put("version", String.valueOf(info.versionCode));
      headers.put("platform", "Android");

      Log.v("info","获取当前系统版本Code:"+info.versionCode);

      AllenVersionChecker
      .getInstance()
      .requestVersion()
      .setRequestUrl(versionUrl)
      .setRequestMethod(HttpRequestMethod.POST)
      .setHttpHeaders(headers)
      .setRequestParams(params)
      .request(new RequestVersionListener() {

        @Nullable
        @Override
        public UIData onRequestVersionSuccess(String result) {
          Log.v("info","检查版本接口返回数据："+result);
          //先转换服务器数据，对应生成UIData对象
          try {

            JSONObject res = new JSONObject(result);
            String status = res.getString("status");
            JSONObject data = res.getJSONObject("data");
            // UIData is built only when status is "success" and versionInfo.isNewVersion is false,
            // using newVersionInfo's url and content. Every other reply returns null, including a
            // missing key, which raises JSONException. A missing "data" throws even before status
            // is checked.
            if("success".equals(status)){
              JSONObject versionInfo = data.getJSONObject("versionInfo");
              if(!versionInfo.getBoolean("isNewVersion")){
                JSONObject newVersionInfo =versionInfo.getJSONObject("newVersionInfo");
                return UIData.create()
                .setDownloadUrl(newVersionInfo.getString("url"))
                .setContent(newVersionInfo.getString("content"))
                .setTitle("版本更新");
              }
            }
            return null;

          }catch (JSONException e) {
            e.printStackTrace();
          }
          return null;
        }

        @Override
        public void onRequestVersionFailure(String message) {
          Log.v("info","检查版本接口请求失败异常："+message);
        }
      })
      .setForceUpdateListener(new ForceUpdateListener() {
        @Override
        public void onShouldForceUpdate() {
        }
      })
      .setForceRedownload(true)
      .excuteMission(getReactApplicationContext());
    }catch(Exception e){
      e.printStackTrace();
    }

  }

  @ReactMethod
  public void notifyReactContextLoading(){
    // Sends an implicit broadcast with action ReactContextAlreadyLoading and no extras, so any
    // receiver registered for that action gets it.
    Intent intent = new Intent();
    intent.setAction("ReactContextAlreadyLoading");
    getReactApplicationContext().sendBroadcast(intent);
  }

  @ReactMethod
  public void setBadger(Integer count){
    ShortcutBadger.applyCount(getReactApplicationContext(), count);
  }

  /**
   * 视频压缩
   * @param filePath
   * @param compressSuccess
   * @param compressFail
   */
  @ReactMethod
  public void compressVideo(String filePath,Callback compressSuccess,Callback compressFail){
    // While a compression runs, further calls return without invoking either callback, so those
    // callers never get a reply.
    if(isCompressing) return;
    // This method's outputs end in scale_video.mp4, so such a path counts as already compressed
    // and is returned as is.
    if(filePath.endsWith("scale_video.mp4")){
      compressSuccess.invoke(filePath);
      return;
    }

    File file = new File(filePath.replace("file://", ""));
    // The size is in kilobytes. A 30 MB file is 30720 KB, below the 40960 KB threshold, so its
    // original path is returned. A missing file has length 0 and passes the same way.
    float size = file.length() / 1024.0F;

    if(40*1024 > size){//如果大小小于40M就不压缩了
      compressSuccess.invoke(filePath);
      return;
    }

    File moviesDir = Environment.getExternalStoragePublicDirectory(
      Environment.DIRECTORY_MOVIES);

    moviesDir.mkdirs();
    final String selectVideoPath = filePath.replace("file://", "");

    // The first candidate is scale_video.mp4 in the public Movies folder. If that exists, a
    // timestamp plus a counter starting at 1 is prefixed until an unused name turns up.
    File compressVideo = new File(moviesDir, "scale_" + "video" + ".mp4");
    int counter = 0;
    while (compressVideo.exists()) {
      counter += 1;
      compressVideo = new File(moviesDir, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + counter + "scale_" + "video" + ".mp4");
    }
    // Stored in the field so the worker reads this path. The isCompressing guard keeps a later
    // call from overwriting it mid-job.
    this.filePath = compressVideo.getAbsolutePath();
    Thread thr = new Thread(new Runnable() {
      @Override
      public void run() {
        try{
          final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
          mmr.setDataSource(selectVideoPath);
          // The metadata strings are parsed as ints. A missing value makes parseInt throw, which
          // lands in the catch and calls compressFail.
          int originalWidth = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
          int originalHeight = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
          int originalbitrate = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
          mmr.release();
          // Halves each dimension and cuts the bitrate to an eighth. For example, 1920x1080 at
          // 8000000 bps becomes 960x540 at 1000000 bps.
          Integer newWidth = originalWidth / 2;
          Integer newHeight= originalHeight / 2;
          Integer bitrate = originalbitrate / 8;

          VideoProcessor.processor(mContext)
          .input(selectVideoPath)
          .output(CommonModule.this.filePath)
          .outWidth(newWidth)
          .outHeight(newHeight)
          .bitrate(bitrate).process();

          compressSuccess.invoke("file://"+CommonModule.this.filePath);
         isCompressing=false;

        } catch (Exception e) {
         compressFail.invoke();
         isCompressing=false;
      }
      }
    });
     // Set on the calling thread before start, so a second call made right away is already
     // rejected.
     isCompressing=true;
     thr.start();
  }

  public PackageInfo getPackageInfo(Context context)
  throws Exception {
      // Reads this app's own package info with flags 0, which is enough for versionCode.
      return context.getPackageManager().getPackageInfo(context.getPackageName(),0);
  }

  /**
   * Synchronous bridge method: JS gets the returned string directly rather than through a
   * callback.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getApiUrl() {
    return "https://api.sample-app.example";
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  public String getH5Url() {
    return "https://h5.sample-app.example/#";
  }


  @Override
  public String getName() {
    return "CommonAndroid";
  }
}
