// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_STRING.
 */
public class ChannelAccessTimeString extends ChannelAccessTimeValue<String[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeString(String[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_STRING, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
