// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Value of type DBR_CTRL_SHORT.
 */
public class ChannelAccessControlsShort extends ChannelAccessNumericControlsValue<short[]> {

    /**
     * Creates the value.
     */
    public ChannelAccessControlsShort(String units, double lowerDisplayLimit, double upperDisplayLimit,
            double lowerAlarmLimit, double upperAlarmLimit, double lowerWarningLimit, double upperWarningLimit,
            double lowerControlLimit, double upperControlLimit) {
        super(ChannelAccessValueType.DBR_CTRL_SHORT, units, lowerDisplayLimit, upperDisplayLimit, lowerAlarmLimit,
                upperAlarmLimit, lowerWarningLimit, upperWarningLimit, lowerControlLimit, upperControlLimit);
    }

}
