/*
 * Robolectric tests of the chat module, the chat SDK's manager and the app's chat receiver working
 * together. Each test starts with a fresh MainActivity taken through setup, which also gives the
 * React context the module is looked up from. Callbacks append name[arguments] to one shared log,
 * so a single string comparison checks both results and their order. topActivity fakes the running
 * task list, which decides whether an incoming message posts a notification.
 */
package com.brivirix.meiqia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;

import com.brivirix.meiqia.module.MeiQiaModule;
import com.lorrolia.JsSide;
import com.lorrolia.MainActivity;
import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQAgent;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.imageloader.MQImage;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeiQiaTest {
  private final List<String> log = new ArrayList<>();
  /**
   * Field initializers run in order, so the activity and its React context exist before the module
   * lookup on the next line.
   */
  private final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
  private final MeiQiaModule module = JsSide.app().getReactContext().getNativeModule(MeiQiaModule.class);
  private final MQManager chat = MQManager.getInstance(JsSide.app());

  @Test
  public void openStartsTheChatScreenOnlyWithAnActivityAndReportsFailure() {
    // With a live activity, open starts the conversation screen with the customized id and a
    // clientInfo map holding the name, then calls its success callback with no arguments.
    module.open("c1", "Tom", JsSide.record(log, "ok"), JsSide.record(log, "error"));
    Intent chatScreen = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(MQConversationActivity.class.getName(), chatScreen.getComponent().getClassName());
    assertEquals("c1", chatScreen.getStringExtra("customizedId"));
    assertEquals("Tom", ((HashMap<?, ?>) chatScreen.getSerializableExtra("clientInfo")).get("name"));
    assertEquals("[ok[]]", log.toString());

    // Removing the screen from the package manager and turning on activity checks makes the next
    // start fail, so only the error callback fires.
    shadowOf(JsSide.app().getPackageManager()).removeActivity(chatScreen.getComponent());
    shadowOf(JsSide.app()).checkActivities(true);
    module.open("c1", "Tom", JsSide.record(log, "ok"), JsSide.record(log, "error"));
    assertEquals("[ok[], error[]]", log.toString());

    // After the activity is destroyed, open calls neither callback and the log stays unchanged.
    main.pause().stop().destroy();
    module.open("c1", "Tom", JsSide.record(log, "ok"), JsSide.record(log, "error"));
    assertEquals("[ok[], error[]]", log.toString());
  }

  /**
   * Makes the given activity the top of the only running task.
   */
  private void topActivity(Class<?> activity) {
    ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
    task.topActivity = new ComponentName(JsSide.app(), activity);
    shadowOf((ActivityManager) JsSide.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
  }

  @Test
  public void clientsMessagesAndDeviceToken() {
    topActivity(MainActivity.class);
    // Coming online calls back with the customized id and 0. The id from getCurrentClientId is
    // unknown beforehand, so the expected string reuses log entry 1. With no messages the latest
    // list is empty, switching back to u7 gives the same id, and an unknown id errors with "client
    // not found".
    module.clientOnlineWithCustomizedId("u7", JsSide.record(log, "online"), JsSide.record(log, "error"));
    module.getCurrentClientId(JsSide.record(log, "u7"));
    module.getUnreadMessages(JsSide.record(log, "latest"), JsSide.record(log, "error"));
    module.clientOnlineWithCustomizedId("u8", JsSide.record(log, "online"), JsSide.record(log, "error"));
    module.setCurrentClient("u7", JsSide.record(log, "current"), JsSide.record(log, "error"));
    module.getCurrentClientId(JsSide.record(log, "u7"));
    module.setCurrentClient("nobody", JsSide.record(log, "current"), JsSide.record(log, "error"));

    MQAgent agent = new MQAgent("Ann");
    chat.receiveMessage(agent, "first");
    chat.receiveMessage(agent, "second");
    // After two agent messages, u7 has 2 unread and getUnreadMessages then reports only second.
    module.getUnreadMessagesCount("u7", JsSide.record(log, "unread"), JsSide.record(log, "error"));
    module.getUnreadMessages(JsSide.record(log, "latest"), JsSide.record(log, "error"));
    module.registerDeviceToken("token", JsSide.record(log, "registered"), JsSide.record(log, "error"));

    String u7 = log.get(1);
    assertEquals("[online[u7, 0], " + u7 + ", latest[], online[u8, 0], current[], " + u7
        + ", error[client not found: nobody], unread[2], latest[second], registered[]]", log.toString());
  }

  /**
   * Brings client u9 online under the given top activity and delivers one message. It then idles
   * the main looper so the receiver runs, and returns every notification posted so far.
   */
  private List<Notification> notifyAndGet(Class<?> top) {
    topActivity(top);
    module.clientOnlineWithCustomizedId("u9", JsSide.record(log, "online"), JsSide.record(log, "error"));
    chat.receiveMessage(new MQAgent("Ann"), "hi");
    shadowOf(Looper.getMainLooper()).idle();
    return shadowOf((NotificationManager) JsSide.app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
  }

  @Test
  public void newMessageNotifiesUnlessTheChatIsInFront() {
    // With the conversation screen on top nothing is posted. With MainActivity on top the message
    // posts a notification titled 客服回复： followed by the text.
    assertTrue(notifyAndGet(MQConversationActivity.class).isEmpty());
    List<Notification> posted = notifyAndGet(MainActivity.class);
    assertEquals("客服回复：hi", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
  }

  @Test
  public void chatScreenOpensAndClosesTheService() {
    // Creating the conversation screen opens the SDK service and emits onMeiqiaChatCreated.
    // Destroying it closes the service and emits onMeiqiaChatDestoryed.
    ActivityController<MQConversationActivity> screen = Robolectric.buildActivity(MQConversationActivity.class).create();
    assertTrue(chat.isMeiqiaServiceOpen());
    assertEquals("onMeiqiaChatCreated", JsSide.event("onMeiqiaChatCreated").get(0));
    screen.destroy();
    assertFalse(chat.isMeiqiaServiceOpen());
    assertEquals("onMeiqiaChatDestoryed", JsSide.event("onMeiqiaChatDestoryed").get(0));
  }

  @Test
  public void imagesAreShownAndDownloadedThroughGlide() throws Exception {
    File image = new File(JsSide.app().getCacheDir(), "chat.png");
    try (FileOutputStream out = new FileOutputStream(image)) {
      // A 4x4 PNG in the cache dir serves as the chat image.
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    module.open(null, "Tom", JsSide.record(log, "ok"), JsSide.record(log, "error"));
    ImageView view = new ImageView(main.get());
    Bitmap[] downloaded = new Bitmap[1];
    // The display listener logs the path it reports: the plain file path must come back as a file
    // url, and the view must end up with a drawable.
    MQImage.getImageLoader().displayImage(main.get(), view, image.getPath(), 0, 0, 4, 4, (v, path) -> log.add("shown " + path));
    MQImage.getImageLoader().downloadImage(JsSide.app(), image.getPath(), new MQImageLoader.MQDownloadImageListener() {
      public void onSuccess(String path, Bitmap bitmap) { downloaded[0] = bitmap; }
      public void onFailed(String path) { log.add("failed"); }
    });
    // Loading is asynchronous, so the looper runs until the display listener has logged and the
    // download has delivered a bitmap. Log entry 0 is the ok from open.
    JsSide.idleUntil(() -> log.size() > 1 && downloaded[0] != null);
    assertEquals("shown file://" + image.getPath(), log.get(1));
    assertNotNull(view.getDrawable());
  }
}
