/*
 * Value definition that can merge with another and supplies a class ID plus integer-keyed property
 * maps for value, sensor and input/output block objects.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.Data;

import java.util.Map;

public interface IDataValue {
    IDataValue merge(IDataValue other);

    int getValueObjectClassID();

    Map<Integer, Data> getValueObjectPropertyData();

    Map<Integer, Data> getSensorObjectPropertyData();

    Map<Integer, Data> getInputOutputBlockObjectPropertyData();
}
