/*
 * Orders map entries by their SystemTreeConfiguration key's navigation tree name, ignoring case,
 * so "alpha" sorts before "Beta".
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;

import java.util.Comparator;
import java.util.Map;

class SystemConfigurationComparator implements Comparator<Map.Entry<SystemTreeConfiguration, ?>> {
    
    @Override
    public int compare(Map.Entry<SystemTreeConfiguration, ?> o1, Map.Entry<SystemTreeConfiguration, ?> o2) {
        return o1.getKey().getSystemNavTreeName().compareToIgnoreCase(o2.getKey().getSystemNavTreeName());
    }
    
}
