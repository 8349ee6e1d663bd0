/*
 * Reads the contact channels from the fragment arguments in onCreate, then fills one text row per
 * channel in onViewCreated. The fields must be read before the view is bound, because bindRow
 * reads them. Each channel row is wired to a ContactAction of its type code through
 * ClickDispatcher. The address row goes through MapsActionHandler, which feeds back into the same
 * channel path with code 8. The toolbar's back arrow is handed to ClickDispatcher with this
 * fragment.
 */
package more;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import ui.clicks.ClickDispatcher;

/**
 * The contact page: one row per channel, each opening it. The values come from the arguments
 * under the fields' names ("email", "phoneNumber", ...).
 */
public class ContactInfoFragment extends Fragment {

    public String address;
    public String twitterPage;
    public String youtubeChannel;
    public String facebookPage;
    public String instagramPage;
    public String email;
    public String appVersion;
    public String websiteUrl;
    public String phoneNumber;
    public String secondPhoneNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to an empty Bundle when there are no arguments, leaving every field null, so
        // every channel row is hidden.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        address = args.getString("address");
        twitterPage = args.getString("twitterPage");
        youtubeChannel = args.getString("youtubeChannel");
        facebookPage = args.getString("facebookPage");
        instagramPage = args.getString("instagramPage");
        email = args.getString("email");
        websiteUrl = args.getString("websiteUrl");
        phoneNumber = args.getString("phoneNumber");
        secondPhoneNumber = args.getString("secondPhoneNumber");
        // Takes appVersion from the package manager rather than from the arguments, falling back
        // to an empty string when the package is not found.
        try {
            appVersion = requireContext().getPackageManager()
                    .getPackageInfo(requireContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_info, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        ((Toolbar) view.findViewById(R.id.toolbar)).setNavigationOnClickListener(new ClickDispatcher(this, 11));
        // The type codes must follow ContactAction's numbering, 0 for email through 7 for youtube,
        // or a row opens the wrong channel.
        bindRow(view, R.id.tv_email, email, 0);
        bindRow(view, R.id.tv_phone, phoneNumber, 1);
        bindRow(view, R.id.tv_second_phone, secondPhoneNumber, 2);
        bindRow(view, R.id.tv_website, websiteUrl, 3);
        bindRow(view, R.id.tv_facebook, facebookPage, 4);
        bindRow(view, R.id.tv_twitter, twitterPage, 5);
        bindRow(view, R.id.tv_instagram, instagramPage, 6);
        bindRow(view, R.id.tv_youtube, youtubeChannel, 7);
        TextView addressRow = view.findViewById(R.id.tv_address);
        // Unlike the channel rows, the address row is never hidden by bindRow's rule, so it shows
        // even when address is null or empty.
        addressRow.setText(address);
        // Clicking the address runs MapsActionHandler, which builds a type 8 ContactAction and
        // fires the channel click itself.
        addressRow.setOnClickListener(new ClickDispatcher(new ContactActionHolder(new MapsActionHandler(this)), 9));
    }

    /** A row shows its value and opens its channel; a channel without a value is hidden. */
    public void bindRow(View view, int rowId, String value, int type) {
        TextView row = view.findViewById(rowId);
        row.setText(value);
        // Hides the row for null or empty text; text of only spaces still counts as a value and
        // stays visible.
        row.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
        // Sets the listener even on a hidden row; a GONE row cannot be tapped, so its listener
        // never fires.
        row.setOnClickListener(new ClickDispatcher(new ContactActionWrapper(new ContactAction(this, type)), 12));
    }
}
