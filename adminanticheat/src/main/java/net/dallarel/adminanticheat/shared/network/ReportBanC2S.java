/*
 * Holds a target name, an action and a reason for a client-to-server report; it has no handle
 * method, so Network supplies its handler at registration.
 */
package net.dallarel.adminanticheat.shared.network;

import net.minecraft.network.FriendlyByteBuf;

public class ReportBanC2S {
    public final String targetName;
    public final String action;
    public final String reason;

    public ReportBanC2S(String targetName, String action, String reason) {
        this.targetName = targetName;
        this.action = action;
        // A null reason is stored as an empty string, so the field is non-null for every instance,
        // including ones built by decode.
        this.reason = reason == null ? "" : reason;
    }

    public static void encode(ReportBanC2S msg, FriendlyByteBuf buf) {
        buf.m_130070_(msg.targetName);
        buf.m_130070_(msg.action);
        buf.m_130070_(msg.reason == null ? "" : msg.reason);
    }

    public static ReportBanC2S decode(FriendlyByteBuf buf) {
        String target = buf.m_130277_();
        String action = buf.m_130277_();
        String reason = buf.m_130277_();
        return new ReportBanC2S(target, action, reason);
    }
}
