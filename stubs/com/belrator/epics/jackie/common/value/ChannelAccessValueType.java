// Stand-in for the Channel Access client library's class of this name, holding only what this project calls.
package com.belrator.epics.jackie.common.value;

/**
 * Channel Access value (DBR) types.
 */
public enum ChannelAccessValueType {
    DBR_STRING(null), DBR_SHORT(null), DBR_FLOAT(null), DBR_ENUM(null), DBR_CHAR(null), DBR_LONG(null),
    DBR_DOUBLE(null),
    DBR_TIME_STRING(DBR_STRING), DBR_TIME_SHORT(DBR_SHORT), DBR_TIME_FLOAT(DBR_FLOAT),
    DBR_TIME_ENUM(DBR_ENUM), DBR_TIME_CHAR(DBR_CHAR), DBR_TIME_LONG(DBR_LONG),
    DBR_TIME_DOUBLE(DBR_DOUBLE),
    DBR_GR_ENUM(DBR_ENUM),
    DBR_CTRL_SHORT(DBR_SHORT), DBR_CTRL_FLOAT(DBR_FLOAT), DBR_CTRL_CHAR(DBR_CHAR),
    DBR_CTRL_LONG(DBR_LONG), DBR_CTRL_DOUBLE(DBR_DOUBLE);

    private final ChannelAccessValueType simpleType;

    private ChannelAccessValueType(ChannelAccessValueType simpleType) {
        this.simpleType = simpleType;
    }

    /**
     * @return {@code true} if this type carries the value only.
     */
    public boolean isSimpleType() {
        return this.simpleType == null;
    }

    /**
     * @return this type if it is simple, else the simple type it carries.
     */
    public ChannelAccessValueType toSimpleType() {
        return isSimpleType() ? this : this.simpleType;
    }

}
