package com.evtario.sportpesa.authmodule.ui.rega.registration_za;

import androidx.fragment.app.Fragment;

/** An auth module screen that ApiRegistry lists; nothing here opens it. */
public class DocumentsSection extends Fragment {
}
