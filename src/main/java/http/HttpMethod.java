/*
 * Keep new constants at the end, since ordinals follow declaration order.
 */
package http;

/** The methods of the messaging layer's requests, in the order the HTTP handler reads them. */
public enum HttpMethod {
    GET,
    HEAD,
    POST,
    PUT
}
