/*
 * Builds the Clojure pieces the tests hand to generated proxies. It looks up clojure.core's proxy
 * functions once, adapts a Java lambda into an IFn that gets every argument as one array, and
 * offers an init helper that installs a map and returns the proxy so it can be built inline. A
 * mapped function receives the proxy as its first array element, followed by the Java method's
 * arguments.
 */
package fnproxy;

import clojure.java.api.Clojure;
import clojure.lang.AFn;
import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.PersistentHashMap;
import clojure.lang.Util;

/**
 * What the callers use to join a proxy to its functions: clojure.core's init-proxy, update-proxy
 * and proxy-mappings, maps of method-name strings, and functions that take the proxy first.
 */
final class Fns {
    static final IFn INIT_PROXY = Clojure.var("clojure.core", "init-proxy");
    static final IFn UPDATE_PROXY = Clojure.var("clojure.core", "update-proxy");
    static final IFn PROXY_MAPPINGS = Clojure.var("clojure.core", "proxy-mappings");

    /**
     * Declared to throw checked exceptions so test lambdas can call JavaMail and IO methods
     * directly; fn rethrows them unchecked.
     */
    interface Body {
        Object apply(Object[] args) throws Exception;
    }

    private Fns() {
    }

    /** A function of one to four arguments that hands them all to body as one array. */
    static IFn fn(Body body) {
        return new AFn() {
            private Object call(Object... args) {
                try {
                    return body.apply(args);
                } catch (Exception e) {
                    // sneakyThrow rethrows the checked exception as it is, so a caller sees the
                    // same exception type the lambda threw, not a RuntimeException wrapper.
                    throw Util.sneakyThrow(e);
                }
            }

            // Only arities one to four are overridden; a call with zero or more than four
            // arguments falls to AFn's default, which throws an arity error.
            public Object invoke(Object a) {
                return call(a);
            }

            public Object invoke(Object a, Object b) {
                return call(a, b);
            }

            public Object invoke(Object a, Object b, Object c) {
                return call(a, b, c);
            }

            public Object invoke(Object a, Object b, Object c, Object d) {
                return call(a, b, c, d);
            }
        };
    }

    /**
     * Takes alternating keys and functions; the map is built by successive assoc, so a repeated
     * key keeps its last function.
     */
    static IPersistentMap map(Object... keysAndFns) {
        return PersistentHashMap.create(keysAndFns);
    }

    /** Hands proxy its functions as a caller does, and returns it. */
    static <T> T init(T proxy, Object... keysAndFns) {
        // init-proxy replaces the proxy's whole map rather than merging, so calling init twice
        // drops the first set of functions.
        INIT_PROXY.invoke(proxy, map(keysAndFns));
        return proxy;
    }
}
