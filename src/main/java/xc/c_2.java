/*
 * Two failure reasons: either the request failed or a required parameter was absent.
 */
package xc;

/** Why a monitoring request failed. */
public enum c_2 {
    REQUEST_ERROR,
    PARAMETER_MISSING
}
