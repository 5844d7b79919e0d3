package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsShort;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeShort;

import java.time.Instant;

import org.diirt.util.array.ArrayShort;
import org.diirt.util.array.ListShort;
import org.diirt.util.text.NumberFormats;
import org.diirt.vtype.VShortArray;

/**
 * {@link VShortArray} holding the elements of a "short" channel's value.
 */
public class JackieVShortArray extends JackieVNumberArray<short[]> implements VShortArray {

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
    public JackieVShortArray(ChannelAccessControlsShort controlsValue, ChannelAccessTimeShort timeValue,
            Instant disconnectTime) {
        // A "short" channel has no precision, so every element is formatted with no fraction
        // digits.
        super(controlsValue, timeValue, disconnectTime, NumberFormats.format(0));
    }

    @Override
    public ListShort getData() {
        // getSizes in JackieVNumberArray is taken from this list's size, so the reported dimension
        // always matches the data.
        return new ArrayShort(this.timeValue.getValue());
    }

}
