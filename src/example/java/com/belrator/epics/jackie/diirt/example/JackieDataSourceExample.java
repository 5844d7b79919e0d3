/*
 * Runs one double channel's values through the data source's type adapters into a DIIRT value
 * cache, first with a connected connection payload and then with a disconnected one. The payloads
 * are built by hand from the arguments, and the real channel only shows the server address read by
 * reflection before and after disconnecting. The same message goes to the chosen adapter twice, so
 * the two printed values differ only in connection state.
 */
package com.belrator.epics.jackie.diirt.example;

import com.belrator.epics.jackie.client.internal.ChannelAccessChannelImpl;
import com.belrator.epics.jackie.common.value.ChannelAccessAlarmSeverity;
import com.belrator.epics.jackie.common.value.ChannelAccessAlarmStatus;
import com.belrator.epics.jackie.common.value.ChannelAccessControlsDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeDouble;
import com.belrator.epics.jackie.common.value.ChannelAccessValueType;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayCharAsStringTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayCharTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayDoubleTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayEnumTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayFloatTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayLongTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayShortTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ArrayStringTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.JackieConnectionPayload;
import com.belrator.epics.jackie.diirt.datasource.internal.JackieDataSourceTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.JackieMessagePayload;
import com.belrator.epics.jackie.diirt.datasource.internal.ReflectionChannelServerAccess;
import com.belrator.epics.jackie.diirt.datasource.internal.ScalarCharTypeAdapter;
import com.belrator.epics.jackie.diirt.datasource.internal.ScalarDoubleTypeAdapter;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;

import org.diirt.datasource.ValueCacheImpl;
import org.diirt.vtype.VNumber;
import org.diirt.vtype.VNumberArray;
import org.diirt.vtype.VType;
import org.diirt.vtype.VTypeToString;

/**
 * Converts the values of a double channel, given as arguments, to a DIIRT value, first while the channel is
 * connected and then after it was disconnected.
 */
public final class JackieDataSourceExample {

    private JackieDataSourceExample() {
    }

    /**
     * Runs the example.
     *
     * @param args
     *            the channel's values (one value, 21.5, when none is given).
     */
    public static void main(String[] args) {
        // Each argument must parse as a double, or parseDouble throws NumberFormatException. The
        // array length becomes the native count, so one argument leads to a scalar and several to
        // an array.
        double[] values = args.length == 0 ? new double[] {21.5}
                : Arrays.stream(args).mapToDouble(Double::parseDouble).toArray();
        ChannelAccessChannelImpl channel = new ChannelAccessChannelImpl();
        channel.connect(new InetSocketAddress("localhost", 5064));
        // This works only while the channel is connected; after disconnect() the same call throws
        // IllegalStateException, as shown below.
        InetSocketAddress serverAddress = ReflectionChannelServerAccess.INSTANCE.getServerAddress(channel);
        System.out.println("Server address: " + serverAddress);
        JackieConnectionPayload connection = JackieConnectionPayload.connected(StandardCharsets.UTF_8, false,
                false, values.length, ChannelAccessValueType.DBR_DOUBLE, true, serverAddress, true);
        // The time value is layered on a payload holding the controls value, so the adapter gets
        // both; a double adapter writes nothing when either is missing.
        JackieMessagePayload message = JackieMessagePayload.withTimeValue(
                new ChannelAccessTimeDouble(values, ChannelAccessAlarmStatus.NO_ALARM,
                        ChannelAccessAlarmSeverity.NO_ALARM, Instant.now()),
                JackieMessagePayload.withControlsValue(
                        new ChannelAccessControlsDouble(2, "degC", 0, 50, 5, 45, 10, 40, 0, 50), null));
        ValueCacheImpl<VType> cache = new ValueCacheImpl<>(VType.class);
        List<JackieDataSourceTypeAdapter<?>> adapters = List.of(ScalarCharTypeAdapter.INSTANCE,
                ScalarDoubleTypeAdapter.INSTANCE, ArrayCharAsStringTypeAdapter.INSTANCE,
                ArrayCharTypeAdapter.INSTANCE, ArrayDoubleTypeAdapter.INSTANCE, ArrayEnumTypeAdapter.INSTANCE,
                ArrayFloatTypeAdapter.INSTANCE, ArrayLongTypeAdapter.INSTANCE, ArrayShortTypeAdapter.INSTANCE,
                ArrayStringTypeAdapter.INSTANCE);
        // The lowest nonzero score wins, and zero means the adapter cannot serve this cache and
        // connection. With a VType cache and count 1, scalar double scores 2 and array double 3.
        // With count 5, scalar double scores 0 and array double 2. Ties keep the first listed
        // adapter, and best stays null if every score is zero.
        JackieDataSourceTypeAdapter<?> best = null;
        int bestScore = Integer.MAX_VALUE;
        for (JackieDataSourceTypeAdapter<?> adapter : adapters) {
            int score = adapter.match(cache, connection);
            if (score != 0 && score < bestScore) {
                best = adapter;
                bestScore = score;
            }
        }
        System.out.println("Adapter: " + best.getClass().getSimpleName());
        best.updateCache(cache, connection, message);
        System.out.println("Connected: " + toString(cache.readValue()));
        channel.disconnect();
        try {
            ReflectionChannelServerAccess.INSTANCE.getServerAddress(channel);
        } catch (IllegalStateException e) {
            System.out.println("Server address no longer known: " + e.getMessage());
        }
        // The disconnected copy keeps count and type, and the Jackie value types turn its
        // disconnect time into severity UNDEFINED, alarm name "Disconnected" and that time as the
        // time stamp.
        best.updateCache(cache, JackieConnectionPayload.disconnected(connection), message);
        System.out.println("Disconnected: " + toString(cache.readValue()));
    }

    /**
     * Scalar results are VNumber. Everything else is cast to VNumberArray, which fits the two
     * double adapters' outputs.
     */
    private static String toString(VType value) {
        return value instanceof VNumber ? VTypeToString.toString((VNumber) value)
                : VTypeToString.toString((VNumberArray) value);
    }

}
