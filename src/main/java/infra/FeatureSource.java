package infra;

/** Where the messaging connection reads which features are on. */
public interface FeatureSource {
}
