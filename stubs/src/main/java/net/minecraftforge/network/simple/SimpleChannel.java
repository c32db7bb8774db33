// Stand-in for Forge's SimpleChannel: encodes messages into buffers, queues them and runs them on the other side.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byId = new TreeMap<>();
    private final Map<Class<?>, Message<?>> byClass = new HashMap<>();
    private final Map<Integer, Class<?>> classes = new TreeMap<>();
    private final ArrayDeque<FriendlyByteBuf> toServer = new ArrayDeque<>(), toClient = new ArrayDeque<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id) {
        return new MessageBuilder<>(type, id);
    }

    // The registered message classes by id.
    public Map<Integer, Class<?>> getPackets() {
        return Collections.unmodifiableMap(classes);
    }

    public void sendToServer(Object msg) {
        toServer.add(encode(msg));
    }

    public void send(PacketDistributor.PacketTarget target, Object msg) {
        Objects.requireNonNull(target.target(), "packet target");
        toClient.add(encode(msg));
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M msg) {
        Message<M> m = (Message<M>) byClass.get(msg.getClass());
        if (m == null) throw new IllegalArgumentException("Message " + msg.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        // Forge writes the id as one unsigned byte; here it is a four-byte int.
        buf.writeInt(m.id);
        m.encoder.accept(msg, buf);
        return buf;
    }

    // Runs the packets queued by the client on the server; returns how many ran.
    public int deliverToServer(ServerPlayer sender) {
        return deliver(toServer, sender);
    }

    // Runs the packets queued by the server on the client; returns how many ran.
    public int deliverToClient() {
        return deliver(toClient, null);
    }

    private int deliver(ArrayDeque<FriendlyByteBuf> queue, ServerPlayer sender) {
        int n = queue.size(); // packets sent while these run wait for the next delivery
        for (int i = 0; i < n; i++) handle(queue.poll(), sender);
        return n;
    }

    @SuppressWarnings("unchecked")
    private <M> void handle(FriendlyByteBuf buf, ServerPlayer sender) {
        Message<M> m = (Message<M>) byId.get(buf.readInt());
        M msg = m.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(sender);
        m.handler.accept(msg, () -> ctx);
        if (!ctx.getPacketHandled()) System.err.println("[" + name + "] packet " + msg.getClass().getSimpleName() + " was not handled");
        buf.release();
    }

    public class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(Class<M> type, int id) {
            this.type = type;
            this.id = id;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            // Stored as given: Forge's consumerMainThread wraps the handler in enqueueWork and
            // marks the packet handled itself, but here the handler must call
            // setPacketHandled(true) or handle prints its warning.
            this.handler = handler;
            return this;
        }

        public void add() {
            if (byId.containsKey(id)) throw new IllegalArgumentException("Packet id " + id + " already used on " + name);
            if (byClass.containsKey(type)) throw new IllegalArgumentException(type.getName() + " already registered on " + name);
            Message<M> m = new Message<>(id, encoder, decoder, handler);
            byId.put(id, m);
            byClass.put(type, m);
            classes.put(id, type);
        }
    }
}
