// Host stand-in (Minecraft 1.20.1), not the real class.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /**
     * Matches the name exactly, where the real PlayerList ignores case.
     */
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    // The first player to join is the one whose client runs on this machine.
    public void m_11261_(ServerPlayer player) {
        players.add(player);
        System.out.println("[Server] " + player.m_36316_().getName() + " joined the game");
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) mc.f_91074_ = new LocalPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }
}
