package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessNumericControlsValue;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeValue;

import java.text.NumberFormat;
import java.time.Instant;
import java.util.List;

import org.diirt.util.array.ArrayInt;
import org.diirt.util.array.ListInt;
import org.diirt.vtype.ArrayDimensionDisplay;
import org.diirt.vtype.VNumberArray;
import org.diirt.vtype.ValueUtil;

/**
 * Base class of the numeric Jackie array {@link org.diirt.vtype.VType}s: a
 * one-dimensional array with the default dimension display.
 * 
 * @param <ValueType> Java array type of the channel's value.
 */
abstract class JackieVNumberArray<ValueType> extends JackieVNumber<ValueType> implements VNumberArray {

    /**
     * Creates the alarm, time and display part of an array value.
     * 
     * @see JackieVNumber#JackieVNumber(ChannelAccessNumericControlsValue,
     *      ChannelAccessTimeValue, Instant, NumberFormat)
     */
    JackieVNumberArray(ChannelAccessNumericControlsValue<ValueType> controlsValue,
            ChannelAccessTimeValue<ValueType> timeValue, Instant disconnectTime, NumberFormat format) {
        super(controlsValue, timeValue, disconnectTime, format);
    }

    @Override
    public ListInt getSizes() {
        // The single dimension is sized from getData(), so subclasses only have to supply the
        // data.
        return new ArrayInt(getData().size());
    }

    @Override
    public List<ArrayDimensionDisplay> getDimensionDisplay() {
        // ValueUtil derives the default display from this value's own sizes.
        return ValueUtil.defaultArrayDisplay(this);
    }

}
