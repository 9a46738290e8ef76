/*
 * Checks the floating logo expected as the second child of the activity's content view: it must be
 * visible, and its menu items must open a dialog, restart the React context, or turn on remote
 * JavaScript debugging with a new context.
 */
package com.lorrolia.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;
import com.lorrolia.JsSide;
import com.lorrolia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
  private final MainActivity main = JsSide.launch();
  private final ViewGroup content = main.findViewById(android.R.id.content);

  /** Taps the logo, then the item with this title. */
  private ReactContext tap(String title) {
    // The context is read before tapping so the caller can check with assertNotSame that the item
    // replaced it.
    ReactContext before = JsSide.app().getReactContext();
    content.getChildAt(1).performClick();
    ArrayList<View> items = new ArrayList<>();
    content.findViewsWithText(items, title, View.FIND_VIEWS_WITH_TEXT);
    assertTrue(items.get(0).isShown());
    items.get(0).performClick();
    // Clicking an item must also close the menu.
    assertTrue(!items.get(0).isShown());
    // Idling runs work that the click posted to the main looper before the caller reads the
    // context again.
    shadowOf(Looper.getMainLooper()).idle();
    return before;
  }

  @Test
  public void logoShowsAndItsItemsDoTheirActions() {
    assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());

    tap("菜单");
    assertTrue(ShadowDialog.getLatestDialog().isShowing());

    assertNotSame(tap("刷新"), JsSide.app().getReactContext());

    assertNotSame(tap("调试"), JsSide.app().getReactContext());
    assertTrue(JsSide.app().getReactNativeHost().getReactInstanceManager().getDevSupportManager()
        .getDevSettings().isRemoteJSDebugEnabled());
  }
}
