package com.zenreria.zdzq;

import android.app.Application;
import android.os.Environment;

import java.io.File;

public class App extends Application {
    private static App context;

    public static App getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    /** The folder saved images go to; its parent exists, the folder itself is made on first save. */
    public String getSavePath() {
        return new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "diy").getAbsolutePath();
    }
}
