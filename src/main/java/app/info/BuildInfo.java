/*
 * Holds fixed build values: three strings, the last read from AppConfig.code when the class loads,
 * and six boolean flags.
 */
package app.info;

import re.AppConfig;

public abstract class BuildInfo {

    public static final String[] values = new String[]{
            "com.example.casino.tz",
            "1.10.0.0",
            String.valueOf(AppConfig.code)};

    public static final boolean[] flags = new boolean[]{
            true,
            false,
            false,
            false,
            false,
            true};
}
