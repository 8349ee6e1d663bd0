package api;

/** An API call that has yet to run. */
public class ApiOperation {
}
