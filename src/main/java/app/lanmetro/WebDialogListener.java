package app.lanmetro;

/**
 * The host of the pattern and terms dialogs: the main screen. The dialogs keep it from onAttach
 * and reach its session and restart methods through it.
 */
public interface WebDialogListener {
}
