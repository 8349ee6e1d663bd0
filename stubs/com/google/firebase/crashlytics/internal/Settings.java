// Stand-in for the crash reporting SDK's app settings (com.google.firebase.crashlytics.internal), which no registry serves.
package com.google.firebase.crashlytics.internal;

/** The crash reporting settings that the settings server would send. */
public class Settings {
}
