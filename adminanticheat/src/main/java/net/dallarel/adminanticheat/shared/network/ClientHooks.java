/*
 * Holds the callback OreStatsS2C invokes for each received stats packet.
 */
package net.dallarel.adminanticheat.shared.network;

import java.util.function.BiConsumer;

public class ClientHooks {
    public static BiConsumer<String, OreStatsS2C> UPDATE = (name, msg) -> {};
}
