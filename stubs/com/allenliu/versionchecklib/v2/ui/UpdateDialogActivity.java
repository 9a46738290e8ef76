// Replacement of the version checker (see README): shows the update dialog with its title and
// content; its button opens the download url.
package com.allenliu.versionchecklib.v2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UpdateDialogActivity extends Activity {
  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_CONTENT = "content";
  public static final String EXTRA_DOWNLOAD_URL = "downloadUrl";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    new AlertDialog.Builder(this)
        .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
        .setMessage(getIntent().getStringExtra(EXTRA_CONTENT))
        .setPositiveButton(android.R.string.ok, (dialog, which) ->
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra(EXTRA_DOWNLOAD_URL)))))
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(dialog -> finish())
        .show();
  }
}
