/*
 * Shows and removes in-app overlays in response to events from the events dispatcher: smart-action
 * messages, page views, activity lifecycle changes and dev-mode preview updates all arrive through
 * onEvent. A smart action whose screenId matches the last page view is parsed by
 * DYSmartActionDataHolder and drawn either as an HTML or image overlay inside a sized FrameLayout
 * or as an inflated native template, optionally over a full-screen backdrop, with every view
 * attached through addContentView on the main thread. Impressions, clicks and loaded notices go
 * back out through the dispatcher given to setEventDispatcher, which must be set before any smart
 * action arrives. The resumed activity, the overlay frames and the backdrop are held as weak
 * references shared by these paths; page views, dev-mode disconnects, close controls and timed
 * durations take them down again.
 */
package com.weldevex.mobilebridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYMobileBridgeMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartActionLoadedMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.listener.DYListenerHandler;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.ui.DYNotificationHandler;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as a dispatcher listener: it both receives events in onEvent and sends tracking and
 * loaded events back through the same dispatcher.
 */
public class DYMobileBridgeHandler extends DYAbstractEventsDispatcher {

    /**
     * Markup for the close control: a small round translucent dark disk with a white times sign
     * near the top-right of its box. It is loaded into its own transparent WebView by
     * addCloseButtonToSmartAction.
     */
    private static final String BUTTON_HTML =
            "<!DOCTYPE html>"
            + "<html xmlns=\"http://www.w3.org/1999/xhtml\">"
            + " <head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
            + "</head>"
            + "   <body>"
            + "<div style=\"position:absolute; top: 4%; right: 10%; border-radius: 50%; height: 20px; width: 20px; background: rgba(0,0,0, 0.3); text-align: center; padding: 0; margin: 0;\">"
            + "<span style=\"color:white; font-size: 20px; position:relative; top: -2px; font-weight: 600;\">&times;</span></div>"
            + "</body>"
            + " </html>";

    /**
     * Weak, so this handler does not keep a finished activity alive; set on each resume and
     * cleared when all activities are gone, and showSmartAction refuses to draw while it is null
     * or cleared.
     */
    private WeakReference<Activity> mActivityReference;
    /**
     * Frame of the HTML or image overlay currently shown. While it holds a live view, the listener
     * path in handleSmartAction will not draw another one; releaseFrameWebView clears it only for
     * the matching frame.
     */
    private WeakReference<FrameLayout> mFrameWebView;
    /**
     * Root of the inflated native template, set on the main thread when the native overlay is
     * inflated and removed by clearSmartActionViews.
     */
    private WeakReference<FrameLayout> mNativeFrame;
    /**
     * Full-screen backdrop shared by HTML and native overlays; at most one is tracked at a time,
     * and creating a new one replaces the reference.
     */
    private WeakReference<LinearLayout> mBackgroundLayout;
    private final DYWebViewClient mDYWebClient = new DYWebViewClient(this);
    private DYEventsDispatcher mDispatcher;
    /**
     * Screen size measured once on the first successful resume; all size helpers read it, so no
     * overlay can be sized before an activity has resumed.
     */
    private Point mPoint;
    /**
     * Unique id of the last page view; a smart action is drawn only when its screenId equals this
     * value.
     */
    private String mPageName;
    /**
     * Side in pixels of the square HTML close control, derived from mPoint.
     */
    private int mCloseButtonSize;
    /**
     * Bound to the main looper so view creation and addContentView calls run on the UI thread
     * whichever thread delivered the event.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        // Every tracking and loaded report uses this dispatcher, so it has to be set before the
        // first smart action or preview arrives.
        mDispatcher = dispatcher;
    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsg) {
        // Event types not listed here are ignored.
        switch (eventMsg.getEventType()) {
            case DY_SMART_ACTION:
                handleSmartAction(eventMsg.getDYMobileBridgeMsg());
                break;
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChange(eventMsg.getDYActivityLifeCycleChangedMsg());
                break;
            case DY_PAGE_VIEW_CALLED:
                handlePageView(eventMsg.getDYPageViewEventMsg());
                break;
            case DY_STATE_CHANGED:
                handleStateChange(eventMsg.getDYStateChanged());
                break;
        }
    }

    private void handleStateChange(DYStateChangedMsg msg) {
        // Only the two dev-mode states are acted on; other states fall through the switch with no
        // effect.
        switch (msg.getStateEnum()) {
            case DEV_MODE_UPDATED:
                handleDevModeUpdated(msg);
                break;
            case DEV_MODE_DISCONNECTED:
                handleDevModeDisconnected(msg);
        }

    }

    private void handleDevModeDisconnected(DYStateChangedMsg msg) {
        // Leaving dev mode removes whatever preview or overlay is on screen.
        clearSmartActionViews();
    }

    private void handleDevModeUpdated(DYStateChangedMsg msg) {
        // Any failure here, including a missing varToPreview or objectType key, is caught and
        // dropped with no log.
        try {
            JSONObject varToPreview = msg.getChangeData().getJSONObject("varToPreview");
            String objectType = varToPreview.getString("objectType");
            if (objectType == null) {
                DYLogger.e(null, "Got preview update but objectType is null");
                return;
            }

            // Only smart-action previews are handled; other object types are ignored.
            switch (objectType) {
                case "smartAction":
                    handleSmartActionPreview(varToPreview);
            }
        } catch (Exception e) {
        }
    }

    private void handleSmartActionPreview(JSONObject changedData) {
        // Clears first so a new preview replaces the one shown before rather than stacking on it.
        clearSmartActionViews();
        try {
            String objectName = changedData.getString("objectName");
            JSONObject variation = changedData.getJSONObject("variation");
            String renderType = variation.getString("renderType");
            // A preview bypasses the page match and the listener check of handleSmartAction: json
            // variations are only reported, and html variations are drawn with objectName passed
            // in place of the smart tag id.
            switch (renderType) {
                case "json":
                    handleJsonPreview(renderType, variation, objectName);
                    break;
                case "html":
                    showSmartAction(variation, objectName);
            }

        } catch (Exception e) {
            DYLogger.e(e, "faild to display preview");
        }

    }

    /**
     * Reports a json preview as loaded without drawing anything, passing the raw string stored
     * under the variation's "variation" key.
     */
    private void handleJsonPreview(String renderType, JSONObject variation, String objectName) throws JSONException {
        JSONObject report = new JSONObject();
        report.put("renderType", renderType);
        report.put("variationData", variation.getString("variation"));
        reportAction(report, objectName);
    }

