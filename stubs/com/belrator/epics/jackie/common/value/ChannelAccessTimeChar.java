// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_CHAR.
 */
public class ChannelAccessTimeChar extends ChannelAccessTimeValue<byte[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeChar(byte[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_CHAR, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
