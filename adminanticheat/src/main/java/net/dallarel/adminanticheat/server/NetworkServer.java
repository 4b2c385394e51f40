/*
 * Registers server-side handling of ReportBanC2S on the shared Network.CHANNEL, so those packets
 * are encoded, decoded and dispatched to ServerPacketHandlers.handleReportBan.
 */
package net.dallarel.adminanticheat.server;

import net.dallarel.adminanticheat.shared.network.Network;
import net.dallarel.adminanticheat.shared.network.ReportBanC2S;

/**
 * Server-side network registration.
 */
public class NetworkServer {

    /**
     * Must run before any ReportBanC2S arrives; discriminator 3 identifies this message on the
     * channel, so both sides must use the same id.
     */
    public static void registerServerPackets() {
        // Bind the C2S ReportBan packet to a server handler
        Network.CHANNEL.registerMessage(
                3,
                ReportBanC2S.class,
                ReportBanC2S::encode,
                ReportBanC2S::decode,
                ServerPacketHandlers::handleReportBan
        );
        System.out.println("[NetworkServer] Bound ReportBanC2S to server handler");
    }
}
