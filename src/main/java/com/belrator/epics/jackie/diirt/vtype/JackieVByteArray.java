package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsChar;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;

import java.time.Instant;

import org.diirt.util.array.ArrayByte;
import org.diirt.util.array.ListByte;
import org.diirt.util.text.NumberFormats;
import org.diirt.vtype.VByteArray;

/**
 * {@link VByteArray} holding the elements of a "char" channel's value.
 */
public class JackieVByteArray extends JackieVNumberArray<byte[]> implements VByteArray {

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
    public JackieVByteArray(ChannelAccessControlsChar controlsValue, ChannelAccessTimeChar timeValue,
            Instant disconnectTime) {
        // A "char" channel has no precision, so every element is formatted with no fraction
        // digits.
        super(controlsValue, timeValue, disconnectTime, NumberFormats.format(0));
    }

    @Override
    public ListByte getData() {
        // getSizes in JackieVNumberArray is taken from this list's size, so the reported dimension
        // always matches the data.
        return new ArrayByte(this.timeValue.getValue());
    }

}
