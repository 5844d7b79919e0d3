package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsFloat;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeFloat;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVFloatArray;

import org.diirt.vtype.VFloatArray;

/**
 * <p>
 * Type adapter for handling arrays of native "float".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VFloatArray}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayFloatTypeAdapter extends JackieDataSourceTypeAdapter<VFloatArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayFloatTypeAdapter INSTANCE = new ArrayFloatTypeAdapter();
    
    /**
     * Needs a controls value, so nothing is written until both a controls and a time value are
     * present.
     */
    private ArrayFloatTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_FLOAT, VFloatArray.class);
    }

    /**
     * The casts rely on the DBR_FLOAT type check asserted in updateCache. The zero-precision flag
     * comes from the connection.
     */
    @Override
    protected VFloatArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsFloat controlsValue = (ChannelAccessControlsFloat) message.getControlsValue();
        ChannelAccessTimeFloat timeValue = (ChannelAccessTimeFloat) message.getTimeValue();
        return new JackieVFloatArray(controlsValue, timeValue, connection.getDisconnectTime(), connection.isHonorZeroPrecision());
    }

}
