/*
 * Registers the /anticheat command tree on the Forge bus and holds two in-memory switches that
 * OreCounter consults. The root's requires check, passed level 2, applies to every subcommand
 * beneath it. The reset and remove subcommands rewrite the persistent tag keys that OreCounter
 * maintains and push a zeroed stats packet flagged as a removal, while stats reads those keys
 * back. The togglealerts, togglesound and status subcommands flip or report the switches. The
 * switches start true each time the class loads and are stored nowhere else, and OreCounter also
 * requires the matching config values to be true.
 */
package net.dallarel.adminanticheat;

import net.dallarel.adminanticheat.shared.network.Network;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "adminanticheat", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AnticheatCommands {

    /**
     * Runtime switch for chat and log alerts. OreCounter ANDs it with ALERTS_ENABLED, so either
     * one being false silences alerts, and a restart brings it back to true.
     */
    private static boolean alertsEnabled = true;
    /**
     * Sound switch. OreCounter only checks it inside the alert branch, so sound also stops
     * whenever alerts are off, whatever this value is.
     */
    private static boolean alertSoundEnabled = true;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(
                Commands.m_82127_("anticheat")
                        .requires(src -> src.m_6761_(2))

                        .then(Commands.m_82127_("reset")
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                            CompoundTag data = target.getPersistentData();
                                            data.m_128405_("oreStreak", 0);
                                            data.m_128379_("warned", false);
                                            // Zeroing lastOreBreak means the next tracked break
                                            // sees a gap equal to the full epoch time, far beyond
                                            // the one-hour maximum streak window. OreCounter then
                                            // takes its reset branch, which leaves the streak at 0
                                            // and clears removed again.
                                            data.m_128356_("lastOreBreak", 0);
                                            data.m_128356_("lastWarnTime", 0);
                                            // The inventory counts are left untouched, so stats
                                            // still shows the last snapshot; remove zeroes them as
                                            // well.
                                            data.m_128379_("removed", true);

                                            // The trailing true marks the packet as a removal, as
                                            // in OreCounter's timeout path. Reset sends it only to
                                            // the target, whereas remove sends it to the level-2
                                            // players instead.
                                            Network.sendOreStatsTo(
                                                    target,
                                                    target.m_36316_().getName(),
                                                    0, 0, 0, 0,
                                                    true
                                            );

                                            ctx.getSource().m_288197_(
                                                    () -> Component.m_237113_("Reset anticheat streak for " + target.m_7755_().getString()),
                                                    true
                                            );
                                            // Brigadier treats the returned 1 as one successful
                                            // execution.
                                            return 1;
                                        })))

                        .then(Commands.m_82127_("stats")
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                            CompoundTag data = target.getPersistentData();
                                            // These values are whatever OreCounter stored at the
                                            // target's last tracked-ore break, not the live
                                            // inventory. The streak is only recomputed on the next
                                            // tracked break, so a player idle past the window
                                            // still shows the old number.
                                            int streak = data.m_128451_("oreStreak");
                                            int diamonds = data.m_128451_("diamondCount");
                                            int emeralds = data.m_128451_("emeraldCount");
                                            int debris = data.m_128451_("debrisCount");

                                            ctx.getSource().m_288197_(
                                                    () -> Component.m_237113_(
                                                            "Stats for " + target.m_7755_().getString() +
                                                                    " | Streak=" + streak +
                                                                    " | Diamonds=" + diamonds +
                                                                    " | Emeralds=" + emeralds +
                                                                    " | Debris=" + debris
                                                    ),
                                                    false
                                            );
                                            return 1;
                                        })))

                        .then(Commands.m_82127_("togglealerts")
                                .executes(ctx -> {
                                    // Flipping the static field changes behaviour server-wide, not
                                    // just for the op who ran it. OreCounter still sends stats
                                    // packets while this is off; only the log, chat and sound
                                    // alerts stop.
                                    alertsEnabled = !alertsEnabled;
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Anticheat alerts are now " +
                                                    (alertsEnabled ? "ENABLED" : "DISABLED")),
                                            true
                                    );
                                    return 1;
                                }))

                        .then(Commands.m_82127_("togglesound")
                                .executes(ctx -> {
                                    // Only affects sound while alerts are also enabled, since
                                    // OreCounter checks it inside the alert branch.
                                    alertSoundEnabled = !alertSoundEnabled;
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Anticheat alert sound is now " +
                                                    (alertSoundEnabled ? "ENABLED" : "DISABLED")),
                                            true
                                    );
                                    return 1;
                                }))

                        .then(Commands.m_82127_("status")
                                .executes(ctx -> {
                                    // Reports only the runtime switches, not the config values
                                    // that OreCounter also requires.
                                    ctx.getSource().m_288197_(
                                            () -> Component.m_237113_("Anticheat Status:\n" +
                                                    " - Alerts: " + (alertsEnabled ? "ENABLED" : "DISABLED") + "\n" +
                                                    " - Sound: " + (alertSoundEnabled ? "ENABLED" : "DISABLED")),
                                            false
                                    );
                                    return 1;
                                }))

                        .then(Commands.m_82127_("remove")
                                .then(Commands.m_82129_("target", EntityArgument.m_91466_())
                                        .executes(ctx -> {
                                            ServerPlayer target = EntityArgument.m_91474_(ctx, "target");
                                            CompoundTag data = target.getPersistentData();

                                            // Clears every key OreCounter tracks, including the
                                            // count snapshot. removed stays true until OreCounter
                                            // starts a fresh streak or raises a new warning for
                                            // this player.
                                            data.m_128379_("removed", true);
                                            data.m_128405_("oreStreak", 0);
                                            data.m_128379_("warned", false);
                                            data.m_128356_("lastOreBreak", 0);
                                            data.m_128356_("lastWarnTime", 0);
                                            data.m_128405_("diamondCount", 0);
                                            data.m_128405_("emeraldCount", 0);
                                            data.m_128405_("debrisCount", 0);

                                            String minerName = target.m_36316_().getName();

                                            // Unlike reset, the removal goes to each online player
                                            // passing the same level-2 check OreCounter uses for
                                            // chat alerts, and reaches the target only if they
                                            // pass it too.
                                            target.f_8924_.m_6846_().m_11314_().forEach(op -> {
                                                if (op.m_20310_(2)) {
                                                    Network.sendOreStatsTo(
                                                            op, minerName,
                                                            0, 0, 0, 0,
                                                            true
                                                    );
                                                }
                                            });

                                            ctx.getSource().m_288197_(
                                                    () -> Component.m_237113_(
                                                            "Removed " + target.m_7755_().getString() + " from anticheat GUI."
                                                    ),
                                                    true
                                            );

                                            return 1;
                                        })))
        );
    }

    /**
     * Read by OreCounter each time a warning fires; the alert goes out only when both this and
     * ALERTS_ENABLED are true.
     */
    public static boolean alertsEnabled() {
        return alertsEnabled;
    }

    public static boolean alertSoundEnabled() {
        return alertSoundEnabled;
    }
}
