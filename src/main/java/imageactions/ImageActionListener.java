package imageactions;

/** A screen that acts on the images shown in it (see app.feedback.ImageActionHandler). */
public interface ImageActionListener {
}
