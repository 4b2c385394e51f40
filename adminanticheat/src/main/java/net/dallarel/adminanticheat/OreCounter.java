/*
 * Tracks a per-player mining streak in each player's persistent tag on a dedicated server. For
 * each break of one of five tracked blocks, it snapshots three item tallies from the inventory,
 * ages out an expired warning and adjusts the streak from the time since the previous tracked
 * break. Once the streak reaches the configured threshold, it raises a warning. Log, red chat and
 * sound alerts to level-2 players depend on both the config and the AnticheatCommands switches,
 * while stats packets go out through Network regardless, and AnticheatCommands edits the same tag
 * keys.
 */
package net.dallarel.adminanticheat;

import net.dallarel.adminanticheat.shared.network.Network;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(
        modid = "adminanticheat",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.DEDICATED_SERVER
)
public class OreCounter {

    private static final Logger LOGGER = LogManager.getLogger();

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Breaks without a ServerPlayer behind them are ignored; the pattern also binds player for
        // the rest of the method.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;

        BlockState state = event.getState();
        boolean isTrackedOre =
                state.m_60713_(Blocks.f_50089_) ||
                        state.m_60713_(Blocks.f_152474_) ||
                        state.m_60713_(Blocks.f_50264_) ||
                        state.m_60713_(Blocks.f_152479_) ||
                        state.m_60713_(Blocks.f_50722_);

        // Other blocks return before any tag is written, so lastOreBreak only measures gaps
        // between tracked blocks.
        if (!isTrackedOre) return;

        // ------------------------------
        // Count inventory items
        // ------------------------------
        int diamonds = 0;
        int emeralds = 0;
        int debris = 0;

        // Sums stack sizes across every stack in this list, so three stacks of 64 of one item give
        // 192; only the three items matched below are counted.
        for (ItemStack s : player.m_150109_().f_35974_) {
            if (s.m_41619_()) continue;
            if (s.m_41720_() == Items.f_42415_) diamonds += s.m_41613_();
            else if (s.m_41720_() == Items.f_42616_) emeralds += s.m_41613_();
            else if (s.m_41720_() == Items.f_42792_) debris += s.m_41613_();
        }

        CompoundTag data = player.getPersistentData();
        data.m_128405_("diamondCount", diamonds);
        data.m_128405_("emeraldCount", emeralds);
        data.m_128405_("debrisCount", debris);

        // ------------------------------
        // Settings from config
        // ------------------------------
        final long STREAK_WINDOW_MS = AdminAnticheatConfig.STREAK_RESET_MS.get();
        final int STREAK_ALERT_THRESHOLD = AdminAnticheatConfig.ORE_WARNING_THRESHOLD.get();
        final long WARNING_RESET_MS = AdminAnticheatConfig.WARNING_RESET_MS.get();

        long now = System.currentTimeMillis();
        long last = data.m_128454_("lastOreBreak");
        int streak = data.m_128451_("oreStreak");

        long lastWarn = data.m_128454_("lastWarnTime");
        boolean warned = data.m_128471_("warned");

        // ------------------------------
        // Warning timeout
        // ------------------------------
        if (warned && now - lastWarn > WARNING_RESET_MS) {
            // Once the warning is older than WARNING_RESET_MS the flag clears and removed is set,
            // so the update block below stays quiet unless a new warning fires in this same break.
            // For example, with the default 120000, a warning at 0 and a break at 130000 takes
            // this path.
            data.m_128379_("warned", false);
            data.m_128379_("removed", true);

            // Everyone got the warning, so everyone (the miner included) gets the removal.
            for (ServerPlayer target : player.f_8924_.m_6846_().m_11314_()) {
                Network.sendOreStatsTo(
                        target,
                        player.m_36316_().getName(),
                        0, 0, 0, 0,
                        true
                );
            }
        }

        // ------------------------------
        // Streak logic
        // ------------------------------
        long diff = now - last;
        // The fixed one-minute increment window is checked first, so a streak window configured at
        // 60000 or less skips the decrement branch entirely. With defaults, 10-second gaps add one
        // each, a 2-minute gap subtracts one, and a gap of 5 minutes or more resets the streak to
        // 0.
        if (diff < 60_000) {
            streak++;
        } else if (diff < STREAK_WINDOW_MS) {
            streak = Math.max(0, streak - 1);
        } else {
            // The first tracked break after a long gap, including after reset or remove zero
            // lastOreBreak, lands here and leaves the streak at 0, not 1.
            streak = 0;
            data.m_128379_("warned", false);
            data.m_128379_("removed", false);
        }

        data.m_128356_("lastOreBreak", now);
        data.m_128405_("oreStreak", streak);

        // Re-read because the timeout or reset branch above may have just cleared it, which lets a
        // continuing streak warn again.
        warned = data.m_128471_("warned");

        // ------------------------------
        // Threshold reached → warning
        // ------------------------------
        if (streak >= STREAK_ALERT_THRESHOLD && !warned) {
            // Fires only on the transition into the warned state; later breaks above the threshold
            // do not re-alert until the timeout or a streak reset clears the flag.
            data.m_128379_("warned", true);
            data.m_128379_("removed", false);
            data.m_128356_("lastWarnTime", now);

            String playerName = player.m_36316_().getName();
            final int currentStreak = streak;  // for lambda

            // ---------------- SERVER LOG + OP CHAT ----------------

            if (AdminAnticheatConfig.ALERTS_ENABLED.get() && AnticheatCommands.alertsEnabled()) {

                LOGGER.warn("[AdminAnticheat] ALERT: {} is on a streak of {} ores!",
                        playerName, currentStreak);

                player.f_8924_.m_6846_().m_11314_().forEach(p -> {
                    if (p.m_20310_(2)) {  // op level 2+
                        p.m_213846_(
                                Component.m_237113_(
                                        "[Admin Anti-Cheat] " + playerName +
                                                " is on a streak of " + currentStreak + " ores!"
                                ).m_130940_(ChatFormatting.RED)
                        );

                        // Checked per level-2 player inside the alert branch, so sound needs both
                        // alert switches as well as both sound switches.
                        if (AdminAnticheatConfig.ALERT_SOUND_ENABLED.get() && AnticheatCommands.alertSoundEnabled()) {
                            Network.sendPlayAlertSound(p);
                        }
                    }
                });
            }

            // Send inventory + warning to miner and all online players
            Network.sendOreStatsTo(player, playerName, diamonds, emeralds, debris, streak, false);

            for (ServerPlayer target : player.f_8924_.m_6846_().m_11314_()) {
                Network.sendOreStatsTo(
                        target, playerName,
                        diamonds, emeralds, debris, streak, false
                );
            }
        }

        // ------------------------------
        // Update inventory count even if already warned
        // ------------------------------
        warned = data.m_128471_("warned");
        boolean removed = data.m_128471_("removed");

        // Runs on every tracked break while a warning is live, refreshing the stats packet. Right
        // after a new warning both conditions also hold, so this block sends in that same break
        // too.
        if (warned && !removed) {
            String minerName = player.m_36316_().getName();

            Network.sendOreStatsTo(player, minerName, diamonds, emeralds, debris, streak, false);

            for (ServerPlayer target : player.f_8924_.m_6846_().m_11314_()) {
                Network.sendOreStatsTo(target, minerName,
                        diamonds, emeralds, debris, streak, false);
            }
        }
    }
}
