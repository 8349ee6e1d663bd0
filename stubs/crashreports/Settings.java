// Stand-in for the crash reporting SDK's app settings, which no registry serves.
package crashreports;

/** The crash reporting settings that the settings server would send. */
public class Settings {
}
