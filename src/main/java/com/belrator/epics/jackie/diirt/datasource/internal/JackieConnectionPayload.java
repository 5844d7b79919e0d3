package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessValueType;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.time.Instant;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * Payload of connection event messages for Jackie connections. These messages
 * indicate the channel connection state and contain information about the
 * channel that is not part of the per-message payloads. They are consumed by
 * the {@link JackieDataSourceTypeAdapter}s.
 * </p>
 */
public final class JackieConnectionPayload {

    /**
     * disconnected() copies charset, honorZeroPrecision, longString, nativeCount and
     * nativeDataType unchanged, so the channel type information survives a lost connection.
     */
    private final Charset charset;
    /**
     * This is null exactly when the payload was made by connected(). isConnected() derives from
     * it, so there is no separate connected flag.
     */
    private final Instant disconnectTime;
    private final boolean honorZeroPrecision;
    private final boolean longString;
    private final int nativeCount;
    private final ChannelAccessValueType nativeDataType;
    private final boolean readable;
    private final boolean writable;
    /**
     * Equals writable for a connected payload. disconnected() carries it over, so after repeated
     * disconnects it still holds the value from the last connected payload.
     */
    private final boolean writableWhenLastConnected;
    private InetSocketAddress serverAddress;
    
    /**
     * Creates a payload indicating that the channel is connected.
     * 
     * @param charset
     *            char set used for decoding strings.
     * @param honorZeroPrecision
     *            indicates whether zero precision should be honored for the
     *            channel.
     * @param longString
     *            indicates whether a "char" array should be treated as a
     *            string.
     * @param nativeCount
     *            the number of native elements that the channel provides.
     * @param nativeDataType
     *            native data type of the channel.
     * @param readable
     *            indicates whether reading from the channel is possible.
     * @param serverAddress
     *            network address of the server.
     * @param writable
     *            indicates whether writing to the channel is possible.
     * @return connection event payload for a connected channel.
     */
    public static JackieConnectionPayload connected(Charset charset, boolean honorZeroPrecision,
            boolean longString, int nativeCount, ChannelAccessValueType nativeDataType,
            boolean readable, InetSocketAddress serverAddress, boolean writable) {
        // Only checked when assertions are enabled. The constructor repeats this check and also
        // requires a non-null charset.
        assert (nativeDataType != null);
        // writable is passed twice: once as the current state and once as
        // writableWhenLastConnected.
        return new JackieConnectionPayload(charset, true, honorZeroPrecision,
                longString, nativeCount, nativeDataType, readable, serverAddress, writable,
                writable);
    }

    /**
     * Creates a payload indicating that the channel is disconnected. The new
     * payload keeps the channel information of the old payload, but is neither
     * readable nor writable and has no server address. The disconnect time is
     * set to the current time.
     * 
     * @param oldConnectionPayload
     *            connection payload before the connection was lost.
     * @return connection event payload for a disconnected channel.
     */
    public static JackieConnectionPayload disconnected(JackieConnectionPayload oldConnectionPayload)
    {
        // readable and writable are forced to false and serverAddress to null.
        // writableWhenLastConnected is taken from the old payload rather than from its writable,
        // which is already false if the old payload was itself disconnected.
        return new JackieConnectionPayload(oldConnectionPayload.getCharset(), false,
                oldConnectionPayload.isHonorZeroPrecision(), oldConnectionPayload.isLongString(),
                oldConnectionPayload.getNativeCount(), oldConnectionPayload.getNativeDataType(),
                false, null, false, oldConnectionPayload.isWritableWhenLastConnected());
    }
    
    /**
     * connected is not stored; it only decides whether disconnectTime stays null.
     */
    private JackieConnectionPayload(Charset charset, boolean connected,
            boolean honorZeroPrecision, boolean longString, int nativeCount,
            ChannelAccessValueType nativeDataType, boolean readable,
            InetSocketAddress serverAddress, boolean writable, boolean writableWhenLastConnected) {
        assert (charset != null);
        assert (nativeDataType != null);
        this.charset = charset;
        if (connected) {
            this.disconnectTime = null;
        } else {
            // Taken when the payload is built, so disconnecting an already disconnected payload
            // yields a newer time.
            this.disconnectTime = Instant.now();
        }
        this.honorZeroPrecision = honorZeroPrecision;
        this.longString = longString;
        this.nativeDataType = nativeDataType;
        this.nativeCount = nativeCount;
        this.readable = readable;
        this.serverAddress = serverAddress;
        this.writable = writable;
        this.writableWhenLastConnected = writableWhenLastConnected;
    }
    
    /**
     * Indicates whether the channel is connected.
     * 
     * @return {@code true} if the channel is connected, {@code false} if it is
     *         disconnected.
     */
    public boolean isConnected() {
        return this.disconnectTime == null;
    }
    
    /**
     * Indicates whether zero precision should be honored for this channel.
     * 
     * @return {@code true} if zero precision should be honored,
     *         {@code false} otherwise.
     */
    public boolean isHonorZeroPrecision() {
        return this.honorZeroPrecision;
    }
    
    /**
     * Gets the char set used for decoding strings.
     * 
     * @return char set used for decoding strings.
     */
    public Charset getCharset() {
        return this.charset;
    }

    /**
     * Gets the time at which this disconnected payload was created.
     * 
     * @return time at which the channel was disconnected, or {@code null} if
     *         the channel is connected.
     */
    public Instant getDisconnectTime() {
        return this.disconnectTime;
    }

    /**
     * Gets the number of native elements that the channel provides.
     * 
     * @return number of native elements that the channel provides.
     */
    public int getNativeCount() {
        return this.nativeCount;
    }

    /**
     * Gets the native data type of the channel.
     * 
     * @return native data type of the channel.
     */
    public ChannelAccessValueType getNativeDataType() {
        return this.nativeDataType;
    }
    
    /**
     * Gets the network address of the server.
     * 
     * @return address of the server to which the channel is connected or
     *         {@code null} when the channel is disconnected.
     */
    public InetSocketAddress getServerAddress() {
        return this.serverAddress;
    }
    
    /**
     * Indicates whether a "char" array should be treated as a string.
     * 
     * @return {@code true} if the channel is treated as a long string,
     *         {@code false} otherwise.
     */
    public boolean isLongString() {
        return this.longString;
    }

    /**
     * Indicates whether reading from this channel is possible.
     * 
     * @return {@code true} if reading from this channel is possible,
     *         {@code false} otherwise. Always {@code false} while
     *         disconnected.
     */
    public boolean isReadable() {
        return this.readable;
    }
    
    /**
     * Indicates whether writing to the channel is possible.
     * 
     * @return {@code true} if writing to the channel is possible,
     *         {@code false} otherwise. Always {@code false} while
     *         disconnected.
     */
    public boolean isWritable() {
        return this.writable;
    }
    
    /**
     * Indicates whether writing to this channel was possible when the channel
     * was last connected.
     * 
     * @return the value {@link #isWritable()} returned when the channel was
     *         last connected.
     */
    public boolean isWritableWhenLastConnected() {
        return this.writableWhenLastConnected;
    }
    
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("charset", charset)
                .append("disconnectTime", disconnectTime)
                .append("honorZeroPrecision", honorZeroPrecision)
                .append("longString", longString)
                .append("nativeCount", nativeCount)
                .append("nativeDataType", nativeDataType)
                .append("readable", readable)
                .append("writable", writable)
                .append("writableWhenLastConnected", writableWhenLastConnected)
                .append("serverAddress", serverAddress)
                .build();
    }
    
}
