/*
 * Shows a rating panel with five star images, an optional yes/no question, optional agent name and
 * avatar, a submit button and a timed thank-you view. onCreate creates the message handler, picks
 * the host listener and reads saved state into the public fields. onCreateView then builds the
 * views from those fields and the arguments, wires the click listeners, and reopens the thank-you
 * view if that was the saved state. updateStars and onSelectionChanged turn selectedStarCount and
 * the yes/no selection into star images, the rating text and the submit button's enabled state.
 * Leaving the panel goes through the handler's SLIDE_OUT_FRAGMENT message, which onPause removes
 * and onResume resends in the thank-you state.
 */
package app.feedback;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.FeedbackSlideOutHandler;
import androidx.fragment.app.Fragment;

import app.resources.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.wdullaer.materialdatetimepicker.time.d_2;
import com.wdullaer.materialdatetimepicker.time.e_2;

import a11y.AccessibilityUtils;
import androidx.core.content.ContextCompat;
import config.ConfigFlags;
import enums.ScreenStates;
import infra.Infra;
import logging.Logger2;
import survey.SurveyListener;
import transforms.CircleTransform;

/**
 * The Class FeedbackFragment is fragment hosting the feedback views.
 */

public class FeedbackFragment extends Fragment implements SurveyListener, FeedbackStateListener {
    /**
     * Screen state for the normal rating view; slideOutFragment and the no-thank-you path both
     * return screenState to this value, and onSaveInstanceState does not write it.
     */
    public static final int DEFAULT_SCREEN_STATE = 0;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate.
     */
    private static final String SCREEN_STATE_KEY = "screen_state";
    private static final String NUM_STARS_SELECTED_KEY = "num_stars_selected";
    private static final String YES_BTN_KEY = "yes_button_selected";
    private static final String NO_BTN_KEY = "no_button_selected";
    private static final String SUBMIT_BTN_KEY = "submit_button_selected";

    /**
     * Message code queued on starHandler; onPause removes it, and slideOutFragment does not queue
     * another while one is pending.
     */
    private static final int SLIDE_OUT_FRAGMENT = 3;

    /**
     * Screen state while the thank-you view is showing; onCreateView and onResume both act on it
     * after a restore or resume.
     */
    private static final int THANK_YOU_SCREEN_STATE = 2;

    public LinearLayout feedbackLayout;
    /**
     * Five star views, set in onCreateView; index i stands for the rating i + 1.
     */
    public ImageView[] stars;
    public TextView rateText;
    public TextView questionText;
    /**
     * Rating labels from lp_feedback_array, indexed like stars; it needs at least five entries,
     * since updateStars reads one per star.
     */
    public String[] starDescriptions;
    public Button yesButton;
    public Button noButton;
    public Button submitButton;
    public LinearLayout thankYouLayout;
    public String agentName;
    public String agentConversationId;
    public String agentAvatarUrl;
    /**
     * Restored in onCreate and applied to the buttons in onCreateView; onSaveInstanceState prefers
     * the live button state when the views exist.
     */
    public boolean yesSelected = false;
    public boolean noSelected = false;
    public boolean submitEnabled = false;
    /**
     * Number of filled stars, 0 to 5; 0 means no rating, and a value above 5 would run past the
     * end of stars in updateStars.
     */
    public int selectedStarCount;
    public int screenState = DEFAULT_SCREEN_STATE;
    /**
     * Created in onCreate; all immediate and delayed slide-out messages go through it.
     */
    public FeedbackSlideOutHandler starHandler;
    /**
     * The parent fragment when it implements CsatHostListener, else a NoOpFeedbackListener, so it
     * is never null after onCreate.
     */
    public CsatHostListener csatListener;

    /**
     * Acts only on a disabled button, setting it from ConfigFlags.isSubmitEnabled(); a button that
     * is already enabled stays enabled whatever the flag says.
     */
    public final void enableSubmitButton() {
        if (!submitButton.isEnabled()) {
            submitButton.setEnabled(ConfigFlags.isSubmitEnabled());
        }
    }

