package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVStringFromByteArray;

import org.diirt.datasource.ValueCache;
import org.diirt.vtype.VString;

/**
 * <p>
 * Type adapter for handling arrays of native "char" that should be treated as a
 * {@link VString}.
 * </p>
 * <p>
 * A native "char" array is only handled by this type adapter for types that
 * can be assigned to a {@link VString} if the connection reports the
 * <code>longString</code> property to be set to <code>true</code>. The bytes
 * are decoded using the char set of the connection. No controls information is
 * needed by this type adapter.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayCharAsStringTypeAdapter extends JackieDataSourceTypeAdapter<VString> {

    /**
     * Type adapter instance.
     */
    public static final ArrayCharAsStringTypeAdapter INSTANCE = new ArrayCharAsStringTypeAdapter();
    
    /**
     * Needs no controls value, so a value is written as soon as a time value is present. VString
     * is not an Array, so the base match would score 0 for any count other than 1; that is why
     * match is overridden below.
     */
    private ArrayCharAsStringTypeAdapter() {
        super(false, ChannelAccessValueType.DBR_CHAR, VString.class);
    }

    /**
     * The cast relies on updateCache asserting that the time value's simple type is DBR_CHAR. The
     * disconnect time is null while connected.
     */
    @Override
    protected VString convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessTimeChar timeValue = (ChannelAccessTimeChar) message.getTimeValue();
        return new JackieVStringFromByteArray(timeValue, connection.getDisconnectTime(), connection.getCharset());
    }

    /**
     * Scores 1 only when longString is set and 0 otherwise. This is below the 2 or 3 that the base
     * class gives a matching char array adapter.
     */
    @Override
    public int match(ValueCache<?> cache, JackieConnectionPayload connection) {
        if (cache.getType().isAssignableFrom(VString.class) &&
                ChannelAccessValueType.DBR_CHAR == connection.getNativeDataType()) {
            if (connection.isLongString()) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }
    
}