    private void handlePageView(DYPageViewEventMsg msg) {
        // Each page view stores the new page id and removes any overlay, so overlays never carry
        // over from one page to the next.
        mPageName = msg.getUniqueID();
        DYLogger.d("pageview received page=", mPageName);
        clearSmartActionViews();
    }

    /**
     * Removes the backdrop, the HTML frame and the native frame. Removal is posted to each view's
     * own queue so it runs on the UI thread, while the references are cleared at once so a new
     * overlay can be tracked straight away.
     */
    public void clearSmartActionViews() {
        if (mBackgroundLayout != null) {
            final LinearLayout toRemove = mBackgroundLayout.get();
            if (toRemove != null) {
                toRemove.post(new DYRunnable("removeSaBackground") {
                    @Override
                    public void onRun() throws Exception {
                        ViewGroup view = (ViewGroup) toRemove.getParent();
                        if (view != null) {
                            view.removeView(toRemove);
                        }
                    }
                });
            }
        }
        mBackgroundLayout = null;

        if (mFrameWebView != null) {
            final FrameLayout toRemove = mFrameWebView.get();
            if (toRemove != null) {
                toRemove.post(new DYRunnable("removeSaWebView") {
                    @Override
                    public void onRun() throws Exception {
                        ViewGroup view = (ViewGroup) toRemove.getParent();
                        if (view != null) {
                            view.removeView(toRemove);
                        }
                    }
                });
            }
        }

        mFrameWebView = null;

        // The native frame is removed through the same runnable used for timed removal, with no
        // backdrop view.
        final FrameLayout nativeFrame = mNativeFrame != null ? mNativeFrame.get() : null;
        if (nativeFrame != null) {
            nativeFrame.post(new DYScheduleDurationRunnable("removeSaNative", nativeFrame, null));
        }
        mNativeFrame = null;
    }

    private void handleActiveActivity(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
        // Measurement happens only once; later resumes reuse the first size.
        if (mPoint == null) {
            try {
                mPoint = new Point();
                setScreenSize(activity);
                setCloseButtonSize();
            } catch (Exception ignored) {
                // A failed measurement leaves mPoint null so the next resume tries again.
                mPoint = null;
            }
        }
    }

    /**
     * Height is a percentage of the screen's short side in landscape and of its long side in
     * portrait, so the orientation of the first measurement held in mPoint does not matter.
     * Example: mPoint 1080x1920, 50% portrait gives 960, and 50% landscape gives 540.
     */
    private int getHightSizeFromPrecent(double precent, boolean isLandscape) {
        int ScreenSize;
        if (isLandscape) {
            ScreenSize = Math.min(mPoint.x, mPoint.y);
        } else {
            ScreenSize = Math.max(mPoint.x, mPoint.y);
        }
        double precentHight = precent / 100;
        int height = (int) (ScreenSize * precentHight);
        return height;
    }

    /**
     * Mirror of the height helper: width is a share of the long side in landscape and of the short
     * side in portrait. Example: with mPoint 1080x1920, 80% gives 864 in portrait and 1536 in
     * landscape.
     */
    private int getWidthSizeFromPrecent(double precent, boolean isLandscape) {
        int ScreenSize;
        if (isLandscape) {
            ScreenSize = Math.max(mPoint.x, mPoint.y);
        } else {
            ScreenSize = Math.min(mPoint.x, mPoint.y);
        }
        double precentWidth = precent / 100;
        int width = (int) (ScreenSize * precentWidth);

        return width;
    }

    /**
     * Fills mPoint in place with the default display size, in the orientation the activity has at
     * the time of the call.
     */
    private void setScreenSize(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getSize(mPoint);
    }

    /**
     * Uses mPoint.x as measured, so the result depends on the orientation at first resume; with a
     * portrait 1080x1920 screen the control is 108 pixels square.
     */
    private void setCloseButtonSize() {
        // close button takes 10% of the screen width
        mCloseButtonSize = (int) (mPoint.x * 0.1);
    }

    private void handleActivityChange(DYActivityLifeCycleChangedMsg msg) {
        // Messages without a live activity are dropped before the state is read.
        if (msg.getActivity() == null || msg.getActivity().get() == null) {
            return;
        }
        switch (msg.getState()) {
            case ACTIVITY_RESUMED:
                handleActiveActivity(msg.getActivity().get());
                break;
            case ALL_ACTIVITIES_REMOVED:
                // Clearing both means no overlay is drawn until a new page view and a new resume
                // arrive; mPoint is kept.
                mPageName = null;
                mActivityReference = null;
                break;
        }
    }

