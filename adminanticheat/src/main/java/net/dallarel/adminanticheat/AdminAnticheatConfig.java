/*
 * Declares the mod's settings as a Forge config spec. A static initializer builds the nested
 * sections anticheat.streak, anticheat.warning and anticheat.alerts, binds each setting to a
 * public static handle, and then builds COMMON_SPEC from them. OreCounter calls get() on these
 * handles each time it handles a tracked break instead of keeping copies.
 */
package net.dallarel.adminanticheat;

import net.minecraftforge.common.ForgeConfigSpec;

public class AdminAnticheatConfig {

    public static final ForgeConfigSpec COMMON_SPEC;

    public static final ForgeConfigSpec.IntValue ORE_WARNING_THRESHOLD;
    public static final ForgeConfigSpec.IntValue STREAK_RESET_MS;
    public static final ForgeConfigSpec.IntValue WARNING_RESET_MS;

    public static final ForgeConfigSpec.BooleanValue ALERTS_ENABLED;
    public static final ForgeConfigSpec.BooleanValue ALERT_SOUND_ENABLED;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("=== Admin Anticheat Settings ===")
                .push("anticheat");

        // STREAK SETTINGS ----------------------------------------------------
        builder.comment("Streak Settings")
                .push("streak");

        // Limited to 1 second through 1 hour. A gap between tracked breaks at or beyond this value
        // drops the streak to zero, and shorter gaps of at least one minute lower it by one.
        STREAK_RESET_MS = builder
                .comment("Time in milliseconds before streak resets (default 300000 = 5 minutes)")
                .defineInRange("streakResetMs", 5 * 60 * 1000, 1000, 60 * 60 * 1000);

        // A streak equal to this value triggers the warning. With the default of 5, the sixth
        // tracked break in quick succession alerts, because the first break after a long gap
        // leaves the streak at 0.
        ORE_WARNING_THRESHOLD = builder
                .comment("Number of ores in a streak before a warning is triggered")
                .defineInRange("oreWarningThreshold", 5, 1, 100);

        builder.pop();

        // WARNING SETTINGS ----------------------------------------------------
        builder.comment("Warning Settings")
                .push("warning");

        // Measured from lastWarnTime. Once it is exceeded, the next tracked break clears the
        // warning and broadcasts a removal.
        WARNING_RESET_MS = builder
                .comment("Time in milliseconds before warning flag resets (default 120000 = 2 minutes)")
                .defineInRange("warningResetMs", 2 * 60 * 1000, 1000, 60 * 60 * 1000);

        builder.pop();

        // ALERT SETTINGS -----------------------------------------------------
        builder.comment("Alert Settings")
                .push("alerts");

        ALERTS_ENABLED = builder
                .comment("Enable/disable red text alerts to ops")
                .define("alertsEnabled", true);

        ALERT_SOUND_ENABLED = builder
                .comment("Enable/disable alert sound packets to ops")
                .define("alertSoundEnabled", true);

        // These two pops close alerts and then anticheat, so every push above is matched before
        // build().
        builder.pop();
        builder.pop();

        COMMON_SPEC = builder.build();
    }
}
