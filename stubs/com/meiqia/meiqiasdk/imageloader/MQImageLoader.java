// Replacement of the chat service (see README): loads the chat's images; the app hands it one.
package com.meiqia.meiqiasdk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public abstract class MQImageLoader {

  /** A local file path becomes a file:// url; other paths stay as they are. */
  protected String getPath(String path) {
    return path != null && path.startsWith("/") ? "file://" + path : path;
  }

  public abstract void displayImage(Activity activity, ImageView imageView, String path, int loadingResId,
      int failResId, int width, int height, MQDisplayImageListener displayImageListener);

  public abstract void downloadImage(Context context, String path, MQDownloadImageListener downloadImageListener);

  public interface MQDisplayImageListener {
    void onSuccess(View view, String path);
  }

  public interface MQDownloadImageListener {
    void onSuccess(String path, Bitmap bitmap);

    void onFailed(String path);
  }
}
