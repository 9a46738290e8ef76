/*
 * Gives the React host the app's six native modules and two view managers, each built on the same
 * application context. MainApplication's host lists this package as its only one.
 */
package com.lorrolia;

import com.brivirix.alipush.module.PushModule;
import com.brivirix.common.module.CommonModule;
import com.brivirix.common.module.HttpCacheModule;
import com.brivirix.common.module.ThirdLoginModule;
import com.brivirix.download.module.DownloadModule;
import com.brivirix.meiqia.module.MeiQiaModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.lorrolia.videoCommon.LorroLiaVideoViewManager;
import com.selmerex.gsy.GsyVideoPlayerViewManager;

import java.util.Arrays;
import java.util.List;

/**
 * Registers the app's native modules and view managers with the React host.
 */
public class LorroLiaPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // The bridge registers modules in the order of this list. AppTest expects their names in
    // exactly this order, so reordering the list breaks that test.
    return Arrays.<NativeModule>asList(
        new PushModule(reactContext),
        new CommonModule(reactContext),
        new HttpCacheModule(reactContext),
        new ThirdLoginModule(reactContext),
        new DownloadModule(reactContext),
        new MeiQiaModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // No context is passed here. Each view gets its themed context later, when the host calls
    // createView.
    return Arrays.<ViewManager>asList(
        new GsyVideoPlayerViewManager(),
        new LorroLiaVideoViewManager());
  }
}
