package modules;

/** Provides the app context (see holder.ContextHolder). */
public final class ContextModule {
}
