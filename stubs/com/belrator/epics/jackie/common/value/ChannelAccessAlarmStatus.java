// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Channel Access alarm conditions.
 */
public enum ChannelAccessAlarmStatus {
    NO_ALARM, READ, WRITE, HIHI, HIGH, LOLO, LOW, STATE, COS, COMM, TIMEOUT, HW_LIMIT, CALC, SCAN, LINK,
    SOFT, BAD_SUB, UDF, DISABLE, SIMM, READ_ACCESS, WRITE_ACCESS
}