    /**
     * Decides whether to draw an incoming smart action and whether to report it. Nothing happens
     * unless screenId matches the current page; json variations are always reported, html ones are
     * reported when drawn or when drawing is left to the app, and any other render type is neither
     * drawn nor reported. Failures are logged and also sent as error logs.
     */
    private void handleSmartAction(DYMobileBridgeMsg dyMobileBridgeMsg) {
        try {
            JSONObject json = new JSONObject(dyMobileBridgeMsg.getJsonDataStr());
            String screenId = json.getString("screenId");
            if (mPageName != null && mPageName.equals(screenId)) {
                JSONObject selectedVar = json.getJSONObject("selectedVar");
                final String renderType = selectedVar.getString("renderType");

                String smartTagId = json.getString("smartTagId");
                String objectName = json.getString("objectName");
                boolean shouldNotify = false;
                final DYListenerItf listener = DYListenerHandler.getListener();

                JSONObject jsonRenderType = new JSONObject();
                jsonRenderType.put("variationType", renderType);

                if (renderType.equalsIgnoreCase("html")) {
                    // These two reads make a missing variation or varId key throw into the catch
                    // block before any view work starts.
                    selectedVar.get("variation");
                    selectedVar.getInt("varId");
                    // A variation of the literal string "null" is drawn only when varId is -1;
                    // otherwise it is reported without drawing.
                    if ((!selectedVar.getString("variation").equalsIgnoreCase("null") || selectedVar.getInt("varId") == -1)) {
                        // Variations with a subType are drawn straight away, without asking the
                        // listener and without checking for an overlay already on screen, and are
                        // reported only if drawing was set up.
                        if (selectedVar.has("subType")) {
                            shouldNotify = showSmartAction(selectedVar, smartTagId);
                        } else if (listener == null || listener.shouldDYRender(smartTagId)) {
                            if (isFrameWebViewNull() && showSmartAction(selectedVar, smartTagId)) {
                                shouldNotify = true;
                            }
                        } else {
                            // The listener has taken over rendering, so the variation is reported
                            // without drawing.
                            shouldNotify = true;
                        }
                    } else {
                        shouldNotify = true;
                    }

                } else if (renderType.equalsIgnoreCase("json")) {
                    shouldNotify = true;
                }

                if (shouldNotify) {
                    reportOverlayLoaded(jsonRenderType, selectedVar, smartTagId, objectName, renderType);
                }
            } else {
                DYLogger.v("Not showing smart action, pages doesn't match screenId=", screenId,
                        ", currentPage=", mPageName);
            }
        } catch (Exception e) {
            DYLogger.e(e, "Failed to handle SmartAction");
            DYLogger.sendErrorLogMsg(e, "Failed to handle SmartAction");
        }
    }

    private boolean isFrameWebViewNull() {
        // True when no frame was ever set, when it was cleared, or when the view has been garbage
        // collected.
        return (mFrameWebView == null) || (mFrameWebView != null && mFrameWebView.get() == null);
    }

    private void releaseFrameWebView(View frame) {
        // Compares by identity so closing an older overlay cannot clear the reference to a newer
        // one.
        if (mFrameWebView != null && mFrameWebView.get() == frame) {
            mFrameWebView = null;
        }
    }

    /**
     * Removes the backdrop immediately, so it must be called on the UI thread; every caller here
     * is a click or touch handler.
     */
    private void removeBackgroundLayout() {
        if (mBackgroundLayout != null) {
            LinearLayout backLayout = mBackgroundLayout.get();
            if (backLayout != null && backLayout.getParent() != null) {
                ((ViewGroup) backLayout.getParent()).removeView(backLayout);
            }
            mBackgroundLayout = null;
        }
    }

    /**
     * For html the variation goes out as its raw string; for other render types it is parsed into
     * a JSONObject, and a literal "null" leaves variationData out. A variation that is not valid
     * JSON throws, and the caller logs it before either report is sent. The impression is sent
     * before the loaded report.
     */
    private void reportOverlayLoaded(JSONObject jsonRenderType, JSONObject selectedVar, String smartTagId, String objectName, String renderType) throws Exception {
        if (renderType.equalsIgnoreCase("html")) {
            jsonRenderType.put("variationData", selectedVar.getString("variation"));
        } else {
            String selectedVarStr = selectedVar.getString("variation");
            if (selectedVarStr != null && !selectedVarStr.equalsIgnoreCase("null")) {
                jsonRenderType.put("variationData", new JSONObject(selectedVarStr));
            }
        }
        sendImpression(jsonRenderType, selectedVar, smartTagId);
        reportAction(jsonRenderType, objectName);
    }

