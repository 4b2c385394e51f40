/*
 * Empty message whose only effect on receipt is one log line; encode writes nothing and decode
 * reads nothing, so each side just creates a fresh instance.
 */
package net.dallarel.adminanticheat.shared.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class HelloS2C {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void encode(HelloS2C msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static HelloS2C decode(FriendlyByteBuf buf) {
        return new HelloS2C();
    }

    public static void handle(HelloS2C msg, Supplier<NetworkEvent.Context> ctx) {
        // Logging is queued onto the main thread, and the packet is marked handled right away
        // without waiting for it.
        ctx.get().enqueueWork(() -> {
            LOGGER.info("[Admin Anti-Cheat] Connected to server");
        });
        ctx.get().setPacketHandled(true);
    }
}
