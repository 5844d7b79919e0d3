/*
 * Builds the connection payloads, values and message payloads that the adapter tests share, with a
 * fixed alarm and timestamp so that assertions can compare them exactly.
 */
package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessAlarmSeverity;
import com.belrator.epics.jackie.common.value.ChannelAccessAlarmStatus;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsValue;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeValue;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;

import java.nio.charset.StandardCharsets;
import java.time.Instant;

/**
 * Channel values and payloads shared by the tests.
 */
final class TestValues {

    static final ChannelAccessAlarmStatus OK = ChannelAccessAlarmStatus.NO_ALARM;
    static final ChannelAccessAlarmSeverity NONE = ChannelAccessAlarmSeverity.NO_ALARM;
    static final Instant T = Instant.parse("2026-01-02T03:04:05Z");

    private TestValues() {
    }

    /**
     * Returns a connected payload in UTF-8 with zero precision not honored; only the type, the
     * element count and the long-string flag vary.
     */
    static JackieConnectionPayload connection(ChannelAccessValueType type, int count, boolean longString) {
        return JackieConnectionPayload.connected(StandardCharsets.UTF_8, false, longString, count, type, true,
                null, true);
    }

    static ChannelAccessControlsDouble controlsDouble(int precision) {
        // The limits come in symmetric pairs: display ±10, alarm ±8, warning ±5 and control ±9.
        // Only the precision varies between calls.
        return new ChannelAccessControlsDouble(precision, "mm", -10, 10, -8, 8, -5, 5, -9, 9);
    }

    /**
     * The parameter is varargs, so timeDouble(4.5) gives a one-element array. The alarm is always
     * none and the timestamp is T.
     */
    static ChannelAccessTimeDouble timeDouble(double... value) {
        return new ChannelAccessTimeDouble(value, OK, NONE, T);
    }

    /**
     * A payload with the time value, following one with the controls value unless that is null.
     */
    static JackieMessagePayload message(ChannelAccessControlsValue<?> controls, ChannelAccessTimeValue<?> time) {
        // A null controls value skips the first payload, so the time payload starts its own chain
        // from null and carries no controls value.
        JackieMessagePayload previous = controls == null ? null : JackieMessagePayload.withControlsValue(controls, null);
        return JackieMessagePayload.withTimeValue(time, previous);
    }

}
