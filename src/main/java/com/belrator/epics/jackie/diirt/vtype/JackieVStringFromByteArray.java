package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;

import java.nio.charset.Charset;
import java.time.Instant;

import org.diirt.vtype.VString;

/**
 * {@link VString} decoded from the elements of a "char" channel's value (a
 * "long string"). The string ends before the first zero byte, if any.
 */
public class JackieVStringFromByteArray extends JackieVType<byte[]> implements VString {

    private final Charset charset;

    /**
     * Creates a value from the time value received for a channel.
     * 
     * @param timeValue
     *            time value received for the channel.
     * @param disconnectTime
     *            time at which the channel was disconnected or
     *            <code>null</code> if it is connected.
     * @param charset
     *            char set used for decoding the bytes.
     */
    public JackieVStringFromByteArray(ChannelAccessTimeChar timeValue, Instant disconnectTime,
            Charset charset) {
        super(timeValue, disconnectTime);
        // getValue decodes with this charset without a check, so it must not be null.
        assert (charset != null);
        this.charset = charset;
    }

    @Override
    public String getValue() {
        byte[] bytes = this.timeValue.getValue();
        int length = 0;
        // Scanning stops at the first zero byte or at the end of the array. The bytes 'h', 'i', 0,
        // 'x' give "hi", and an array with no zero byte is decoded whole.
        while (length < bytes.length && bytes[length] != 0) {
            length++;
        }
        // This String constructor replaces byte sequences that are invalid in the charset instead
        // of throwing.
        return new String(bytes, 0, length, this.charset);
    }

}
