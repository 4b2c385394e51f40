/*
 * Wires the mod into Forge: the constructor registers the common config, a setup listener on the
 * mod bus and a login listener on the global event bus. Setup calls Network.register() before the
 * side-specific registrations, and each server player who logs in is sent a HelloS2C handshake.
 */
package net.dallarel.adminanticheat;

import net.dallarel.adminanticheat.client.AnticheatGui;
import net.dallarel.adminanticheat.server.NetworkServer;
import net.dallarel.adminanticheat.shared.network.HelloS2C;
import net.dallarel.adminanticheat.shared.network.Network;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("adminanticheat")
public class AdminAnticheat {
    private static final Logger LOGGER = LogManager.getLogger();

    public AdminAnticheat() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AdminAnticheatConfig.COMMON_SPEC);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        modBus.addListener(this::commonSetup);
        MinecraftForge.EVENT_BUS.addListener(this::onPlayerLogin);
    }

    private void commonSetup(final FMLCommonSetupEvent e) {
        Network.register();
        // Runs only on a dedicated server, so the integrated single-player server does not
        // register these server packet handlers.
        DistExecutor.safeRunWhenOn(Dist.DEDICATED_SERVER, () -> NetworkServer::registerServerPackets);
        // The anticheat GUI lives on clients, the integrated single-player one included.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> AnticheatGui::register);
    }

    private void onPlayerLogin(final PlayerEvent.PlayerLoggedInEvent e) {
        // Only ServerPlayer entities are handled, and the pattern variable gives the typed
        // reference that the send target needs.
        if (e.getEntity() instanceof ServerPlayer sp) {
            LOGGER.info("[Admin Anti-Cheat] Sending HelloS2C handshake to {}",
                    sp.m_36316_().getName());
            // The PLAYER distributor delivers the handshake to this one player's connection
            // instead of broadcasting it.
            Network.CHANNEL.send(PacketDistributor.PLAYER.with(() -> sp), new HelloS2C());
        }
    }
}
