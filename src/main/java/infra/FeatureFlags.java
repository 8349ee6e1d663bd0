/*
 * Keeps a process-wide set of enabled feature names behind a lazily created singleton. isEnabled
 * is a plain membership test on enabledFeatures, so any name not added there reads as off.
 */
package infra;

import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class FeatureFlags implements FeatureSource {

  public HashSet enabledFeatures = new HashSet();

  public ConcurrentHashMap cache = new ConcurrentHashMap<>();

  /**
   * Volatile, so a thread that passes the unlocked first check sees a fully built instance.
   */
  public static volatile FeatureFlags instance;

  public HashSet disabledFeatures = new HashSet();

  public FeatureFlags() {
  }

  // Lazily created singleton with double-checked locking.
  public static FeatureFlags getInstance() {
    if (instance == null) {
      synchronized (FeatureFlags.class) {
        if (instance == null) {
          instance = new FeatureFlags();
        }
      }
    }
    return instance;
  }

  public final boolean isEnabled(final String feature) {
    return enabledFeatures.contains(feature);
  }

}
