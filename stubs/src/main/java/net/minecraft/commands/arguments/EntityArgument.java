// Host stand-in (Minecraft 1.20.1), not the real class: a player argument, by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument {
    public static EntityArgument m_91466_() {
        return new EntityArgument();
    }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        String wanted = ctx.getArgument(name, String.class);
        return ctx.getSource().m_81377_().m_6846_().m_11314_().stream()
                .filter(p -> p.m_36316_().getName().equals(wanted))
                .findFirst().orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }
}
