/*
 * Point contract exposing an identifier and attribute properties, plus class IDs and integer-keyed
 * property maps for its related objects. It also exposes the strategy used to write its
 * attributes.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIAttributeProperties;

import java.util.Map;

public interface IPoint {
    String getIdentifier();
    SABDIAttributeProperties getSABDIAttributeProperties();
    int getLMEBlockObjectClassID();
    int getInputOutputBlockObjectClassID();
    int getValueObjectClassID();
    Map<Integer, Data> getValueObjectPropertyData();
    Map<Integer, Data> getSensorObjectPropertyData();
    Map<Integer, Data> getInputOutputBlockObjectPropertyData();
    AttributeWriteStrategy getWriteStrategy();
}
