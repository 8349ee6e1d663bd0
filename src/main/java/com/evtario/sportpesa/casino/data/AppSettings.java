package com.evtario.sportpesa.casino.data;

/** Settings of the main screen that the backend serves. */
public class AppSettings {

    /** Seconds without interaction after which a signed-in session ends; 0 turns it off. */
    public int idleTimeout;
    /** How long these settings hold before they are fetched again. */
    public int validMinutes;
}
