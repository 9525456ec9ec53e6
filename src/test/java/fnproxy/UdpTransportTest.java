/*
 * Binds a Netty datagram channel on loopback with a generated ChannelInitializer proxy that adds
 * one channelRead handler proxy, then sends words from a plain DatagramSocket and checks each
 * reply. The handler upper-cases each packet and writes it back to the packet's sender, so the
 * reply must arrive from the server's bound port. The event loop group is shut down in finally
 * even when a bind or receive fails.
 */
package fnproxy;

import static fnproxy.Fns.fn;
import static fnproxy.Fns.init;
import static java.nio.charset.StandardCharsets.US_ASCII;
import static org.junit.jupiter.api.Assertions.assertEquals;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.DatagramPacket;
import io.netty.channel.socket.nio.NioDatagramChannel;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import riemann.transport.udp.proxy$io.netty.channel.ChannelInboundHandlerAdapter$ff19274a;
import riemann.transport.udp.proxy$io.netty.channel.ChannelInitializer$ff19274a;

/** Jobs J3 and J4: the udp initializer and handler proxies on a real datagram channel. */
class UdpTransportTest {
    @Test
    void answersEachDatagramToItsSender() throws Exception {
        ChannelInboundHandlerAdapter$ff19274a handler = init(new ChannelInboundHandlerAdapter$ff19274a(), "channelRead", fn(a -> {
            // On a datagram channel, channelRead gets a DatagramPacket carrying both the content
            // and the sender address.
            DatagramPacket packet = (DatagramPacket) a[2];
            String text = packet.content().toString(US_ASCII).toUpperCase();
            // Releasing frees the content buffer; sender() is still read afterwards for the reply
            // address.
            packet.release();
            return ((ChannelHandlerContext) a[1]).writeAndFlush(
                new DatagramPacket(Unpooled.copiedBuffer(text, US_ASCII), packet.sender()));
        }));
        ChannelInitializer$ff19274a initializer = init(new ChannelInitializer$ff19274a(), "initChannel",
            fn(a -> ((Channel) a[1]).pipeline().addLast(handler)));
        NioEventLoopGroup group = new NioEventLoopGroup(1);
        // Port 0 on loopback for the client as well, so the test depends on no fixed port.
        try (DatagramSocket client = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            Channel channel = new Bootstrap().group(group).channel(NioDatagramChannel.class)
                .handler(initializer).bind("127.0.0.1", 0).sync().channel();
            InetSocketAddress server = (InetSocketAddress) channel.localAddress();
            // Bounds receive to five seconds, so a lost datagram fails the test rather than
            // hanging it.
            client.setSoTimeout(5000);
            for (String word : new String[] {"hello", "world"}) {
                byte[] bytes = word.getBytes(US_ASCII);
                client.send(new java.net.DatagramPacket(bytes, bytes.length, server));
                // 64 bytes is room for each word; receive sets getLength to the bytes actually
                // received, and the string is built from only those.
                java.net.DatagramPacket answer = new java.net.DatagramPacket(new byte[64], 64);
                client.receive(answer);
                assertEquals(word.toUpperCase(), new String(answer.getData(), 0, answer.getLength(), US_ASCII));
                // The reply's source port matches the server's bound port, showing that the answer
                // came from the datagram channel itself.
                assertEquals(server.getPort(), answer.getPort());
            }
        } finally {
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS).syncUninterruptibly();
        }
    }
}
