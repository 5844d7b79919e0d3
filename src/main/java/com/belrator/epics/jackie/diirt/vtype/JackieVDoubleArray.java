package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;

import java.time.Instant;

import org.diirt.util.array.ArrayDouble;
import org.diirt.util.array.ListDouble;
import org.diirt.vtype.VDoubleArray;

/**
 * {@link VDoubleArray} holding the elements of a "double" channel's value.
 */
public class JackieVDoubleArray extends JackieVNumberArray<double[]> implements VDoubleArray {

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
     * @param honorZeroPrecision
     *            indicates whether a precision of zero should be honored.
     */
    public JackieVDoubleArray(ChannelAccessControlsDouble controlsValue, ChannelAccessTimeDouble timeValue,
            Instant disconnectTime, boolean honorZeroPrecision) {
        // The precision rule of JackieVNumber.precisionFormat applies alike to every element of
        // the array.
        super(controlsValue, timeValue, disconnectTime,
                precisionFormat(controlsValue.getPrecision(), honorZeroPrecision));
    }

    @Override
    public ListDouble getData() {
        // getSizes in JackieVNumberArray is taken from this list's size, so the reported dimension
        // always matches the data.
        return new ArrayDouble(this.timeValue.getValue());
    }

}
