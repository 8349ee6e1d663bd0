package androidx.appcompat.app;

/** Marker parameter: tells apart constructors with the same other parameters (only null is passed). */
public final class s_2 {
}
