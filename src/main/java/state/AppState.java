package state;

/** The messaging code's view of the app (foreground or not), created once by Infra. */
public class AppState {
}
