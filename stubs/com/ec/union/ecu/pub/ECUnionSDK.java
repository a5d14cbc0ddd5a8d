/*
 * Stand-in for the EC Union SDK's entry point (not served by any registry; no sign-in service is
 * reached). Lifecycle calls are logged, a login signs in a guest, and quit asks in an EcAlertDialog.
 */
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.Log;

import com.ec.union.ecdialog.lib.ButtonListener;
import com.ec.union.ecdialog.lib.EcAlertDialog;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.model.UserInfo;

public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";

    public static void attachBaseContext(Application application) {
        Log.i(TAG, "attachBaseContext: " + application.getClass().getName());
    }

    public static void onApplicationCreate(Application application) {
        Log.i(TAG, "onApplicationCreate: " + application.getClass().getName());
    }

    public static void onApplicationConfigurationChanged(Application application, Configuration configuration) {
        Log.i(TAG, "onApplicationConfigurationChanged: " + application.getClass().getName() + " " + configuration);
    }

    public static void onApplicationTerminate(Application application) {
        Log.i(TAG, "onApplicationTerminate: " + application.getClass().getName());
    }

    public static void onApplicationLowMemory(Application application) {
        Log.i(TAG, "onApplicationLowMemory: " + application.getClass().getName());
    }

    public static void login(Activity activity, IECELoginResultListener listener) {
        if (activity.isFinishing())
            listener.onFailure("the activity is finishing");
        else
            listener.onSuccess(new UserInfo("guest"));
    }

    public static void quit(Activity activity, final IECQuitResultListener listener) {
        EcAlertDialog dialog = new EcAlertDialog(activity, EcAlertDialog.WARNING_TYPE)
                .setTitle("Quit")
                .setHtmlMessage("Quit the game?")
                .setConfirmText("Quit")
                .setCancelText("Cancel")
                .setConfirmListener(new ButtonListener() {
                    @Override
                    public void onButtonClick(EcAlertDialog dialog) {
                        listener.onQuit();
                    }
                })
                .setCancelListener(new ButtonListener() {
                    @Override
                    public void onButtonClick(EcAlertDialog dialog) {
                        dialog.cancel();
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        dialog.show();
    }
}
