package app.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import confirmscreen.ConfirmScreenFragment;
import formscreen.FormScreenFragment;
import nextscreen.NextScreenFragment;
import submitscreen.SubmitScreenFragment;
import viewbinding.ActionButtonBinding;

/** The keyboard's actions on the step screens, by kind (the caption's and the conversation's run in FeedbackPanesTest). */
@RunWith(RobolectricTestRunner.class)
public class EditorActionHandlerTest {

    final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    final int[] clicks = new int[1];

    Button actionButton() {
        Button button = new Button(activity);
        button.setOnClickListener(view -> clicks[0]++);
        return button;
    }

    @Test
    public void doneHidesTheKeyboardAndTakesTheFocus() {
        FormScreenFragment screen = new FormScreenFragment();
        LinearLayout root = new LinearLayout(activity);
        EditText field = new EditText(activity);
        root.addView(field);
        activity.setContentView(root);
        field.requestFocus();
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(field, 0);
        screen.rootView = root;
        assertFalse(new EditorActionHandler(screen, 2).onEditorAction(field, EditorInfo.IME_ACTION_NEXT, null));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(new EditorActionHandler(screen, 2).onEditorAction(field, EditorInfo.IME_ACTION_DONE, null));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void donePressesTheActionButtonOnlyWhenItIsEnabled() {
        ConfirmScreenFragment confirm = new ConfirmScreenFragment();
        confirm.binding = new ActionButtonBinding(actionButton());
        confirm.binding.actionButton.setEnabled(false);
        assertTrue(new EditorActionHandler(confirm, 3).onEditorAction(null, EditorInfo.IME_ACTION_DONE, null));
        assertEquals(0, clicks[0]);
        confirm.binding.actionButton.setEnabled(true);
        new EditorActionHandler(confirm, 3).onEditorAction(null, EditorInfo.IME_ACTION_DONE, null);
        assertEquals(1, clicks[0]);

        SubmitScreenFragment submit = new SubmitScreenFragment();
        submit.binding = new ActionButtonBinding(actionButton());
        assertFalse(new EditorActionHandler(submit, 5).onEditorAction(null, EditorInfo.IME_ACTION_DONE, null));
        assertEquals(2, clicks[0]);
    }

    @Test
    public void nextOrDoneProceeds() {
        NextScreenFragment next = new NextScreenFragment();
        new EditorActionHandler(next, 11).onEditorAction(null, EditorInfo.IME_ACTION_NEXT, null);
        new EditorActionHandler(next, 11).onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        new EditorActionHandler(next, 11).onEditorAction(null, EditorInfo.IME_ACTION_DONE, null);
        assertEquals(2, next.proceeded);
    }
}
