/*
 * Stands in for the engine's native controls with Android views laid over the PlayN game view:
 * videos on SurfaceViews, web pages on WebViews, and text editing on EditTexts. Every view change
 * is posted through ui(), and state the engine reads back (visibility, web location, editor value)
 * lives in volatile fields that are updated from the thread that writes them. attach adds each
 * view hidden and zero-sized; place later turns an engine transform and size into margins and
 * pixel dimensions. Events coming from Android are passed to the engine through Project.runLater.
 * The two text editors are created lazily and reused for every field and every area.
 */
package com.bralevo.ngm.uicore.platform.widgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebMessage;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.Point2D;
import com.bralevo.ngm.uicore.common.Transform2D;
import com.bralevo.ngm.uicore.events.web.WebEvent;
import com.bralevo.ngm.uicore.media.AndroidVideoPlayer;
import com.bralevo.ngm.uicore.media.MediaPlayer;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.ngm.uicore.widget.controls.input.TextInput;
import com.bralevo.ngm.uicore.widget.controls.natives.NativeControl;
import com.bralevo.utils.Mime;
import com.bralevo.utils.concurrent.Handler;

import playn.android.GameViewController;

/**
 * The engine's native widgets on Android: each is an Android view laid over the game view in the host activity's
 * window, placed and sized from its engine control (engine units times the host's scale factor). The views are made
 * and changed on the UI thread; what they report reaches the engine on the game's thread. Text inputs are one shared
 * editor for fields and one for areas.
 */
public class AndroidWidgets implements PlatformWidgets {

    /**
     * Source of the host activity, the game view and the scale factor from engine units to pixels.
     */
    private final GameViewController viewController;
    /**
     * Created on first request and then shared, so every text field uses one editor and one value.
     */
    private Input textField;
    private Input textArea;

    public AndroidWidgets(GameViewController viewController) {
        this.viewController = viewController;
    }

    @Override
    public PlatformVideo createVideo(NativeControl owner) {
        return new Video(owner);
    }

    @Override
    public PlatformWebView createWebView(NativeControl owner) {
        return new Web(owner);
    }

    @Override
    public PlatformInput getTextField() {
        if (textField == null) {
            textField = new Input(false);
        }
        return textField;
    }

    @Override
    public PlatformInput getTextArea() {
        if (textArea == null) {
            textArea = new Input(true);
        }
        return textArea;
    }

    private Activity activity() {
        return viewController.getContext();
    }

    private void ui(Runnable runnable) {
        // runOnUiThread runs the task at once when already on the UI thread and otherwise queues
        // it, so tasks posted from one thread keep their order.
        activity().runOnUiThread(runnable);
    }

    /** Adds the view over the game view, hidden. */
    private void attach(View view) {
        // Stays hidden until show, and zero-sized until place gives it a real size.
        view.setVisibility(View.GONE);
        // The layout params must be FrameLayout params because place and destroy cast to
        // FrameLayout types.
        activity().addContentView(view, new FrameLayout.LayoutParams(0, 0));
    }

    /** Places the view at the transform's origin, sized in engine units, relative to the game view. */
    private void place(View view, Transform2D transform, float width, float height) {
        float scale = viewController.scaleFactor();
        int[] game = new int[2];
        int[] parent = new int[2];
        // Both locations are in window coordinates, so the offset of the game view inside the
        // view's parent is added to the margins: game at (0, 100), parent at (0, 0), tx 10 and
        // scale 2 give leftMargin 20 and topMargin 100 plus twice ty.
        viewController.gameView().getLocationInWindow(game);
        ((View) view.getParent()).getLocationInWindow(parent);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = game[0] - parent[0] + Math.round(transform.tx() * scale);
        params.topMargin = game[1] - parent[1] + Math.round(transform.ty() * scale);
        // Only the transform's translation and scale are used; width 100, scaleX 1.5 and a scale
        // factor of 2 give 300 pixels.
        params.width = Math.round(width * transform.scaleX() * scale);
        params.height = Math.round(height * transform.scaleY() * scale);
        view.setLayoutParams(params);
    }

    /** A native widget of an engine control: its view, shown, hidden and placed as the control is painted. */
    private abstract class Overlay<V extends View> extends AbstractPlatformWidget {

