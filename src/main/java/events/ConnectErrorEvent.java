/*
 * Describes a failed connection task in one of two forms, either an ErrorCode or a ConnectError
 * with its ErrorDetails; both constructors set the brand name and the exception.
 */
package events;

import errors.ErrorCode;
import network.ConnectError;
import network.ErrorDetails;

/** A connection task failed. */
public class ConnectErrorEvent extends Event {

    public final String brandName;
    public ErrorCode code;
    public ConnectError connectError;
    public ErrorDetails details;
    public final Exception exception;

    /**
     * Leaves connectError and details null, so readers must check which form they got.
     */
    public ConnectErrorEvent(String brandName, ErrorCode code, Exception exception) {
        this.brandName = brandName;
        this.code = code;
        this.exception = exception;
    }

    /**
     * Leaves code null; this form carries the ConnectError instead.
     */
    public ConnectErrorEvent(String brandName, ConnectError connectError, ErrorDetails details, Exception exception) {
        this.brandName = brandName;
        this.connectError = connectError;
        this.details = details;
        this.exception = exception;
    }
}
