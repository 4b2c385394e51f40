// Host stand-in (Minecraft 1.20.1), not the real class: a player's command source.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) {
        this.player = player;
    }

    public boolean m_6761_(int level) {
        return player.m_20310_(level);
    }

    public MinecraftServer m_81377_() {
        return player.f_8924_;
    }

    // Broadcast feedback also reaches the other ops, as "[Name: message]".
    public void m_288197_(Supplier<Component> message, boolean broadcast) {
        Component text = message.get();
        player.m_213846_(text);
        if (!broadcast) return;
        for (ServerPlayer op : player.f_8924_.m_6846_().m_11314_()) {
            // Minecraft also checks the sendCommandFeedback game rule here; this stub doesn't and
            // echoes to every other player of level 2 or more.
            if (op != player && op.m_20310_(2)) {
                op.m_213846_(Component.m_237113_("[" + player.m_36316_().getName() + ": " + text.getString() + "]"));
            }
        }
    }

    public void m_81352_(Component message) {
        player.m_213846_(Component.m_237113_(message.getString()).m_130940_(ChatFormatting.RED));
    }

    public String toString() {
        return player.m_36316_().getName();
    }
}
