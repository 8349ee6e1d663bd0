package app.push;

/**
 * The app, as the push handler's host: links of push messages open its screens (see
 * PushHandler.openCasinoScreen).
 */
public interface ActivityHook {
}
