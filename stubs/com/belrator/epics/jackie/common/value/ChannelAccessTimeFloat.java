// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_FLOAT.
 */
public class ChannelAccessTimeFloat extends ChannelAccessTimeValue<float[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeFloat(float[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_FLOAT, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
