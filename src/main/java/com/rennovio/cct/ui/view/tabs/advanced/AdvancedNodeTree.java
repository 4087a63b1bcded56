/*
 * Supplies SystemNodeTree with a node filter. Nodes in or under the DEVICE_INFORMATION folder are
 * always kept, and nodes in or under the ADVANCED folder are kept only when the current system's
 * info reports an advanced controller. The predicate reads CCTContext on every test, so it follows
 * whichever system is current.
 */
package com.rennovio.cct.ui.view.tabs.advanced;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeFolder;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.function.Predicate;

import org.eclipse.jdt.annotation.NonNull;

public class AdvancedNodeTree extends SystemNodeTree {
    private static final @NonNull Predicate<SystemNode> ADVANCED_SYSTEM_NODES = new Predicate<SystemNode>(){
        @Override public boolean test(final SystemNode t) {
            boolean includeAdvanced = CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController()
            		&& t.isSelfOrAncestorFolderType(SystemNodeFolder.ADVANCED);
            return includeAdvanced || t.isSelfOrAncestorFolderType(SystemNodeFolder.DEVICE_INFORMATION);
        }
    };

    public AdvancedNodeTree() {
        super(ADVANCED_SYSTEM_NODES);
    }
}
