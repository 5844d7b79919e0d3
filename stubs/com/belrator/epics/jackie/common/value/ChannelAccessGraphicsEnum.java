// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

import java.util.List;

/**
 * Value of type DBR_GR_ENUM.
 */
public class ChannelAccessGraphicsEnum extends ChannelAccessControlsValue<short[]> {

    private final List<String> labels;

    /**
     * Creates the value.
     */
    public ChannelAccessGraphicsEnum(List<String> labels) {
        super(ChannelAccessValueType.DBR_GR_ENUM);
        this.labels = labels;
    }

    /** @return the label of each state. */
    public List<String> getLabels() {
        return this.labels;
    }

}
