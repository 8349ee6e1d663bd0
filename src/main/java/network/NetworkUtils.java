package network;

/** Watches the network for the messaging code; Infra keeps the one in use. */
public class NetworkUtils {
}
