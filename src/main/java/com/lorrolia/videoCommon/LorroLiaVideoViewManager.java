/*
 * Exposes a native video view to React Native under the name "LorroLiaVideoAndroid" and carries
 * traffic both ways across the bridge. JS props arrive through the two @ReactProp setters. JS
 * commands arrive as integer ids that getCommandsMap publishes from the CommandsAction table and
 * receiveCommand dispatches to view methods. In the other direction, addEventEmitters installs a
 * controller callback on each view that turns player events into bubbling events. Their names,
 * listed in CommandsToJs, must also be registered in getExportedCustomBubblingEventTypeConstants
 * before JS can bind handlers to them.
 */
package com.lorrolia.videoCommon;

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
import com.tencent.liteav.demo.play.controller.IControllerInterface;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LorroLiaVideoViewManager extends SimpleViewManager<LorroLiaVideoView> {

    private LorroLiaVideoView lorroLiaVideoView;

    @Override
    protected LorroLiaVideoView createViewInstance(ThemedReactContext reactContext) {
        // The view is built from the current Activity, not the themed context, so its constructor
        // gets whatever Activity is attached at creation time, which can be null when none is.
        return new LorroLiaVideoView(reactContext.getCurrentActivity());
    }

    @ReactProp(name = "videoInfo")
    public void setSrc(LorroLiaVideoView view, ReadableMap source) {
        // The whole "videoInfo" object is handed over unread; setVideoInfos decides which keys it
        // uses.
        view.setVideoInfos(source);
    }

    @ReactProp(name = "videoFontCover")
    public void setVideoFontCoverView(LorroLiaVideoView view, String fontCoverUrl) {
        // The cover is passed as a URL string; it stays visible until one of the ready or
        // begin-play callbacks below hides it.
        view.setFontCoverView(fontCoverUrl);
    }

    @Override
    @Nullable
    public Map getExportedCustomBubblingEventTypeConstants() {
        // Each entry maps an event name to itself as its bubbled registration name, so the JS prop
        // handler has the same name as the string passed to receiveEvent. A name sent from the
        // callbacks below without an entry here has no JS prop to reach.
        MapBuilder.Builder builder = MapBuilder.builder();
        //点击全屏按钮
        builder.put(CommandsToJs.FULL_SCREEN,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.FULL_SCREEN)));
        //点击窗口按钮
        builder.put(CommandsToJs.WIDOW_SCREEN,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.WIDOW_SCREEN)));
        //暂停
        builder.put(CommandsToJs.PAUSE_PLAY,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.PAUSE_PLAY)));
        //恢复播放
        builder.put(CommandsToJs.RESUME_PLAY,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.RESUME_PLAY)));
        //分享
        builder.put(CommandsToJs.SHARE,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.SHARE)));
        //播放进度播报
        builder.put(CommandsToJs.PROGRESS_CHANGE,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.PROGRESS_CHANGE)));
        //播放结束播报
        builder.put(CommandsToJs.PLAY_COMPLETED,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.PLAY_COMPLETED)));
        //退出播放
        builder.put(CommandsToJs.QUITE_VIDEO,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.QUITE_VIDEO)));
        //播放下一个
        builder.put(CommandsToJs.PLAY_NEXT,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.PLAY_NEXT)));
        //关闭 讨论区播放界面
        builder.put(CommandsToJs.CLOSE_CIRCLE_VIEDEO,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.CLOSE_CIRCLE_VIEDEO)));
        //使用移动网络
        builder.put(CommandsToJs.USE_MOBILE_NET,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.USE_MOBILE_NET)));
        //使用wifi
        builder.put(CommandsToJs.USE_WIFI,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.USE_WIFI)));
        //无网络
        builder.put(CommandsToJs.NO_NET,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.NO_NET)));
        //点播视频准备完成
        builder.put(CommandsToJs.VOD_PREPARED,
                MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", CommandsToJs.VOD_PREPARED)));

        return builder.build();
    }

    @Override
    protected void addEventEmitters(@Nonnull final ThemedReactContext reactContext, @Nonnull final LorroLiaVideoView view) {
        // One listener is made per view instance and captures that view, so view.getId() sends
        // every event to the matching component on the JS side.
        view.setViedeoControllerInterface(new IControllerInterface() {
            @Override
            public void onFullscreenButtonOnClickListener() {
                // Events sent with a null payload carry only their name; JS gets no extra fields.
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.FULL_SCREEN, null);
            }

            @Override
            public void onSmallScreenButtonOnClickListener() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.WIDOW_SCREEN, null);
            }

            @Override
            public void onPause() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.PAUSE_PLAY, null);
            }

            @Override
            public void onResume() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.RESUME_PLAY, null);
            }


            @Override
            public void onLiveReadyToPlay() {
                // For live streams the cover layout, cover image and loading tip are all hidden
                // here, and no event goes to JS, unlike the on-demand path below.
                view.mFontCoverViewLayout.setVisibility(View.GONE);
                view.mFontCoverView.setVisibility(View.GONE);
                view.mLoadingTips.setVisibility(View.GONE);
            }

            @Override
            public void onVodReadyToPlay() {

                // vodVideoPrepared runs before the event is sent, so the view has done its own
                // preparation by the time JS receives onVodPrepared.
                view.vodVideoPrepared();
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.VOD_PREPARED, null);
            }

            @Override
            public void onShare() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.SHARE, null);

            }

            @Override
            public void onProgress(long current, long max) {
                // Both values are narrowed from long with a plain int cast, so anything above
                // Integer.MAX_VALUE wraps. The player's max is renamed to "duration": current 15,
                // max 120 reaches JS as {current: 15, duration: 120}.
                WritableMap map = Arguments.createMap();
                map.putInt("current", (int) current);
                map.putInt("duration", (int) max);
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.PROGRESS_CHANGE, map);
            }

            @Override
            public void onPlayCompleted() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.PLAY_COMPLETED, null);
            }

            @Override
            public void onClickBack() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.QUITE_VIDEO, null);
            }

            @Override
            public void onPlayNext() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.PLAY_NEXT, null);
            }

            @Override
            public void onClose() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.CLOSE_CIRCLE_VIEDEO, null);
            }

            @Override
            public void onUseMobileNet() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.USE_MOBILE_NET, null);
            }

            @Override
            public void onUseWifi() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.USE_WIFI, null);

            }

            @Override
            public void onNoNet() {
                reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), CommandsToJs.NO_NET, null);

            }

            @Override
            public void onVodBeginPlay() {
                // Only the cover layout is hidden when on-demand playback begins; the cover image
                // and loading tip are left as they are.
                view.mFontCoverViewLayout.setVisibility(View.GONE);
            }

        });
    }


    /**
     * Pairs the command name JS dispatches with the integer id that receiveCommand compares
     * against.
     */
    public static class Action {
        public String name;
        public int code;

        public Action(String name, int code) {
            this.name = name;
            this.code = code;
        }
    }

    /**
     * The annotation type serves only as a holder for Action constants, which are implicitly
     * public static final. The codes 1 to 9 must stay distinct, because receiveCommand acts on the
     * first code that matches.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandsAction {
        //暂停
        Action DO_PAUSE = new Action("pause", 1);
        //播放
        Action DO_RESUME = new Action("resume", 2);
        //暂停
        Action DO_PAUSE_WITH_PAGE_PAUSE = new Action("doPauseWithPagePause", 3);
        //恢复播放
        Action DO_RESUME_WITH_PAGE_RESUME_ = new Action("doResumeWithPageResume_", 4);
        //销毁
        Action DO_DESTROY = new Action("destroy", 5);
        //从指定位置开始播放
        Action DO_SETSEEKONSTART = new Action("setSeekOnStart", 6);
        //切换到小屏
        Action DO_PLAYWIDOWSMODEL = new Action("playWidowsModel", 7);
        // 切换到全屏
        Action DO_FULLSCREENMODEL = new Action("fullScreenModel", 8);
        //设置直播观看人数
        Action DO_SETLIVEVISITORS = new Action("setLiveVisitors", 9);

    }

    /**
     * 所有播放器回发给RN的action
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommandsToJs {
        //点击了全屏
        String FULL_SCREEN = "onFullScreenClick";
        //点击了窗口按钮
        String WIDOW_SCREEN = "onWidowScreenClick";
        //暂停
        String PAUSE_PLAY = "onPause";
        //恢复播放
        String RESUME_PLAY = "onResume";
        //分享
        String SHARE = "onShare";
        //播放进度播报
        String PROGRESS_CHANGE = "onProgress";
        //播放结束播报
        String PLAY_COMPLETED = "onPlayCompleted";
        //退出播放
        String QUITE_VIDEO = "onBackClick";
        //播放下一个
        String PLAY_NEXT = "onPlayNextBtnClick";
        //关闭讨论区播放界面
        String CLOSE_CIRCLE_VIEDEO = "onCircleVideoClose";
        //使用移动网络
        String USE_MOBILE_NET = "onUseMobileNet";
        //使用wifi
        String USE_WIFI = "onUseWifi";
        //无网络
        String NO_NET = "onNoNet";
        //点播视频准备完成
        String VOD_PREPARED = "onVodPrepared";
    }

    @Override
    @Nullable
    public Map<String, Integer> getCommandsMap() {
        // The superclass map is reused when present so inherited commands are kept, and each
        // Action is added by name. For example, JS dispatching "pause" sends id 1, which
        // receiveCommand maps to doPause.
        Map<String, Integer> map = super.getCommandsMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(CommandsAction.DO_PAUSE.name, CommandsAction.DO_PAUSE.code);
        map.put(CommandsAction.DO_RESUME.name, CommandsAction.DO_RESUME.code);
        map.put(CommandsAction.DO_PAUSE_WITH_PAGE_PAUSE.name, CommandsAction.DO_PAUSE_WITH_PAGE_PAUSE.code);
        map.put(CommandsAction.DO_RESUME_WITH_PAGE_RESUME_.name, CommandsAction.DO_RESUME_WITH_PAGE_RESUME_.code);
        map.put(CommandsAction.DO_DESTROY.name, CommandsAction.DO_DESTROY.code);
        map.put(CommandsAction.DO_SETSEEKONSTART.name, CommandsAction.DO_SETSEEKONSTART.code);
        map.put(CommandsAction.DO_PLAYWIDOWSMODEL.name, CommandsAction.DO_PLAYWIDOWSMODEL.code);
        map.put(CommandsAction.DO_FULLSCREENMODEL.name, CommandsAction.DO_FULLSCREENMODEL.code);
        map.put(CommandsAction.DO_SETLIVEVISITORS.name, CommandsAction.DO_SETLIVEVISITORS.code);
        return map;
    }

    @Override
    public void receiveCommand(LorroLiaVideoView root, int commandId, @Nullable ReadableArray args) {
        // Ids not listed here match no branch and are ignored without error.
        if (commandId == CommandsAction.DO_PAUSE.code) {
            root.doPause();
        } else if (commandId == CommandsAction.DO_RESUME.code) {
            root.doResume();
        } else if (commandId == CommandsAction.DO_PAUSE_WITH_PAGE_PAUSE.code) {
            root.doPauseWithPagePause();
        } else if (commandId == CommandsAction.DO_RESUME_WITH_PAGE_RESUME_.code) {
            root.doResumeWithPageResume();
        } else if (commandId == CommandsAction.DO_DESTROY.code) {
            root.doDestroyVideo();
        } else if (commandId == CommandsAction.DO_SETSEEKONSTART.code) {
            // The seek and visitor commands read element 0 of args, so JS must send at least one
            // argument: a number for the seek position, a string for the visitor count.
            root.doSetSeekOnStart(args.getDouble(0));
        } else if (commandId == CommandsAction.DO_PLAYWIDOWSMODEL.code) {
            root.doPlayWidowsModel();
        } else if (commandId == CommandsAction.DO_FULLSCREENMODEL.code) {
            root.doPlayFullScreenModel();
        } else if (commandId == CommandsAction.DO_SETLIVEVISITORS.code) {
            root.doSetLiveVisitors(args.getString(0));
        }
    }

    @Override
    public String getName() {
        // JS must request the native component by this exact name to get this manager.
        return "LorroLiaVideoAndroid";
    }
}
