package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVDouble;

import org.diirt.vtype.VDouble;

/**
 * <p>
 * Type adapter for handling scalars of native "double".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VDouble}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ScalarDoubleTypeAdapter extends JackieDataSourceTypeAdapter<VDouble> {

    /**
     * Type adapter instance.
     */
    public static final ScalarDoubleTypeAdapter INSTANCE = new ScalarDoubleTypeAdapter();
    
    /**
     * Needs a controls value, so nothing is written until both a controls and a time value are
     * present.
     */
    private ScalarDoubleTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_DOUBLE, VDouble.class);
    }

    /**
     * The casts rely on the DBR_DOUBLE type check asserted in updateCache. The zero-precision flag
     * comes from the connection.
     */
    @Override
    protected VDouble convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsDouble controlsValue = (ChannelAccessControlsDouble) message.getControlsValue();
        ChannelAccessTimeDouble timeValue = (ChannelAccessTimeDouble) message.getTimeValue();
        return new JackieVDouble(controlsValue, timeValue, connection.getDisconnectTime(), connection.isHonorZeroPrecision());
    }

}
