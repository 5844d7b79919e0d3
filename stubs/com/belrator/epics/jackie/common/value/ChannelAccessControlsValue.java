// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Value with the channel's controls (or graphics) information.
 *
 * @param <ValueType> Java array type of the value.
 */
public abstract class ChannelAccessControlsValue<ValueType> {

    private final ChannelAccessValueType type;

    /**
     * Creates a value of the given type.
     */
    protected ChannelAccessControlsValue(ChannelAccessValueType type) {
        this.type = type;
    }

    /** @return the DBR_CTRL_x or DBR_GR_x type. */
    public ChannelAccessValueType getType() {
        return this.type;
    }

}
