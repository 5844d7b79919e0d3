package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsChar;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVByte;

import org.diirt.vtype.VByte;

/**
 * <p>
 * Type adapter for handling scalars of native "char".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VByte}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ScalarCharTypeAdapter extends JackieDataSourceTypeAdapter<VByte> {

    /**
     * Type adapter instance.
     */
    public static final ScalarCharTypeAdapter INSTANCE = new ScalarCharTypeAdapter();
    
    /**
     * Needs a controls value, so nothing is written until both a controls and a time value are
     * present.
     */
    private ScalarCharTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_CHAR, VByte.class);
    }

    /**
     * The casts rely on the DBR_CHAR type check asserted in updateCache. The disconnect time is
     * null while connected.
     */
    @Override
    protected VByte convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsChar controlsValue = (ChannelAccessControlsChar) message.getControlsValue();
        ChannelAccessTimeChar timeValue = (ChannelAccessTimeChar) message.getTimeValue();
        return new JackieVByte(controlsValue, timeValue, connection.getDisconnectTime());
    }

}
