package preferences;

/** Keeps the messaging consumer (the signed-in visitor); Infra keeps the one in use. */
public class ConsumerManager {
}
