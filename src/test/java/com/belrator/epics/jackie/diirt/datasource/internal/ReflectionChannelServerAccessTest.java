/*
 * Checks that the address a channel was connected to is returned, and that after disconnect, when
 * the channel holds no server, the lookup throws IllegalStateException.
 */
package com.belrator.epics.jackie.diirt.datasource.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belrator.epics.jackie.client.internal.ChannelAccessChannelImpl;

import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

class ReflectionChannelServerAccessTest {

    @Test
    void connectedChannelGivesItsAddressAndDisconnectedOneThrows() {
        // An unresolved address needs no name lookup, and the assertion compares it by equality
        // with what the accessor returns.
        InetSocketAddress server = InetSocketAddress.createUnresolved("localhost", 5064);
        ChannelAccessChannelImpl channel = new ChannelAccessChannelImpl();
        channel.connect(server);
        assertEquals(server, ReflectionChannelServerAccess.INSTANCE.getServerAddress(channel));
        channel.disconnect();
        assertThrows(IllegalStateException.class,
                () -> ReflectionChannelServerAccess.INSTANCE.getServerAddress(channel));
    }

}
