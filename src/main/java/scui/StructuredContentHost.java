/*
 * Only the contract is defined here. Implementations decide how an image URL reaches the
 * ImageView, what hiding and clearing each do, and what happens on attach and detach.
 */
package scui;

import android.widget.ImageView;

/** The row that structured content is rendered into: it loads icons, hides and clears the content. */
public interface StructuredContentHost {
    void hideContent();

    void loadIcon(ImageView imageView, String imageUrl);

    void onAttach();

    void onDetach();

    void clearContent();
}
