/*
 * Looks up each required child id under the root and returns them in typed fields; bind fails at
 * the first child it cannot find.
 */
package commonbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import errorview.ErrorViewIds;

/** The views of the included error view (v_not_available): icon, title, description. */
public final class ErrorViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView imgIcon;
    public final TextView tvErrDesc;
    public final TextView tvErrTitle;
    public final View vCenterDivider;

    public ErrorViewBinding(ConstraintLayout rootView, ImageView imgIcon, TextView tvErrDesc, TextView tvErrTitle,
            View vCenterDivider) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.tvErrDesc = tvErrDesc;
        this.tvErrTitle = tvErrTitle;
        this.vCenterDivider = vCenterDivider;
    }

    /** Binds an inflated error view; a missing child fails with its resource name. */
    public static ErrorViewBinding bind(View rootView) {
        // The order matters because views are cast by position: img_icon first as an ImageView,
        // then the two text views, then the divider.
        int[] ids = {ErrorViewIds.img_icon, ErrorViewIds.tv_err_desc, ErrorViewIds.tv_err_title,
                ErrorViewIds.v_center_divider};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // The message gives the missing id's full resource name, such as one ending in
                // "id/tv_err_title".
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(ids[i])));
            }
        }
        // The root is cast without a check, so a root that is not a ConstraintLayout throws
        // ClassCastException.
        return new ErrorViewBinding((ConstraintLayout) rootView, (ImageView) views[0], (TextView) views[1],
                (TextView) views[2], views[3]);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
