/*
 * Exposes GsyVideoPlayerView to React Native as the native component RCTGsyVideoPlayer. The props
 * src, hideBack, thumbImageUrl and looping are applied through ReactProp setters. Imperative calls
 * arrive as numbered commands whose ids come from the Functions enum and are dispatched in
 * receiveCommand. In the other direction, addEventEmitters attaches listeners to each new view
 * that forward progress, playback callbacks and button clicks to JS as direct events named by the
 * Events enum and keyed by the view's React tag. A command id exported in the map but lacking a
 * case in the switch falls to the no-op default.
 */
package com.selmerex.gsy;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class GsyVideoPlayerViewManager extends SimpleViewManager<GsyVideoPlayerView> {

    /**
     * The view registers itself as a lifecycle listener and casts its context in its constructor,
     * so it must receive the ThemedReactContext passed here.
     */
    @Override
    protected GsyVideoPlayerView createViewInstance(final ThemedReactContext context) {
        return new GsyVideoPlayerView(context);
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // Starts from the base map when there is one, so any commands it defines are kept;
        // otherwise an empty map is used.
        Map<String, Integer> commandsMap = super.getCommandsMap();
        if (commandsMap == null) {
            commandsMap = new HashMap<>();
        }
        // Each Functions constant maps its JS name to its id, for example setSrc to 1060; JS sends
        // these ids, which are handled in receiveCommand.
        for (Functions function : Functions.values()) {
            commandsMap.put(function.toString(), function.getCommandId());
        }
        return commandsMap;
    }

    @Override
    public void receiveCommand(GsyVideoPlayerView view, int commandType, @Nullable ReadableArray args) {
        // Ids are matched as literals, so they must stay equal to the Functions ids, and an
        // unknown id does nothing. Cases that read args assume JS passed them at the indexes
        // shown.
        switch (commandType) {
            case 1010://Functions.LOOPING:
                looping(view, args.getBoolean(0));
                break;
            case 1020://Functions.DESTORY:
                destory(view);
                break;
            case  1030://Functions.SETSEEKONSTART:
                // The int argument widens to the long offset; the view also starts playback after
                // storing it.
                setSeekOnStart(view, args.getInt(0));
                break;
            case  1040://Functions.PAUSE:
                pause(view);
                break;
            case  1050://Functions.RESUME:
                resume(view, args.getBoolean(0));
                break;
            case  1060://Functions.SETSRC:
                // Positional args at indexes 0 to 3 (url, cacheWithPlay, title, position) are
                // repacked into the same map shape as the src prop, so both paths share setSrc.
                String url = args.getString(0);
                boolean cacheWithPlay = args.getBoolean(1);
                String title = args.getString(2);
                WritableMap src = Arguments.createMap();
                src.putString("url", url);
                src.putBoolean("cacheWithPlay", cacheWithPlay);
                src.putString("title", title);
                src.putInt("position", args.getInt(3));
                setSrc(view, src);
                break;
            case  1070://Functions.STARTPLAY:
                // Passes true, so this command always starts playback.
                startPlayLogic(view, true);
                break;
            case  1080://Functions.SHOWSHARE:
                showShare(view);
                break;
            case  1090://Functions.HIDESHARE:
                hideShare(view);
                break;
            case  1110://Functions.SETTITLE:
                setTitle(view, args.getString(0));
                break;
            case  1120://Functions.SHOWFULLSCREEN:
                showFullScreen(view);
                break;
            case  1130://Functions.HIDEFULLSCREEN:
                hideFullScreen(view);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each event is exported with a registrationName equal to its own name, for example
        // onProgress, which is the prop name JS listens on.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (Events event : Events.values()) {
            builder.put(event.toString(), MapBuilder.of("registrationName", event.toString()));
        }
        return builder.build();
    }


    /**
     * Runs once per created view, and every listener sends to that view's React tag, so events
     * reach only its component.
     */
    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final GsyVideoPlayerView view) {
        view.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // The four int values from the player are copied unchanged into the event.
                WritableMap event = Arguments.createMap();
                event.putInt("progress", progress);
                event.putInt("secProgress", secProgress);
                event.putInt("currentPosition", currentPosition);
                event.putInt("duration", duration);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                        view.getId(),
                        Events.EVENT_ON_PROGRESS.toString(),
                        event);
            }
        });

        // setOnClickListener replaces any listener the player had on its fullscreen button, so a
        // tap only emits onClickFullscreen with no payload; the performClick in the view's
        // onBackPressed lands here too.
        view.setFullscreenButtonOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                Events.EVENT_ON_CLICK_FULL_SCREEN.toString(),
                null);
          }
        });
        view.setOnShareClick(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                Events.EVENT_ON_CLICK_SHARE.toString(),
                null);
          }
        });
        // This also replaces the back button's click listener; a tap only emits onClickBackButton
        // with a null payload.
        view.setOnClickBackButtonListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                Events.EVENT_ON_CLICK_BACK_BUTTON.toString(),
                null);
          }
        });
        // Each override calls super first and then forwards the url as the payload. destory and
        // the view's onBackPressed set this callback to null, after which these events stop.
        view.setVideoAllCallBack(new GSYSampleCallBack() {
          @Override
          public void onPrepared(String url, Object... objects) {
            super.onPrepared(url, objects);
            WritableMap event = Arguments.createMap();
            event.putString("url", url);
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                Events.EVENT_ON_PREPARED.toString(),
                event);
          }

          @Override
          public void onAutoComplete(String url, Object... objects) {
            super.onAutoComplete(url, objects);
            WritableMap event = Arguments.createMap();
            event.putString("url", url);
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                Events.EVENT_ON_AUTO_COMPLETE.toString(),
                event);
          }

          @Override
          public void onClickStop(String url, Object... objects) {
            super.onClickStop(url, objects);
            WritableMap event = Arguments.createMap();
            event.putString("url", url);
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                view.getId(),
                Events.EVENT_ON_CLICK_STOP.toString(),
                event);
          }
        });

    }

    /**
     * toString returns the JS-facing name, which both the exported constants and receiveEvent use,
     * so the constant names themselves never reach JS.
     */
    public enum Events {
        EVENT_ON_PROGRESS("onProgress"),
        EVENT_ON_PREPARED("onPrepared"),
        EVENT_ON_AUTO_COMPLETE("onAutoComplete"),
        EVENT_ON_CLICK_FULL_SCREEN("onClickFullscreen"),
        EVENT_ON_CLICK_BACK_BUTTON("onClickBackButton"),
        EVENT_ON_CLICK_STOP("onClickStop"),
        EVENT_ON_CLICK_SHARE("onShare");

        private final String mName;

        Events(final String name) {
            mName = name;
        }

        @Override
        public String toString() {
            return mName;
        }
    }


    // JS
    public enum Functions {
        /**
         * These names are what JS sees through getCommandsMap; each id must be unique and match a
         * receiveCommand case.
         */
        LOOPING("looping", 1010),
        DESTORY("destory", 1020),
        SETSEEKONSTART("setSeekOnStart", 1030),
        PAUSE("pause",1040),
        RESUME("resume",1050),
        SETSRC("setSrc",1060),
        STARTPLAY("startPlay",1070),
        SHOWSHARE("showShare",1080),
        HIDESHARE("hideShare",1090),
        SETTITLE("setTitle",1110),
        SHOWFULLSCREEN("showFullScreen",1120),
        HIDEFULLSCREEN("hideFullScreen",1130);

        private final int commandId;
        private final String name;

        Functions(final String name, final int commandId) {
            this.name = name;
            this.commandId = commandId;
        }

        public int getCommandId() {
            return commandId;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    @Override
    public String getName() {
        // The name JS uses to look up this native component.
        return "RCTGsyVideoPlayer";
    }


    //define visible for react native used
    @ReactProp (name="src")
    public void setSrc(GsyVideoPlayerView view, @Nullable ReadableMap src) {
        // Expects the keys url, cacheWithPlay, title and position; position is read as an int and
        // widened to the long start offset.
        String url = src.getString("url");
        boolean cacheWithPlay = src.getBoolean("cacheWithPlay");
        String title = src.getString("title");

      view.setUp(url, cacheWithPlay, title, src.getInt("position"));
    }

  @ReactProp (name = "hideBack")
  public void setBackVisibility(GsyVideoPlayerView view, @Nullable boolean hideBack) {
      // Reaches into the view's player field directly rather than going through a wrapper method
      // on the view.
      view.customVideo.getBackButton().setVisibility(hideBack ? View.GONE : View.VISIBLE);
  }

    /**
     * Not a prop: only the STARTPLAY command calls this, and it always passes true.
     */
    public void startPlayLogic(GsyVideoPlayerView view, @Nullable boolean startPlay) {
      if(startPlay)
          view.startPlayLogic();
    }

    /**
     * The URL goes to the cover view created in the view's init.
     */
    @ReactProp(name="thumbImageUrl")
    public void setThumbImageView(GsyVideoPlayerView view, @Nullable String thumbImageUrl) {
      view.setThumbImageView(thumbImageUrl);
    }

    @ReactProp(name = "looping")
    public void setLooping(GsyVideoPlayerView view, @Nullable boolean looping) {
      view.setLooping(looping);
    }

    /**
     * Only the SETTITLE command calls this; it sets the text of the player's title view.
     */
    public void setTitle(GsyVideoPlayerView view, String title) {
      view.setTitle(title);
    }

  /**
     * Sets the seek position where the video will start.
     * @param msec the offset in milliseconds from the start to seek to
     */
    public void setSeekOnStart(GsyVideoPlayerView view, @Nullable long  msec) {
      // The view also starts playback after storing the offset.
      view.setSeekOnStart(msec);
    }

    /**
     * Command path for looping; the looping prop reaches the same view method through setLooping.
     */
    public void looping(GsyVideoPlayerView view, boolean isLooping) {
      view.setLooping(isLooping);
    }

    public void pause(GsyVideoPlayerView view) {
      view.videoPause();
    }

    /**
     * seek is passed unchanged to the player's onVideoResume.
     */
    public void resume(GsyVideoPlayerView view, boolean seek) {
      view.videoResume(seek);
    }

    public void showShare(GsyVideoPlayerView view) {
        view.showShare();
    }

    public void hideShare(GsyVideoPlayerView view) {
        view.hideShare();
    }

    public void showFullScreen(GsyVideoPlayerView view) {
        view.showFullScreen();
    }

    public void hideFullScreen(GsyVideoPlayerView view) {
        view.hideFullScreen();
    }

    /**
     * Releases through the view, which also detaches the callback set in addEventEmitters.
     */
    public void destory(GsyVideoPlayerView view) {
      view.destory();
    }
}
