// Replacement of the push service (see README): the activity that a notification with no action
// opens. It hands the notification's title, content and extras (EXTRA_*) to onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_CONTENT = "content";
  /** A HashMap of strings. */
  public static final String EXTRA_EXTRAS = "extras";

  @Override
  @SuppressWarnings("unchecked")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Map<String, String> extras = (Map<String, String>) getIntent().getSerializableExtra(EXTRA_EXTRAS);
    onSysNoticeOpened(getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_CONTENT),
        extras == null ? new HashMap<String, String>() : extras);
  }

  protected abstract void onSysNoticeOpened(String title, String content, Map<String, String> extras);
}
