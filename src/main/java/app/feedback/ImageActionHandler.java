/*
 * Adds share and save operations, each taking an image path, to ImageActionListener.
 */
package app.feedback;

import imageactions.ImageActionListener;

/** Shares or saves a conversation image. */
public interface ImageActionHandler extends ImageActionListener {

    void shareImage(String imagePath, int source);

    void saveImage(String imagePath);
}
