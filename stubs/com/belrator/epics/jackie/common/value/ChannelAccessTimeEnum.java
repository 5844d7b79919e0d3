// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_ENUM.
 */
public class ChannelAccessTimeEnum extends ChannelAccessTimeValue<short[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeEnum(short[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_ENUM, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
