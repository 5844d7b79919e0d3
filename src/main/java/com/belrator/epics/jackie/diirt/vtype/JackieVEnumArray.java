package com.belrator.epics.jackie.diirt.vtype;

import com.belrator.epics.jackie.common.value.ChannelAccessGraphicsEnum;
import com.belrator.epics.jackie.common.value.ChannelAccessTimeEnum;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.diirt.util.array.ArrayInt;
import org.diirt.util.array.ListInt;
import org.diirt.vtype.VEnumArray;

/**
 * {@link VEnumArray} holding the indexes of an "enum" channel's value and the
 * labels of its graphics value.
 */
public class JackieVEnumArray extends JackieVType<short[]> implements VEnumArray {

    private final List<String> labels;

    /**
     * Creates a value from the values received for a channel.
     * 
     * @param graphicsValue
     *            graphics value (providing the labels) received for the
     *            channel.
     * @param timeValue
     *            time value received for the channel.
     * @param disconnectTime
     *            time at which the channel was disconnected or
     *            <code>null</code> if it is connected.
     */
    public JackieVEnumArray(ChannelAccessGraphicsEnum graphicsValue, ChannelAccessTimeEnum timeValue,
            Instant disconnectTime) {
        super(timeValue, disconnectTime);
        // The list is kept as the graphics value returns it. getLabels hands out this same list.
        this.labels = graphicsValue.getLabels();
    }

    /**
     * Returns the label of each index. An index that has no label is given as
     * its number.
     */
    @Override
    public List<String> getData() {
        // A new list is built on each call, with one entry per index and in the same order.
        List<String> data = new ArrayList<>();
        for (short index : this.timeValue.getValue()) {
            // Negative or too-large indexes fall back to their number. With labels "Off", "On",
            // the indexes 1, 0, 5 give "On", "Off", "5".
            data.add(index >= 0 && index < this.labels.size() ? this.labels.get(index) : Short.toString(index));
        }
        return data;
    }

    @Override
    public ListInt getIndexes() {
        short[] value = this.timeValue.getValue();
        int[] indexes = new int[value.length];
        for (int i = 0; i < value.length; i++) {
            // Widening from short to int keeps the sign, so an index of -1 is reported as -1.
            indexes[i] = value[i];
        }
        return new ArrayInt(indexes);
    }

    @Override
    public ListInt getSizes() {
        // There is one dimension, whose size is the number of indexes.
        return new ArrayInt(this.timeValue.getValue().length);
    }

    @Override
    public List<String> getLabels() {
        return this.labels;
    }

}
