// Replacement of the version checker (see README): GET sends the parameters in the query, POST
// as a form.
package com.allenliu.versionchecklib.core.http;

public enum HttpRequestMethod {
  GET, POST
}
