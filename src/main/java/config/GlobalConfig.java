/*
 * Holds one static CsdsOverride shared by every caller.
 */
package config;

import csds.CsdsOverride;

/** Settings of the messaging layer that hold for every brand. */
public final class GlobalConfig {

    /**
     * Mutable and static, so reassigning it changes the value for every caller.
     */
    public static CsdsOverride csdsOverride = new CsdsOverride();
}
