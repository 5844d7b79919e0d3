package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsShort;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeShort;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVShortArray;

import org.diirt.vtype.VShortArray;

/**
 * <p>
 * Type adapter for handling arrays of native "short".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VShortArray}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayShortTypeAdapter extends JackieDataSourceTypeAdapter<VShortArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayShortTypeAdapter INSTANCE = new ArrayShortTypeAdapter();
    
    /**
     * Needs a controls value, so nothing is written until both a controls and a time value are
     * present.
     */
    private ArrayShortTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_SHORT, VShortArray.class);
    }

    /**
     * The casts rely on the DBR_SHORT type check asserted in updateCache. The disconnect time is
     * null while connected.
     */
    @Override
    protected VShortArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsShort controlsValue = (ChannelAccessControlsShort) message.getControlsValue();
        ChannelAccessTimeShort timeValue = (ChannelAccessTimeShort) message.getTimeValue();
        return new JackieVShortArray(controlsValue, timeValue, connection.getDisconnectTime());
    }

}
