/*
 * Reports and clears the app's HTTP and image disk caches for JavaScript under the name HttpCache.
 * The size adds up the OkHttp client's cache, Fresco's main and small-image disk caches, and
 * Glide's disk cache folder. Clearing empties the same four. Fresco sizes not yet computed are
 * refreshed through a reflected private method, which is kept in a static field after the first
 * lookup.
 */
package com.brivirix.common.module;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.facebook.cache.disk.DiskStorageCache;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.network.OkHttpClientProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Cache;

public class HttpCacheModule extends ReactContextBaseJavaModule {

  public HttpCacheModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "HttpCache";
  }

  @ReactMethod
  public void getCacheSize(Promise promise) {
    try {
      // The byte total is a long, and it is cast to double because the bridge hands numbers to JS
      // as doubles.
      promise.resolve((double)(getImageCacheSize() + getOkHttpCacheSize()));
    }catch (IOException e) {
      e.printStackTrace();
      promise.reject("error","获取缓存大小失败:"+e);
    }
  }

  @ReactMethod
  public void clearCache(Promise promise) {
    try{
      // OkHttp is cleared first. Its IOException is rethrown as a RuntimeException, which leaves
      // the image caches untouched and rejects the promise.
      clearOkHttpCache();
      clearImageCache();
      promise.resolve("清除成功!");
    }catch (Exception e){
      e.printStackTrace();
      promise.reject("error",e.getMessage());
    }
  }

 private long getOkHttpCacheSize()throws IOException {
    Cache cache = OkHttpClientProvider.getOkHttpClient().cache();
    // A client built without a cache returns null, which counts as zero bytes.
    if(null == cache){
      return 0;
    }
    return cache.size();
 }

  /**
   * Shared by all instances. It is looked up and made accessible on first use, then reused.
   */
  static Method update;
 private  void updateCacheSize(DiskStorageCache cache)
   throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
   if (update == null) {
     update = DiskStorageCache.class.getDeclaredMethod("maybeUpdateFileCacheSize");
     update.setAccessible(true);
   }
   update.invoke(cache);
 }

 private long getImageCacheSize() {
    //主图片缓存
    FileCache mainCache = ImagePipelineFactory.getInstance().getMainFileCache();
    long mainSize = mainCache.getSize();
    // A negative size means Fresco has not calculated it yet, so the reflected call forces a
    // calculation. If that fails, the reread value can still be negative and is added as is.
    if(mainSize < 0){
      try {
        updateCacheSize((DiskStorageCache) mainCache);
      } catch (Exception e) {
        e.printStackTrace();
      }
      mainSize = mainCache.getSize();
    }

   //小图片缓存
   FileCache smallCache = ImagePipelineFactory.getInstance().getSmallImageFileCache();
   long smallSize = smallCache.getSize();
   if(smallSize < 0){
     try {
       updateCacheSize((DiskStorageCache) smallCache);
     } catch (Exception e) {
       e.printStackTrace();
     }
     smallSize = smallCache.getSize();
   }

    //加上Glide的缓存
   return  mainSize + smallSize  + getGlideCacheSize(getReactApplicationContext());
 }

  private void clearOkHttpCache(){
   try{
     Cache cache = OkHttpClientProvider.getOkHttpClient().cache();
     if(null != cache){
       cache.evictAll();
     }
   }catch (IOException e) {
     e.printStackTrace();
     throw new RuntimeException(e);
   }
  }

  private void clearImageCache() {
    ImagePipelineFactory.getInstance().getMainFileCache().clearAll();
    ImagePipelineFactory.getInstance().getSmallImageFileCache().clearAll();
    //清除Glide的缓存
    try{
      // Glide refuses to clear its disk cache on the main thread. From there the work moves to a
      // new thread, and this method returns before it finishes.
      if(Looper.myLooper() == Looper.getMainLooper()){
        new Thread(new Runnable() {
          @Override
          public void run() {
            Glide.get(getReactApplicationContext()).clearDiskCache();
          }
        }).start();
      }else{
        Glide.get(getReactApplicationContext()).clearDiskCache();
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * 获取Glide造成的缓存大小
   * @return
   */
  public Long getGlideCacheSize(Context context) {
    try {
      // This is Glide's default internal disk cache folder under the app's cache dir.
      String path = context.getCacheDir() + "/image_manager_disk_cache";
      return getFolderSize(new File(path));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return 0L;
  }

  private long getFolderSize(File file) throws Exception {
    long size = 0;
    try {
      File[] fileList = file.listFiles();
      // listFiles returns null for a missing folder, so the loop throws. The catch logs it and
      // returns the size gathered so far, which is 0 at that point.
      for (File child : fileList) {
        if (child.isDirectory()) {
          size = size + getFolderSize(child);
        } else {
          size = size + child.length();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return size;
  }
}
