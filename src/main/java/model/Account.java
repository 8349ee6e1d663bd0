/*
 * Pairs a brand's cached connection parameters, fixed at construction, with a flag that starts
 * false and is changed through its setter or by direct assignment.
 */
package model;

import connection.ConnectionParamsCache;

/** A brand's account: its connection parameters, and whether a conversation field update runs. */
public class Account {

    public final ConnectionParamsCache connectionParams;
    public boolean fieldUpdateInProgress;

    public Account(ConnectionParamsCache connectionParams) {
        this.connectionParams = connectionParams;
    }

    public void setFieldUpdateInProgress(boolean fieldUpdateInProgress) {
        this.fieldUpdateInProgress = fieldUpdateInProgress;
    }
}
