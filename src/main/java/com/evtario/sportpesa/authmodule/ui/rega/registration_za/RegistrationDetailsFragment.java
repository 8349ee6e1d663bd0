/*
 * Declares only a zero tag constant and a public binding field, with no view logic of its own.
 */
package com.evtario.sportpesa.authmodule.ui.rega.registration_za;

import androidx.fragment.app.Fragment;

/** The ZA registration's details step. */
public class RegistrationDetailsFragment extends Fragment {

    public static final int DEFAULT_TAG = 0;
    /** The screen's views: the keyboard's done action presses its action button. */
    public viewbinding.ActionButtonBinding binding;
}
