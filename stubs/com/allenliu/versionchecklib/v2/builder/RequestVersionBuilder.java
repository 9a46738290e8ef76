// Replacement of the version checker (see README): the version request's url, method, headers
// and parameters.
package com.allenliu.versionchecklib.v2.builder;

import com.allenliu.versionchecklib.core.http.HttpHeaders;
import com.allenliu.versionchecklib.core.http.HttpParams;
import com.allenliu.versionchecklib.core.http.HttpRequestMethod;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;

public class RequestVersionBuilder {
  String mRequestUrl;
  HttpRequestMethod mRequestMethod = HttpRequestMethod.GET;
  HttpHeaders mHttpHeaders = new HttpHeaders();
  HttpParams mRequestParams = new HttpParams();

  public RequestVersionBuilder setRequestUrl(String requestUrl) {
    mRequestUrl = requestUrl;
    return this;
  }

  public RequestVersionBuilder setRequestMethod(HttpRequestMethod requestMethod) {
    mRequestMethod = requestMethod;
    return this;
  }

  public RequestVersionBuilder setHttpHeaders(HttpHeaders httpHeaders) {
    mHttpHeaders = httpHeaders;
    return this;
  }

  public RequestVersionBuilder setRequestParams(HttpParams requestParams) {
    mRequestParams = requestParams;
    return this;
  }

  public DownloadBuilder request(RequestVersionListener listener) {
    return new DownloadBuilder(this, listener);
  }
}
