/*
 * Starts a Netty TCP server on a loopback ephemeral port whose child handler is a generated
 * ChannelInitializer proxy, connects with plain sockets, and checks what the mapped functions do
 * with each connection. The initializer's initChannel function adds handler proxies, either built
 * per channel or shared, whose channelRead echoes the bytes in upper case. Each test instance owns
 * one event loop group that backs its servers, and stop shuts that group down after every test so
 * threads and bound ports don't outlive it.
 */
package fnproxy;

import static fnproxy.Fns.fn;
import static fnproxy.Fns.init;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.lang.IFn;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import riemann.transport.tcp.proxy$io.netty.channel.ChannelInboundHandlerAdapter$ff19274a;
import riemann.transport.tcp.proxy$io.netty.channel.ChannelInitializer$ff19274a;

/** Jobs J1 and J2: the tcp initializer and handler proxies behind a real Netty server. */
class TcpTransportTest {
    /**
     * Passed alone to ServerBootstrap.group, so it serves both for accepting connections and for
     * the accepted channels.
     */
    private final NioEventLoopGroup group = new NioEventLoopGroup(2);

    @AfterEach
    void stop() {
        // Quiet period 0 and a one-second timeout keep teardown from waiting out a default quiet
        // period.
        group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
    }

    private int serve(ChannelInitializer$ff19274a initializer) throws InterruptedException {
        Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
            .childHandler(initializer).bind("127.0.0.1", 0).sync().channel();
        return ((InetSocketAddress) server.localAddress()).getPort();
    }

    private static Socket connect(int port) throws IOException {
        Socket socket = new Socket("127.0.0.1", port);
        // Five seconds bounds every read, so a missing answer fails the test instead of hanging
        // it.
        socket.setSoTimeout(5000);
        return socket;
    }

    /** Sends text and reads as many bytes back. */
    private static String ask(Socket socket, String text) throws IOException {
        socket.getOutputStream().write(text.getBytes(US_ASCII));
        // readNBytes blocks until text.length() bytes arrive or the stream ends. The upper-case
        // echo has the same length in ASCII, for example five bytes for hello.
        return new String(socket.getInputStream().readNBytes(text.length()), US_ASCII);
    }

    /** A "channelRead" that answers each read with its text in upper case. */
    private static IFn upperCase() {
        return fn(a -> {
            // a[0] is the handler proxy, a[1] the context and a[2] the received message.
            ByteBuf in = (ByteBuf) a[2];
            String text = in.toString(US_ASCII).toUpperCase();
            // The message isn't passed on down the pipeline, so the function releases the inbound
            // buffer itself.
            in.release();
            // Returns the write future; channelRead is void, so the value is discarded.
            return ((ChannelHandlerContext) a[1]).writeAndFlush(Unpooled.copiedBuffer(text, US_ASCII));
        });
    }

    /** An initializer whose "initChannel" adds the handlers that handlers gives for each channel. */
    private static ChannelInitializer$ff19274a adding(Supplier<ChannelHandler[]> handlers, List<Channel> channels) {
        // handlers.get() runs once per new channel, so the supplier decides whether each
        // connection gets fresh handlers or the same instance.
        return init(new ChannelInitializer$ff19274a(), "initChannel", fn(a -> {
            Channel channel = (Channel) a[1];
            // Records every channel the initializer saw, so a test can count connections and
            // inspect their pipelines.
            channels.add(channel);
            return channel.pipeline().addLast(handlers.get());
        }));
    }

    @Test
    void answersEachMessageOfAConnection() throws Exception {
        List<Channel> channels = new CopyOnWriteArrayList<>();
        ChannelInitializer$ff19274a initializer = adding(() -> new ChannelHandler[] {
            init(new ChannelInboundHandlerAdapter$ff19274a(), "channelRead", upperCase())}, channels);
        try (Socket socket = connect(serve(initializer))) {
            assertEquals("HELLO", ask(socket, "hello"));
            assertEquals("WORLD", ask(socket, "world"));
        }
        // Both asks went over one socket, so initChannel ran only once.
        assertEquals(1, channels.size());
        // ChannelInitializer removes itself from the pipeline after initChannel, so its context is
        // gone.
        assertNull(channels.get(0).pipeline().context(initializer));
    }

    @Test
    void oneHandlerServesASecondConnectionOnlyWhenSharable() throws Exception {
        ChannelInboundHandlerAdapter$ff19274a handler =
            init(new ChannelInboundHandlerAdapter$ff19274a(), "channelRead", upperCase());
        // The same handler instance is added to every accepted channel.
        int port = serve(adding(() -> new ChannelHandler[] {handler}, new CopyOnWriteArrayList<>()));
        try (Socket first = connect(port)) {
            assertEquals("ONE", ask(first, "one"));
            try (Socket refused = connect(port)) {
                // Netty refuses to add a non-sharable handler that is already in a pipeline, so
                // this connection is closed and read returns -1 at end of stream.
                assertEquals(-1, refused.getInputStream().read());
            }
            // Mapping isSharable to true lets the same handler join another pipeline; update
            // merges, so channelRead stays mapped.
            Fns.UPDATE_PROXY.invoke(handler, Fns.map("isSharable", fn(a -> Boolean.TRUE)));
            try (Socket second = connect(port)) {
                assertEquals("TWO", ask(second, "two"));
                // The first connection still answers after the handler joined a second pipeline.
                assertEquals("THREE", ask(first, "three"));
            }
        }
    }

    @Test
    void unmappedEventsGoOnToTheNextHandler() throws Exception {
        CountDownLatch inactive = new CountDownLatch(1);
        // Two handlers in order: the first maps only channelInactive and the second maps only
        // channelRead.
        int port = serve(adding(() -> new ChannelHandler[] {
            init(new ChannelInboundHandlerAdapter$ff19274a(), "channelInactive", fn(a -> {
                inactive.countDown();
                return null;
            })),
            init(new ChannelInboundHandlerAdapter$ff19274a(), "channelRead", upperCase())},
            new CopyOnWriteArrayList<>()));
        try (Socket socket = connect(port)) {
            // The read passes through the first handler's unmapped channelRead, which forwards it
            // as the superclass does, to the upper-casing handler.
            assertEquals("PASSED", ask(socket, "passed"));
        }
        // Closing the socket makes the channel inactive; the latch waits for the first handler's
        // mapped function to run on the event loop.
        assertTrue(inactive.await(5, TimeUnit.SECONDS));
    }

    @Test
    void withoutInitChannelTheConnectionIsClosed() throws Exception {
        List<Throwable> caught = new CopyOnWriteArrayList<>();
        // Initialised with an empty map, so initChannel has no function.
        ChannelInitializer$ff19274a unmapped = init(new ChannelInitializer$ff19274a());
        ChannelInitializer$ff19274a catching = init(new ChannelInitializer$ff19274a(), "exceptionCaught", fn(a -> {
            caught.add((Throwable) a[2]);
            return ((ChannelHandlerContext) a[1]).close();
        }));
        for (ChannelInitializer$ff19274a initializer : List.of(unmapped, catching)) {
            try (Socket socket = connect(serve(initializer))) {
                // Either way the server closes the connection without sending anything, so read
                // returns -1.
                assertEquals(-1, socket.getInputStream().read());
            }
        }
        // Only the catching initializer records the failure: an unmapped abstract method throws
        // UnsupportedOperationException whose message is the method name.
        assertEquals(1, caught.size());
        assertTrue(caught.get(0) instanceof UnsupportedOperationException);
        assertEquals("initChannel", caught.get(0).getMessage());
    }
}
