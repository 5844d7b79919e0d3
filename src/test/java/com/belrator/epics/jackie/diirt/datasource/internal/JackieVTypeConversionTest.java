/*
 * Feeds connection and message payloads through the type adapters and checks the VType that each
 * one writes. It covers the alarm and timestamp taken from the time value, and the alarm and time
 * used once the channel is disconnected. It also covers when a zero display precision takes
 * effect, and how a char array read as a long string is cut and decoded.
 */
package com.belrator.epics.jackie.diirt.datasource.internal;

import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_CHAR;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_DOUBLE;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_STRING;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.NONE;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.OK;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.T;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.connection;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.controlsDouble;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.message;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.timeDouble;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belrator.epics.jackie.common.value.ChannelAccessAlarmSeverity;
import com.belrator.epics.jackie.common.value.ChannelAccessAlarmStatus;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeString;

import java.nio.charset.StandardCharsets;

import org.diirt.datasource.ValueCacheImpl;
import org.diirt.vtype.AlarmSeverity;
import org.diirt.vtype.VDouble;
import org.diirt.vtype.VString;
import org.diirt.vtype.VStringArray;
import org.diirt.vtype.VType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class JackieVTypeConversionTest {

    /**
     * A fresh cache is made on every call, so the value read back is only what this adapter wrote
     * from the given connection and message.
     */
    private static VType write(JackieDataSourceTypeAdapter<?> adapter, JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ValueCacheImpl<VType> cache = new ValueCacheImpl<>(VType.class);
        adapter.updateCache(cache, connection, message);
        return cache.readValue();
    }

    @ParameterizedTest
    @CsvSource({"NO_ALARM, NO_ALARM, NONE, NONE", "MINOR_ALARM, HIGH, MINOR, HIGH", "MAJOR_ALARM, LOLO, MAJOR, LOLO",
            "INVALID_ALARM, UDF, INVALID, UDF"})
    void alarmComesFromTheTimeValue(ChannelAccessAlarmSeverity severity, ChannelAccessAlarmStatus status,
            AlarmSeverity expectedSeverity, String expectedName) {
        // Severities map one to one in row order, and the status name becomes the alarm name,
        // except that NO_ALARM becomes NONE.
        VStringArray value = (VStringArray) write(ArrayStringTypeAdapter.INSTANCE, connection(DBR_STRING, 1, false),
                message(null, new ChannelAccessTimeString(new String[] {"x"}, status, severity, T)));
        assertEquals(expectedSeverity, value.getAlarmSeverity());
        assertEquals(expectedName, value.getAlarmName());
        assertEquals(T, value.getTimestamp());
    }

    @Test
    void disconnectedValueHasUndefinedAlarmAndTheDisconnectTime() {
        // The disconnected payload is derived from a connected one. The value 4.5 still comes
        // through from the message, but the alarm and timestamp describe the disconnect instead of
        // the time value.
        JackieConnectionPayload disconnected = JackieConnectionPayload.disconnected(connection(DBR_DOUBLE, 1, false));
        VDouble value = (VDouble) write(ScalarDoubleTypeAdapter.INSTANCE, disconnected,
                message(controlsDouble(2), timeDouble(4.5)));
        assertEquals(AlarmSeverity.UNDEFINED, value.getAlarmSeverity());
        assertEquals("Disconnected", value.getAlarmName());
        assertEquals(disconnected.getDisconnectTime(), value.getTimestamp());
        assertEquals(4.5, value.getValue());
    }

    @ParameterizedTest
    @CsvSource({"2, false, 1.25", "0, true, 1", "0, false, 1.25", "-1, true, 1.25"})
    void zeroPrecisionIsUsedOnlyWhenHonored(int precision, boolean honorZeroPrecision, String expected) {
        // The second argument is the flag for honoring zero precision. The rows trace it:
        // precision 2 shows 1.25, precision 0 shows 1 only when honored and 1.25 otherwise, and -1
        // shows 1.25 even when honored.
        JackieConnectionPayload connection = JackieConnectionPayload.connected(StandardCharsets.UTF_8,
                honorZeroPrecision, false, 1, DBR_DOUBLE, true, null, true);
        VDouble value = (VDouble) write(ScalarDoubleTypeAdapter.INSTANCE, connection,
                message(controlsDouble(precision), timeDouble(1.25)));
        assertEquals(expected, value.getFormat().format(value.getValue()));
    }

    @Test
    void longStringStopsAtTheFirstZeroByteAndUsesTheCharset() {
        byte[] bytes = {'a', (byte) 0xC3, (byte) 0xA9, 0, 'z'};
        // Two high bytes are followed by a zero byte and a trailing z, which must be dropped
        // because the string ends at the first zero.
        JackieMessagePayload message = message(null, new ChannelAccessTimeChar(bytes, OK, NONE, T));
        // This matches the helper's long-string connection except for ISO-8859-1, so only the
        // charset differs between the two assertions.
        JackieConnectionPayload latin1 = JackieConnectionPayload.connected(StandardCharsets.ISO_8859_1, false, true,
                bytes.length, DBR_CHAR, true, null, true);
        assertEquals("a\u00e9", ((VString) write(ArrayCharAsStringTypeAdapter.INSTANCE,
                connection(DBR_CHAR, bytes.length, true), message)).getValue());
        // Under UTF-8 the two middle bytes decode to one character, and under ISO-8859-1 they
        // decode to two, one per byte.
        assertEquals("a\u00c3\u00a9", ((VString) write(ArrayCharAsStringTypeAdapter.INSTANCE, latin1, message)).getValue());
    }

}
