// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.client.internal;

import com.belrator.epics.jackie.client.ChannelAccessChannel;

import java.net.InetSocketAddress;

/**
 * Channel implementation; starts disconnected.
 */
public class ChannelAccessChannelImpl implements ChannelAccessChannel {

    private final Channel channel = new Channel();

    /**
     * Connects the channel to the server at the specified address.
     *
     * @param serverAddress
     *            address of the server.
     */
    public void connect(InetSocketAddress serverAddress) {
        assert (serverAddress != null);
        synchronized (this.channel.lock) {
            this.channel.server = new Server(new ServerConnection(serverAddress));
        }
    }

    /**
     * Disconnects the channel from its server.
     */
    public void disconnect() {
        synchronized (this.channel.lock) {
            this.channel.server = null;
        }
    }

    private static final class Channel {

        private final Object lock = new Object();
        private Server server;

    }

    private static final class Server {

        private final ServerConnection connection;

        private Server(ServerConnection connection) {
            this.connection = connection;
        }

    }

    private static final class ServerConnection {

        private final InetSocketAddress serverAddress;

        private ServerConnection(InetSocketAddress serverAddress) {
            this.serverAddress = serverAddress;
        }

    }

}
