/*
 * Signals the client to play a sound and carries no data; decode only makes a new instance, and
 * handle queues playback on the main thread.
 */
package net.dallarel.adminanticheat.shared.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraftforge.network.NetworkEvent;

public class PlayAlertSoundS2C {
    public static void encode(PlayAlertSoundS2C msg, FriendlyByteBuf buf) {
        // no payload
    }

    public static PlayAlertSoundS2C decode(FriendlyByteBuf buf) {
        return new PlayAlertSoundS2C();
    }

    public static void handle(PlayAlertSoundS2C msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Client-side only code:
            Minecraft mc = Minecraft.m_91087_();
            // When f_91074_ is null the packet is still marked handled, but nothing plays.
            if (mc.f_91074_ != null) {
                mc.f_91074_.m_5496_(SoundEvents.f_12216_.get(), 1.0F, 1.0F);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
