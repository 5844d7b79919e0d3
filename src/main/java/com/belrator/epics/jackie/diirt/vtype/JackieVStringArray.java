package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessTimeString;

import java.time.Instant;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.diirt.util.array.ArrayInt;
import org.diirt.util.array.ListInt;
import org.diirt.vtype.VStringArray;

/**
 * {@link VStringArray} holding the elements of a "string" channel's value.
 */
public class JackieVStringArray extends JackieVType<String[]> implements VStringArray {

    /**
     * Creates a value from the time value received for a channel.
     * 
     * @param timeValue
     *            time value received for the channel.
     * @param disconnectTime
     *            time at which the channel was disconnected or
     *            <code>null</code> if it is connected.
     */
    public JackieVStringArray(ChannelAccessTimeString timeValue, Instant disconnectTime) {
        super(timeValue, disconnectTime);
    }

    @Override
    public List<String> getData() {
        // This is a read-only view over the received array. Calling add or set on it throws
        // UnsupportedOperationException.
        return Collections.unmodifiableList(Arrays.asList(this.timeValue.getValue()));
    }

    @Override
    public ListInt getSizes() {
        // There is one dimension, whose size is the number of strings.
        return new ArrayInt(this.timeValue.getValue().length);
    }

}