    private void sendImpression(final JSONObject jsonRenderType,
                                final JSONObject selectedVar,
                                final String smartTagId) {
        // The impression payload comes from DYJSHandler for the selected variation and is tagged
        // "imp".
        JSONObject impData = DYJSHandler.getInstance().logVariation(selectedVar, "imp");
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_ACTION, new DYTrackSmartTypeMsg(smartTagId, impData, "imp", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_ACTION)));
    }

    public void reportAction(JSONObject json, String objectName) {
        // Tells listeners through the dispatcher that the named object was loaded, with the render
        // type and variation data in json.
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SMART_ACTION_LOADED, new DYSmartActionLoadedMsg(objectName, json)));
    }

    private boolean isLandscape(Activity activity) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true once drawing has been scheduled, not once views are attached: both load paths
     * post their UI work to the main thread. Returns false when there is no live activity or when
     * DYSmartActionDataHolder cannot extract the variation.
     */
    private boolean showSmartAction(JSONObject selectedVar, String smartTagId) {
        WeakReference<Activity> currentWeakActivity = mActivityReference;
        if (currentWeakActivity == null) {
            DYLogger.d("ActivityWeakReference is null, cant show smart smart action");
            return false;
        }

        final Activity activity = currentWeakActivity.get();
        if (activity == null) {
            DYLogger.d("Activity is null, cant show smart action");
            return false;
        }

        DYSmartActionDataHolder smartActionDataHolder = new DYSmartActionDataHolder(selectedVar);
        boolean isloaded = smartActionDataHolder.extractData();
        if (!isloaded) {
            return false;
        }
        isloaded = true;
        if (smartActionDataHolder.isNativeOverlay()) {
            loadNativeOverlay(activity, smartActionDataHolder);
        } else {
            loadfHtmlOverlay(activity, smartActionDataHolder, smartTagId);
        }
        return isloaded;
    }

    /**
     * Sizes the overlay in pixels from the holder's percentages, so it relies on mPoint having
     * been measured on resume. The frame is registered in mFrameWebView before the UI work is
     * posted, so a second smart action arriving in between already sees a live frame. A height of
     * 100 forces top gravity whatever the position.
     */
    private void loadfHtmlOverlay(Activity activity, DYSmartActionDataHolder smartActionDataHolder, String smartTagId) {
        Context mContext = activity.getApplicationContext();
        boolean isLandscape = isLandscape(activity);
        int position = smartActionDataHolder.getPosition();
        int height = smartActionDataHolder.getHeight();
        int hightSIze = getHightSizeFromPrecent(height, isLandscape);
        int wightSize = getWidthSizeFromPrecent(smartActionDataHolder.getWidth(), isLandscape);
        final int gravity = getGarvityForSmartAction(position, height);
        final FrameLayout frame = new FrameLayout(mContext);
        final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(wightSize, hightSIze, gravity);
        mFrameWebView = new WeakReference<>(frame);
        final LinearLayout.LayoutParams layoutParams;
        layoutParams = setBackgroundAndGetParams(smartActionDataHolder, activity, frame);
        // Layout params come back non-null only when a backdrop was just created, and in that case
        // mBackgroundLayout holds it.
        final LinearLayout backgroundLayout = layoutParams != null ? mBackgroundLayout.get() : null;
        postSmartActionOnUiThread(smartActionDataHolder, activity, mFrameWebView.get(), frameParams, smartTagId, backgroundLayout, layoutParams);
    }


    /**
     * Resolves the template layout by name from the app resources, then inflates and fills it on
     * the main thread. DYMessageOverlay gets a backdrop and the full template; DYMessageBarOverlay
     * gets a bottom bar; any other subtype is inflated but never attached. The duration is
     * scheduled in all three cases.
     */
    private void loadNativeOverlay(Activity act, DYSmartActionDataHolder smartHolder) {
        final Activity currentAct = act;
        final Context ctx = currentAct.getApplicationContext();
        final JSONObject data = smartHolder.getOverlayParams();
        final int layoutId = DYNotificationHandler.getResourceID(smartHolder.getNativeLayoutName(), "layout", ctx);
        final LayoutInflater inflater = LayoutInflater.from(currentAct);
        final DYSmartActionDataHolder holder = smartHolder;
        mMainHandler.post(new DYRunnable("nativeOverlay") {
            @Override
            public void onRun() throws Exception {
                final FrameLayout frame = (FrameLayout) inflater.inflate(layoutId, null);
                mNativeFrame = new WeakReference<>(frame);
                LinearLayout backgroundlayout = null;
                switch (holder.getNativeSubType()) {
                    case "DYMessageOverlay":
                        backgroundlayout = setBackgroundLayout(holder, currentAct, frame);
                        loadMessageOverlay(frame, data, ctx, currentAct, holder);
                        break;
                    case "DYMessageBarOverlay":
                        loadMessageBarOverlay(frame, ctx, data, currentAct, holder);
                }
                int duration = smartHolder.getDuration();
                scheduleDuration(duration, currentAct, frame, backgroundlayout);
            }
        });
    }

    /**
     * Adds the backdrop to the activity before the template is added, so the template stacks above
     * it. Returns null when no backdrop was created, for example when position is not 0 or
     * background is 2.
     */
    private LinearLayout setBackgroundLayout(DYSmartActionDataHolder smartActionDataHolder, Activity activity, FrameLayout frame) {
        final LinearLayout.LayoutParams layoutParams = setBackgroundAndGetParams(smartActionDataHolder, activity, frame);
        final LinearLayout backgroundLayout = mBackgroundLayout != null ? mBackgroundLayout.get() : null;
        if (backgroundLayout != null && layoutParams != null) {
            activity.addContentView(backgroundLayout, layoutParams);
        }
        return backgroundLayout;
    }

    /**
     * Sizes the frame, fills the close control, titles, image and buttons from data, and adds the
     * frame to the activity. Any Throwable, including a missing key, a bad color or a missing
     * view, is sent as an error log and the frame is not added.
     */
    private boolean loadMessageOverlay(FrameLayout layout, JSONObject data, Context mContext, Activity activity, DYSmartActionDataHolder holder) {
        try {
            FrameLayout frame = layout;
            final FrameLayout.LayoutParams params = setTemplateLayoutParams(data, frame, activity);
            // A clickable frame takes the touches inside it so they do not pass through to the
            // views underneath.
            frame.setClickable(true);
            setCloseButton(mContext, frame, holder);
            setTemplateTitle(data, frame, mContext, "title", "dy_overlay_title");
            setTemplateTitle(data, frame, mContext, "subtitle", "dy_overlay_subtitle");
            setTemplateImage(data, frame, mContext, "image", "dy_overlay_image", holder);
            setTemplateButton(data, frame, mContext, "button1", "dy_overlay_button1");
            setTemplateButton(data, frame, mContext, "button2", "dy_overlay_button2");
            activity.addContentView(frame, params);
            return true;
        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e, "Error loading native MessageOverlay");
            return false;
        }
    }

    /**
     * Fills a full-width bar pinned to the bottom, 10% of the relevant screen side tall: in
     * portrait on a 1080x1920 screen that is 192 pixels. Any exception, such as a missing key or a
     * bad color string, returns false before the bar is added.
     */
    private boolean loadMessageBarOverlay(FrameLayout frame, Context mContext, JSONObject data, Activity activity, DYSmartActionDataHolder holder) {
        TextView tv = (TextView) frame.findViewById(DYNotificationHandler.getResourceID("dy_tv_overlay_bar", "id", mContext));
        try {
            JSONObject settings = data.getJSONObject("settings");
            JSONObject title = data.getJSONObject("title");
            int size = title.getInt("size");
            final String text = title.getString("content");
            String color = title.getString("color");
            final String link = title.getString("link");

            tv.setText(text);

            tv.setTextSize(size);
            tv.setTextColor(Color.parseColor(color));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty link makes the text inert; otherwise it opens the link with
                    // ACTION_VIEW and removes the text view's parent from that parent's own
                    // parent.
                    if ((link != null) && link.length() > 0) {
                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        v.getContext().startActivity(intent);
                        ViewGroup parent = (ViewGroup) v.getParent();
                        if (parent != null) {
                            ViewGroup pparent = (ViewGroup) parent.getParent();
                            pparent.removeView(parent);
                        }
                    }

                }
            });
            setCloseButton(mContext, frame, holder);
            frame.setBackgroundColor(Color.parseColor(settings.getString("background")));
            int hight = 10;

            int hightSize = getHightSizeFromPrecent(hight, isLandscape(activity));
            int gravity = Gravity.BOTTOM;
            final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    hightSize);
            params.gravity = gravity;
            activity.addContentView(frame, params);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Closing mode 0 or 2 shows the close icon loaded from the packaged image; any other value
     * hides it. With the backdrop's tap-to-close enabled for modes 1 and 2, mode 0 means icon
     * only, 1 tap outside only and 2 both.
     */
    private void setCloseButton(Context mContext, FrameLayout frame, final DYSmartActionDataHolder holder) {
        int closing = holder.getClosing();
        ImageView close = (ImageView) frame.findViewById(DYNotificationHandler.getResourceID("dy_overlay_close", "id", mContext));
        if (closing == 0 || closing == 2) {
            close.setImageBitmap(DYNotificationHandler.getBitmapFromFile("com/weldevex/ui/close_overlay.png"));
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the icon's parent from its own parent, then the backdrop.
                    ViewGroup parent = (ViewGroup) view.getParent();
                    if (parent != null) {
                        ViewGroup pparent = (ViewGroup) parent.getParent();
                        pparent.removeView(parent);
                    }
                    removeBackgroundLayout();

                }
            });
        } else {
            close.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the template size from which parts are hidden. Full screen fills the parent;
     * otherwise the height is a share of the screen (18% with image and both buttons hidden, 27%
     * with the image and one button hidden, 35% with only the image hidden, 65% when the image
     * shows), the width is 80%, and the box is centered. Example: portrait 1080x1920 with image
     * and one button hidden gives 864 by 518 pixels.
     */
    private FrameLayout.LayoutParams setTemplateLayoutParams(JSONObject data, FrameLayout rl, Activity activity) throws Exception {
        boolean fullScreen = data.getJSONObject("settings").getBoolean("fullScreen");
        String background = data.getJSONObject("settings").getString("background");

        boolean isImageHidden = data.getJSONObject("image").getBoolean("hidden");
        boolean isButton1Hidden = (data.getJSONObject("button1").getBoolean("hidden"));
        boolean isButton2Hidden = (data.getJSONObject("button2").getBoolean("hidden"));
        int percent = 0;
        int width = 0;
        // With a full-screen template and no image, the inner wrapper is pinned to the top at full
        // width and wrapped height; the percentage set here is not read, because full screen uses
        // MATCH_PARENT below.
        if (isImageHidden && fullScreen) {
            percent = 65;
            LinearLayout linear = (LinearLayout) rl.findViewById(DYNotificationHandler.getResourceID("dy_overlay_linearwraper", "id", activity.getBaseContext()));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            linear.setLayoutParams(params);
        } else {
            if (fullScreen == false) {
                if (isImageHidden && isButton1Hidden && isButton2Hidden) {
                    percent = 18;
                } else if (isImageHidden && (isButton1Hidden || isButton2Hidden)) {
                    percent = 27;
                } else if (isImageHidden) {
                    percent = 35;
                } else {
                    percent = 65;
                }
            } else {
                percent = 65;
            }
        }
        FrameLayout.LayoutParams params;
        if (fullScreen == false) {
            // Position 0 and height 0 select centered gravity.
            int gravity = getGarvityForSmartAction(0, 0);
            boolean isLandscape = isLandscape(activity);
            int hightSize = getHightSizeFromPrecent(percent, isLandscape);
            width = getWidthSizeFromPrecent(80, isLandscape);
            params = new FrameLayout.LayoutParams(width, hightSize);
            params.width = width;
            params.height = hightSize;
            params.gravity = gravity;
            ImageView img = (ImageView) rl.findViewById(DYNotificationHandler.getResourceID("dy_overlay_image", "id", activity.getBaseContext()));
            // With zero height and weight 0.35, the image takes its share of the wrapper's height
            // from the weights rather than from its own size.
            img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.35f));
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        rl.setLayoutParams(params);
        if (background != null) {
            rl.setBackgroundColor(Color.parseColor(background));
        }

        return params;
    }


    /**
     * Hidden buttons are set to GONE. Shown buttons get text, text color and a rounded background;
     * a tap with a non-empty link opens it, removes the button's grandparent from its parent, and
     * then removes the backdrop.
     */
    private void setTemplateButton(JSONObject data, FrameLayout rl, Context mContext, String btnIdStr, String btnStr) throws Exception {
        JSONObject json = data.getJSONObject(btnIdStr);
        Button button = (Button) rl.findViewById(DYNotificationHandler.getResourceID(btnStr, "id", mContext));
        if (!Boolean.valueOf(json.getBoolean("hidden"))) {

            String text = json.getString("content");
            String textColor = json.getString("color");
            String backgroundColor = json.getString("background");
            final String link = json.getString("link");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if ((link != null) && link.length() > 0) {

                        Uri uri = Uri.parse(link);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(uri);
                        view.getContext().startActivity(intent);
                        ViewGroup parent = (ViewGroup) view.getParent();
                        if (parent != null) {
                            ViewGroup pparent = (ViewGroup) parent.getParent();
                            ((ViewGroup) pparent.getParent()).removeView(pparent);
                        }
                        removeBackgroundLayout();
                    }

                }
            });
            button.setText(text);
            button.setTextColor(Color.parseColor(textColor));
            Drawable back = getRoundRect(Color.parseColor(backgroundColor));

            button.setBackground(back);

        } else {
            button.setVisibility(View.GONE);
        }

    }

    /**
     * Rectangle filled with color and corners rounded by 8 pixels, used as the button background.
     */
    public Drawable getRoundRect(int color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(8.0f);
        return gradientDrawable;
    }

    private void setTemplateImage(JSONObject data, FrameLayout rl, Context mContext, String imageStr, String imageIdStr, DYSmartActionDataHolder smartHolder) throws Exception {
        JSONObject json = data.getJSONObject(imageStr);
        ImageView image = (ImageView) rl.findViewById(DYNotificationHandler.getResourceID(imageIdStr, "id", mContext));
        if (json.getBoolean("hidden")) {
            image.setVisibility(View.GONE);
        } else {
            String placement = json.getString("placement");
            // Placement maps cover to CENTER_CROP, contain to FIT_CENTER and auto to CENTER; any
            // other value keeps the scale type set in the layout.
            if (placement.equalsIgnoreCase("cover")) {
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (placement.equalsIgnoreCase("contain")) {
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else if (placement.equalsIgnoreCase("auto")) {
                image.setScaleType(ImageView.ScaleType.CENTER);
            }
            image.setImageBitmap(smartHolder.getImage());
        }
    }

    /**
     * Hidden text views are set to GONE; shown ones take the content and color from the named
     * entry of data.
     */
    private void setTemplateTitle(JSONObject data, FrameLayout rl, Context mContext, String titleStr, String textIdStr) throws Exception {
        Boolean isHidden = false;
        JSONObject json = data.getJSONObject(titleStr);
        isHidden = json.getBoolean("hidden");
        TextView tv = (TextView) rl.findViewById(DYNotificationHandler.getResourceID(textIdStr, "id", mContext));
        if (isHidden) {
            tv.setVisibility(View.GONE);
        } else {
            String txt = json.getString("content");
            String color = json.getString("color");
            tv.setText(txt);
            tv.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * Makes a transparent, clickable full-screen layout with the holder's opacity and registers it
     * as the backdrop, with no tap-to-close handling.
     */
    private LinearLayout.LayoutParams setBackgroundAndGetParams(DYSmartActionDataHolder smartActionDataHolder, Activity activity) {
        LinearLayout backgroundImage = new LinearLayout(activity);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        backgroundImage.setBackgroundColor(Color.TRANSPARENT);
        backgroundImage.setAlpha(smartActionDataHolder.getOpacity());
        backgroundImage.setClickable(true);
        mBackgroundLayout = new WeakReference<>(backgroundImage);
        return layoutParams;
    }

    /**
     * Creates a backdrop only for centered overlays (position 0) whose background is not 2,
     * coloring it black for 0 and white for 1. It is clickable, so it takes every touch and
     * nothing underneath can be used while it shows. Returns null when no backdrop was made, and
     * callers use that null as the signal to add none.
     */
    private LinearLayout.LayoutParams setBackgroundAndGetParams(final DYSmartActionDataHolder smartActionDataHolder, final Activity activity, final FrameLayout frameLeyout) {
        final LinearLayout.LayoutParams layoutParams;
        int position = smartActionDataHolder.getPosition();
        int backgroung = smartActionDataHolder.getBackground();

        if (position != 0 || backgroung == 2) {
            layoutParams = null;
        } else {
            int backgroundColor = getBackgroundColor(backgroung);
            LinearLayout backgroundImage = new LinearLayout(activity);
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            backgroundImage.setBackgroundColor(backgroundColor);
            backgroundImage.setAlpha(smartActionDataHolder.getOpacity());
            int closingType = smartActionDataHolder.getClosing();
            backgroundImage.setClickable(true);
            // For closing modes 1 and 2 any touch on the backdrop hides both the overlay and the
            // backdrop; they are set to GONE rather than removed, and both references are cleared.
            if (closingType == 1 || closingType == 2) {
                backgroundImage.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View backgroundView, MotionEvent event) {
                        if (frameLeyout != null) {
                            frameLeyout.setVisibility(View.GONE);
                        }
                        backgroundView.setVisibility(View.GONE);
                        mBackgroundLayout = null;
                        releaseFrameWebView(frameLeyout);
                        return false;
                    }
                });
            }
            mBackgroundLayout = new WeakReference<>(backgroundImage);
        }

        return layoutParams;
    }

    /**
     * Runs on the main thread, in order: backdrop first so it sits lowest, then the image or
     * WebView content, then the close control above the content, then the frame itself, and
     * finally the timed removal. An image from the holder takes precedence over its HTML. The
     * content view gets the same params as the frame so it fills it.
     */
    private void postSmartActionOnUiThread(final DYSmartActionDataHolder smartActionDataHolder,
                                           final Activity act,
                                           final FrameLayout frameLeyout,
                                           final FrameLayout.LayoutParams frameParams,
                                           final String smartActionId,
                                           final LinearLayout backgroundLayout,
                                           final LinearLayout.LayoutParams backgroundsParams) {
        mMainHandler.post(new DYRunnable("smartAction") {
            @Override
            public void onRun() throws Exception {
                if (backgroundLayout != null && backgroundsParams != null) {
                    act.addContentView(backgroundLayout, backgroundsParams);
                }
                if (smartActionDataHolder.getImage() != null) {
                    addImageViewToSmartAction(act, frameLeyout, frameParams, smartActionId, smartActionDataHolder);
                } else {
                    addWebViewToSmartAction(smartActionDataHolder.getHtml(), act, frameLeyout, frameParams, smartActionId, smartActionDataHolder.getSelectedVar());
                }
                addCloseButtonToSmartAction(act, frameLeyout, smartActionDataHolder.getClosing());
                act.addContentView(frameLeyout, frameParams);
                scheduleDuration(smartActionDataHolder.getDuration(), act, frameLeyout, backgroundLayout);
            }
        });

    }

    /**
     * Scales b by the smaller of the two factors and keeps its aspect ratio. Example: a 200x100
     * bitmap with width 100 and height 300 gives factors 1.5 and 0.5, so 0.5 is used and the
     * result is 100x50.
     */
    public static Bitmap scaleToFill(Bitmap b, int width, int height) {
        float factorH = height / (float) b.getWidth();
        float factorW = width / (float) b.getWidth();
        float factorToUse = (factorH > factorW) ? factorW : factorH;
        return Bitmap.createScaledBitmap(b, (int) (b.getWidth() * factorToUse),
                (int) (b.getHeight() * factorToUse), true);
    }

    /**
     * Closing modes 0 and 2 add the close control as a transparent WebView of mCloseButtonSize
     * square at the right edge; other modes add nothing.
     */
    private void addCloseButtonToSmartAction(Activity act, FrameLayout mFrameLayout, int mClosing) {
        if (mClosing == 0 || mClosing == 2) {
            WebView mWebview = new WebView(act);
            mWebview.setBackgroundColor(Color.TRANSPARENT);
            mWebview.loadDataWithBaseURL(null, BUTTON_HTML, "text/html", "utf-8", null);
            mWebview.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View view, MotionEvent event) {

                    // On the first touch down the control removes its parent frame from the
                    // activity, clears the frame reference for that frame only, and removes the
                    // backdrop.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        ViewGroup parent = (ViewGroup) view.getParent();
                        ViewGroup pparent = (ViewGroup) parent.getParent();
                        if (pparent != null) {
                            pparent.removeView((ViewGroup) view.getParent());
                        }
                        releaseFrameWebView(parent);
                        removeBackgroundLayout();
                    }

                    return false;
                }
            });
            mFrameLayout.addView(mWebview, new FrameLayout.LayoutParams(mCloseButtonSize, mCloseButtonSize, Gravity.RIGHT));
        }
    }

    /**
     * A tap opens the holder's image link when it is not empty, then logs a click off the UI
     * thread. A link no installed app can open is caught, so the click is still tracked.
     */
    private void addImageViewToSmartAction(Activity act, FrameLayout frameLeyout, FrameLayout.LayoutParams frameParams, final String smartActionId, final DYSmartActionDataHolder holder) {
        ImageView mImageView = new ImageView(act);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String imageLink = holder.getImageLink();
                if (!DYStrUtils.isEmpty(imageLink)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(imageLink));
                    try {
                        view.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // no installed app handles this link
                    }
                }

                // The click payload is built and dispatched on the executor, away from the UI
                // thread; when logVariation returns null no event is sent.
                getExecuter().execute(new DYRunnable("smartActionClick") {
                    @Override
                    public void onRun() throws Exception {
                        JSONObject clickData = DYJSHandler.getInstance().logVariation(holder.getSelectedVar(), "c");
                        if (clickData != null) {
                            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_ACTION, new DYTrackSmartTypeMsg(smartActionId, clickData, "c", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_ACTION)));
                        }
                    }
                });
            }
        });
        mImageView.setImageBitmap(holder.getImage());

        frameLeyout.addView(mImageView, frameParams);
    }

    private void setImageAndLink(ImageView mImageView, String smartAction, JSONObject selectedVar) {


        try {
            String imageLink = selectedVar.getJSONObject("params").getJSONObject("html").getJSONObject("Image Link").getString("value");
            imageLink = decodeURL(imageLink);
            String imageURL = selectedVar.getJSONObject("params").getJSONObject("html").getJSONObject("Image URL").getString("value");
            imageURL = decodeURL(imageURL);
            boolean isValidUrl = imageURL.contains("http");

        } catch (Exception e) {

        }
    }

    /**
     * Decodes %-escapes as UTF-8 and, following URLDecoder, turns '+' into a space; on a decoding
     * error such as a broken escape the input comes back unchanged.
     */
    private String decodeURL(String decodStr) {
        try {
            decodStr = URLDecoder.decode(decodStr, "UTF-8");
            return decodStr;
        } catch (Exception e) {
            return decodStr;
        }
    }

    /**
     * Reads the value under params, html, "Image Link" and decodes it; any missing level throws
     * JSONException.
     */
    private String getImageLink(JSONObject jsonObject) throws JSONException {
        String clickUrl = jsonObject.getJSONObject("params").getJSONObject("html").getJSONObject("Image Link").getString("value");
        clickUrl = decodeURL(clickUrl);
        return clickUrl;
    }

    /**
     * Same lookup under "Image URL"; when the decoded value holds no "http" anywhere, "http:" is
     * put in front, so a value starting with // gets an http scheme.
     */
    private String getImageURL(JSONObject jsonObject) throws JSONException {
        String serializedData = jsonObject.getJSONObject("params").getJSONObject("html").getJSONObject("Image URL").getString("value");
        serializedData = decodeURL(serializedData);

        boolean isValidUrl = serializedData.contains("http");
        if (!isValidUrl) {
            serializedData = "http:" + serializedData;
        }
        return serializedData;
    }

    /**
     * Builds a transparent WebView with JavaScript on, scroll bars off and the shared web client,
     * and loads html with a fixed base URL. Mixed content is set to compatibility mode where the
     * API allows it, from API 21.
     */
    private void addWebViewToSmartAction(String html, Activity act, FrameLayout frameLeyout, FrameLayout.LayoutParams frameParams, final String smartActionId, final JSONObject smartActionData) {
        WebView mWebView = new WebView(act, null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(mDYWebClient);

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Consuming move events keeps the content from scrolling or dragging; touch down
                // logs a click off the UI thread and touch up calls performClick.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    getExecuter().execute(new DYRunnable("smartActionClick") {
                        @Override
                        public void onRun() throws Exception {
                            JSONObject clickData = DYJSHandler.getInstance().logVariation(smartActionData, "c");
                            if (clickData != null) {
                                mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_ACTION, new DYTrackSmartTypeMsg(smartActionId, clickData, "c", DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_ACTION)));
                            }

                        }

                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return false;
            }
        });
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadDataWithBaseURL("https://a", html, "text/html", "utf-8", null);
        frameLeyout.addView(mWebView, frameParams);
    }

    /**
     * Duration is handed to postDelayed, so it is read as milliseconds; zero or a negative value
     * leaves the overlay up until it is closed by hand.
     */
    private void scheduleDuration(int duration, Activity act, View layout, View backgroundLayout) {
        if (duration > 0) {
            DYScheduleDurationRunnable duratoinRunnable = new DYScheduleDurationRunnable("smartActionRemove", layout, backgroundLayout);
            mMainHandler.postDelayed(duratoinRunnable, duration);
        }
    }

    @Override
    public String getName() {

        return "DYMobileBridgeHandler";
    }

    /**
     * Removes an overlay and its backdrop on the main thread; used both for timed removal and by
     * clearSmartActionViews. Views that are already detached have no parent and are skipped, so
     * running it again does no harm.
     */
    private class DYScheduleDurationRunnable extends DYRunnable {

        private View mView, mBackgroundView;

        public DYScheduleDurationRunnable(String name, View layout, View backgroundLayout) {
            super(name);
            mView = layout;
            mBackgroundView = backgroundLayout;

        }

        @Override
        public void onRun() throws Exception {
            // Releases the frame reference only if it still points at this view, so a newer
            // overlay stays tracked.
            releaseFrameWebView(mView);
            removeView(mBackgroundView);
            removeView(mView);
            // Dropping the views lets them be collected even while the runnable object is still
            // held.
            mView = null;
            mBackgroundView = null;
        }

        private void removeView(View view) {
            if (view != null) {
                ViewGroup viewGroup = (ViewGroup) ((ViewGroup) view.getParent());
                if (viewGroup != null) {
                    viewGroup.removeView(view);
                }
            }
        }
    }

    /**
     * A helper method to slide a view to the bottom
     */
    public void slideToBottom(View view) {
        // Moves the view down by its own height over 1000 ms and keeps it at the end position.
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(1000);
        animate.setFillAfter(true);
        view.startAnimation(animate);
        view.setVisibility(View.GONE);
    }

    /**
     * Backdrop color code: 0 is black, 1 is white, and anything else is transparent.
     */
    private int getBackgroundColor(int background) {
        switch (background) {
            case 0:
                return Color.BLACK;
            case 1:
                return Color.WHITE;
            default:
                return Color.TRANSPARENT;

        }
    }

    /**
     * A height of 100 always pins to the top. Otherwise position 0 is centered, 1 top and 2
     * bottom, both centered horizontally, and any other value gives plain bottom gravity. Example:
     * position 2 with height 50 gives bottom center.
     */
    private int getGarvityForSmartAction(int position, int height) {
        if (height == 100) {
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        switch (position) {
            case 0:
                return Gravity.CENTER;
            case 1:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case 2:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            default:
                return Gravity.BOTTOM;

        }
    }


}
