package com.draromex.education;

import android.app.Application;

import io.paperdb.Paper;

/**
 * Sets up Paper before any screen starts, because AppPrefs and DeviceInfo are read statically
 * without a Context.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
    }
}
