package defaults;

import database.CommandCallback;

/** Callbacks for DataBaseCommands whose result nobody needs. */
public final class DefaultCallbacks {

    public static final CommandCallback IGNORE = result -> { };
}
