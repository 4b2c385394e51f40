/*
 * Sets up the mod's single network channel and its outgoing helpers. register must run before any
 * send, since it binds each message class to an id and to its encode, decode and handle methods;
 * sendOreStatsTo and sendPlayAlertSound then build a packet and send it to one player only.
 */
package net.dallarel.adminanticheat.shared.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class Network {
    private static final String PROTOCOL = "1";
    /**
     * Both acceptance checks require the peer to report exactly "1", so a side with another
     * protocol string, or none, is refused on this channel.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("adminanticheat", "main"),
            () -> PROTOCOL,
            version -> PROTOCOL.equals(version),
            version -> PROTOCOL.equals(version)
    );

    public static void register() {
        // Ids follow registration order, 0 to 3, so both sides must register the same classes in
        // the same order or packets decode as the wrong type.
        int id = 0;
        CHANNEL.registerMessage(id++, OreStatsS2C.class, OreStatsS2C::encode, OreStatsS2C::decode, OreStatsS2C::handle);
        CHANNEL.registerMessage(id++, PlayAlertSoundS2C.class, PlayAlertSoundS2C::encode, PlayAlertSoundS2C::decode, PlayAlertSoundS2C::handle);
        CHANNEL.registerMessage(id++, HelloS2C.class, HelloS2C::encode, HelloS2C::decode, HelloS2C::handle);
        // C2S report/ban packet; this handler only marks it handled
        CHANNEL.registerMessage(id++, ReportBanC2S.class, ReportBanC2S::encode, ReportBanC2S::decode,
                (msg, ctx) -> {
                    ctx.get().setPacketHandled(true);
                });
        // After four registrations id is 4, one past the last id used.
        System.out.println("[Network] Registered all packets up to id=" + id);
    }

    public static void sendOreStatsTo(ServerPlayer target, String minerName, int diamonds, int emeralds, int debris, int streak, boolean removed) {
        OreStatsS2C packet = new OreStatsS2C(minerName, diamonds, emeralds, debris, streak, removed);
        System.out.println("[Server] Sending OreStats to " + target.m_7755_().getString() + " for miner=" + minerName + " streak=" + streak + " removed=" + removed);
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), packet);
    }

    public static void sendPlayAlertSound(ServerPlayer target) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> target), new PlayAlertSoundS2C());
    }
}
