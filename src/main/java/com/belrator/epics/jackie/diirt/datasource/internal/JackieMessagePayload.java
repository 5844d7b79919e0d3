package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsValue;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeValue;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * <p>
 * Payload of a Jackie channel. This class stores a
 * {@link ChannelAccessControlsValue} or the exception that occurred while
 * retrieving it, and a {@link ChannelAccessTimeValue} or the exception that
 * occurred while retrieving it. Each new payload is derived from the previous
 * payload of the same channel, replacing either the controls part or the time
 * part.
 * </p>
 */
public final class JackieMessagePayload {
    
    /**
     * Creates a new instance with the specified controls exception, based on
     * a previous instance. The controls value is cleared, while the time value
     * and time exception of the previous instance are kept.
     * 
     * @param e
     *            exception that occurred when retrieving the controls value.
     * @param oldMessagePayload
     *            previous payload of the same channel or {@code null}.
     * @return new payload with the provided exception.
     */
    public static JackieMessagePayload withControlsException(Throwable e, JackieMessagePayload oldMessagePayload) {
        // Starting from null leaves previousHadException false, so updateCache always throws the
        // first exception of a channel.
        assert(e != null);
        if (oldMessagePayload == null) {
            return new JackieMessagePayload(e, null, e, false, null, null);
        } else {
            // The new controls exception becomes the last exception. The kept time value can only
            // be written again after the exception is cleared.
            return new JackieMessagePayload(e, null, e, oldMessagePayload.hasException(),
                    oldMessagePayload.timeException, oldMessagePayload.timeValue);
        }
    }

    /**
     * Creates a new instance with the specified controls value, based on a
     * previous instance. The controls exception is cleared, while the time
     * value and time exception of the previous instance are kept. The time
     * exception, if any, remains the last exception.
     * 
     * @param value
     *            controls value to use in the new instance. This may not be
     *            {@code null}.
     * @param oldMessagePayload
     *            previous payload of the same channel or {@code null}.
     * @return new payload with the provided controls value.
     */
    public static JackieMessagePayload withControlsValue(ChannelAccessControlsValue<?> value,
            JackieMessagePayload oldMessagePayload) {
        assert(value != null);
        if (oldMessagePayload == null) {
            return new JackieMessagePayload(null, value, null, false, null, null);
        } else {
            // Clearing the controls exception leaves the time exception, if any, as the last
            // exception, so a failed time read is still reported.
            return new JackieMessagePayload(null, value, oldMessagePayload.timeException, oldMessagePayload.hasException(), 
                    oldMessagePayload.timeException, oldMessagePayload.timeValue);
        }
    }

    /**
     * Creates a new instance with the specified time exception, based on a
     * previous instance. The time value is cleared, while the controls value
     * and controls exception of the previous instance are kept.
     * 
     * @param e
     *            exception that occurred when retrieving the time value.
     * @param oldMessagePayload
     *            previous payload of the same channel or {@code null}.
     * @return new payload with the provided exception.
     */
    public static JackieMessagePayload withTimeException(Throwable e, JackieMessagePayload oldMessagePayload) {
        assert(e != null);
        if (oldMessagePayload == null) {
            return new JackieMessagePayload(null, null, e, false, e, null);
        } else {
            // The controls part is kept as it is. The time value is cleared, so even after the
            // exception is gone a new time value is needed before a write.
            return new JackieMessagePayload(oldMessagePayload.controlsException, oldMessagePayload.controlsValue, e, 
                    oldMessagePayload.hasException(), e, null);
        }
    }

    /**
     * Creates a new instance with the specified time value, based on a
     * previous instance. The time exception is cleared, while the controls
     * value and controls exception of the previous instance are kept. The
     * controls exception, if any, remains the last exception.
     * 
     * @param value
     *            time value to use in the new instance. This may not be
     *            {@code null}.
     * @param oldMessagePayload
     *            previous payload of the same channel or {@code null}.
     * @return new payload with the provided time value.
     */
    public static JackieMessagePayload withTimeValue(ChannelAccessTimeValue<?> value,
            JackieMessagePayload oldMessagePayload) {
        assert(value != null);
        if (oldMessagePayload == null) {
            return new JackieMessagePayload(null, null, null, false, null, value);
        } else {
            // Clearing the time exception leaves the controls exception as the last one. Example:
            // time exception A, then a controls value (last A, repeated, not thrown), then a time
            // value (last null) lets updateCache write again.
            return new JackieMessagePayload(oldMessagePayload.controlsException, oldMessagePayload.controlsValue,
                    oldMessagePayload.controlsException, oldMessagePayload.hasException(), null, value);
        }
    }
    
    private final Throwable controlsException;
    private final ChannelAccessControlsValue<?> controlsValue;
    private final Throwable lastException;
    /**
     * Records whether the payload this one was derived from had an exception. Together with
     * lastException it drives isRepeatedException, so a run of exceptions is thrown only once.
     */
    private final boolean previousHadException;
    private final Throwable timeException;
    private final ChannelAccessTimeValue<?> timeValue;
    
    private JackieMessagePayload(Throwable controlsException, ChannelAccessControlsValue<?> controlsValue,
            Throwable lastException, boolean previousHadException, Throwable timeException,
            ChannelAccessTimeValue<?> timeValue) {
        this.controlsException = controlsException;
        this.controlsValue = controlsValue;
        this.lastException = lastException;
        this.previousHadException = previousHadException;
        this.timeException = timeException;
        this.timeValue = timeValue;
    }
    
    /**
     * Gets the controls value.
     * 
     * @return the controls value or <code>null</code> if none is available.
     */
    public ChannelAccessControlsValue<?> getControlsValue() {
        return controlsValue;
    }
    
    /**
     * Gets the exception that is currently present for this payload.
     * 
     * @return the last exception or <code>null</code> if there is none.
     */
    public Throwable getLastException() {
        return lastException;
    }
    
    /**
     * Gets the time value.
     * 
     * @return the time value or <code>null</code> if none is available.
     */
    public ChannelAccessTimeValue<?> getTimeValue() {
        return timeValue;
    }
    
    /**
     * Indicates whether an exception is present.
     * 
     * @return <code>true</code> if {@link #getLastException()} does not
     *         return <code>null</code>.
     */
    public boolean hasException() {
        return (lastException != null);
    }
    
    /**
     * Indicates whether an exception is present and the previous payload also
     * had an exception.
     * 
     * @return <code>true</code> if the exception is a repeated one,
     *         {@code false} otherwise.
     */
    public boolean isRepeatedException() {
        return hasException() && previousHadException;
    }

    
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .append("controlsException", controlsException)
                .append("controlsValue", controlsValue)
                .append("lastException", lastException)
                .append("previousHadException", previousHadException)
                .append("timeException", timeException)
                .append("timeValue", timeValue)
                .build();
    }
    
}
