package com.lorrolia;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class MainActivity extends ReactActivity {

  @Override
  protected String getMainComponentName() {
    return "LorroLia";
  }

  /**
   * The "notice" that PopupActivity hands over reaches JavaScript as a launch option.
   */
  @Override
  protected ReactActivityDelegate createReactActivityDelegate() {
    return new ReactActivityDelegate(this, getMainComponentName()) {
      @Override
      protected Bundle getLaunchOptions() {
        Bundle options = new Bundle();
        options.putString("notice", getPlainActivity().getIntent().getStringExtra("notice"));
        return options;
      }
    };
  }
}
