package database;

/** Hears the result of a DataBaseCommand. */
public interface CommandCallback {

    void onResult(Object result);
}
