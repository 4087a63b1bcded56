/*
 * Adapts the shared action wiring to a SystemNodeTree. Its suppliers read the tree's selection
 * each time they are called. A right-click with at most one row selected moves the selection to
 * the row under the pointer. The context-menu key opens the popup beside the selected row.
 * Subclasses supply handleSelectionUpdate for a right-click on an already selected row.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.component.tree.SystemNodeTree;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.eclipse.jdt.annotation.NonNull;

public abstract class SystemNodeActionTree extends SystemNodeActionComponent<SystemNodeTree> {

    public SystemNodeActionTree(SystemNodeTree component) {
        super(component);
    }


    @Override
    protected @NonNull Supplier<Optional<SystemNode>> createSingleSupplier() {
        // The tree is queried on every get, so an action sees the selection at the moment it runs,
        // not when it was built.
        return new Supplier<Optional<SystemNode>>() {
            @Override
            public Optional<SystemNode> get() {
                return Optional.ofNullable(component.getSelectedSystemNode());
            }
        };
    }

    @Override
    protected @NonNull Supplier<Collection<SystemNode>> createMultiSupplier() {
        return new Supplier<Collection<SystemNode>>() {
            @Override
            public Collection<SystemNode> get() {
                return component.getSelectedSystemNodes();
            }
        };
    }


    @Override
    protected int getSelectedCount() {
        return component.getSelectionCount();
    }

    @Override
    protected void handleMousePressed(MouseEvent e) {
        // Skipped when several rows are selected, so a right-click does not collapse a
        // multi-selection.
        if ((component.getSelectionCount() <= 1) && SwingUtilities.isRightMouseButton(e)) {
            // Returns -1 when no row lies under the pointer, so a click on empty space changes
            // nothing.
            int r = component.getRowForLocation(e.getX(), e.getY());
            if (r >= 0) {
                // Row 2 selected and a right-click on row 5 moves the selection to row 5; a
                // right-click on already selected row 2 calls handleSelectionUpdate instead.
                if (component.getSelectionCount() == 0 || !component.getSelectionModel().isRowSelected(r)) {
                    component.setSelectionRow(r);
                } else if (component.getSelectionModel().isRowSelected(r)) {
                    handleSelectionUpdate();
                }
            }
        }
    }

    protected abstract void handleSelectionUpdate();

    @Override
    protected void handlePopupMenuAction() {
        if (component.getSelectionCount() > 0) {

            // The popup is placed 10 pixels in from the row's left edge and at its vertical
            // middle; for bounds y=40 and height=20 that gives y=50.
            Rectangle r = component.getRowBounds(component.getRowForPath(component.getSelectionPath()));
            createPopup(r.x + 10, r.y + r.height / 2);
        }

    }

}
