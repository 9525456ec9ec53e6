/*
 * Netty ChannelInitializer in which every overridden callback first looks for a Clojure function
 * under its method name in a volatile persistent map. When one exists, it calls the function with
 * this object plus the callback's arguments, and when none exists the ChannelInitializer code
 * runs. Only initChannel has no fallback: it throws UnsupportedOperationException without an
 * "initChannel" function, so a map holding one must be in place before Netty initializes a
 * channel. The map comes from __initClojureFnMappings, and later entries come from
 * __updateClojureFnMappings.
 */
package riemann.transport.udp.proxy$io.netty.channel;

import clojure.lang.IFn;
import clojure.lang.IPersistentMap;
import clojure.lang.IProxy;
import clojure.lang.RT;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;

public class ChannelInitializer$ff19274a extends ChannelInitializer implements IProxy
{
    /**
     * The map starts null, and RT.get on null returns null, so until a map is installed every
     * callback except initChannel uses the superclass code.
     */
    private volatile IPersistentMap __clojureFnMap;

    public void __initClojureFnMappings(IPersistentMap mapping) {
        this.__clojureFnMap = mapping;
    }

    /**
     * Replaces entries whose keys appear in mapping and keeps the others. The current map must
     * already be non-null for cons to work.
     */
    public void __updateClojureFnMappings(IPersistentMap mapping) {
        this.__clojureFnMap = (IPersistentMap)this.__clojureFnMap.cons(mapping);
    }

    public IPersistentMap __getClojureFnMappings() {
        return this.__clojureFnMap;
    }

    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Each callback does one map lookup per call, so a function swapped in by an update
        // applies from the next event on.
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "userEventTriggered");
        if (fn != null) {
            fn.invoke(this, ctx, evt);
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "handlerRemoved");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.handlerRemoved(ctx);
        }
    }

    public String toString() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "toString");
        if (fn != null) {
            return (String)fn.invoke(this);
        }
        return super.toString();
    }

    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "channelReadComplete");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.channelReadComplete(ctx);
        }
    }

    /**
     * The supplied function must yield a Boolean. Netty checks this value when the same
     * initializer is added to more than one pipeline.
     */
    public boolean isSharable() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "isSharable");
        if (fn != null) {
            return ((Boolean)fn.invoke(this)).booleanValue();
        }
        return super.isSharable();
    }

    /**
     * ChannelInitializer invokes this for each channel it initializes, and the function is passed
     * this initializer and that channel.
     */
    public void initChannel(Channel channel) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "initChannel");
        if (fn != null) {
            fn.invoke(this, channel);
        } else {
            // the superclass method is abstract
            throw new UnsupportedOperationException("initChannel");
        }
    }

    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "channelActive");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.channelActive(ctx);
        }
    }

    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "channelRead");
        if (fn != null) {
            fn.invoke(this, ctx, msg);
        } else {
            super.channelRead(ctx, msg);
        }
    }

    /**
     * A handlerAdded function takes the place of ChannelInitializer's own handlerAdded rather than
     * running beside it.
     */
    public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "handlerAdded");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.handlerAdded(ctx);
        }
    }

    public int hashCode() {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "hashCode");
        if (fn != null) {
            return ((Number)fn.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    /**
     * This class has no channelRegistered override, so that event always goes to
     * ChannelInitializer directly.
     */
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "channelUnregistered");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.channelUnregistered(ctx);
        }
    }

    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "channelInactive");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.channelInactive(ctx);
        }
    }

    public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "channelWritabilityChanged");
        if (fn != null) {
            fn.invoke(this, ctx);
        } else {
            super.channelWritabilityChanged(ctx);
        }
    }

    public boolean equals(Object obj) {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "equals");
        if (fn != null) {
            return ((Boolean)fn.invoke(this, obj)).booleanValue();
        }
        return super.equals(obj);
    }

    /**
     * The clone function's return value is passed back without any cast.
     */
    public Object clone() throws CloneNotSupportedException {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "clone");
        if (fn != null) {
            return fn.invoke(this);
        }
        return super.clone();
    }

    /**
     * A supplied function fully replaces ChannelInitializer's exceptionCaught, so anything that
     * method does on an error is skipped.
     */
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        IFn fn = (IFn)RT.get(this.__clojureFnMap, "exceptionCaught");
        if (fn != null) {
            fn.invoke(this, ctx, cause);
        } else {
            super.exceptionCaught(ctx, cause);
        }
    }
}
