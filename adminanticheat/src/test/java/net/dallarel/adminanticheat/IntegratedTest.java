/*
 * Loads the mod for the client side only, then checks that ore breaks set no streak and a report
 * brings no reply, while a stats packet sent to a player still shows on the HUD.
 */
package net.dallarel.adminanticheat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.dallarel.adminanticheat.shared.network.Network;
import net.dallarel.adminanticheat.shared.network.ReportBanC2S;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

/** The mod loaded in an integrated single-player game, which plays the client side only. */
class IntegratedTest {
    @Test
    void tracksNoOresTakesNoReportsButShowsTheGui() throws Exception {
        // CLIENT only, unlike AnticheatTest, which also loads DEDICATED_SERVER.
        ModLoader.load(AdminAnticheat.class, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerPlayer alex = new ServerPlayer(server, "Alex", 4);
        server.m_6846_().m_11261_(alex);
        // Six diamond-ore breaks, which cross the threshold when the server side is loaded.
        for (int i = 0; i < 6; i++) MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(Blocks.f_50089_.m_49966_(), alex));
        Network.CHANNEL.sendToServer(new ReportBanC2S("Alex", "nope", ""));
        assertEquals(0, alex.getPersistentData().m_128451_("oreStreak"));
        assertTrue(alex.chat.isEmpty());
        // "Steve" need not be a joined player: the GUI keys its lines by the name in the packet.
        Network.sendOreStatsTo(alex, "Steve", 1, 0, 0, 5, false);
        GuiGraphics g = new GuiGraphics();
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g));
        assertEquals(List.of("Steve | Streak=5 | Diamonds=1 | Emeralds=0 | Debris=0"), g.lines);
    }
}
