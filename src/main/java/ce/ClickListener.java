package ce;

/** A screen that hosts the casino's fragments and takes their calls. */
public interface ClickListener {
}
