// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_SHORT.
 */
public class ChannelAccessTimeShort extends ChannelAccessTimeValue<short[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeShort(short[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_SHORT, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
