/*
 * Three constants; any code using ordinal() or values() depends on this order.
 */
package infra;

public enum ModeType {
    OPEN,
    CLOSE,
    ALL
}
