// Replacement of the download helper (see README): downloads a url into a file through OkHttp on
// a background thread. The file appears whole, once its download has finished.
package com.yaoxiaowen.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHelper {
  private static final DownloadHelper sInstance = new DownloadHelper();
  private final OkHttpClient mClient = new OkHttpClient();
  private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

  public static DownloadHelper getInstance() {
    return sInstance;
  }

  /** Queues the download of url into file; action names the task in the log. */
  public DownloadHelper addTask(final String url, final File file, final String action) {
    final Request request = new Request.Builder().url(url).build();
    mExecutor.execute(() -> {
      File part = new File(file.getPath() + ".part");
      try (Response response = mClient.newCall(request).execute();
           InputStream in = response.body().byteStream();
           OutputStream out = new FileOutputStream(part)) {
        if (!response.isSuccessful()) {
          throw new IOException("HTTP " + response.code());
        }
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
          out.write(buffer, 0, n);
        }
        out.close();
        if (!part.renameTo(file)) {
          throw new IOException("cannot write " + file);
        }
      } catch (Exception e) {
        Log.w("DownloadHelper", action + ": " + url + " failed", e);
        part.delete();
      }
    });
    return this;
  }
}
