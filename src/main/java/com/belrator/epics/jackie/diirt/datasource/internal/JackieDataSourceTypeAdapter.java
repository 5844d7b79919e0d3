package com.belrator.epics.jackie.diirt.datasource.internal;

import com.belrator.epics.jackie.common.value.ChannelAccessValueType;

import org.diirt.datasource.DataSourceTypeAdapter;
import org.diirt.datasource.ValueCache;
import org.diirt.vtype.Array;
import org.diirt.vtype.VType;

/**
 * <p>
 * Base class for type adapters of Jackie data sources. Each type adapter
 * handles one combination of a native data type and a {@link VType} that is
 * written to the value cache.
 * </p>
 * <p>
 * Only simple native types are supported.
 * </p>
 * 
 * @param <VTypeType> type of VType values that are handled by this type adapter.
 */
public abstract class JackieDataSourceTypeAdapter<VTypeType extends VType> implements 
        DataSourceTypeAdapter<JackieConnectionPayload, JackieMessagePayload> {
    
    private final boolean needsControlsValue;
    private final ChannelAccessValueType supportedNativeType;
    private final Class<VTypeType> vTypeClass;
    /**
     * Computed once from whether vTypeClass implements Array, and it drives the scoring in match.
     */
    private final boolean vTypeIsArray;
    
    /**
     * Creates a new type adapter that can adapt between values of the native
     * type {@code supportedNativeType} and the output type {@code vTypeClass}.
     *
     * @param needsControlsValue
     *            indicates whether a controls value must be available before
     *            a value is converted. If {@code false}, only a time value is
     *            required.
     * @param supportedNativeType
     *            supported native type. Only channels with this native type
     *            are handled by this adapter.
     * @param vTypeClass
     *            class of the values created by this adapter.
     */
    public JackieDataSourceTypeAdapter(boolean needsControlsValue,
            ChannelAccessValueType supportedNativeType, Class<VTypeType> vTypeClass) {
        assert (supportedNativeType != null);
        // Only simple types are allowed, because updateCache compares each value's toSimpleType()
        // against this type.
        assert (supportedNativeType.isSimpleType());
        assert (vTypeClass != null);
        this.needsControlsValue = needsControlsValue;
        this.supportedNativeType = supportedNativeType;
        this.vTypeClass = vTypeClass;
        this.vTypeIsArray = Array.class.isAssignableFrom(vTypeClass);
    }

    /**
     * Converts the values stored in the message payload into the value that is
     * written to the {@link ValueCache}. This method is only called if the
     * message contains a time value and, if {@code needsControlsValue} was
     * {@code true}, a controls value.
     * 
     * @param connection
     *            information about the connection to the channel.
     * @param message
     *            data received for the channel.
     * @return new value for the cache.
     */
    protected abstract VTypeType convertValue(JackieConnectionPayload connection, JackieMessagePayload message);
    
    @Override
    public Object getSubscriptionParameter(ValueCache<?> cache, JackieConnectionPayload connection) {
        throw new UnsupportedOperationException("getSubscriptionParameter is not implemented by this type adapter.");
    }

    /**
     * A score of 0 means no match. For a matching type, an array adapter scores 3 on a one-element
     * channel and 2 otherwise, while a scalar adapter scores 2 on a one-element channel and 0
     * otherwise. Example: nativeCount 5 gives array 2 and scalar 0; nativeCount 1 gives array 3
     * and scalar 2.
     */
    @Override
    public int match(ValueCache<?> cache, JackieConnectionPayload connection) {
        if (cache.getType().isAssignableFrom(vTypeClass) && supportedNativeType == connection.getNativeDataType()) {
            if (this.vTypeIsArray) {
                if (connection.getNativeCount() == 1) {
                    return 3;
                } else {
                    return 2;
                }
            } else {
                if (connection.getNativeCount() == 1) {
                    return 2;
                } else {
                    return 0;
                }
            }
        } else {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean updateCache(ValueCache<?> cache, JackieConnectionPayload connection, JackieMessagePayload message) {
        // An exception takes precedence over any values still held in the message, so nothing is
        // written while one is present.
        if (message.hasException()) {
            // An exception that has already been reported is not thrown again.
            if (message.isRepeatedException()) {
                return false;
            }
            Throwable e = message.getLastException();
            // Runtime exceptions are rethrown as they are, and checked ones are wrapped with their
            // message and cause.
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new RuntimeException(e.getMessage(), e);
        } else if (message.getTimeValue() == null 
                || (this.needsControlsValue && (message.getControlsValue() == null))) {
            // Cannot do anything. The message does not contain the
            // required information.
            return false;
        } else {
            // A controls value may be present even for adapters that do not need it; if it is, its
            // type must still match.
            assert (message.getControlsValue() == null
                    || (message.getControlsValue().getType().toSimpleType() == this.supportedNativeType));
            assert (message.getTimeValue().getType().toSimpleType() == this.supportedNativeType);
            VTypeType newValue = convertValue(connection, message);
            // The unchecked cast relies on match accepting only caches whose type is assignable
            // from vTypeClass.
            ValueCache<? super VTypeType> typedValueCache = (ValueCache<? super VTypeType>) cache;
            typedValueCache.writeValue(newValue);
            // true means the cache was written; both early exits return false.
            return true;
        }
    }
    
}
