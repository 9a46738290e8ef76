// Replacement of the chat service (see README): the chat screen. It brings the client of its
// customized id online, shows that client's messages, which makes them read, and tells the
// registered MQActivityLifecycleCallback of its lifecycle.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;

import com.meiqia.core.MQManager;
import com.meiqia.core.bean.MQAgent;
import com.meiqia.core.bean.MQMessage;
import com.meiqia.core.callback.OnClientOnlineCallback;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.meiqia.meiqiasdk.util.MQConfig;

import java.util.List;
import java.util.function.Consumer;

public class MQConversationActivity extends Activity {
  public static final String CLIENT_INFO = "clientInfo";
  public static final String CUSTOMIZED_ID = "customizedId";

  private void tell(Consumer<MQActivityLifecycleCallback> event) {
    if (MQConfig.getActivityLifecycleCallback() != null) {
      event.accept(MQConfig.getActivityLifecycleCallback());
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // This stub sets no content view and reads no clientInfo extra, unlike the SDK's chat screen,
    // which shows the conversation; here only the customizedId extra is used, to bring the client
    // online.
    super.onCreate(savedInstanceState);
    String customizedId = getIntent().getStringExtra(CUSTOMIZED_ID);
    if (customizedId != null) {
      MQManager.getInstance(this).setClientOnlineWithCustomizedId(customizedId, new OnClientOnlineCallback() {
        @Override
        public void onSuccess(MQAgent agent, String id, List<MQMessage> messages) {
          for (MQMessage message : messages) {
            message.setIsRead(true);
          }
        }

        @Override
        public void onFailure(int code, String message) {
        }
      });
    }
    tell(c -> c.onActivityCreated(this, savedInstanceState));
  }

  @Override protected void onStart() { super.onStart(); tell(c -> c.onActivityStarted(this)); }
  @Override protected void onResume() { super.onResume(); tell(c -> c.onActivityResumed(this)); }
  @Override protected void onPause() { super.onPause(); tell(c -> c.onActivityPaused(this)); }
  @Override protected void onStop() { super.onStop(); tell(c -> c.onActivityStopped(this)); }
  @Override protected void onDestroy() { super.onDestroy(); tell(c -> c.onActivityDestroyed(this)); }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    tell(c -> c.onActivitySaveInstanceState(this, outState));
  }
}
