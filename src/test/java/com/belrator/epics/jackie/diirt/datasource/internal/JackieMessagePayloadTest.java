/*
 * Checks that each payload is built from the previous one and keeps the half it does not replace.
 * It also checks that an exception is flagged as new only in the payload that brings it in. A
 * chain of payloads is built step by step, and each step's state is asserted before the next one
 * is derived from it.
 */
package com.belrator.epics.jackie.diirt.datasource.internal;

import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.controlsDouble;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.timeDouble;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class JackieMessagePayloadTest {

    @Test
    void payloadsDeriveFromThePreviousOneAndReportAnExceptionOnce() {
        ChannelAccessControlsDouble controls = controlsDouble(2);
        ChannelAccessTimeDouble time = timeDouble(1.0);
        // The inner call starts a chain from null, so the outer payload carries both the controls
        // value and the time value.
        JackieMessagePayload message = JackieMessagePayload.withTimeValue(time,
                JackieMessagePayload.withControlsValue(controls, null));
        assertSame(controls, message.getControlsValue());
        assertSame(time, message.getTimeValue());
        assertFalse(message.hasException());

        IOException timeException = new IOException("time");
        // A time exception drops the time value but carries the earlier controls value forward.
        message = JackieMessagePayload.withTimeException(timeException, message);
        assertSame(timeException, message.getLastException());
        assertFalse(message.isRepeatedException());
        assertNull(message.getTimeValue());
        assertSame(controls, message.getControlsValue());

        // A controls value neither clears the time exception nor counts as a new one, so the same
        // exception is now reported as repeated.
        message = JackieMessagePayload.withControlsValue(controls, message);
        assertSame(timeException, message.getLastException());
        assertTrue(message.isRepeatedException());

        message = JackieMessagePayload.withTimeValue(time, message);
        assertFalse(message.hasException());
        assertSame(time, message.getTimeValue());

        IllegalStateException controlsException = new IllegalStateException("controls");
        message = JackieMessagePayload.withControlsException(controlsException, message);
        assertSame(controlsException, message.getLastException());
        assertFalse(message.isRepeatedException());
        assertNull(message.getControlsValue());
        assertSame(time, message.getTimeValue());
    }

}
