/*
 * Holds one named int id, inlined into callers as a compile-time constant.
 */
package infra;

public abstract class ConfigKeyIds {

    public static final int runtime_configuration_keys = 2131820547;
}
