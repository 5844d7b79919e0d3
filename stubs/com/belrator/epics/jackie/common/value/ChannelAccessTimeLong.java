// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_LONG.
 */
public class ChannelAccessTimeLong extends ChannelAccessTimeValue<int[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeLong(int[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_LONG, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
