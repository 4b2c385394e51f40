// Host stand-in (Minecraft 1.20.1), not the real class: the client's player, joined as `player`.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;

public class LocalPlayer {
    public final ServerPlayer player;
    public final List<String> sounds = new ArrayList<>();

    public LocalPlayer(ServerPlayer player) {
        this.player = player;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        sounds.add(sound.name());
        System.out.println("[Sound] " + player.m_36316_().getName() + " hears " + sound.name());
    }
}
