/*
 * Creates the context actions of the perspective editor and hooks them to one shared
 * DefaultTreeModel. Add, paste and import actions each get their own ComponentAddedListener bound
 * to that model. Cut and delete get a listener that removes the action's current item node from
 * the model. All add actions share the IntSupplier given at construction. The paste action listens
 * to property changes on a cut action and a copy action, so those two must be built first and
 * passed to createPasteComponentAction; add actions built after dispose receive a null supplier.
 */
package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddContainerAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.AddWidgetAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.CopyComponentAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.CutComponentAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.DeleteComponentAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ExportPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.ImportPerspectiveAction;
import com.rennovio.cct.ui.component.dialogs.perspective.action.PasteComponentAction;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.PWidgetType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.function.IntSupplier;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class PerspectiveActionBuilder {

    private DefaultTreeModel perspectivesModel;

    /**
     * Handed unchanged to every add action this builder creates; dispose sets it to null.
     */
    private IntSupplier addCountSupplier;

    public PerspectiveActionBuilder(DefaultTreeModel model, IntSupplier supplier) {
        perspectivesModel = model;
        addCountSupplier = supplier;
    }

    public AddPerspectiveAction createAddPerspectiveAction() {
        AddPerspectiveAction addPerspectiveAction = new AddPerspectiveAction(addCountSupplier);
        addPerspectiveAction.addActionListener(createComponentAddedActionListener());
        return addPerspectiveAction;
    }

    public AddContainerAction createAddContainerAction(PContainerType containerType) {
        AddContainerAction action = new AddContainerAction(containerType, addCountSupplier);
        action.addActionListener(createComponentAddedActionListener());
        return action;
    }

    public AddWidgetAction createAddWidgetAction(PWidgetType widgetType) {
        AddWidgetAction action = new AddWidgetAction(widgetType, addCountSupplier);
        action.addActionListener(createComponentAddedActionListener());
        return action;
    }

    public CutComponentAction createCutComponentAction() {
        CutComponentAction cutAction = new CutComponentAction();
        // Removal goes through the model rather than the node, so the model fires treeNodesRemoved
        // to its listeners and the tree and its selection can follow the change.
        cutAction.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Only events whose source is a ContextAction are handled. The item is cast to
                // DefaultMutableTreeNode, and removeNodeFromParent throws IllegalArgumentException
                // if that node has no parent.
                if (e.getSource() instanceof ContextAction) {
                    DefaultMutableTreeNode item = (DefaultMutableTreeNode)((ContextAction) e.getSource()).getItem();
                    perspectivesModel.removeNodeFromParent(item);
                }
            }
        });
        return cutAction;
    }

    public CopyComponentAction createCopyComponentAction() {
        return new CopyComponentAction();
    }

    public PasteComponentAction createPasteComponentAction( CutComponentAction cutAction, CopyComponentAction copyAction) {
        PasteComponentAction pasteAction = new PasteComponentAction();
        pasteAction.addActionListener(createComponentAddedActionListener());
        // Registering the paste action under the copiedComponent and cutComponent property names
        // lets it receive whatever the copy and cut actions publish under those names.
        copyAction.addPropertyChangeListener("copiedComponent", pasteAction);
        cutAction.addPropertyChangeListener("cutComponent", pasteAction);
        return pasteAction;
    }

    public DeleteComponentAction createDeleteComponentAction() {
        DeleteComponentAction deleteAction = new DeleteComponentAction();
        deleteAction.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() instanceof ContextAction) {
                    DefaultMutableTreeNode item = (DefaultMutableTreeNode)((ContextAction) e.getSource()).getItem();
                    perspectivesModel.removeNodeFromParent(item);
                }
            }
        });
        return deleteAction;
    }

    /**
     * Returns a new listener on each call, so every action gets its own instance, all bound to the
     * same model.
     */
    private ActionListener createComponentAddedActionListener() {
        return new ComponentAddedListener(perspectivesModel);
    }

    public ImportPerspectiveAction createImportPerspectiveAction(Component parent) {
        ImportPerspectiveAction importPerspectiveAction = new ImportPerspectiveAction(parent);
        importPerspectiveAction.addActionListener(createComponentAddedActionListener());
        return importPerspectiveAction;
    }

    public ExportPerspectiveAction createExportPerspectiveAction(Component parent) {
        return new ExportPerspectiveAction(parent);
    }

    /**
     * Only the supplier is released; the model reference and the actions already built keep their
     * own references.
     */
    public void dispose() {
        addCountSupplier = null;
    }
}
