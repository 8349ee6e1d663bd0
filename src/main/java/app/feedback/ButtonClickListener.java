/*
 * Each survey button gets its own instance, set by kind. Submit gathers the conversation id, the
 * star count and, when answered, the resolved choice into JSON for the host. The yes and no
 * buttons act as a two-way toggle, then report whether a star rating exists.
 */
package app.feedback;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The survey's buttons by kind: 0 submit (the answers go to the host, then the thank-you page),
 * 1 no and 2 yes (each turns itself on and the other off).
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final FeedbackFragment fragment;
    public final int kind;

    public ButtonClickListener(FeedbackFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        FeedbackFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                JSONObject answers = new JSONObject();
                try {
                    answers.put("conversationId", fragment.agentConversationId).put("rating", fragment.selectedStarCount);
                    if (fragment.yesButton.isSelected() || fragment.noButton.isSelected()) {
                        // resolved is left out when neither button is selected, and is true only
                        // for yes.
                        answers.put("resolved", fragment.yesButton.isSelected());
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                fragment.csatListener.onResultReceived(true, answers.toString());
                fragment.showThankYouPage();
                break;
            default:
                fragment.yesButton.setSelected(kind == 2);
                fragment.noButton.setSelected(kind == 1);
                // Passes true only when at least one star is chosen, so 0 stars gives false.
                fragment.onSelectionChanged(fragment.selectedStarCount > 0);
                break;
        }
    }
}
