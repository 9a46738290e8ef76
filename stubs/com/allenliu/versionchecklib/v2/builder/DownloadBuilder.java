// Replacement of the version checker (see README): sends the version request through OkHttp and,
// on the main thread, hands the answer to the listener; the UIData it returns is shown as the
// update dialog.
package com.allenliu.versionchecklib.v2.builder;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.ForceUpdateListener;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.allenliu.versionchecklib.v2.ui.UpdateDialogActivity;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {
  private static final OkHttpClient sClient = new OkHttpClient();
  private final RequestVersionBuilder mRequest;
  private final RequestVersionListener mListener;

  DownloadBuilder(RequestVersionBuilder request, RequestVersionListener listener) {
    mRequest = request;
    mListener = listener;
  }

  /** The dialog here is never a forced update, so the listener is not called. */
  public DownloadBuilder setForceUpdateListener(ForceUpdateListener forceUpdateListener) {
    return this;
  }

  /** The dialog here opens the download url and keeps no download, so there is none to fetch again. */
  public DownloadBuilder setForceRedownload(boolean forceRedownload) {
    return this;
  }

  /**
   * The library's own excuteMission runs the request from its own service and can download and
   * install the package itself; this stub only sends the request with OkHttp and starts a dialog
   * activity that opens the download url.
   */
  public void excuteMission(final Context context) {
    Request.Builder builder = new Request.Builder();
    for (Map.Entry<String, String> header : mRequest.mHttpHeaders.entrySet()) {
      builder.header(header.getKey(), header.getValue());
    }
    if (mRequest.mRequestMethod == HttpRequestMethod.POST) {
      FormBody.Builder form = new FormBody.Builder();
      for (Map.Entry<String, Object> param : mRequest.mRequestParams.entrySet()) {
        form.add(param.getKey(), String.valueOf(param.getValue()));
      }
      builder.url(mRequest.mRequestUrl).post(form.build());
    } else {
      HttpUrl.Builder url = HttpUrl.get(mRequest.mRequestUrl).newBuilder();
      for (Map.Entry<String, Object> param : mRequest.mRequestParams.entrySet()) {
        url.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
      }
      builder.url(url.build());
    }
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    sClient.newCall(builder.build()).enqueue(new okhttp3.Callback() {
      @Override
      public void onFailure(Call call, final IOException e) {
        mainHandler.post(() -> mListener.onRequestVersionFailure(e.getMessage()));
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        final String body = response.body().string();
        final boolean successful = response.isSuccessful();
        final String message = response.message();
        mainHandler.post(() -> {
          if (!successful) {
            mListener.onRequestVersionFailure(message);
            return;
          }
          UIData uiData = mListener.onRequestVersionSuccess(body);
          if (uiData != null) {
            context.startActivity(new Intent(context, UpdateDialogActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(UpdateDialogActivity.EXTRA_TITLE, uiData.getTitle())
                .putExtra(UpdateDialogActivity.EXTRA_CONTENT, uiData.getContent())
                .putExtra(UpdateDialogActivity.EXTRA_DOWNLOAD_URL, uiData.getDownloadUrl()));
          }
        });
      }
    });
  }
}
