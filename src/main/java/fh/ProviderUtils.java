/*
 * Maps a provider's id or name to a type number and to the resource ids of its info title and
 * description for the funds screens.
 */
package fh;

import com.evtario.sportpesa.casino.tz.R;

import java.util.Arrays;
import java.util.List;

/** What the funds screens know of a payment provider by its id or name. */
public final class ProviderUtils {

    /** 10 for the South African Mastercard provider, 0 for any other. */
    public static int getProviderType(String providerId) {
        // Comparing from the literal makes a null id give 0 rather than throw.
        return "za_mastercard".equals(providerId) ? 10 : 0;
    }

    /**
     * The title and description texts of a provider, looked up by its key followed by content;
     * 0 for each when there are none. Only deposit texts exist, so deposit changes nothing.
     */
    public static List<Integer> getInfoResources(String key, String content, boolean deposit) {
        // The lookup key is a plain concatenation, so key "mobile" with content "_money" matches
        // "mobile_money", and a null content becomes the text "null": "skrill" with null gives
        // "skrillnull" and falls to the default.
        switch (key + content) {
            case "neteller":
                return Arrays.asList(R.string.info_neteller_title, R.string.info_neteller_desc);
            case "skrill":
                return Arrays.asList(R.string.info_skrill_title, R.string.info_skrill_desc);
            case "astropay":
                return Arrays.asList(R.string.info_astropay_title, R.string.info_astropay_desc);
            case "mobilemoney":
            case "mobile_money":
                return Arrays.asList(R.string.info_mobile_money_title, R.string.info_mobile_money_desc);
            case "trustly":
                return Arrays.asList(R.string.info_trustly_title, R.string.info_trustly_desc);
            case "adyen":
            case "card":
                return Arrays.asList(R.string.info_card_title, R.string.info_card_desc);
            default:
                // Unknown keys give two zeros, so callers must read 0 as no text.
                return Arrays.asList(0, 0);
        }
    }
}
