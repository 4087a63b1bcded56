/*
 * During JAXB unmarshalling, remembers the latest Interface object as the root. Before each
 * IDHDNode's fields are filled, it hands that node the root and its direct parent, so nodes can
 * reach the enclosing interface.
 */
package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.Unmarshaller;

public class GenericDevicePackageUnmarshallerListener extends Unmarshaller.Listener {

    private Interface root;

    @Override
    public void beforeUnmarshal(Object target, Object parent) {
        super.beforeUnmarshal(target, parent);

        if (target instanceof Interface) {
            root = (Interface) target;
        } else if (target instanceof IDHDNode) {
            ((IDHDNode) target).setAncestors(root, parent);
        }
    }


}
