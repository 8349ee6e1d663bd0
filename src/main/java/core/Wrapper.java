package core;

/** Marks a holder that hands one service on to what it is given to. */
public interface Wrapper {
}
