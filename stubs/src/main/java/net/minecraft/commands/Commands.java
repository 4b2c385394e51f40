// Host stand-in (Minecraft 1.20.1), not the real class: the server's commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return new ArgumentBuilder<>(name, false);
    }

    /**
     * The EntityArgument is ignored and any word matches; Minecraft parses the player while
     * dispatching, here the lookup waits until the command runs.
     */
    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, EntityArgument type) {
        return new ArgumentBuilder<>(name, true);
    }

    // Vanilla commands such as ban and kick are not rebuilt: their line is printed as run.
    public void m_230957_(CommandSourceStack source, String line) {
        if (!dispatcher.knows(line.trim().split("\\s+")[0])) {
            System.out.println("[Server] " + source + " ran vanilla command: /" + line);
            return;
        }
        try {
            dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }
}
