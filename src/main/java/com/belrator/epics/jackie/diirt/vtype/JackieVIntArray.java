package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsLong;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeLong;

import java.time.Instant;

import org.diirt.util.array.ArrayInt;
import org.diirt.util.array.ListInt;
import org.diirt.util.text.NumberFormats;
import org.diirt.vtype.VIntArray;

/**
 * {@link VIntArray} holding the elements of a "long" channel's value.
 */
public class JackieVIntArray extends JackieVNumberArray<int[]> implements VIntArray {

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
    public JackieVIntArray(ChannelAccessControlsLong controlsValue, ChannelAccessTimeLong timeValue,
            Instant disconnectTime) {
        // A "long" channel has no precision, so every element is formatted with no fraction
        // digits.
        super(controlsValue, timeValue, disconnectTime, NumberFormats.format(0));
    }

    @Override
    public ListInt getData() {
        // getSizes in JackieVNumberArray is taken from this list's size, so the reported dimension
        // always matches the data.
        return new ArrayInt(this.timeValue.getValue());
    }

}
