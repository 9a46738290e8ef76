/*
 * Robolectric tests for the push module and the push receiver, driven through JsSide. One shared
 * PromiseImpl keeps the last resolved value in settled[0] and the last rejection in settled[1], so
 * each assertion reads whatever the previous call settled with. Receiver callbacks are delivered
 * by starting AliyunMessageReceiver as a service, with the callback name as the intent action,
 * then reading the event JsSide recorded on the bridge. The last test follows a no-action
 * notification from PopupActivity into MainActivity's launch options.
 */
package com.brivirix.alipush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.brivirix.alipush.module.PushModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.lorrolia.JsSide;
import com.lorrolia.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
  /**
   * Neither slot is cleared between calls unless a test resets it.
   */
  private final Object[] settled = new Object[2];
  private final PromiseImpl promise = new PromiseImpl(args -> settled[0] = args[0], args -> settled[1] = args[0]);

  @Test
  public void deviceIdAccountAndAlias() {
    JsSide.launch();
    PushModule push = JsSide.app().getReactContext().getNativeModule(PushModule.class);
    // The device id is read twice: it must exist and must be the same both times.
    push.getDeviceId(promise);
    Object id = settled[0];
    push.getDeviceId(promise);
    assertNotNull(id);
    assertEquals(id, settled[0]);

    // Each resolved value is checked right after its call. After unbindAccount the last resolved
    // value is still user1, and no call in this block records a rejection.
    push.bindAccount("user1", promise);
    assertEquals("user1", settled[0]);
    push.unbindAccount(promise);
    assertEquals("user1", settled[0]);
    push.addAlias("vip", promise);
    assertEquals("vip", settled[0]);
    push.removeAlias("vip", promise);
    assertEquals("vip", settled[0]);
    assertNull(settled[1]);

    // An empty account and a null alias are both rejected with a map whose code is
    // InvalidParameter. settled[1] is cleared between them, so the second assertion can only pass
    // on a fresh rejection.
    push.bindAccount("", promise);
    assertEquals("InvalidParameter", ((ReadableMap) settled[1]).getString("code"));
    settled[1] = null;
    push.addAlias(null, promise);
    assertEquals("InvalidParameter", ((ReadableMap) settled[1]).getString("code"));
  }

  /**
   * Returns the map JavaScript received. The first argument of that bridge call must be the
   * callback name itself.
   */
  private static ReadableMap deliver(String callback, Intent intent) {
    Robolectric.buildService(AliyunMessageReceiver.class, intent.setAction(callback)).create().startCommand(0, 1);
    List<Object> event = JsSide.event(callback);
    assertEquals(callback, event.get(0));
    return (ReadableMap) event.get(1);
  }

  @Test
  public void receiverCallbacksReachJavaScript() {
    JsSide.launch();
    HashMap<String, String> extras = new HashMap<>();
    extras.put("orderId", "42");
    // Here extraMap is a HashMap, and the event exposes it as a nested map under extra.
    Intent notice = new Intent().putExtra("title", "T").putExtra("summary", "S").putExtra("extraMap", extras);

    ReadableMap shown = deliver("onNotification", notice);
    assertEquals("S", shown.getString("summary"));
    assertEquals("42", shown.getMap("extra").getString("orderId"));

    // The in-app variant adds openType and openUrl to a copy of the same intent and must still
    // carry the nested extra map.
    ReadableMap inApp = deliver("onNotificationReceivedInApp", new Intent(notice).putExtra("openType", 2).putExtra("openUrl", "u"));
    assertEquals(2, inApp.getInt("openType"));
    assertEquals("u", inApp.getString("openUrl"));
    assertEquals("42", inApp.getMap("extra").getString("orderId"));

    // For opened and no-action clicks, extraMap arrives as a JSON string and comes out unchanged
    // as a string under extra.
    Intent opened = new Intent().putExtra("title", "T").putExtra("extraMap", "{\"orderId\":\"42\"}");
    assertEquals("{\"orderId\":\"42\"}", deliver("onNotificationOpened", opened).getString("extra"));
    assertEquals("T", deliver("onNotificationClickedWithNoAction", opened).getString("title"));

    // A plain message passes messageId, content and traceInfo through unchanged.
    ReadableMap message = deliver("onMessage", new Intent().putExtra("messageId", "m1").putExtra("title", "T")
        .putExtra("content", "C").putExtra("traceInfo", "tr"));
    assertEquals("m1", message.getString("messageId"));
    assertEquals("C", message.getString("content"));
    assertEquals("tr", message.getString("traceInfo"));

    // A removal event carries the message id.
    assertEquals("m2", deliver("onNotificationRemoved", new Intent().putExtra("messageId", "m2")).getString("messageId"));
  }

  @Test
  public void noActionNotificationOpensMainActivityWithNotice() throws Exception {
    HashMap<String, String> extras = new HashMap<>();
    extras.put("page", "order");
    // Creating PopupActivity is enough for it to start MainActivity. No further lifecycle steps
    // are needed.
    PopupActivity popup = Robolectric.buildActivity(PopupActivity.class,
        new Intent().putExtra("title", "T").putExtra("content", "C").putExtra("extras", extras)).create().get();
    Intent started = shadowOf(popup).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

    Robolectric.buildActivity(MainActivity.class, started).setup();
    // The notice reaches JavaScript as a JSON string inside initialProps of the LorroLia start
    // call. The title and content come through, and the extras appear as a nested extra object.
    String notice = ((ReadableMap) JsSide.event("LorroLia").get(1)).getMap("initialProps").getString("notice");
    JSONObject json = new JSONObject(notice);
    assertEquals("T", json.getString("title"));
    assertEquals("C", json.getString("content"));
    assertEquals("order", json.getJSONObject("extra").getString("page"));
  }
}
