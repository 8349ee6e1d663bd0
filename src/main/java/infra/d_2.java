/*
 * Success arrives untyped as an Object, and failure as any Throwable rather than only an
 * exception.
 */
package infra;

/** Hears the result of a request: a(result) on success, onError otherwise. */
public interface d_2 {

    void a(Object result);

    void onError(Throwable error);
}
