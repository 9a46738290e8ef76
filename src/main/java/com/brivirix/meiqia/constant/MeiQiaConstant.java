/*
 * Shared constants: a debug flag, an app key and an event name.
 */
package com.brivirix.meiqia.constant;

public interface MeiQiaConstant {
    boolean DEBUG = true;
    String MEI_QIA_KEY = "YOUR_MEIQIA_APP_KEY";
    String EVENT_NEW_MESSAGE_RECEIVED = "newMessageReceivedEvent";
}
