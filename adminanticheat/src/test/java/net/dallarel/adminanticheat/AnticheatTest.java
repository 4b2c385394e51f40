/*
 * Drives the mod end to end against the stub host, with the dedicated-server and client sides
 * loaded in one JVM. The server, Alex and Bob are built once and shared by every test, so each
 * test that mines takes a new player from miner(), whose number comes from a counter that is never
 * reset, and stored streaks and counts don't carry over between tests. clear() runs before each
 * test and empties chat, packets and sounds, so assertions read only that test's output. Tests
 * that flip a toggle or a config value set it back, because that state outlives the test too.
 */
package net.dallarel.adminanticheat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.dallarel.adminanticheat.shared.network.HelloS2C;
import net.dallarel.adminanticheat.shared.network.Network;
import net.dallarel.adminanticheat.shared.network.OreStatsS2C;
import net.dallarel.adminanticheat.shared.network.ReportBanC2S;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod loaded as a dedicated server; Alex (level 3) is the player of this machine's client. */
class AnticheatTest {
    /**
     * The five ore blocks that Start names diamond, deepslate diamond, emerald, deepslate emerald
     * and ancient debris, with the first repeated so there are six breaks.
     */
    static final Block[] ORES = {Blocks.f_50089_, Blocks.f_152474_, Blocks.f_50264_, Blocks.f_152479_, Blocks.f_50722_, Blocks.f_50089_};
    static MinecraftServer server;
    static ServerPlayer alex, bob;
    static LocalPlayer client;
    /**
     * Never reset, so miner() hands out Miner1, Miner2 and so on across the whole run.
     */
    static int miners;

    @BeforeAll
    static void load() throws Exception {
        // Both sides load here, so the server's packets and alerts are handled by this JVM's GUI
        // and client sound code.
        ModLoader.load(AdminAnticheat.class, Dist.DEDICATED_SERVER, Dist.CLIENT);
        server = new MinecraftServer();
        alex = join("Alex", 3);
        bob = join("Bob", 2);
        // report() swaps this field for a moment and puts this value back.
        client = Minecraft.m_91087_().f_91074_;
    }

    @BeforeEach
    void clear() {
        // Covers every joined player, including miners of earlier tests; tests also call clear()
        // mid-way to drop the output of their setup mining.
        server.m_6846_().m_11314_().forEach(p -> { p.chat.clear(); p.packets.clear(); });
        client.sounds.clear();
    }

    static ServerPlayer join(String name, int level) {
        ServerPlayer p = new ServerPlayer(server, name, level);
        server.m_6846_().m_11261_(p);
        return p;
    }

    /**
     * Level 0 keeps a miner out of the op broadcasts, which is why its own chat stays empty on an
     * alert.
     */
    static ServerPlayer miner() {
        return join("Miner" + ++miners, 0);
    }

