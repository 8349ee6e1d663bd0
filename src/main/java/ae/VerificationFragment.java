/*
 * A static verification screen: it inflates the shared plain-screen layout and fills its title and
 * description with the verification texts. No input is taken and no request is made here.
 */
package ae;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Account verification: the user sends an identity document.
 */
public class VerificationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screens_plain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The text views exist only after inflation, so they are filled here and not in
        // onCreateView.
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_screen_title)).setText(R.string.screens_verification_title);
        ((TextView) view.findViewById(R.id.tv_screen_desc)).setText(R.string.screens_verification_desc);
    }
}
