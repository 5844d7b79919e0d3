// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Channel Access alarm severities.
 */
public enum ChannelAccessAlarmSeverity {
    NO_ALARM, MINOR_ALARM, MAJOR_ALARM, INVALID_ALARM
}
