package ob;

/** Companion of an engagement detail (uc.EngagementDetails). */
public final class b_2 {
}