        /**
         * Null until the posted createView runs; every later access is posted through ui as well,
         * so it runs after creation.
         */
        protected V view;
        /**
         * Set at once on the calling thread, so isVisible answers the requested state before the
         * UI thread has applied it.
         */
        private volatile boolean visible;
        /**
         * The transform and the size are only touched inside ui tasks, on the UI thread.
         */
        private final Transform2D transform = new Transform2D();
        private float width, height;

        Overlay(NativeControl owner) {
            super(owner);
            // The view is made on the UI thread, as Android views require, and attached hidden.
            ui(() -> {
                view = createView();
                attach(view);
            });
        }

        protected abstract V createView();

        @Override
        public void show() {
            visible = true;
            ui(() -> view.setVisibility(View.VISIBLE));
        }

        @Override
        public void hide() {
            visible = false;
            ui(() -> view.setVisibility(View.GONE));
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public void setTransform(Transform2D transform) {
            // Copied now, because the caller's transform may change before the posted task runs.
            final Transform2D at = new Transform2D().set(transform);
            ui(() -> {
                this.transform.set(at);
                place(view, this.transform, width, height);
            });
        }

        @Override
        public void setSize(float width, float height) {
            // The size is stored so a later setTransform places the view with it; until then width
            // and height are 0 and place gives a zero-sized view.
            ui(() -> {
                this.width = width;
                this.height = height;
                place(view, transform, width, height);
            });
        }

        @Override
        public void destroy() {
            visible = false;
            // The view is removed from the content frame it was attached to, and nothing here adds
            // it back.
            ui(() -> ((FrameLayout) view.getParent()).removeView(view));
        }
    }

    /** A video: the surface that its player (the engine's Android video player) shows its pictures on. */
    private class Video extends Overlay<SurfaceView> implements PlatformVideo, SurfaceHolder.Callback {

        /**
         * Each video widget owns its own player.
         */
        private final AndroidVideoPlayer player = new AndroidVideoPlayer();

        Video(NativeControl owner) {
            super(owner);
        }

        @Override
        protected SurfaceView createView() {
            SurfaceView surface = new SurfaceView(activity());
            // Registered on creation, so this widget receives the surface's lifecycle callbacks.
            surface.getHolder().addCallback(this);
            return surface;
        }

        @Override
        public MediaPlayer getMediaPlayer() {
            return player;
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // When the player has no native player yet, the surface is not handed over here.
            if (player.getNativePlayer() != null) {
                player.getNativePlayer().setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The display is cleared as the surface goes away, so the native player stops using
            // it.
            if (player.getNativePlayer() != null) {
                player.getNativePlayer().setDisplay(null);
            }
        }
    }

    /** A web page: Android's web view; its loads, unloads and errors go to the engine as web events. */
    private class Web extends Overlay<android.webkit.WebView> implements PlatformWebView {

        /**
         * While null, web events are dropped.
         */
        private Handler<WebEvent> handler;
        /**
         * Written on the UI thread by the page callbacks and read by the engine, hence volatile;
         * empty until the first page starts.
         */
        private volatile String location = "";
        private volatile IPoint2D contentSize = new Point2D(0, 0);

        Web(NativeControl owner) {
            super(owner);
        }

        @Override
        protected android.webkit.WebView createView() {
            android.webkit.WebView web = new android.webkit.WebView(activity());
            // JavaScript is enabled so pages run their scripts and executeScript has an effect.
            web.getSettings().setJavaScriptEnabled(true);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                    location = url;
                    // The start of a page reports UnLoad, because the previous page is going away.
                    fire(new WebEvent.UnLoad(Web.this));
                }

                @Override
                public void onPageFinished(android.webkit.WebView view, String url) {
                    location = url;
                    // The width is divided by the scale factor into engine units; the height is
                    // taken as the web view reports it, with no conversion.
                    contentSize = new Point2D(view.getWidth() / viewController.scaleFactor(), view.getContentHeight());
                    fire(new WebEvent.Load(Web.this));
                }

