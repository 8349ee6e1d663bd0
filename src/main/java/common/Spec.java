package common;

/** The parameters a key was made with (its algorithm and sizes). */
public abstract class Spec {
}
