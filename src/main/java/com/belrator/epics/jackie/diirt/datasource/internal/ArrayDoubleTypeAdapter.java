package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVDoubleArray;

import org.diirt.vtype.VDoubleArray;

/**
 * <p>
 * Type adapter for handling arrays of native "double".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VDoubleArray}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayDoubleTypeAdapter extends JackieDataSourceTypeAdapter<VDoubleArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayDoubleTypeAdapter INSTANCE = new ArrayDoubleTypeAdapter();
    
    /**
     * Needs a controls value, so no value is written until both a controls and a time value are
     * present.
     */
    private ArrayDoubleTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_DOUBLE, VDoubleArray.class);
    }

    /**
     * The casts rely on the DBR_DOUBLE type check asserted in updateCache. The zero-precision flag
     * is passed through from the connection unchanged.
     */
    @Override
    protected VDoubleArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsDouble controlsValue = (ChannelAccessControlsDouble) message.getControlsValue();
        ChannelAccessTimeDouble timeValue = (ChannelAccessTimeDouble) message.getTimeValue();
        return new JackieVDoubleArray(controlsValue, timeValue, connection.getDisconnectTime(), connection.isHonorZeroPrecision());
    }

}
