package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessNumericControlsValue;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeValue;

import java.text.NumberFormat;
import java.time.Instant;

import org.diirt.util.text.NumberFormats;
import org.diirt.vtype.Display;

/**
 * Base class of the numeric Jackie {@link org.diirt.vtype.VType}s, adding the
 * display information (units, limits and format) of the controls value.
 * 
 * @param <ValueType> Java array type of the channel's value.
 */
abstract class JackieVNumber<ValueType> extends JackieVType<ValueType> implements Display {

    private final ChannelAccessNumericControlsValue<ValueType> controlsValue;
    private final NumberFormat format;

    /**
     * Creates the alarm, time and display part of a value.
     * 
     * @param controlsValue
     *            controls value received for the channel.
     * @param timeValue
     *            time value received for the channel.
     * @param disconnectTime
     *            time at which the channel was disconnected or
     *            <code>null</code> if it is connected.
     * @param format
     *            format for displaying the value.
     */
    JackieVNumber(ChannelAccessNumericControlsValue<ValueType> controlsValue,
            ChannelAccessTimeValue<ValueType> timeValue, Instant disconnectTime, NumberFormat format) {
        super(timeValue, disconnectTime);
        // Every display getter reads the controls value without a check, so it must not be null.
        // The assertion enforces this only when assertions are enabled.
        assert (controlsValue != null);
        this.controlsValue = controlsValue;
        // getFormat returns this same instance on every call.
        this.format = format;
    }

    /**
     * Returns the format for a floating-point channel's precision. A precision
     * of zero is only used if it is honored; otherwise, and for a negative
     * precision, numbers are formatted like {@link Double#toString(double)}.
     * 
     * @param precision
     *            precision of the controls value.
     * @param honorZeroPrecision
     *            indicates whether a precision of zero should be honored.
     * @return format for the value.
     */
    static NumberFormat precisionFormat(int precision, boolean honorZeroPrecision) {
        // Precision 3 gives three fraction digits, so 1.23456 shows as 1.235. Precision 0 gives
        // whole numbers only when honorZeroPrecision is true. A negative precision, or an
        // unhonored zero, falls through to the Double.toString style.
        if (precision > 0 || (precision == 0 && honorZeroPrecision)) {
            return NumberFormats.format(precision);
        }
        return NumberFormats.toStringFormat();
    }

    @Override
    public Double getLowerDisplayLimit() {
        // This and the other limit getters pass the controls value's limits through unchanged, so
        // their order is whatever the channel sent.
        return this.controlsValue.getLowerDisplayLimit();
    }

    @Override
    public Double getLowerCtrlLimit() {
        return this.controlsValue.getLowerControlLimit();
    }

    @Override
    public Double getLowerAlarmLimit() {
        return this.controlsValue.getLowerAlarmLimit();
    }

    @Override
    public Double getLowerWarningLimit() {
        return this.controlsValue.getLowerWarningLimit();
    }

    @Override
    public String getUnits() {
        return this.controlsValue.getUnits();
    }

    @Override
    public NumberFormat getFormat() {
        return this.format;
    }

    @Override
    public Double getUpperWarningLimit() {
        return this.controlsValue.getUpperWarningLimit();
    }

    @Override
    public Double getUpperAlarmLimit() {
        return this.controlsValue.getUpperAlarmLimit();
    }

    @Override
    public Double getUpperCtrlLimit() {
        return this.controlsValue.getUpperControlLimit();
    }

    @Override
    public Double getUpperDisplayLimit() {
        return this.controlsValue.getUpperDisplayLimit();
    }

}
