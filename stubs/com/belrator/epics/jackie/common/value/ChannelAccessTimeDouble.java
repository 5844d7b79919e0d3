// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.time.Instant;

/**
 * Value of type DBR_TIME_DOUBLE.
 */
public class ChannelAccessTimeDouble extends ChannelAccessTimeValue<double[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessTimeDouble(double[] value, ChannelAccessAlarmStatus alarmStatus,
            ChannelAccessAlarmSeverity alarmSeverity, Instant timeStamp) {
        super(ChannelAccessValueType.DBR_TIME_DOUBLE, value, alarmStatus, alarmSeverity, timeStamp);
    }

}
