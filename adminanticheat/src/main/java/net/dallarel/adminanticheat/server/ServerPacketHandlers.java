/*
 * Carries out ban, kick or log requests that arrive as ReportBanC2S packets. handleReportBan
 * queues work for the main thread, drops packets with no sender or when m_20310_(3) is false, then
 * dispatches on the action string to one of three helpers. Ban and kick build a command from the
 * target and an optional reason and run it with the sender's m_20203_ source. Log sends a message
 * through the server and appends it to a report file.
 */
package net.dallarel.adminanticheat.server;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.util.function.Supplier;

import net.dallarel.adminanticheat.shared.network.ReportBanC2S;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Handlers for server-bound packets.
 */
public class ServerPacketHandlers {

    /**
     * Handle ReportBanC2S packets: "log", "ban", or "kick".
     */
    public static void handleReportBan(ReportBanC2S msg, Supplier<NetworkEvent.Context> ctx) {
        // The sender is read inside the queued lambda because that is where the work actually
        // runs, after this method returns.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // With no sender there is no source to run commands as and no one to reply to, so the
            // packet is dropped.
            if (sender == null) return;

            // Permission check: require permission level >= 3 to execute ban/kick/log
            if (!sender.m_20310_(3)) {
                return; // silently ignore if not allowed
            }

            // Matching is exact and case-sensitive, so "Ban" falls through to default.
            switch (msg.action) {
                case "ban" -> runBanCommand(msg.targetName, msg.reason, sender);
                case "kick" -> runKickCommand(msg.targetName, msg.reason, sender);
                case "log"  -> logReportOnly(msg.targetName, msg.reason, sender);
                // Only the sender sees this reply.
                default -> sender.m_213846_(Component.m_237113_("[Admin Anti-Cheat] Unknown action: " + msg.action));
            }
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }

    /* ----------------- Implementation helpers ----------------- */

    private static void runBanCommand(String target, String reason, ServerPlayer sender) {
        // Example: target "Steve" and reason "xray" give "ban Steve xray"; a null or blank reason
        // gives just "ban Steve".
        String command = "ban " + target;
        if (reason != null && !reason.isBlank()) {
            command += " " + reason;
        }
        // Make sure to run commands with sender context
        sender.m_20194_().m_129892_().m_230957_(sender.m_20203_(), command);
    }

    /**
     * Builds the command the same way as runBanCommand, with "kick" in place of "ban".
     */
    private static void runKickCommand(String target, String reason, ServerPlayer sender) {
        String command = "kick " + target;
        if (reason != null && !reason.isBlank()) {
            command += " " + reason;
        }
        sender.m_20194_().m_129892_().m_230957_(sender.m_20203_(), command);
    }

    private static void logReportOnly(String target, String reason, ServerPlayer sender) {
        String message = "[Admin Anti-Cheat] Report logged: " + target;
        if (reason != null && !reason.isBlank()) {
            message += " reason=" + reason;
        }
        // Goes through the server's m_213846_ rather than the sender's, unlike the unknown-action
        // reply.
        sender.m_20194_().m_213846_(Component.m_237113_(message));

        // Persist to file log
        try (FileWriter fw = new FileWriter("adminanticheat-reports.log", true);
             PrintWriter out = new PrintWriter(fw)) {
            // The file is opened in append mode, relative to the process working directory, and
            // each report becomes one line prefixed with the local timestamp.
            out.println(LocalDateTime.now() + " " + message);
        } catch (IOException e) {
            // A write failure is only printed, and the message above has already been sent.
            e.printStackTrace();
        }
    }
}
