/*
 * Static helpers around the SDK's notification channel and an ongoing preview notification. The
 * page id, variation, dev and simulation flags and simulation summary live in static fields. Each
 * setter that changes them redraws the notification, which appears only while dev mode is on and
 * the engine has a context. Turning dev mode off clears the variation and summary and cancels the
 * notification. The held activity is a weak reference used only for the title.
 */
package com.weldevex.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.weldevex.engine.DYEngine;
import com.weldevex.state.DYStateHandler;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The SDK's notification channel, the preview notification shown while the app is in dev
 * (preview) or simulation mode, and resource lookups by name.
 */
public class DYNotificationHandler {

    /**
     * Both the channel and the preview notification use this id; on Android O and later, a
     * notification whose channel does not exist is not shown.
     */
    public static final String CHANNEL_ID = "dy_notification_channel";
    private static final int PREVIEW_NOTIF_ID = 0x0D7;

    private static WeakReference<Activity> sActivity;
    private static String sPageId;
    private static String sVariation;
    private static boolean sDevMode;
    private static boolean sSimulationMode;
    private static String sSimulationSummary;

    public static int getResourceID(String name, String type, Context context) {
        // getIdentifier returns 0 when no resource of that name and type exists in the app's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * A bitmap shipped on the class path, or null when there is none.
     */
    public static Bitmap getBitmapFromFile(String path) {
        // Looks the path up through the class loader, not the app's assets; a failed decode also
        // returns null.
        try (InputStream in = DYNotificationHandler.class.getClassLoader().getResourceAsStream(path)) {
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void registerNotificationChannel(String name, String description, Context context) {
        updateNotificationChannelVars(name, description, context);
        // The flag is set even below Android O, where no channel is created.
        DYStateHandler.getState().setDYNotifChannelRegistered(true);
    }

    /**
     * Creating a channel again with the same id renames it.
     */
    public static void updateNotificationChannelVars(String name, String description, Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(description);
            manager(context).createNotificationChannel(channel);
        }
    }

    public static void setActivity(Activity activity) {
        // Weak, so a destroyed activity can be collected; its name then drops out of the title.
        sActivity = new WeakReference<>(activity);
    }

    public static void updatePageId(String pageId) {
        // Stored regardless of mode, so the id shows once dev mode turns on.
        sPageId = pageId;
        showPreviewNotif();
    }

    public static void updateVariation(String variation) {
        sVariation = variation;
        showPreviewNotif();
    }

    public static void setDevMode(boolean devMode, boolean simulationMode) {
        sDevMode = devMode;
        sSimulationMode = simulationMode;
        if (devMode) {
            showPreviewNotif();
        } else {
            // The page id is kept; only the variation and simulation summary are reset.
            sVariation = null;
            sSimulationSummary = null;
            hidePreviewNotif();
        }
    }

    public static void UpdateSimulationPanel(ArrayList<String> cart, ArrayList<String> categories, ArrayList<String> products, ArrayList<String> triggers) {
        // Uses each list's toString, giving text such as "cart [a, b], categories []"; a null list
        // prints as null.
        sSimulationSummary = "cart " + cart + ", categories " + categories + ", products " + products + ", triggers " + triggers;
        showPreviewNotif();
    }

    public static void hidePreviewNotif() {
        Context context = DYEngine.getContext();
        if (context != null) {
            manager(context).cancel(PREVIEW_NOTIF_ID);
        }
    }

    private static void showPreviewNotif() {
        Context context = DYEngine.getContext();
        // Nothing is shown outside dev mode, so simulation mode alone never posts a notification.
        if (!sDevMode || context == null) {
            return;
        }
        // Unset fields print as "null", for example "Page: home, variation: null".
        StringBuilder text = new StringBuilder("Page: ").append(sPageId).append(", variation: ").append(sVariation);
        if (sSimulationMode && sSimulationSummary != null) {
            text.append(", ").append(sSimulationSummary);
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Activity activity = sActivity != null ? sActivity.get() : null;
        // The conditional binds before the concatenation, so the activity name is appended only to
        // "Preview mode", never to "Simulation mode".
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(sSimulationMode ? "Simulation mode" : "Preview mode" + (activity != null ? " - " + activity.getClass().getSimpleName() : ""))
                .setContentText(text.toString())
                .setOngoing(true);
        // Reusing the fixed id replaces the existing preview notification instead of adding
        // another.
        manager(context).notify(PREVIEW_NOTIF_ID, builder.build());
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
