package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsChar;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;

import java.time.Instant;

import org.diirt.util.text.NumberFormats;
import org.diirt.vtype.VByte;

/**
 * {@link VByte} holding the first element of a "char" channel's value.
 */
public class JackieVByte extends JackieVNumber<byte[]> implements VByte {

    /**
     * Creates a value from the values received for a channel.
     * 
     * @param controlsValue
     *            controls value received for the channel.
     * @param timeValue
     *            time value received for the channel.
     * @param disconnectTime
     *            time at which the channel was disconnected or
     *            <code>null</code> if it is connected.
     */
    public JackieVByte(ChannelAccessControlsChar controlsValue, ChannelAccessTimeChar timeValue,
            Instant disconnectTime) {
        // A "char" channel has no precision, so values are always formatted with no fraction
        // digits.
        super(controlsValue, timeValue, disconnectTime, NumberFormats.format(0));
    }

    @Override
    public Byte getValue() {
        // Only the first element is exposed. An empty value array makes this throw
        // ArrayIndexOutOfBoundsException.
        return this.timeValue.getValue()[0];
    }

}
