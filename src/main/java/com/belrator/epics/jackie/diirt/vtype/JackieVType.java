package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessAlarmStatus;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeValue;

import java.time.Instant;

import org.diirt.vtype.Alarm;
import org.diirt.vtype.AlarmSeverity;
import org.diirt.vtype.Time;

/**
 * <p>
 * Base class of the Jackie {@link org.diirt.vtype.VType}s, providing their
 * alarm and time information.
 * </p>
 * <p>
 * While the channel is connected, alarm and time stamp are those of the time
 * value. While it is disconnected, the severity is
 * {@link AlarmSeverity#UNDEFINED}, the alarm name is "Disconnected" and the
 * time stamp is the disconnect time.
 * </p>
 * 
 * @param <ValueType> Java array type of the channel's value.
 */
abstract class JackieVType<ValueType> implements Alarm, Time {

    /**
     * Time stamp of a record that has never been processed.
     */
    private static final Instant EPICS_EPOCH = Instant.parse("1990-01-01T00:00:00Z");

    /**
     * Time value that provides the value, alarm and time stamp.
     */
    protected final ChannelAccessTimeValue<ValueType> timeValue;
    /**
     * Null means connected. Any other value overrides the alarm and time stamp of the time value.
     */
    private final Instant disconnectTime;

    /**
     * Creates the alarm and time part of a value.
     * 
     * @param timeValue
     *            time value received for the channel.
     * @param disconnectTime
     *            time at which the channel was disconnected or
     *            <code>null</code> if it is connected.
     */
    JackieVType(ChannelAccessTimeValue<ValueType> timeValue, Instant disconnectTime) {
        assert (timeValue != null);
        this.timeValue = timeValue;
        this.disconnectTime = disconnectTime;
    }

    @Override
    public AlarmSeverity getAlarmSeverity() {
        // A disconnect overrides the last received severity, so a stale NO_ALARM is never shown as
        // NONE.
        if (this.disconnectTime != null) {
            return AlarmSeverity.UNDEFINED;
        }
        switch (this.timeValue.getAlarmSeverity()) {
        case NO_ALARM:
            return AlarmSeverity.NONE;
        case MINOR_ALARM:
            return AlarmSeverity.MINOR;
        case MAJOR_ALARM:
            return AlarmSeverity.MAJOR;
        // Every severity other than the three above maps to INVALID.
        default:
            return AlarmSeverity.INVALID;
        }
    }

    @Override
    public String getAlarmName() {
        if (this.disconnectTime != null) {
            return "Disconnected";
        }
        ChannelAccessAlarmStatus status = this.timeValue.getAlarmStatus();
        // NO_ALARM is named "NONE", and every other status uses its enum constant name.
        return status == ChannelAccessAlarmStatus.NO_ALARM ? "NONE" : status.name();
    }

    @Override
    public Instant getTimestamp() {
        // While disconnected, the time stamp is the disconnect time rather than the last received
        // one.
        return this.disconnectTime != null ? this.disconnectTime : this.timeValue.getTimeStamp();
    }

    @Override
    public Integer getTimeUserTag() {
        return null;
    }

    @Override
    public boolean isTimeValid() {
        // A record that was never processed carries EPICS_EPOCH, so that time stamp counts as
        // invalid. The disconnect time is checked in the same way.
        return !EPICS_EPOCH.equals(getTimestamp());
    }

}
