package net.dallarel.adminanticheat.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.dallarel.adminanticheat.shared.network.ClientHooks;
import net.dallarel.adminanticheat.shared.network.OreStatsS2C;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Client side of the anticheat GUI: keeps the latest stats of each miner and draws them on the HUD.
 */
public class AnticheatGui {
    // In the order the miners first arrived, so the lines don't jump around between frames.
    private static final Map<String, OreStatsS2C> MINERS = new LinkedHashMap<>();

    /**
     * Assigning UPDATE replaces any earlier hook, so the last registered GUI gets all stats.
     */
    public static void register() {
        // A removal drops the miner from the display.
        ClientHooks.UPDATE = (name, msg) -> {
            if (msg.removed) MINERS.remove(name);
            else MINERS.put(name, msg);
        };
        MinecraftForge.EVENT_BUS.addListener(AnticheatGui::onRenderGui);
    }

    /**
     * Entries stay until a removal packet arrives; nothing expires them here.
     */
    private static void onRenderGui(RenderGuiEvent.Post e) {
        int y = 5;
        for (OreStatsS2C s : MINERS.values()) {
            e.getGuiGraphics().m_280488_(Minecraft.m_91087_().f_91062_,
                    s.playerName + " | Streak=" + s.streak + " | Diamonds=" + s.diamonds +
                            " | Emeralds=" + s.emeralds + " | Debris=" + s.debris,
                    5, y, 0xFF5555);
            // Lines start at y=5 and step 10, so the third miner is drawn at y=25.
            y += 10;
        }
    }
}
