// Host stand-in (Minecraft 1.20.1), not the real class: keeps the chat and packets it was sent.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final List<String> chat = new ArrayList<>();
    public final List<Object> packets = new ArrayList<>();
    private final GameProfile profile;
    private final int opLevel;
    private final CompoundTag persistentData = new CompoundTag();
    private final Inventory inventory = new Inventory();

    public ServerPlayer(MinecraftServer server, String name, int opLevel) {
        this.f_8924_ = server;
        this.profile = new GameProfile(name);
        this.opLevel = opLevel;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Component m_7755_() {
        return Component.m_237113_(profile.getName());
    }

    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    public boolean m_20310_(int level) {
        return opLevel >= level;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public CommandSourceStack m_20203_() {
        return new CommandSourceStack(this);
    }

    /**
     * Adds the message text to chat and prints it, where the real ServerPlayer sends it to its
     * client as a packet.
     */
    public void m_213846_(Component message) {
        chat.add(message.toString());
        System.out.println("[Chat -> " + profile.getName() + "] " + message);
    }
}
