/*
 * Each input line is echoed with "> ", split on whitespace and dispatched on its first word to
 * join players, fill inventories, post block breaks, run commands, send reports or draw a frame.
 * Any RuntimeException in a line, such as a missing word, a bad number, an unknown item, block,
 * player or verb, prints the usage and the loop goes on with the next line.
 */
package net.dallarel.adminanticheat.example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;

import net.dallarel.adminanticheat.AdminAnticheat;
import net.dallarel.adminanticheat.shared.network.Network;
import net.dallarel.adminanticheat.shared.network.ReportBanC2S;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

/**
 * The start: does the host's part for the mod on the stand-in, as a dedicated server that also
 * plays the client of its first player, one typed line an action until the input ends.
 */
public class Start {
    private static final String USAGE = "usage: join NAME LEVEL | give NAME diamond|emerald|debris COUNT | "
            + "break NAME BLOCK | run NAME COMMAND... | report ACTION TARGET [REASON] | screen";
    private static final Map<String, Item> ITEMS = Map.of(
            "diamond", Items.f_42415_, "emerald", Items.f_42616_, "debris", Items.f_42792_);
    private static final Map<String, Block> BLOCKS = Map.of(
            "diamond_ore", Blocks.f_50089_, "deepslate_diamond_ore", Blocks.f_152474_,
            "emerald_ore", Blocks.f_50264_, "deepslate_emerald_ore", Blocks.f_152479_,
            "ancient_debris", Blocks.f_50722_, "stone", Blocks.f_50069_);

    public static void main(String[] args) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        // Both sides load, as in AnticheatTest, so alerts, sounds and the GUI all show up in this
        // one process.
        ModLoader.load(AdminAnticheat.class, Dist.DEDICATED_SERVER, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Blank lines are skipped without an echo.
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            // Trimmed first so leading spaces don't give an empty first word: "  give Bob diamond
            // 3" becomes give, Bob, diamond, 3.
            String[] w = line.trim().split("\\s+");
            try {
                switch (w[0]) {
                    case "join" -> server.m_6846_().m_11261_(new ServerPlayer(server, w[1], Integer.parseInt(w[2])));
                    case "give" -> player(server, w[1]).m_150109_().f_35974_.add(
                            new ItemStack(Objects.requireNonNull(ITEMS.get(w[2])), Integer.parseInt(w[3])));
                    case "break" -> MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(
                            Objects.requireNonNull(BLOCKS.get(w[2])).m_49966_(), player(server, w[1])));
                    // rest keeps the command whole: "run Alex anticheat stats Bob" runs "anticheat
                    // stats Bob" as Alex.
                    case "run" -> server.m_129892_().m_230957_(player(server, w[1]).m_20203_(), rest(line, 2));
                    // ReportBanC2S takes the target before the action, so the words are swapped
                    // here; with no third word the reason is null.
                    case "report" -> Network.CHANNEL.sendToServer(
                            new ReportBanC2S(w[2], w[1], w.length > 3 ? rest(line, 3) : null));
                    case "screen" -> MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics()));
                    // An unknown verb throws so it lands in the usage branch below.
                    default -> throw new IllegalArgumentException(w[0]);
                }
            } catch (RuntimeException e) {
                System.out.println(USAGE);
            }
        }
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        // An unknown name becomes a NullPointerException here, which the main loop turns into the
        // usage line.
        return Objects.requireNonNull(server.m_6846_().m_11255_(name));
    }

    // What follows the first n words of the line.
    private static String rest(String line, int n) {
        // The split limit keeps the remainder in one piece: "report ban Bob x  ray" with n = 3
        // gives "x  ray", inner spaces as typed.
        return line.trim().split("\\s+", n + 1)[n];
    }
}
