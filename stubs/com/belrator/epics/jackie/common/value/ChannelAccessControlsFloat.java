// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Value of type DBR_CTRL_FLOAT.
 */
public class ChannelAccessControlsFloat extends ChannelAccessNumericControlsValue<float[]> {

    private final int precision;

    /**
     * Creates the value.
     */
    public ChannelAccessControlsFloat(int precision, String units, double lowerDisplayLimit,
            double upperDisplayLimit, double lowerAlarmLimit, double upperAlarmLimit, double lowerWarningLimit,
            double upperWarningLimit, double lowerControlLimit, double upperControlLimit) {
        super(ChannelAccessValueType.DBR_CTRL_FLOAT, units, lowerDisplayLimit, upperDisplayLimit, lowerAlarmLimit,
                upperAlarmLimit, lowerWarningLimit, upperWarningLimit, lowerControlLimit, upperControlLimit);
        this.precision = precision;
    }

    /** @return the number of fraction digits to display. */
    public int getPrecision() {
        return this.precision;
    }

}
