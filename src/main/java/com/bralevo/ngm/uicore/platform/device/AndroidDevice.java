/*
 * Android implementation of the device handler, built around a PlayN GameViewController that also
 * leads to the hosting Activity. The constructor fills device info from android.os.Build and the
 * screen layout, then attaches an AndroidDisplay sized from the game view surface. Static helpers
 * cast the globally registered handler back to this type, so other Android code can reach the
 * activity, permissions and system services. Feature registration puts Android implementations
 * over the base defaults, and alerts appear as native dialogs posted to the UI thread.
 */
package com.bralevo.ngm.uicore.platform.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;

import com.bralevo.ngm.uicore.platform.device.features.AndroidClipboard;
import com.bralevo.ngm.uicore.platform.device.features.AndroidMedia;
import com.bralevo.ngm.uicore.platform.device.features.AndroidTTS;
import com.bralevo.ngm.uicore.platform.device.features.AndroidVibration;
import com.bralevo.ngm.uicore.platform.device.features.Clipboard;
import com.bralevo.ngm.uicore.platform.device.features.HID;
import com.bralevo.ngm.uicore.platform.device.features.Media;
import com.bralevo.ngm.uicore.platform.device.features.TTS;
import com.bralevo.ngm.uicore.platform.device.features.Vibration;
import com.bralevo.ngm.uicore.project.Device;

import playn.android.GameViewController;

public class AndroidDevice extends DeviceHandler {

    private final GameViewController viewController;

    public AndroidDevice(GameViewController viewController) {
        super();
        // Must be assigned before init(), because init() calls obtainDeviceInfo() and its tablet
        // check reaches the activity through this field.
        this.viewController = viewController;
        init();
        setDisplay(new AndroidDisplay(viewController));
    }

    public static AndroidDevice get() {
        // Assumes the handler registered with Device is this class; any other handler makes the
        // cast throw ClassCastException.
        return (AndroidDevice) Device.getHandler();
    }

    public static boolean hasPermission(String permission) {
        return get().viewController().hasPermission(permission);
    }

    public static <T> T getSystemService(String name) {
        // Unchecked cast: T is inferred at the call site, so asking for the wrong service type
        // fails at the call site with ClassCastException rather than here.
        return (T) get().activity().getSystemService(name);
    }

    public static Activity getActivity() {
        return get().activity();
    }

    public GameViewController viewController() {
        return viewController;
    }

    public Activity activity() {
        return viewController().getContext_2();
    }

    @Override
    protected DeviceInfo obtainDeviceInfo() {
        DeviceInfo.Modifiable info = new DeviceInfo.Modifiable();

        info.setType(isTablet() ? DeviceInfo.Type.TABLET : DeviceInfo.Type.PHONE);
        info.setName(Build.PRODUCT);
        info.setModel(Build.MODEL);
        info.setVendor(Build.MANUFACTURER);
        info.setSerial(Build.SERIAL);

        OS.Modifiable os = new OS.Modifiable();
        os.setType(OS.Type.ANDROID);
        os.setArch(Build.CPU_ABI);
        os.setVersion(Build.VERSION.RELEASE);
        os.setDistr(Build.ID);

        info.setOS(os);

        return info;
    }

    private boolean isTablet() {
        int screenLayout = activity().getResources().getConfiguration().screenLayout;
        // Keeps only the size bits. LARGE and XLARGE count as a tablet, while SMALL, NORMAL and
        // UNDEFINED fall to the default branch and count as a phone.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void registerFeatures() {
        // Base defaults go in first, so the puts below replace HID, Media, Clipboard, Vibration
        // and TTS, while SpeechRecognizer and GPS keep the base instances.
        super.registerFeatures();
        setFeature(HID.class, new HID.Touch());
        setFeature(Media.class, new AndroidMedia());
        setFeature(Clipboard.class, new AndroidClipboard());
        setFeature(Vibration.class, new AndroidVibration());
        setFeature(TTS.class, new AndroidTTS());
    }

    @Override
    public void alert(final String message, final String title) {
        // Android dialogs must be built on the UI thread, so the dialog is posted there and this
        // method returns before the dialog is shown.
        activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidDevice.this.activity());
                builder.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }
}
