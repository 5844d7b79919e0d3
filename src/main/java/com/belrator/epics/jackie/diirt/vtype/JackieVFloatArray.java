package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsFloat;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeFloat;

import java.time.Instant;

import org.diirt.util.array.ArrayFloat;
import org.diirt.util.array.ListFloat;
import org.diirt.vtype.VFloatArray;

/**
 * {@link VFloatArray} holding the elements of a "float" channel's value.
 */
public class JackieVFloatArray extends JackieVNumberArray<float[]> implements VFloatArray {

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
    public JackieVFloatArray(ChannelAccessControlsFloat controlsValue, ChannelAccessTimeFloat timeValue,
            Instant disconnectTime, boolean honorZeroPrecision) {
        // The precision rule of JackieVNumber.precisionFormat applies. A negative precision always
        // yields the Double.toString style.
        super(controlsValue, timeValue, disconnectTime,
                precisionFormat(controlsValue.getPrecision(), honorZeroPrecision));
    }

    @Override
    public ListFloat getData() {
        // getSizes in JackieVNumberArray is taken from this list's size, so the reported dimension
        // always matches the data.
        return new ArrayFloat(this.timeValue.getValue());
    }

}
