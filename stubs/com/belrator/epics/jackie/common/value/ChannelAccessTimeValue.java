// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value with alarm and time stamp.
 *
 * @param <ValueType> Java array type of the value.
 */
public abstract class ChannelAccessTimeValue<ValueType> {

    private final ChannelAccessValueType type;
    private final ValueType value;
    private final ChannelAccessAlarmStatus alarmStatus;
    private final ChannelAccessAlarmSeverity alarmSeverity;
    private final Instant timeStamp;

    /**
     * Creates a value of the given type.
     */
    protected ChannelAccessTimeValue(ChannelAccessValueType type, ValueType value,
            ChannelAccessAlarmStatus alarmStatus, ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        this.type = type;
        this.value = value;
        this.alarmStatus = alarmStatus;
        this.alarmSeverity = alarmSeverity;
        this.timeStamp = timeStamp;
    }

    /** @return the DBR_TIME_x type. */
    public ChannelAccessValueType getType() {
        return this.type;
    }

    /** @return the elements. */
    public ValueType getValue() {
        return this.value;
    }

    /** @return the alarm status. */
    public ChannelAccessAlarmStatus getAlarmStatus() {
        return this.alarmStatus;
    }

    /** @return the alarm severity. */
    public ChannelAccessAlarmSeverity getAlarmSeverity() {
        return this.alarmSeverity;
    }

    /** @return the time stamp. */
    public Instant getTimeStamp() {
        return this.timeStamp;
    }

}
