/*
 * Stands between the presenter and its screens. Each method wraps its call in a ViewCommand, and
 * the command's strategy decides whether it is kept. Kept commands are replayed when a screen
 * attaches, so a rebuilt view gets its pages, period texts, nav state, spinner and empty message
 * back. Under AddToEndSingleStrategy, commands with the same tag replace each other, so only the
 * latest of each is replayed.
 */
package historypresenter;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.List;

/**
 * The bet history screen as its presenter last left it. Each call goes to the attached screens
 * and is kept, so that a screen attached later (its view built again) gets the same state: every
 * loaded page in order, the period texts, the nav buttons' state, the spinner, the empty message.
 */
public class BetHistoryViewState extends MvpViewState<BetHistoryView> implements BetHistoryView {

    /** Keeps command by its strategy, then applies it to every attached screen. */
    public void apply(ViewCommand<BetHistoryView> command) {
        // The command is kept even when no screen is attached, so it is still replayed to a screen
        // that attaches later.
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) {
            // afterApply is skipped as well, since nothing was applied.
            return;
        }
        for (BetHistoryView view : mViews) {
            command.apply(view);
        }
        // Lets the strategy adjust the kept commands after this one has run.
        mViewCommands.afterApply(command);
    }

    @Override
    public void openDetails() {
        // SkipStrategy keeps nothing, so opening the details is a one-time action that is never
        // replayed to a rebuilt screen.
        apply(new Command("openDetails", SkipStrategy.class, BetHistoryView::openDetails));
    }

    @Override
    public void showInfoDialog() {
        apply(new Command("showInfoDialog", SkipStrategy.class, BetHistoryView::showInfoDialog));
    }

    @Override
    public void showHistory(List items, boolean append, boolean endReached) {
        // AddToEndStrategy keeps every page in order. On replay, a non-append page clears the list
        // and later appends rebuild it, so the end result matches.
        apply(new ShowHistoryCommand(items, append, endReached));
    }

    @Override
    public void setEmptyMessage(String message) {
        apply(new EmptyMessageCommand(message));
    }

    @Override
    public void setLoading(boolean loading) {
        apply(new LoadingCommand(loading));
    }

    @Override
    public void disableNavButtons() {
        apply(new NavButtonsCommand(false));
    }

    @Override
    public void enableNavButtons() {
        apply(new NavButtonsCommand(true));
    }

    @Override
    public void setFromDateText(String date) {
        apply(new FromDateCommand(date));
    }

    @Override
    public void setToDateText(String date) {
        apply(new ToDateCommand(date));
    }

    /** A call that is passed on and not kept. */
    public interface Call {
        void apply(BetHistoryView view);
    }

    /**
     * Carries calls with no arguments, such as openDetails and showInfoDialog.
     */
    public static class Command extends ViewCommand<BetHistoryView> {
        public final Call call;

        public Command(String tag, Class<? extends StateStrategy> strategy, Call call) {
            super(tag, strategy);
            this.call = call;
        }

        @Override
        public void apply(BetHistoryView view) {
            call.apply(view);
        }
    }

    public static class ShowHistoryCommand extends ViewCommand<BetHistoryView> {
        public final List items;
        public final boolean append;
        public final boolean endReached;

        public ShowHistoryCommand(List items, boolean append, boolean endReached) {
            super("showHistory", AddToEndStrategy.class);
            this.items = items;
            this.append = append;
            this.endReached = endReached;
        }

        @Override
        public void apply(BetHistoryView view) {
            view.showHistory(items, append, endReached);
        }
    }

    public static class EmptyMessageCommand extends ViewCommand<BetHistoryView> {
        public final String message;

        public EmptyMessageCommand(String message) {
            // A new message replaces the old one, null included, so a successful load clears a
            // kept error.
            super("setEmptyMessage", AddToEndSingleStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(BetHistoryView view) {
            view.setEmptyMessage(message);
        }
    }

    public static class LoadingCommand extends ViewCommand<BetHistoryView> {
        public final boolean loading;

        public LoadingCommand(boolean loading) {
            // Only the latest spinner state is kept.
            super("setLoading", AddToEndSingleStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(BetHistoryView view) {
            view.setLoading(loading);
        }
    }

    public static class NavButtonsCommand extends ViewCommand<BetHistoryView> {
        public final boolean enabled;

        public NavButtonsCommand(boolean enabled) {
            // Both states share this one tag, so a later enable replaces an earlier disable and
            // only the last state is replayed.
            super("navButtons", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(BetHistoryView view) {
            if (enabled) {
                view.enableNavButtons();
            } else {
                view.disableNavButtons();
            }
        }
    }

    public static class FromDateCommand extends ViewCommand<BetHistoryView> {
        public final String date;

        public FromDateCommand(String date) {
            // The from and to texts have separate tags, so setting one never drops the other.
            super("setFromDateText", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(BetHistoryView view) {
            view.setFromDateText(date);
        }
    }

    public static class ToDateCommand extends ViewCommand<BetHistoryView> {
        public final String date;

        public ToDateCommand(String date) {
            super("setToDateText", AddToEndSingleStrategy.class);
            this.date = date;
        }

        @Override
        public void apply(BetHistoryView view) {
            view.setToDateText(date);
        }
    }
}
