package api;

/** An API call with one answer. */
public class ApiSingle {
}
