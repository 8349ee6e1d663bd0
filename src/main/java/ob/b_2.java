package ob;

/** Companion of an engagement detail (uc.a_2). */
public final class b_2 {
}
