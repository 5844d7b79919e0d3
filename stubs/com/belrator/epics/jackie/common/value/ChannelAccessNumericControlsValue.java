// Stand-in for the numeric controls values of the Channel Access client library: their shared part, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Numeric controls value: units and limits.
 *
 * @param <ValueType> Java array type of the value.
 */
public abstract class ChannelAccessNumericControlsValue<ValueType> extends ChannelAccessControlsValue<ValueType> {

    private final String units;
    private final double lowerDisplayLimit;
    private final double upperDisplayLimit;
    private final double lowerAlarmLimit;
    private final double upperAlarmLimit;
    private final double lowerWarningLimit;
    private final double upperWarningLimit;
    private final double lowerControlLimit;
    private final double upperControlLimit;

    /**
     * Creates a value of the given type.
     */
    protected ChannelAccessNumericControlsValue(ChannelAccessValueType type, String units,
            double lowerDisplayLimit, double upperDisplayLimit, double lowerAlarmLimit, double upperAlarmLimit,
            double lowerWarningLimit, double upperWarningLimit, double lowerControlLimit, double upperControlLimit) {
        super(type);
        this.units = units;
        this.lowerDisplayLimit = lowerDisplayLimit;
        this.upperDisplayLimit = upperDisplayLimit;
        this.lowerAlarmLimit = lowerAlarmLimit;
        this.upperAlarmLimit = upperAlarmLimit;
        this.lowerWarningLimit = lowerWarningLimit;
        this.upperWarningLimit = upperWarningLimit;
        this.lowerControlLimit = lowerControlLimit;
        this.upperControlLimit = upperControlLimit;
    }

    /** @return the engineering units. */
    public String getUnits() {
        return this.units;
    }

    /** @return the lower display limit. */
    public double getLowerDisplayLimit() {
        return this.lowerDisplayLimit;
    }

    /** @return the upper display limit. */
    public double getUpperDisplayLimit() {
        return this.upperDisplayLimit;
    }

    /** @return the lower alarm limit. */
    public double getLowerAlarmLimit() {
        return this.lowerAlarmLimit;
    }

    /** @return the upper alarm limit. */
    public double getUpperAlarmLimit() {
        return this.upperAlarmLimit;
    }

    /** @return the lower warning limit. */
    public double getLowerWarningLimit() {
        return this.lowerWarningLimit;
    }

    /** @return the upper warning limit. */
    public double getUpperWarningLimit() {
        return this.upperWarningLimit;
    }

    /** @return the lower control limit. */
    public double getLowerControlLimit() {
        return this.lowerControlLimit;
    }

    /** @return the upper control limit. */
    public double getUpperControlLimit() {
        return this.upperControlLimit;
    }

}
