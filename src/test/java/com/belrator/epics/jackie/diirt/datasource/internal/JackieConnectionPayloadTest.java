/*
 * Checks that a disconnected connection payload keeps the channel's charset, flags, native count,
 * type and last writable state. It also checks that such a payload clears readable, writable and
 * the server address, and gets a disconnect time. Disconnecting an already disconnected payload
 * yields a later time.
 */
package com.belrator.epics.jackie.diirt.datasource.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrator.epics.jackie.common.value.ChannelAccessValueType;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class JackieConnectionPayloadTest {

    @Test
    void disconnectedKeepsChannelInformationAndLastWritableState() throws InterruptedException {
        // An unresolved address needs no lookup and still compares equal to itself through
        // getServerAddress.
        InetSocketAddress server = InetSocketAddress.createUnresolved("localhost", 5064);
        JackieConnectionPayload connected = JackieConnectionPayload.connected(StandardCharsets.ISO_8859_1, true,
                true, 7, ChannelAccessValueType.DBR_CHAR, true, server, true);
        assertTrue(connected.isConnected());
        assertNull(connected.getDisconnectTime());
        assertEquals(server, connected.getServerAddress());

        JackieConnectionPayload once = JackieConnectionPayload.disconnected(connected);
        // The pause ensures the second disconnect time can be strictly later, which the check on
        // once and twice requires; it shows disconnected takes a fresh time instead of copying the
        // one already set.
        Thread.sleep(2);
        JackieConnectionPayload twice = JackieConnectionPayload.disconnected(once);
        for (JackieConnectionPayload disconnected : new JackieConnectionPayload[] {once, twice}) {
            assertFalse(disconnected.isConnected());
            assertNotNull(disconnected.getDisconnectTime());
            assertFalse(disconnected.isReadable());
            assertFalse(disconnected.isWritable());
            assertNull(disconnected.getServerAddress());
            // Writable is now false, but the state from the last connection is still reported as
            // true.
            assertTrue(disconnected.isWritableWhenLastConnected());
            assertEquals(StandardCharsets.ISO_8859_1, disconnected.getCharset());
            assertTrue(disconnected.isHonorZeroPrecision());
            assertTrue(disconnected.isLongString());
            assertEquals(7, disconnected.getNativeCount());
            assertEquals(ChannelAccessValueType.DBR_CHAR, disconnected.getNativeDataType());
        }
        assertTrue(twice.getDisconnectTime().isAfter(once.getDisconnectTime()));
    }

}
