package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessGraphicsEnum;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeEnum;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.vtype.JackieVEnumArray;

import org.diirt.vtype.VEnumArray;

/**
 * <p>
 * Type adapter for handling arrays of native "enum".
 * </p>
 * <p>
 * If this type adapter is used, the effective supported type is
 * {@link VEnumArray}. Values are only converted once the controls value
 * (providing the enum labels) is available.
 * </p>
 * 
 * @see JackieDataSourceTypeAdapter
 */
public class ArrayEnumTypeAdapter extends JackieDataSourceTypeAdapter<VEnumArray> {

    /**
     * Type adapter instance.
     */
    public static final ArrayEnumTypeAdapter INSTANCE = new ArrayEnumTypeAdapter();
    
    /**
     * Needs a controls value, so nothing is written until both a controls and a time value are
     * present.
     */
    private ArrayEnumTypeAdapter() {
        super(true, ChannelAccessValueType.DBR_ENUM, VEnumArray.class);
    }

    /**
     * For enum channels the controls slot must hold a ChannelAccessGraphicsEnum; any other type
     * makes this cast fail. The disconnect time is null while connected.
     */
    @Override
    protected VEnumArray convertValue(JackieConnectionPayload connection,
            JackieMessagePayload message) {
        ChannelAccessGraphicsEnum graphicsValue = (ChannelAccessGraphicsEnum) message.getControlsValue();
        ChannelAccessTimeEnum timeValue = (ChannelAccessTimeEnum) message.getTimeValue();
        return new JackieVEnumArray(graphicsValue, timeValue, connection.getDisconnectTime());
    }

}
