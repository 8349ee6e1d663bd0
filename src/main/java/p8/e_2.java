package p8;

/** Status of a secure form. */
public enum e_2 {
    ERROR,
    VIEWED
}
