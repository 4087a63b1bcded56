/*
 * Makes the perspective at the root of the selected component the active one. It climbs parents to
 * the root. If that root is a Perspective and is missing from the active system configuration's
 * associated perspectives, it is added there first. It is then stored in AppContext as the active
 * perspective, and observers are notified by hand when the stored value did not change.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.component.perspective.AbstractUI;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.Perspective;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Supplier;

/**
 * Sets the active perspective as the root perspective of the selected perspective component.
 *
 */
class SetActivePerspectiveHandler implements ActionListener {
    private Supplier<PComponent> selectedSupplier;

    public SetActivePerspectiveHandler(Supplier<PComponent> supplier) {
        selectedSupplier = supplier;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Set the root perspective as the active perspective
        Perspective perspective = getPerspectiveRoot();
        if (perspective != null) {
            // Assumes AppContext holds a PSystemConfiguration under this key; the cast fails
            // otherwise.
            PSystemConfiguration systemConfiguration = (PSystemConfiguration)AppContext.getDefault().get("Active System Configuration");
            Collection<Perspective> associatedPerspectives = systemConfiguration.getAssociatedPerspectives();
            if (!associatedPerspectives.contains(perspective)) {
                // Add this perspective to the list.
                Collection<Perspective> newAssociatedPerspectives = new ArrayList<Perspective>(associatedPerspectives);
                newAssociatedPerspectives.add(perspective);
                systemConfiguration.setAssociatedPerspectives(newAssociatedPerspectives);
                AppContext.getDefault().notify("Active System Configuration");
            }

            if (!AppContext.getDefault().set("Active Perspective", perspective)) {
                // Perspective is not changed, but we still notify everyone...
                AbstractUI<?,?> rootUI = (AbstractUI<?,?>) AppContext.getDefault().get("RootUI");
                // The root UI's ignore-dirty-layout flag is set before the manual notify, so it is
                // already in place when observers handle the notification.
                CCTApplication.getFrame().setIgnoreDirtyLayoutFlag(rootUI, true);
                AppContext.getDefault().notify("Active Perspective");
            }
        }
    }

    private Perspective getPerspectiveRoot() {
        PComponent selectedComponent = selectedSupplier.get();
        
        if (selectedComponent == null) {
            return null;
        }
        
        // Select the root parent.
        PComponent component = selectedComponent;
        // Example: for a widget inside a tab inside perspective P, the loop steps from widget to
        // tab to P and stops because P has no parent. A root that is not a Perspective yields
        // null.
        while (component.getParent() != null) {
            component = component.getParent();
        }

        return (component instanceof Perspective) ? (Perspective) component : null;
    }
}
