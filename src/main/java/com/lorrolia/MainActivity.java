package com.lorrolia;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.lorrolia.view.FloatMenu;

public class MainActivity extends ReactActivity {

  /**
   * The developer menu floats over the app while the host's developer support is on.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getReactNativeHost().getUseDeveloperSupport()) {
      new FloatMenu(this).init();
    }
  }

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
