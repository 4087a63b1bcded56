/*
 * Wraps a data type whose property id must be 3407 and maps its stored enumeration value to a
 * FilterSetupValue. Each FilterSetupValue lists the attribute ids that may be written under that
 * setting. The constructor enforces the property id; getFilterSetupValue reads the enum content
 * from the domain object and matches it against each constant's value id.
 */
package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.core.Data;

import java.util.Arrays;
import java.util.List;

public class FilterSetupDataType
{
    /**
     * These member numbers are the enum values compared against the stored content in
     * getFilterSetupValue.
     */
    private static final int PROCESS_ID_MEMBER = 0;
    private static final int PROCESS_DATA_MEMBER = 1;
    private static final int MONITOR_ONLY_MEMBER = 2;
    private static final int VAV_FLOW_CONTROL_MEMBER = 3;
    private static final int CUSTOM_MEMBER = 4;

    /**
     * Contains every attribute id named in the FilterSetupValue lists below.
     */
    public static final List<Integer> FilterSetupAttributes = Arrays.asList(
            3164,
            722,
            725,
            3542,
            3543,
            118);

    public enum FilterSetupValue
    {
        PROCESS_ID(PROCESS_ID_MEMBER),
        PROCESS_DATA(PROCESS_DATA_MEMBER, 3164),
        MONITOR_ONLY(MONITOR_ONLY_MEMBER, 3164),
        VAV_FLOW_CONTROL(VAV_FLOW_CONTROL_MEMBER),
        /**
         * PROCESS_ID and VAV_FLOW_CONTROL pass no attributes, so their isWritable always returns
         * false.
         */
        CUSTOM(CUSTOM_MEMBER, 722, 725, 3542, 3543, 118);

        private final Integer valueId;
        private final List<Integer> writableAttributes;

        FilterSetupValue(Integer valueId, Integer...attrs)
        {
            this.valueId = valueId;
            // With no varargs this is an empty list, not null.
            this.writableAttributes = Arrays.asList(attrs);
        }

        public boolean isWritable(Integer attributeId)
        {
            return writableAttributes.contains(attributeId);
        }

        public Integer getValueId()
        {
            return this.valueId;
        }
    }

    private DataType dt;

    public FilterSetupDataType(final DataType dt)
    {
        final int filtersetupId = 3407;
        // Any other property id is rejected immediately, so the wrapper never holds an unrelated
        // data type.
        if (dt.getPropertyId() != filtersetupId)
        {
            throw new IllegalArgumentException("The data type must represent a Filter Setup attribute.");
        }
        this.dt = dt;
    }

    public FilterSetupValue getFilterSetupValue()
    {
        final Data d = (Data)dt.getDomainObject();
        // The enum content is parsed as a decimal integer; non-numeric content throws
        // NumberFormatException. For example, content "4" matches CUSTOM.
        final Integer value = new Integer(d.getEnum().getContent());
        for (final FilterSetupValue v : FilterSetupValue.values())
        {
            if (v.getValueId().equals(value))
            {
                return v;
            }
        }

        // A value with no matching constant, such as "7", yields null, which callers must handle.
        return null;
    }

}