    // Six quick tracked breaks: the first starts the streak at 0, the sixth reaches 5.
    static void mine(ServerPlayer p, Block... blocks) {
        // One break event per block, in the order given.
        for (Block b : blocks) MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(b.m_49966_(), p));
    }

    static void run(ServerPlayer p, String command) {
        server.m_129892_().m_230957_(p.m_20203_(), command);
    }

    static String alert(ServerPlayer miner) {
        // The alert at the default threshold of 5; "[RED]" is how the stub Component prints a red
        // colour.
        return "[RED] [Admin Anti-Cheat] " + miner.m_36316_().getName() + " is on a streak of 5 ores!";
    }

    /**
     * Keeps only stats packets, in the order they were sent to this player.
     */
    static List<OreStatsS2C> stats(ServerPlayer p) {
        return p.packets.stream().filter(OreStatsS2C.class::isInstance).map(OreStatsS2C.class::cast).toList();
    }

    /**
     * Draws one frame into a fresh GuiGraphics and returns its lines, one per miner the client
     * currently holds.
     */
    static List<String> screen() {
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        return g.lines;
    }

    static String printed(Runnable r) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Autoflush so everything printed is in the buffer before it is read back.
        System.setOut(new PrintStream(bytes, true));
        try {
            r.run();
        } finally {
            // Restored in finally so a throwing runnable doesn't leave later tests printing into a
            // dead buffer.
            System.setOut(out);
        }
        return bytes.toString();
    }

    static void report(ServerPlayer sender, String action, String target, String reason) {
        // The packet is handled as sent by whichever player the client holds, so this makes
        // `sender` the reporter.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(sender);
        Network.CHANNEL.sendToServer(new ReportBanC2S(target, action, reason));
        Minecraft.m_91087_().f_91074_ = client;
    }

    @Test
    void loadRegistersConfigAndBindsReportsToTheServer() {
        assertSame(AdminAnticheatConfig.COMMON_SPEC, ModLoadingContext.get().configs.get(ModConfig.Type.COMMON));
        // "Ban" with a capital is not an accepted action, so the reply shows the report reached
        // the server handler and was checked there.
        report(alex, "Ban", "Bob", "");
        assertEquals(List.of("[Admin Anti-Cheat] Unknown action: Ban"), alex.chat);
    }

    @Test
    void handshakeGoesToTheJoiningPlayerOnly() {
        ServerPlayer p = miner();
        assertTrue(p.packets.get(0) instanceof HelloS2C);
        assertTrue(alex.packets.isEmpty());
    }

    @Test
    void streakWarnsOpsWithSoundAndSendsStats() {
        ServerPlayer m = miner();
        // By Start's names these are 3 diamonds, 2 emeralds and 1 ancient debris, which the stats
        // below report.
        m.m_150109_().f_35974_.addAll(List.of(new ItemStack(Items.f_42415_, 3), new ItemStack(Items.f_42616_, 2), new ItemStack(Items.f_42792_, 1)));
        mine(m, ORES);
        assertEquals(List.of(alert(m)), alex.chat);
        assertEquals(List.of(alert(m)), bob.chat);
        assertTrue(m.chat.isEmpty());
        // One alert gives exactly one sound on this machine's client.
        assertEquals(1, client.sounds.size());
        OreStatsS2C s = stats(alex).get(0);
        // Counts come from the inventory (3, 2, 1); the streak is 5 after the sixth break.
        assertEquals(List.of(3, 2, 1, 5, false), List.of(s.diamonds, s.emeralds, s.debris, s.streak, s.removed));
        assertFalse(stats(m).isEmpty());
    }

    @Test
    void guiKeepsTheLatestStatsAndDropsARemovedMiner() {
        ServerPlayer m = miner();
        mine(m, ORES);
        String name = m.m_36316_().getName();
        // No items yet, so all three counts are 0.
        assertTrue(screen().contains(name + " | Streak=5 | Diamonds=0 | Emeralds=0 | Debris=0"));
        m.m_150109_().f_35974_.add(new ItemStack(Items.f_42616_, 4));
        mine(m, Blocks.f_50264_);
        // One more ore break after adding 4 emeralds: the streak goes 5 to 6 and the line now
        // shows Emeralds=4, so counts are re-read on a tracked break.
        assertTrue(screen().contains(name + " | Streak=6 | Diamonds=0 | Emeralds=4 | Debris=0"));
        // After the removal the miner's line is gone from the next frame.
        run(alex, "anticheat remove " + name);
        assertTrue(screen().stream().noneMatch(l -> l.startsWith(name + " ")));
    }

    @Test
    void resetZeroesTheStreakAndTellsTheTarget() {
        ServerPlayer m = miner();
        mine(m, ORES);
        clear();
        run(alex, "anticheat reset " + m.m_36316_().getName());
        CompoundTag d = m.getPersistentData();
        // Streak, warned flag and both timestamps are zeroed and the removed flag is set.
        assertEquals(List.of(0, false, 0L, 0L, true), List.of(d.m_128451_("oreStreak"), d.m_128471_("warned"),
                d.m_128454_("lastOreBreak"), d.m_128454_("lastWarnTime"), d.m_128471_("removed")));
        assertTrue(stats(m).get(0).removed);
        // A reset sends the removal to the target only; ops get no stats packet, unlike remove.
        assertTrue(stats(alex).isEmpty());
        assertEquals("Reset anticheat streak for " + m.m_36316_().getName(), alex.chat.get(0));
    }

    @Test
    void statsShowsTheStoredCounts() {
        ServerPlayer m = miner();
        m.m_150109_().f_35974_.addAll(List.of(new ItemStack(Items.f_42415_, 7), new ItemStack(Items.f_42616_, 2), new ItemStack(Items.f_42792_, 1)));
        // Two breaks give streak 1, as the first break starts it at 0.
        mine(m, Blocks.f_50089_, Blocks.f_50089_);
        run(alex, "anticheat stats " + m.m_36316_().getName());
        assertEquals(List.of("Stats for " + m.m_36316_().getName() + " | Streak=1 | Diamonds=7 | Emeralds=2 | Debris=1"), alex.chat);
    }

    @Test
    void togglesFlipAndStatusShowsThem() {
        // Alerts go off, on; sound goes off, on, so both end as they started.
        for (String sub : List.of("togglealerts", "status", "togglealerts", "togglesound", "togglesound")) {
            run(alex, "anticheat " + sub);
        }
        assertEquals(List.of("Anticheat alerts are now DISABLED", "Anticheat Status:\n - Alerts: DISABLED\n - Sound: ENABLED",
                "Anticheat alerts are now ENABLED", "Anticheat alert sound is now DISABLED",
                "Anticheat alert sound is now ENABLED"), alex.chat);
        // Bob, at level 2, sees Alex's first toggle echoed as a broadcast.
        assertEquals("[Alex: Anticheat alerts are now DISABLED]", bob.chat.get(0));
    }

    @Test
    void removeZeroesCountsAndTellsEveryOp() {
        ServerPlayer m = miner();
        m.m_150109_().f_35974_.add(new ItemStack(Items.f_42415_, 2));
        mine(m, ORES);
        clear();
        run(alex, "anticheat remove " + m.m_36316_().getName());
        assertEquals(0, m.getPersistentData().m_128451_("diamondCount"));
        // Every op, Alex and Bob, is told to drop the miner.
        assertTrue(stats(alex).get(0).removed && stats(bob).get(0).removed);
        // The removed miner itself gets no packet.
        assertTrue(m.packets.isEmpty());
    }

    @Test
    void reportsBanKickAndLog() throws Exception {
        Path log = Path.of("adminanticheat-reports.log");
        // Deleted first so the endsWith check below sees this run's line.
        Files.deleteIfExists(log);
        String out = printed(() -> {
            report(alex, "ban", "Bob", "x-ray");
            // A blank reason leaves the kick with no reason at all.
            report(alex, "kick", "Bob", " ");
            report(alex, "log", "Bob", "fly");
        });
        // Ban and kick reach the stub Commands as vanilla lines it prints; the log action prints a
        // console line instead.
        assertTrue(out.contains("/ban Bob x-ray\n") && out.contains("/kick Bob\n")
                && out.contains("[Console] [Admin Anti-Cheat] Report logged: Bob reason=fly\n"), out);
        // Only the end of the file's line is checked, whatever precedes the tag.
        assertTrue(Files.readString(log).endsWith(" [Admin Anti-Cheat] Report logged: Bob reason=fly\n"));
    }

    @Test
    void reportsFromUnderLevelThreeDoNothing() {
        // Bob is level 2, under the 3 that reports need, so nothing is run and he gets no reply.
        String out = printed(() -> report(bob, "ban", "Alex", null));
        assertFalse(out.contains("/ban"));
        assertTrue(bob.chat.isEmpty());
    }

    @Test
    void commandsNeedLevelTwo() {
        ServerPlayer m = miner();
        run(m, "anticheat status");
        // At level 0 the anticheat node is hidden, so the stub dispatcher fails as if the command
        // didn't exist.
        assertEquals(List.of("[RED] Unknown or incomplete command"), m.chat);
    }

    @Test
    void otherBlocksChangeNothing() {
        ServerPlayer m = miner();
        m.m_150109_().f_35974_.add(new ItemStack(Items.f_42415_, 2));
        // Stone, by Start's names, is not tracked: no timestamp is stored and the diamond count is
        // not read.
        mine(m, Blocks.f_50069_);
        assertEquals(0, m.getPersistentData().m_128454_("lastOreBreak"));
        assertEquals(0, m.getPersistentData().m_128451_("diamondCount"));
    }

    @Test
    void slowBreaksLowerOrResetTheStreak() {
        ServerPlayer m = miner();
        CompoundTag d = m.getPersistentData();
        d.m_128405_("oreStreak", 3);
        // A 120 s gap: the next break lowers the streak from 3 to 2 instead of raising it.
        d.m_128356_("lastOreBreak", System.currentTimeMillis() - 120_000);
        mine(m, Blocks.f_50089_);
        assertEquals(2, d.m_128451_("oreStreak"));
        d.m_128379_("warned", true);
        d.m_128356_("lastWarnTime", System.currentTimeMillis());
        // A 400 s gap, with warned set: the next break resets the streak to 0 and clears warned.
        d.m_128356_("lastOreBreak", System.currentTimeMillis() - 400_000);
        mine(m, Blocks.f_50089_);
        assertEquals(0, d.m_128451_("oreStreak"));
        assertFalse(d.m_128471_("warned"));
    }

    @Test
    void warningTimeoutSendsEveryoneARemoval() {
        ServerPlayer m = miner();
        mine(m, ORES);
        clear();
        // A warning 200 s old: the next break sends the miner and the ops a removal.
        m.getPersistentData().m_128356_("lastWarnTime", System.currentTimeMillis() - 200_000);
        mine(m, Blocks.f_50089_);
        assertTrue(stats(m).get(0).removed && stats(alex).get(0).removed);
    }

    @Test
    void aWarnedMinerIsWarnedOnce() {
        ServerPlayer m = miner();
        mine(m, ORES);
        // Six more breaks keep the streak above 5, yet Alex still holds just the one alert.
        mine(m, ORES);
        assertEquals(List.of(alert(m)), alex.chat);
    }

    @Test
    void switchedOffAlertsOrSoundSendNone() {
        // Alerts are switched off once by command and once through the config; each toggle runs
        // twice, around the mining, to switch back on.
        for (Runnable toggle : List.<Runnable>of(() -> run(alex, "anticheat togglealerts"),
                () -> AdminAnticheatConfig.ALERTS_ENABLED.set(!AdminAnticheatConfig.ALERTS_ENABLED.get()))) {
            toggle.run();
            mine(miner(), ORES);
            toggle.run();
            // Filtered on "streak" because the toggle replies land in the same chat.
            assertTrue(alex.chat.stream().noneMatch(l -> l.contains("streak")), alex.chat::toString);
            assertTrue(client.sounds.isEmpty());
        }
        // With only the sound off, the alert still arrives but plays nothing.
        for (Runnable toggle : List.<Runnable>of(() -> run(alex, "anticheat togglesound"),
                () -> AdminAnticheatConfig.ALERT_SOUND_ENABLED.set(!AdminAnticheatConfig.ALERT_SOUND_ENABLED.get()))) {
            toggle.run();
            ServerPlayer m = miner();
            mine(m, ORES);
            toggle.run();
            assertTrue(alex.chat.contains(alert(m)));
            assertTrue(client.sounds.isEmpty());
        }
    }

    @Test
    void thresholdComesFromTheConfig() {
        AdminAnticheatConfig.ORE_WARNING_THRESHOLD.set(2);
        ServerPlayer m = miner();
        // Three breaks take the streak to 0, 1, 2, so the alert fires at 2.
        mine(m, Blocks.f_50089_, Blocks.f_50089_, Blocks.f_50089_);
        // Put back before asserting, so a failed check doesn't leave 2 for later tests.
        AdminAnticheatConfig.ORE_WARNING_THRESHOLD.set(5);
        assertEquals(List.of("[RED] [Admin Anti-Cheat] " + m.m_36316_().getName() + " is on a streak of 2 ores!"), alex.chat);
    }

    @Test
    void packetsSurviveEncodeAndDecode() {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Both packets share one buffer, so they must be decoded in the order written; the
        // non-ASCII name checks that the byte length, not the char count, is written.
        OreStatsS2C.encode(new OreStatsS2C("Ünïcode", 1, 2, 3, 4, true), buf);
        ReportBanC2S.encode(new ReportBanC2S("Bob", "kick", null), buf);
        OreStatsS2C s = OreStatsS2C.decode(buf);
        ReportBanC2S r = ReportBanC2S.decode(buf);
        assertEquals(List.of("Ünïcode", 1, 2, 3, 4, true), List.of(s.playerName, s.diamonds, s.emeralds, s.debris, s.streak, s.removed));
        // A null reason comes back as an empty string.
        assertEquals(List.of("Bob", "kick", ""), List.of(r.targetName, r.action, r.reason));
    }
}
