/*
 * Carries one miner's ore counts, streak and a removed flag from server to client. The server
 * builds it in Network.sendOreStatsTo, encode writes the fields to the buffer, decode reads them
 * back into a new instance, and handle passes the result to ClientHooks.UPDATE along with the
 * player name.
 */
package net.dallarel.adminanticheat.shared.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class OreStatsS2C {
    public final String playerName;
    public final int diamonds;
    public final int emeralds;
    public final int debris;
    public final int streak;
    public final boolean removed;

    public OreStatsS2C(String playerName, int diamonds, int emeralds, int debris, int streak, boolean removed) {
        this.playerName = playerName;
        this.diamonds = diamonds;
        this.emeralds = emeralds;
        this.debris = debris;
        this.streak = streak;
        this.removed = removed;
    }

    /**
     * Field order here must match decode exactly: the name first, then the four ints, then the
     * flag.
     */
    public static void encode(OreStatsS2C msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.playerName);
        buf.writeInt(msg.diamonds);
        buf.writeInt(msg.emeralds);
        buf.writeInt(msg.debris);
        buf.writeInt(msg.streak);
        buf.writeBoolean(msg.removed);
    }

    public static OreStatsS2C decode(FriendlyByteBuf buf) {
        String name = buf.m_130277_();
        int diamonds = buf.readInt();
        int emeralds = buf.readInt();
        int debris = buf.readInt();
        int streak = buf.readInt();
        boolean removed = buf.readBoolean();
        return new OreStatsS2C(name, diamonds, emeralds, debris, streak, removed);
    }

    public static void handle(OreStatsS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-only: call the client UI hook if present
            if (ClientHooks.UPDATE != null) {
                ClientHooks.UPDATE.accept(msg.playerName, msg);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
