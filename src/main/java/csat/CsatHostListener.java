package csat;

/** Marks a host of the satisfaction survey. */
public interface CsatHostListener {
}
