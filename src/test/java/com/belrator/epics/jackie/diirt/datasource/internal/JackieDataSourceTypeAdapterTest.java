/*
 * Tests the type adapters in four ways: their match scores, the DIIRT value each one writes,
 * refusal to write without the values it needs, and how exceptions carried by a message are
 * raised. Connections, messages and sample values come from TestValues helpers. Each cache starts
 * empty, so readValue returning null proves nothing was written.
 */
package com.belrator.epics.jackie.diirt.datasource.internal;

import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_CHAR;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_DOUBLE;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_ENUM;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_FLOAT;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_LONG;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_SHORT;
import static com.belrator.epics.jackie.common.value.ChannelAccessValueType.DBR_STRING;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.NONE;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.OK;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.T;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.connection;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.controlsDouble;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.message;
import static com.belrator.epics.jackie.diirt.datasource.internal.TestValues.timeDouble;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.belrator.epics.jackie.common.value.ChannelAccessControlsChar;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsFloat;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsLong;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsShort;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsValue;
import com.belrator.epics.jackie.common.value.ChannelAccessGraphicsEnum;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeChar;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeEnum;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeFloat;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeLong;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeShort;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeString;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeValue;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.List;
import java.util.stream.Stream;

import org.diirt.datasource.ValueCache;
import org.diirt.datasource.ValueCacheImpl;
import org.diirt.util.array.ArrayByte;
import org.diirt.util.array.ArrayDouble;
import org.diirt.util.array.ArrayFloat;
import org.diirt.util.array.ArrayInt;
import org.diirt.util.array.ArrayShort;
import org.diirt.vtype.Scalar;
import org.diirt.vtype.VByte;
import org.diirt.vtype.VByteArray;
import org.diirt.vtype.VDouble;
import org.diirt.vtype.VDoubleArray;
import org.diirt.vtype.VEnumArray;
import org.diirt.vtype.VFloatArray;
import org.diirt.vtype.VIntArray;
import org.diirt.vtype.VShortArray;
import org.diirt.vtype.VString;
import org.diirt.vtype.VStringArray;
import org.diirt.vtype.VType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class JackieDataSourceTypeAdapterTest {

    /**
     * A lower nonzero score is the better fit. The cache's value class and the connection's native
     * type, count and flag decide the score.
     */
    @Test
    void matchScoresLowestForTheBestAdapter() {
        ValueCache<?> any = new ValueCacheImpl<>(VType.class);
        ValueCache<?> scalarCache = new ValueCacheImpl<>(VDouble.class);
        ValueCache<?> arrayCache = new ValueCacheImpl<>(VDoubleArray.class);
        JackieConnectionPayload one = connection(DBR_DOUBLE, 1, false);
        JackieConnectionPayload five = connection(DBR_DOUBLE, 5, false);
        ScalarDoubleTypeAdapter scalar = ScalarDoubleTypeAdapter.INSTANCE;
        ArrayDoubleTypeAdapter array = ArrayDoubleTypeAdapter.INSTANCE;
        // With a VType cache and count 1, scalar double scores 2 and array double 3, so the scalar
        // one wins.
        assertEquals(2, scalar.match(any, one));
        assertEquals(3, array.match(any, one));
        // With count 5 a scalar cannot hold the value, so it scores 0 and array double is the only
        // match.
        assertEquals(0, scalar.match(any, five));
        assertEquals(2, array.match(any, five));
        // A cache typed VDouble excludes the array adapter, and one typed VDoubleArray excludes
        // the scalar adapter.
        assertEquals(2, scalar.match(scalarCache, one));
        assertEquals(0, array.match(scalarCache, one));
        assertEquals(0, scalar.match(arrayCache, one));
        assertEquals(2, array.match(arrayCache, five));
        // A DBR_FLOAT channel does not match the double array adapter.
        assertEquals(0, array.match(any, connection(DBR_FLOAT, 5, false)));

        ValueCache<?> stringCache = new ValueCacheImpl<>(VString.class);
        JackieConnectionPayload longString = connection(DBR_CHAR, 40, true);
        JackieConnectionPayload bytes = connection(DBR_CHAR, 40, false);
        ArrayCharAsStringTypeAdapter asString = ArrayCharAsStringTypeAdapter.INSTANCE;
        // For a "char" channel with 40 elements, the string adapter matches only when the
        // connection's flag is true. With a VType cache it scores 1 and beats the byte array
        // adapter's 2. A VString cache rules out the byte array adapter.
        assertEquals(1, asString.match(stringCache, longString));
        assertEquals(0, asString.match(stringCache, bytes));
        assertEquals(0, ArrayCharTypeAdapter.INSTANCE.match(stringCache, longString));
        assertEquals(1, asString.match(any, longString));
        assertEquals(2, ArrayCharTypeAdapter.INSTANCE.match(any, longString));
        assertEquals(0, asString.match(any, bytes));
    }

    /**
     * Each row holds an adapter, the native type, a controls or graphics value, a time value, the
     * expected VType class and the expected data. The string adapters get null as the controls
     * value.
     */
    static Stream<Arguments> adapters() {
        return Stream.of(
                arguments(ScalarCharTypeAdapter.INSTANCE, DBR_CHAR, controlsChar(),
                        new ChannelAccessTimeChar(new byte[] {7}, OK, NONE, T), VByte.class, (byte) 7),
                arguments(ScalarDoubleTypeAdapter.INSTANCE, DBR_DOUBLE, controlsDouble(2), timeDouble(1.5),
                        VDouble.class, 1.5),
                arguments(ArrayCharTypeAdapter.INSTANCE, DBR_CHAR, controlsChar(),
                        new ChannelAccessTimeChar(new byte[] {1, 2}, OK, NONE, T), VByteArray.class,
                        new ArrayByte(new byte[] {1, 2})),
                arguments(ArrayShortTypeAdapter.INSTANCE, DBR_SHORT,
                        new ChannelAccessControlsShort("V", 0, 9, 0, 9, 0, 9, 0, 9),
                        new ChannelAccessTimeShort(new short[] {3, 4}, OK, NONE, T), VShortArray.class,
                        new ArrayShort(new short[] {3, 4})),
                arguments(ArrayLongTypeAdapter.INSTANCE, DBR_LONG,
                        new ChannelAccessControlsLong("V", 0, 9, 0, 9, 0, 9, 0, 9),
                        new ChannelAccessTimeLong(new int[] {5, 6}, OK, NONE, T), VIntArray.class,
                        new ArrayInt(5, 6)),
                arguments(ArrayFloatTypeAdapter.INSTANCE, DBR_FLOAT,
                        new ChannelAccessControlsFloat(1, "V", 0, 9, 0, 9, 0, 9, 0, 9),
                        new ChannelAccessTimeFloat(new float[] {0.5f, 1.5f}, OK, NONE, T), VFloatArray.class,
                        new ArrayFloat(0.5f, 1.5f)),
                arguments(ArrayDoubleTypeAdapter.INSTANCE, DBR_DOUBLE, controlsDouble(2), timeDouble(2.5, 3.5),
                        VDoubleArray.class, new ArrayDouble(2.5, 3.5)),
                arguments(ArrayEnumTypeAdapter.INSTANCE, DBR_ENUM, new ChannelAccessGraphicsEnum(List.of("Off", "On")),
                        new ChannelAccessTimeEnum(new short[] {1, 0, 5}, OK, NONE, T), VEnumArray.class,
                        List.of("On", "Off", "5")),
                arguments(ArrayStringTypeAdapter.INSTANCE, DBR_STRING, null,
                        new ChannelAccessTimeString(new String[] {"a", "b"}, OK, NONE, T), VStringArray.class,
                        List.of("a", "b")),
                arguments(ArrayCharAsStringTypeAdapter.INSTANCE, DBR_CHAR, null,
                        new ChannelAccessTimeChar(new byte[] {'h', 'i'}, OK, NONE, T), VString.class, "hi"));
    }

    @ParameterizedTest
    @MethodSource("adapters")
    void eachAdapterWritesItsValueWithTheInputData(JackieDataSourceTypeAdapter<?> adapter,
            ChannelAccessValueType type,
            ChannelAccessControlsValue<?> controls, ChannelAccessTimeValue<?> time, Class<?> vTypeClass,
            Object data) {
        ValueCacheImpl<VType> cache = new ValueCacheImpl<>(VType.class);
        // The native count equals the time value's element count, so the scalar rows use a count
        // of 1.
        JackieConnectionPayload connection = connection(type, Array.getLength(time.getValue()), true);
        assertTrue(adapter.updateCache(cache, connection, message(controls, time)));
        VType value = cache.readValue();
        assertInstanceOf(vTypeClass, value);
        // VByte, VDouble and VString are scalars and are checked through getValue. Array values
        // must also report one dimension whose size is the element count.
        if (value instanceof Scalar) {
            assertEquals(data, ((Scalar) value).getValue());
        } else {
            assertEquals(data, ((org.diirt.vtype.Array) value).getData());
            assertEquals(new ArrayInt(Array.getLength(time.getValue())), ((org.diirt.vtype.Array) value).getSizes());
        }
    }

    @Test
    void nothingIsWrittenWithoutTheNeededValues() {
        ValueCacheImpl<VType> cache = new ValueCacheImpl<>(VType.class);
        JackieConnectionPayload connection = connection(DBR_DOUBLE, 1, false);
        // A time value without controls, and a controls value without a time value, each make
        // updateCache return false and leave the cache empty.
        assertFalse(ScalarDoubleTypeAdapter.INSTANCE.updateCache(cache, connection, message(null, timeDouble(1))));
        assertFalse(ScalarDoubleTypeAdapter.INSTANCE.updateCache(cache, connection,
                JackieMessagePayload.withControlsValue(controlsDouble(2), null)));
        assertNull(cache.readValue());
    }

    @Test
    void firstExceptionOfARunIsThrownRuntimeAsItIsCheckedWrapped() {
        ValueCacheImpl<VType> cache = new ValueCacheImpl<>(VType.class);
        JackieConnectionPayload connection = connection(DBR_DOUBLE, 1, false);
        ScalarDoubleTypeAdapter adapter = ScalarDoubleTypeAdapter.INSTANCE;
        IllegalStateException runtime = new IllegalStateException("runtime");
        // The message carries a runtime exception in place of the time value, on top of a complete
        // message.
        JackieMessagePayload failed = JackieMessagePayload.withTimeException(runtime, message(controlsDouble(2), timeDouble(1)));
        // The runtime exception comes out as the same object, not wrapped.
        assertSame(runtime, assertThrows(IllegalStateException.class,
                () -> adapter.updateCache(cache, connection, failed)));
        // Once the exception has been thrown, a payload layered on the failed message returns
        // false and throws nothing.
        assertFalse(adapter.updateCache(cache, connection, JackieMessagePayload.withControlsValue(controlsDouble(2), failed)));

        IOException checked = new IOException("checked");
        // A checked exception is wrapped in a RuntimeException whose cause is that same exception.
        RuntimeException wrapped = assertThrows(RuntimeException.class, () -> adapter.updateCache(cache, connection,
                JackieMessagePayload.withControlsException(checked, null)));
        assertSame(checked, wrapped.getCause());
        assertNull(cache.readValue());
    }

    private static ChannelAccessControlsChar controlsChar() {
        return new ChannelAccessControlsChar("V", 0, 9, 0, 9, 0, 9, 0, 9);
    }

}
