package app.push;

/** Periodic work of the push handler. */
public interface Ticker {
}
