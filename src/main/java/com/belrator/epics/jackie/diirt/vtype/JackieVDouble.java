package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;

import java.time.Instant;

import org.diirt.vtype.VDouble;

/**
 * {@link VDouble} holding the first element of a "double" channel's value.
 */
public class JackieVDouble extends JackieVNumber<double[]> implements VDouble {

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
    public JackieVDouble(ChannelAccessControlsDouble controlsValue, ChannelAccessTimeDouble timeValue,
            Instant disconnectTime, boolean honorZeroPrecision) {
        // The format follows the channel's precision. With precision 0 and honorZeroPrecision
        // false, 21.4 prints Double.toString style instead of as "21".
        super(controlsValue, timeValue, disconnectTime,
                precisionFormat(controlsValue.getPrecision(), honorZeroPrecision));
    }

    @Override
    public Double getValue() {
        // Only the first element is exposed. An empty value array makes this throw
        // ArrayIndexOutOfBoundsException.
        return this.timeValue.getValue()[0];
    }

}
