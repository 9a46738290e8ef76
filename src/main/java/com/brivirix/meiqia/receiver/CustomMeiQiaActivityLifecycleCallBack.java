/*
 * Follows the lifecycle of the chat SDK's conversation screen. It opens the chat service when the
 * screen is created and closes it when the screen is destroyed. Each of these steps is announced
 * through MainApplication.sendEvent with a null payload. Only the create and destroy callbacks
 * act; the others are empty.
 */
package com.brivirix.meiqia.receiver;

import android.os.Bundle;

import com.meiqia.core.MQManager;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.MQActivityLifecycleCallback;
import com.lorrolia.MainApplication;

public class CustomMeiQiaActivityLifecycleCallBack implements MQActivityLifecycleCallback{

    /**
     * Supplies the React context for MQManager and sends the chat events.
     */
    private MainApplication application;
    public CustomMeiQiaActivityLifecycleCallBack(MainApplication application){

      this.application = application;
    }
    @Override
    public void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState) {
            MQManager.getInstance(this.application.getReactContext()).openMeiqiaService();
            application.sendEvent("onMeiqiaChatCreated", null);
    }

    @Override
    public void onActivityDestroyed(MQConversationActivity activity) {
      MQManager.getInstance(this.application.getReactContext()).closeMeiqiaService();
      // Listeners must match this exact event string, onMeiqiaChatDestoryed.
      application.sendEvent("onMeiqiaChatDestoryed", null);
    }

    @Override
    public void onActivityPaused(MQConversationActivity activity) {

    }

    @Override
    public void onActivityResumed(MQConversationActivity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(MQConversationActivity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(MQConversationActivity activity) {

    }

    @Override
    public void onActivityStopped(MQConversationActivity activity) {

    }
}
