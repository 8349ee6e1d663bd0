package pb;

/** Companion of the monitoring session (uc.b_2). */
public final class a_2 {
}
