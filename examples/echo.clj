;; Joins the five proxies as their callers do: starts a TCP and a UDP server on 127.0.0.1 through
;; the initializer proxies, whose "initChannel" puts a handler proxy into the pipeline; sends each
;; word given on the command line over one TCP connection and as one datagram, and prints the
;; answers; then builds a message with the message proxy and prints what writeTo writes.
;;
;;   mvn -q compile exec:java -Dexec.args="examples/echo.clj hello world"

(import '(io.netty.bootstrap Bootstrap ServerBootstrap)
        '(io.netty.buffer ByteBuf Unpooled)
        '(io.netty.channel Channel ChannelHandlerContext)
        '(io.netty.channel.nio NioEventLoopGroup)
        '(io.netty.channel.socket DatagramPacket)
        '(io.netty.channel.socket.nio NioDatagramChannel NioServerSocketChannel)
        '(java.net DatagramSocket InetSocketAddress Socket)
        '(java.nio.charset StandardCharsets)
        '(java.util Properties)
        '(javax.mail Message$RecipientType Session)
        '(javax.mail.internet InternetAddress MimeMessage))

(require 'clojure.string)

(defn upper-case [^ByteBuf buf]
  (Unpooled/copiedBuffer (.toUpperCase (.toString buf StandardCharsets/US_ASCII))
                         StandardCharsets/US_ASCII))

(defn port [^Channel channel]
  (.getPort ^InetSocketAddress (.localAddress channel)))

(def group (NioEventLoopGroup. 1))

(defn initializer
  "Maps \"initChannel\" of the initializer proxy init so that it puts a new handler proxy from
  new-handler, with channel-read mapped as its \"channelRead\", into each channel's pipeline."
  [init new-handler channel-read]
  (init-proxy init
              {"initChannel"
               (fn [this ^Channel channel]
                 (.addLast (.pipeline channel)
                           (into-array [(init-proxy (new-handler) {"channelRead" channel-read})])))}))

(def tcp-server
  (-> (ServerBootstrap.)
      (.group group)
      (.channel NioServerSocketChannel)
      (.childHandler
       (initializer (riemann.transport.tcp.proxy$io.netty.channel.ChannelInitializer$ff19274a.)
                    #(riemann.transport.tcp.proxy$io.netty.channel.ChannelInboundHandlerAdapter$ff19274a.)
                    (fn [this ^ChannelHandlerContext ctx ^ByteBuf msg]
                      (.writeAndFlush ctx (upper-case msg))
                      (.release msg))))
      (.bind "127.0.0.1" 0) .sync .channel))

(def udp-server
  (-> (Bootstrap.)
      (.group group)
      (.channel NioDatagramChannel)
      (.handler
       (initializer (riemann.transport.udp.proxy$io.netty.channel.ChannelInitializer$ff19274a.)
                    #(riemann.transport.udp.proxy$io.netty.channel.ChannelInboundHandlerAdapter$ff19274a.)
                    (fn [this ^ChannelHandlerContext ctx ^DatagramPacket packet]
                      (.writeAndFlush ctx (DatagramPacket. (upper-case (.content packet)) (.sender packet)))
                      (.release packet))))
      (.bind "127.0.0.1" 0) .sync .channel))

(with-open [tcp (Socket. "127.0.0.1" (int (port tcp-server)))
            udp (DatagramSocket.)]
  (.setSoTimeout tcp 5000)
  (.setSoTimeout udp 5000)
  (doseq [^String word *command-line-args*
          :let [bytes (.getBytes word StandardCharsets/US_ASCII)
                answer (java.net.DatagramPacket. (byte-array 1500) 1500)]]
    (.write (.getOutputStream tcp) bytes)
    (println "tcp" word "->" (String. (.readNBytes (.getInputStream tcp) (alength bytes)) StandardCharsets/US_ASCII))
    (.send udp (java.net.DatagramPacket. bytes (alength bytes) (InetSocketAddress. "127.0.0.1" (int (port udp-server)))))
    (.receive udp answer)
    (println "udp" word "->" (String. (.getData answer) 0 (.getLength answer) StandardCharsets/US_ASCII))))

(let [message (init-proxy
               (postal.message.proxy$javax.mail.internet.MimeMessage$ff19274a. (Session/getInstance (Properties.)))
               {"updateMessageID"
                (fn [^MimeMessage this] (.setHeader this "Message-ID" "<echo.1@localhost>"))})]
  (.setFrom message (InternetAddress. "echo@localhost"))
  (.setRecipients message Message$RecipientType/TO "you@localhost")
  (.setSubject message "echo")
  (.setText message (clojure.string/join " " *command-line-args*))
  (.saveChanges message)
  (.writeTo message System/out)
  (println))

(.sync (.close ^Channel tcp-server))
(.sync (.close ^Channel udp-server))
(.syncUninterruptibly (.shutdownGracefully group 0 1 java.util.concurrent.TimeUnit/SECONDS))
