package datastore;

/** The messaging code's store of settings, created once by Infra. */
public class PreferenceStore {
}