    /**
     * Fills stars 0 to selectedStarCount - 1, empties the rest and shows the label of the highest
     * filled star. For a count of 3, stars 0 to 2 get the full image, star 2 is announced as the
     * selected text plus starDescriptions[2], rateText shows starDescriptions[2], and stars 3 and
     * 4 get the empty image.
     */
    public final void updateStars() {
        for (int i = 0; i < selectedStarCount; i++) {
            stars[i].setImageResource(R.drawable.lpmessaging_ui_star_full);
            // Only the highest filled star carries the selected prefix and the spoken
            // announcement; lower filled stars keep their plain label.
            if (i == selectedStarCount - 1) {
                String selected = Infra.instance.appContext.getResources().getString(R.string.lp_accessibility_selected) + " " + starDescriptions[i];
                stars[i].announceForAccessibility(selected);
                stars[i].setContentDescription(selected);
            }
            else {
                stars[i].setContentDescription(starDescriptions[i]);
            }
        }

        // Also resets stars left filled by an earlier, higher rating.
        for (int i = selectedStarCount; i < stars.length; i++) {
            stars[i].setImageResource(R.drawable.lpmessaging_ui_star_empty);
            stars[i].setContentDescription(starDescriptions[i]);
        }
        // With a count of 0 there is no label to show, so the text is cleared instead of reading
        // starDescriptions[-1].
        if (selectedStarCount - 1 >= 0) {
            rateText.setText(starDescriptions[selectedStarCount - 1]);
        }
        else {
            rateText.setText("");
        }
    }

    /**
     * Load Thank You page and set a timeout for transition when done
     */
    public final void showThankYouPage() {
        // If the csat thank you view is enabled in configuration
        boolean config =
                e_2.y(R.bool.show_csat_thank_you);
        // With the thank-you view enabled the panel swaps to it and delays the slide-out message;
        // otherwise the message is sent at once and the state goes back to default.
        if (config) {
            screenState = THANK_YOU_SCREEN_STATE;
            feedbackLayout.setVisibility(View.GONE);
            // Show the thank you page.
            thankYouLayout.setVisibility(View.VISIBLE);
            thankYouLayout.requestFocus();
            // The delay is 4500 ms (1500 * 3) when e_2.p(requireContext()) is true, and 3000 ms
            // otherwise.
            int duration = e_2.p(requireContext()) ? 1500 * 3 : 3000;
            starHandler.sendEmptyMessageDelayed(SLIDE_OUT_FRAGMENT, duration);
        }
        else {
            Logger2.instance.debug("FeedbackFragment", "show thank you page configuration is false");
            screenState = DEFAULT_SCREEN_STATE;
            starHandler.sendEmptyMessage(SLIDE_OUT_FRAGMENT);
        }
    }

    /**
     * Queues the slide-out message unless one is already pending, such as the delayed one from
     * showThankYouPage; with no handler it pops the parent fragment's back stack directly.
     */
    public final void slideOutFragment() {
        Logger2.instance.debug("FeedbackFragment", "slideOutFragment");
        if (starHandler != null) {
            Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: slideOutFragment, mStarHandler is not null");
            if (!starHandler.hasMessages(SLIDE_OUT_FRAGMENT)) {
                starHandler.sendEmptyMessage(SLIDE_OUT_FRAGMENT);
            }
            else {
                Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: slideOutFragment, there is an identical call in queue on delay");
            }
        }
        else {
            Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: slideOutFragment, mStarHandler IS null, popBackStack");
            // Without a parent there is no fragment manager to pop, so only an error is logged.
            Fragment parent = getParentFragment();
            if (parent != null) {
                parent.getParentFragmentManager().popBackStack();
            }
            else {
                Logger2.instance.error("FeedbackFragment", 336, "slideOutFragment: Attempt to access null parent fragment");
            }
        }
        // Reset on every path, even while a message is still pending, so a later onResume does not
        // send it again and a save does not store the thank-you state.
        screenState = DEFAULT_SCREEN_STATE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before any restore, so showThankYouPage, called later from onCreateView, always has
        // a handler.
        starHandler = new FeedbackSlideOutHandler(this);
        Fragment parent = getParentFragment();
        if (parent instanceof CsatHostListener) {
            csatListener = (CsatHostListener) parent;
        }
        else {
            csatListener = new NoOpFeedbackListener();
        }

        Logger2.instance.debug("FeedbackFragment", ("CSAT_FLOW: onCreate " + hashCode()));

        if (savedInstanceState != null) {
            // onSaveInstanceState writes this key only for a non-default state; when the key is
            // absent, getInt returns 0 and index 0 is used.
            screenState = ScreenStates.values(2)[savedInstanceState.getInt(SCREEN_STATE_KEY)];

            // These restored values reach the views only in onCreateView, which runs after
            // onCreate.
            selectedStarCount = savedInstanceState.getInt(NUM_STARS_SELECTED_KEY, 0);
            yesSelected = savedInstanceState.getBoolean(YES_BTN_KEY, false);
            noSelected = savedInstanceState.getBoolean(NO_BTN_KEY, false);
            submitEnabled = savedInstanceState.getBoolean(SUBMIT_BTN_KEY, false);

            Logger2.instance.debug("FeedbackFragment", ("CSAT_FLOW: restoreUIState, mScreenState = " + d_2.screenStateName(screenState) + " mSelectedStarNumber = " + selectedStarCount));

        }
        else {
            Logger2.instance.debug("FeedbackFragment", ("CSAT_FLOW: NO DATA to restore, mScreenState = " + d_2.screenStateName(screenState)));
        }
    }

