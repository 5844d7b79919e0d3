package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsLong;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeLong;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVIntArray;

import org.diirt.vtype.VIntArray;

/**
 * <p>
 * Type adapter for handling arrays of native "long".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VIntArray}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayLongTypeAdapter extends JackieDataSourceTypeAdapter<VIntArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayLongTypeAdapter INSTANCE = new ArrayLongTypeAdapter();
    
    /**
     * Needs a controls value, so nothing is written until both a controls and a time value are
     * present.
     */
    private ArrayLongTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_LONG, VIntArray.class);
    }

    /**
     * The casts rely on the DBR_LONG type check asserted in updateCache. The disconnect time is
     * null while connected.
     */
    @Override
    protected VIntArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsLong controlsValue = (ChannelAccessControlsLong) message.getControlsValue();
        ChannelAccessTimeLong timeValue = (ChannelAccessTimeLong) message.getTimeValue();
        return new JackieVIntArray(controlsValue, timeValue, connection.getDisconnectTime());
    }

}
