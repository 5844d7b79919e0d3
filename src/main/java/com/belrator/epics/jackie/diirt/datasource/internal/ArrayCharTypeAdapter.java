package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsChar;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVByteArray;

import org.diirt.vtype.VByteArray;

/**
 * <p>
 * Type adapter for handling arrays of native "char".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VByteArray}. Values are only converted once controls information is
 * available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayCharTypeAdapter extends JackieDataSourceTypeAdapter<VByteArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayCharTypeAdapter INSTANCE = new ArrayCharTypeAdapter();
    
    /**
     * Needs a controls value, so updateCache writes nothing until both a controls and a time value
     * are present.
     */
    private ArrayCharTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_CHAR, VByteArray.class);
    }

    /**
     * Both casts rely on updateCache having checked that both values are present and asserted that
     * their simple type is DBR_CHAR. The disconnect time is null while connected.
     */
    @Override
    protected VByteArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessControlsChar controlsValue = (ChannelAccessControlsChar) message.getControlsValue();
        ChannelAccessTimeChar timeValue = (ChannelAccessTimeChar) message.getTimeValue();
        return new JackieVByteArray(controlsValue, timeValue, connection.getDisconnectTime());
    }

}