                @Override
                public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                    fire(new WebEvent.Error(Web.this, new Exception(String.valueOf(error.getDescription()))));
                }
            });
            return web;
        }

        private void fire(final WebEvent event) {
            if (handler != null) {
                // The handler is called through Project.runLater rather than directly on the UI
                // thread.
                Project.runLater(() -> handler.handle(event));
            }
        }

        @Override
        public void setEventsHandler(Handler<WebEvent> handler) {
            this.handler = handler;
        }

        @Override
        public IPoint2D getContentSize() {
            return contentSize;
        }

        @Override
        public void loadUrl(String url) {
            ui(() -> view.loadUrl(url));
        }

        @Override
        public void loadContent(String content, Mime mime, String encoding, String baseUrl) {
            // No history URL is given.
            ui(() -> view.loadDataWithBaseURL(baseUrl, content, mime.type(), encoding, null));
        }

        @Override
        public String getLocation() {
            return location;
        }

        @Override
        public void reload() {
            ui(() -> view.reload());
        }

        @Override
        public void stop() {
            ui(() -> view.stopLoading());
        }

        @Override
        public void goBack() {
            ui(() -> view.goBack());
        }

        @Override
        public void goForward() {
            ui(() -> view.goForward());
        }

        @Override
        public void executeScript(String script, Handler<Object> handler) {
            // The result is the JSON-encoded string that Android delivers, passed to the handler
            // through Project.runLater.
            ui(() -> view.evaluateJavascript(script, value -> Project.runLater(() -> handler.handle(value))));
        }

        @Override
        public void postMessage(String message, String origin) {
            // The origin string is parsed as the message's target origin.
            ui(() -> view.postWebMessage(new WebMessage(message), Uri.parse(origin)));
        }
    }

    /** The editor that a text input shows over itself while it is focused: Android's edit text and keyboard. */
    private class Input implements PlatformInput {

        /**
         * Fixed per instance: one instance serves fields and the other serves areas.
         */
        private final boolean multiLine;
        /**
         * Made on the UI thread at the first show and kept, hidden, between uses.
         */
        private EditText edit;
        /**
         * Mirrors the editor's text after every change, so the engine can read it without touching
         * the view.
         */
        private volatile String value = "";
        private volatile boolean password;

        Input(boolean multiLine) {
            this.multiLine = multiLine;
        }

        @Override
        public void show(TextInput input) {
            // The text is read on the calling thread before the task is posted.
            final String text = input.getText();
            // Set at once, so getValue answers the new input's text even before the UI thread
            // runs.
            value = text;
            ui(() -> {
                if (edit == null) {
                    edit = new EditText(activity());
                    edit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            value = s.toString();
                        }
                    });
                    attach(edit);
                }
                // The input type is rebuilt on each show so a password change since the last show
                // applies; a password area gives TEXT, MULTI_LINE and PASSWORD together.
                edit.setInputType(InputType.TYPE_CLASS_TEXT | (multiLine ? InputType.TYPE_TEXT_FLAG_MULTI_LINE : 0)
                        | (password ? InputType.TYPE_TEXT_VARIATION_PASSWORD : 0));
                // setText also triggers afterTextChanged, which sets value once more.
                edit.setText(text);
                edit.setVisibility(View.VISIBLE);
                edit.requestFocus();
                keyboard().showSoftInput(edit, 0);
            });
            // Called after the post above, so its placement task is queued behind the editor's
            // creation.
            syncBounds(input);
        }

        @Override
        public void syncBounds(TextInput input) {
            // The transform and the size are copied now, because the input can move before the
            // posted task runs.
            final Transform2D at = new Transform2D().set(input.topTransform());
            final float width = input.width();
            final float height = input.height();
            ui(() -> place(edit, at, width, height));
        }

        @Override
        public void hide() {
            ui(() -> {
                if (edit != null) {
                    // The keyboard is closed through the editor's window token before the editor
                    // is hidden.
                    keyboard().hideSoftInputFromWindow(edit.getWindowToken(), 0);
                    edit.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean isPassword() {
            return password;
        }

        @Override
        public void setPassword(boolean password) {
            // Takes effect at the next show, where the input type is rebuilt.
            this.password = password;
        }

        private InputMethodManager keyboard() {
            return (InputMethodManager) activity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
    }
}
