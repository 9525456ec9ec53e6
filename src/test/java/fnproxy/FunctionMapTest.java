/*
 * Runs the same map-handling checks over one instance of each of the five generated proxy classes,
 * so a rule that holds for one class but not another fails inside the loop. Maps are installed
 * through init-proxy and update-proxy. Each test then calls ordinary Java methods on the proxy and
 * checks whether the mapped function or the superclass body answered. The last test uses only the
 * message proxy, whose overloaded JavaMail methods show that one key serves every arity of a name.
 */
package fnproxy;

import static fnproxy.Fns.INIT_PROXY;
import static fnproxy.Fns.PROXY_MAPPINGS;
import static fnproxy.Fns.UPDATE_PROXY;
import static fnproxy.Fns.fn;
import static fnproxy.Fns.map;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import org.junit.jupiter.api.Test;
import postal.message.proxy$javax.mail.internet.MimeMessage$ff19274a;

/** Job J6: the function-map and dispatch rules that all five proxies share. */
class FunctionMapTest {
    /**
     * Builds a fresh list on each call, so a map installed in one test never reaches another; the
     * message proxy needs a Session because its superclass constructor takes one.
     */
    private static List<IProxy> allFive() {
        return List.of(
            new riemann.transport.tcp.proxy$io.netty.channel.ChannelInitializer$ff19274a(),
            new riemann.transport.tcp.proxy$io.netty.channel.ChannelInboundHandlerAdapter$ff19274a(),
            new riemann.transport.udp.proxy$io.netty.channel.ChannelInitializer$ff19274a(),
            new riemann.transport.udp.proxy$io.netty.channel.ChannelInboundHandlerAdapter$ff19274a(),
            new MimeMessage$ff19274a(Session.getInstance(new Properties())));
    }

    @Test
    void initReplacesTheWholeMapAndNullBringsBackTheSuperclass() {
        for (IProxy proxy : allFive()) {
            // Captured before any map is installed, so it is the superclass's own toString, used
            // later to prove the override is gone.
            String plain = proxy.toString();
            INIT_PROXY.invoke(proxy, map("toString", fn(a -> "first")));
            assertEquals("first", proxy.toString());
            // The second init drops the toString entry: toString falls back to the plain result
            // while equals now answers from the new map.
            INIT_PROXY.invoke(proxy, map("equals", fn(a -> Boolean.TRUE)));
            assertEquals(plain, proxy.toString());
            assertTrue(proxy.equals(null));
            // A null map removes every override, and proxy-mappings then reports null rather than
            // an empty map.
            INIT_PROXY.invoke(proxy, null);
            assertFalse(proxy.equals(null));
            assertNull(PROXY_MAPPINGS.invoke(proxy));
        }
    }

    @Test
    void updateMergesIntoAnInitialisedMapOnly() {
        for (IProxy proxy : allFive()) {
            // update-proxy on a proxy that was never initialised has no map to merge into, and it
            // fails with NullPointerException.
            assertThrows(NullPointerException.class,
                () -> UPDATE_PROXY.invoke(proxy, map("toString", fn(a -> "never"))));
            INIT_PROXY.invoke(proxy, map("toString", fn(a -> "old"), "equals", fn(a -> Boolean.TRUE)));
            // Merges rather than replaces: toString gets the new function, equals survives, so the
            // map still holds two entries.
            UPDATE_PROXY.invoke(proxy, map("toString", fn(a -> "new")));
            assertEquals("new", proxy.toString());
            assertTrue(proxy.equals(null));
            IPersistentMap mappings = (IPersistentMap) PROXY_MAPPINGS.invoke(proxy);
            assertEquals(2, mappings.count());
        }
    }

    @Test
    void resultsAreUnboxedWithoutCoercingNil() {
        for (IProxy proxy : allFive()) {
            // equals returns nil, which a boolean method can't unbox, so it throws
            // NullPointerException rather than reading nil as false. hashCode returns 4294967297,
            // which is 2^32 + 1, and narrowing to int keeps the low 32 bits, giving 1.
            INIT_PROXY.invoke(proxy, map("equals", fn(a -> null), "hashCode", fn(a -> 4294967297L)));
            assertThrows(NullPointerException.class, () -> proxy.equals(proxy));
            assertEquals(1, proxy.hashCode());
        }
    }

    @Test
    void overloadsShareOneKey() throws Exception {
        List<String> calls = new ArrayList<>();
        // Each name has overloads of different arity, and one function per name must take all of
        // them.
        String[] keys = {"setText", "writeTo", "setFrom", "setContent", "getHeader"};
        Object[] keysAndFns = new Object[2 * keys.length];
        for (int i = 0; i < keys.length; i++) {
            String key = keys[i];
            keysAndFns[2 * i] = key;
            keysAndFns[2 * i + 1] = fn(a -> {
                // a holds the proxy plus the Java arguments, so a.length - 1 is the arity;
                // setText("a", "UTF-8") gives an array of three and logs "setText 2".
                calls.add(key + " " + (a.length - 1));
                // Two elements means a one-argument call, answered with an array so
                // getHeader(String) can return String[]. Every other arity gets a string, which
                // fits getHeader(String, String) and is discarded by the void methods.
                return a.length == 2 ? new String[] {"one"} : "joined";
            });
        }
        MimeMessage message = new MimeMessage$ff19274a(Session.getInstance(new Properties()));
        INIT_PROXY.invoke(message, map(keysAndFns));
        message.setText("a");
        message.setText("a", "UTF-8");
        message.setText("a", "UTF-8", "html");
        message.writeTo(new ByteArrayOutputStream());
        message.writeTo(new ByteArrayOutputStream(), new String[0]);
        message.setFrom();
        message.setFrom(new InternetAddress("from@example.test"));
        message.setContent(new MimeMultipart());
        message.setContent("a", "text/plain");
        assertEquals("one", message.getHeader("Subject")[0]);
        assertEquals("joined", message.getHeader("Subject", ","));
        // The order and counts prove that each overload called its mapped function exactly once
        // and that none reached the superclass.
        assertEquals(List.of("setText 1", "setText 2", "setText 3", "writeTo 1", "writeTo 2", "setFrom 0",
            "setFrom 1", "setContent 1", "setContent 2", "getHeader 1", "getHeader 2"), calls);
    }
}
