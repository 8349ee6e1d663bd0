package host;

/** An event the host app is told of. */
public class HostEvent {
}
