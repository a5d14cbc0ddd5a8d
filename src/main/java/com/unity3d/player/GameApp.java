/*
 * Application subclass that forwards its lifecycle callbacks to ECUnionSDK, each time after the
 * framework's own handling through super.
 */
package com.unity3d.player;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.ec.union.ecu.pub.ECUnionSDK;

public class GameApp extends Application {

    public GameApp() {
        super();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Passes this application rather than base, after super has attached the base context.
        ECUnionSDK.attachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ECUnionSDK.onApplicationCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        ECUnionSDK.onApplicationConfigurationChanged(this, configuration);
    }

    @Override
    public void onTerminate() {
        // Android documents that onTerminate is not called on production devices, so this forward
        // runs only in emulated processes.
        super.onTerminate();
        ECUnionSDK.onApplicationTerminate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        ECUnionSDK.onApplicationLowMemory(this);
    }

}
