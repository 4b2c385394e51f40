// Host stand-in (Forge 47), not the real class.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        // The stand-in has one thread, the main one: queued work runs at once.
        public void enqueueWork(Runnable work) {
            work.run();
        }

        // Forge only logs a packet left unhandled.
        public void setPacketHandled(boolean handled) {
        }

        public ServerPlayer getSender() {
            return sender;
        }
    }
}
