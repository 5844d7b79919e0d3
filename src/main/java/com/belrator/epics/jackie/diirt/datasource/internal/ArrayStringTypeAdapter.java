package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessTimeString;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVStringArray;

import org.diirt.vtype.VStringArray;

/**
 * <p>
 * Type adapter for handling arrays of native "string".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VStringArray}. This type adapter does not need controls information,
 * so values are converted as soon as a time value is available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayStringTypeAdapter extends JackieDataSourceTypeAdapter<VStringArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayStringTypeAdapter INSTANCE = new ArrayStringTypeAdapter();
    
    /**
     * Needs no controls value, so the first time value is enough for a write.
     */
    private ArrayStringTypeAdapter() {
        super(false, ChannelAccessValueType.DBR_STRING, VStringArray.class);
    }

    /**
     * The cast relies on the DBR_STRING type check asserted in updateCache. The disconnect time is
     * null while connected.
     */
    @Override
    protected VStringArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessTimeString timeValue = (ChannelAccessTimeString) message.getTimeValue();
        return new JackieVStringArray(timeValue, connection.getDisconnectTime());
    }

}
