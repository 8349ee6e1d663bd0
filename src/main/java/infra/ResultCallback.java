/*
 * Generic callback: onSuccess gets the typed result, onError the failure.
 */
package infra;

public interface ResultCallback<T> {
    void onSuccess(final T result);

    void onError(final Throwable throwable);
}
