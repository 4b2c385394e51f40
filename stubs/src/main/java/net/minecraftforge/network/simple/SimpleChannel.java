// Host stand-in (Forge 47), not the real class: each packet is written to bytes with its index,
// read back by that index's decoder and handled where its receiver runs.
package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final Map<Integer, Codec<?>> codecs = new HashMap<>();

    // A later registration at the same index replaces the earlier one.
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        codecs.put(index, new Codec<>(type, encoder, decoder, handler));
    }

    // Every player keeps what reaches it; only this machine's client runs the handler.
    public void send(PacketDistributor.PacketTarget target, Object message) {
        ServerPlayer to = target.player();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        to.packets.add(deliver(to.m_36316_().getName(), message, null, local != null && local.player == to));
    }

    public void sendToServer(Object message) {
        deliver("server", message, Minecraft.m_91087_().f_91074_.player, true);
    }

    @SuppressWarnings("unchecked")
    private Object deliver(String receiver, Object message, ServerPlayer sender, boolean handle) {
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        int index = codecs.entrySet().stream().filter(e -> e.getValue().type == message.getClass())
                .findFirst().orElseThrow().getKey();
        // The index goes as a 4-byte int here; Forge writes one byte, so only indices 0 to 255
        // fit.
        buf.writeInt(index);
        ((Codec<Object>) codecs.get(index)).encoder.accept(message, buf);
        Codec<Object> codec = (Codec<Object>) codecs.get(buf.readInt());
        Object received = codec.decoder.apply(buf);
        System.out.println("[Net] " + receiver + " received " + describe(received));
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        if (handle) codec.handler.accept(received, () -> context);
        return received;
    }

    private static String describe(Object packet) {
        StringBuilder text = new StringBuilder(packet.getClass().getSimpleName());
        try {
            for (Field field : packet.getClass().getFields()) {
                text.append(' ').append(field.getName()).append('=').append(field.get(packet));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return text.toString();
    }
}
