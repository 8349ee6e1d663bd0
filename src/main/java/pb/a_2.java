package pb;

/** Companion of the monitoring session (uc.MonitoringSession). */
public final class a_2 {
}
