/*
 * Builds a floating logo menu over an Activity whose three items open the React Native developer
 * options dialog, reload the JS bundle, or turn on remote JS debugging and then reload. The
 * constructor only stores the Activity; init builds and shows the menu. The dev support manager is
 * looked up from the application at click time rather than stored.
 */
package com.lorrolia.view;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.devsupport.DevSupportManagerImpl;
import com.lorrolia.MainApplication;
import com.lorrolia.R;
import com.yw.game.floatmenu.FloatItem;
import com.yw.game.floatmenu.FloatLogoMenu;
import com.yw.game.floatmenu.FloatMenuView;

public class FloatMenu {
    private FloatLogoMenu mFloatMenu;
    private Activity mActivity;

    public FloatMenu(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        // The cast requires the application object to be a MainApplication, otherwise it throws
        // ClassCastException here before any menu is shown.
        final MainApplication application = (MainApplication) mActivity.getApplicationContext();

        // The order in which items are added fixes the positions checked in onItemClick: 0 menu, 1
        // refresh, 2 debug. The string tags passed with each item are not read by the listener.
        mFloatMenu = new FloatLogoMenu.Builder()
                .withActivity(mActivity)
                .addFloatItem(new FloatItem("菜单", 0x99000000, 0x99000000,
                        BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.float_menu_core), "1"))
                .addFloatItem(new FloatItem("刷新", 0x99000000, 0x99000000,
                        BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.float_menu_reload), "2"))
                .addFloatItem(new FloatItem("调试", 0x99000000, 0x99000000,
                        BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.float_menu_debug), "3"))
                .logo(BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.float_logo))
                .drawCicleMenuBg(true)
                .backMenuColor(0xffe4e3e1)
                .setBgDrawable(mActivity.getResources().getDrawable(R.drawable.float_menu_bg))
                .defaultLocation(FloatLogoMenu.RIGHT)
                .drawRedPointNum(false)
                .showWithListener(new FloatMenuView.OnMenuClickListener() {

                    @Override
                    public void onItemClick(final int position, final String tag) {
                        // Click handling is posted to the UI thread so the dev support calls run
                        // there.
                        UiThreadUtil.runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The cast assumes the dev support manager is the
                                        // DevSupportManagerImpl implementation.
                                        DevSupportManagerImpl devManager = (DevSupportManagerImpl) application.getReactNativeHost().getReactInstanceManager().getDevSupportManager();

                                        if (position == 0) {
                                            devManager.showDevOptionsDialog();
                                        } else if (position == 1) {
                                            devManager.handleReloadJS();
                                        } else if (position == 2) {
                                            // The remote debugging flag is set first and then the
                                            // bundle is reloaded, so the new JS instance starts
                                            // with debugging on.
                                            devManager.getDevSettings().setRemoteJSDebugEnabled(true);
                                            devManager.handleReloadJS();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void dismiss() {
                    }
                });
    }
}