    @Override
    public final Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // A zero resource id means no custom animation, and returning null keeps the default
        // transition.
        if (nextAnim == 0) {
            return null;
        }
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // Set the animation listener
            animation.setAnimationListener(new FeedbackAnimationListener(this, enter));
            return animation;
        }
        catch (Resources.NotFoundException exp) {
            // Fall back to the default animation
            return null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lpmessaging_ui_feedback_layout, container, false);
        e_2.setBackgroundColorRes(root.findViewById(R.id.lpui_feedbackLayoutRootView),
                R.color.feedback_fragment_background_color);
        e_2.setTextColorRes(root.findViewById(R.id.lpui_yesno_title),
                R.color.feedback_fragment_title_yesno);


        // Makes the panel consume clicks so they do not reach views behind it.
        root.setClickable(true);

        // Extract agent name and conversation ID from arguments.
        Bundle args = getArguments();
        // Arguments must be set when the fragment is created; missing keys become empty strings,
        // and an empty avatar URL selects the tinted default icon below.
        agentName = args.getString("AGENT_NAME_KEY", "");
        agentConversationId = args.getString("AGENT_CONVERSATION_ID_KEY", "");
        agentAvatarUrl = args.getString("AGENT_AVATAR_KEY", "");

        feedbackLayout = root.findViewById(R.id.lpui_feedback_layout);
        LinearLayout startLayout = feedbackLayout.findViewById(R.id.lpui_stars_layout);
        // Fixed at five stars, one for each star id in the layout.
        stars = new ImageView[5];
        stars[0] = startLayout.findViewById(R.id.lpui_star_1);
        stars[1] = startLayout.findViewById(R.id.lpui_star_2);
        stars[2] = startLayout.findViewById(R.id.lpui_star_3);
        stars[3] = startLayout.findViewById(R.id.lpui_star_4);
        stars[4] = startLayout.findViewById(R.id.lpui_star_5);
        starDescriptions = getResources().getStringArray(R.array.lp_feedback_array);
        rateText = feedbackLayout.findViewById(R.id.lpui_rate_text);
        questionText = feedbackLayout.findViewById(R.id.lpui_feedback_question);
        e_2.setTextColorRes(questionText,
                R.color.feedback_fragment_title_question);
        e_2.setTextColorRes(rateText,
                R.color.feedback_fragment_rate_text);
        submitButton = root.findViewById(R.id.lpui_feedback_submit_button);
        thankYouLayout = root.findViewById(R.id.lpui_feedback_thank_you);
        yesButton = root.findViewById(R.id.lpui_csat_positive_button);
        noButton = root.findViewById(R.id.lpui_csat_negative_button);

        ViewGroup yesNoLayout = feedbackLayout.findViewById(R.id.lpui_yesno_container);
        View titleViewWithQuestion = feedbackLayout.findViewById(R.id.lpui_yesno_title);
        View agentDetailsLayout = feedbackLayout.findViewById(R.id.lpui_feedback_avatar_view_details);

        // Restore the YES/NO and SEND buttons state
        yesButton.setSelected(yesSelected);
        // Button states come from the fields restored in onCreate, and are false on first
        // creation.
        noButton.setSelected(noSelected);
        submitButton.setEnabled(submitEnabled);

        // updateStars redraws from the restored selectedStarCount; on first creation it is 0, so
        // all stars are empty and the rate text is blank.
        Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: restoreUIState " + selectedStarCount);
        // Reset the stars to represent the originally selected rating
        updateStars();

        questionText.setText(getResources().getText(R.string.lp_feedback_question).toString());
        // Focus goes to the question first and then to the yes/no title; the null check covers
        // layouts without the title.
        AccessibilityUtils.focusForAccessibility(questionText);
        if (titleViewWithQuestion != null) {
            AccessibilityUtils.focusForAccessibility(titleViewWithQuestion);
        }

        // The no and yes buttons get ButtonClickListener codes 1 and 2; submit gets code 0 further
        // down.
        if (e_2.y(R.bool.show_yes_no_question)) {
            yesNoLayout.setVisibility(View.VISIBLE);
            noButton.setOnClickListener(new ButtonClickListener(this, 1));
            yesButton.setOnClickListener(new ButtonClickListener(this, 2));
        }
        else {
            // Disable yes no question for Android
            yesNoLayout.setVisibility(View.GONE);
        }

        // Show agent details on csat pane if flag is turned on.
        if (e_2.y(R.bool.show_agent_details_csat)) {
            // When both flags are on, the agent details replace the yes/no container that was just
            // made visible.
            agentDetailsLayout.setVisibility(View.VISIBLE);

            // Hide the yes/no question while agent details are shown
            if (e_2.y(R.bool.show_yes_no_question)) {
                yesNoLayout.setVisibility(View.GONE);
            }

            // Set agentName here.
            TextView agentNameView = agentDetailsLayout.findViewById(R.id.lpui_feedback_avatar_view_details_name);
            agentNameView.setText(agentName);

            // Loading agent avatar
            ImageView agentAvatarView = agentDetailsLayout.findViewById(R.id.lpui_feedback_avatar_view_details_bubble_avatar);
            // With a URL, the color filter is cleared so the loaded image is not tinted, and
            // Picasso loads it into the same view, center-cropped and made circular.
            if (!TextUtils.isEmpty(agentAvatarUrl)) {
                agentAvatarView.setColorFilter(null);
                agentAvatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
                // Fails early when the fragment is no longer attached
                requireContext();
                RequestCreator request = Picasso.get().load(agentAvatarUrl);
                request.centerCrop();
                request.transform(new CircleTransform());
                request.into(agentAvatarView, null);
            }
            else {
                // Without a URL the default icon is shown, tinted with agent_avatar_icon_color by
                // multiplying.
                agentAvatarView.setImageResource(R.drawable.lp_messaging_ui_ic_agent_avatar);
                agentAvatarView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.agent_avatar_icon_color), PorterDuff.Mode.MULTIPLY);
            }
        }
        else {
            agentDetailsLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < stars.length; i++) {
            // Each star is tagged with its rating, from 1 for the first to 5 for the last.
            stars[i].setTag(i + 1);
            stars[i].setOnClickListener(new StarClickListener(this, stars[i], 0));
        }

        submitButton.setOnClickListener(new ButtonClickListener(this, 0));

        // After a restore into the thank-you state the view is rebuilt in that state, which also
        // queues the delayed slide-out again.
        if (screenState == THANK_YOU_SCREEN_STATE) {
            showThankYouPage();
        }
        return root;
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.instance.debug("FeedbackFragment", "onPause");
        Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: onPause, removing message SLIDE_OUT_FRAGMENT");
        // Drops any pending slide-out, including the thank-you delay, so none fires while paused;
        // onResume resends it in the thank-you state.
        starHandler.removeMessages(SLIDE_OUT_FRAGMENT);
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger2.instance.debug("FeedbackFragment", "onResume");
        // In the thank-you state the slide-out is sent immediately instead of waiting out the
        // thank-you delay.
        if (screenState == THANK_YOU_SCREEN_STATE) {
            Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: onResume, calling closeFeedBackScreen, mScreenState = " + d_2.screenStateName(screenState));
            Logger2.instance.debug("FeedbackFragment", "CSAT_FLOW: closeFeedBackScreen, sendEmptyMessage SLIDE_OUT_FRAGMENT");
            starHandler.sendEmptyMessage(SLIDE_OUT_FRAGMENT);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Logger2.instance.debug("FeedbackFragment", ("CSAT_FLOW: onSaveInstanceState, mSelectedStarNumber = " + selectedStarCount));
        outState.putInt(NUM_STARS_SELECTED_KEY, selectedStarCount);
        // Live view state is saved when the views exist; before onCreateView has set them, the
        // fields are saved instead.
        outState.putBoolean(YES_BTN_KEY, yesButton != null ? yesButton.isSelected() : yesSelected);
        outState.putBoolean(NO_BTN_KEY, noButton != null ? noButton.isSelected() : noSelected);
        outState.putBoolean(SUBMIT_BTN_KEY, submitButton != null ? submitButton.isEnabled() : submitEnabled);
        // The default state is left out; onCreate reads a missing key as index 0.
        if (screenState != DEFAULT_SCREEN_STATE) {
            Logger2.instance.debug("FeedbackFragment", ("CSAT_FLOW: onSaveInstanceState, mScreenState = " + d_2.screenStateName(screenState)));
            outState.putInt(SCREEN_STATE_KEY, ScreenStates.indexOf(screenState));
        }
    }

    /** The logic for enabling the submit button */
    @Override
    public final void onSelectionChanged(boolean hasStars) {

        // Before onCreateView has set the views there is nothing to update.
        if (submitButton == null) {
            return;
        }

        // Submit is enabled once there is any rating or either yes/no button is selected. With no
        // selection and 0 stars it is disabled; 2 stars alone enable it.
        if (!yesButton.isSelected() && !noButton.isSelected() && selectedStarCount <= 0) {
            submitButton.setEnabled(false);
        }
        else {
            submitButton.setEnabled(true);
        }
    }
}
