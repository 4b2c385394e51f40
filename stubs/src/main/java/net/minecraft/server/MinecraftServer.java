// Host stand-in (Minecraft 1.20.1), not the real class: a server is started by creating it.
package net.minecraft.server;

import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    public void m_213846_(Component message) {
        System.out.println("[Console] " + message.getString());
    }
}
