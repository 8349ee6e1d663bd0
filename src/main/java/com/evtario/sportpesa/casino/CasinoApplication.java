package com.evtario.sportpesa.casino;

import android.app.Application;

/** The app. */
public class CasinoApplication extends Application {

    /** Resets the app's shared state before the main screen starts again as a new task. */
    public static void reset() {
    }
}
