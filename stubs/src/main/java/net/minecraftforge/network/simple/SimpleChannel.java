// Stand-in for Forge's SimpleChannel: lets titan_mod compile and run without the game.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class SimpleChannel {
    public static Supplier<ServerPlayer> clientSender = () -> null;
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}
    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        Message<MSG> m = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        if (byIndex.putIfAbsent(index, m) != null || byType.putIfAbsent(messageType, m) != null) throw new IllegalArgumentException("Duplicate message " + index + "/" + messageType + " on " + name);
    }

    /**
     * This stub decodes and handles the message at once on the calling thread, with clientSender's
     * player as the sender, whereas Forge sends a packet to the server.
     */
    public <MSG> void sendToServer(MSG message) { receive(encode(message), clientSender.get()); }

    private <MSG> FriendlyByteBuf encode(MSG message) {
        Message<MSG> m = (Message<MSG>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(m.index());
        m.encoder().accept(message, buf);
        return buf;
    }

    private <MSG> void receive(FriendlyByteBuf buf, ServerPlayer sender) {
        Message<MSG> m = (Message<MSG>) byIndex.get(buf.m_130242_());
        MSG msg = m.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.handler().accept(msg, () -> ctx);
    }
}
