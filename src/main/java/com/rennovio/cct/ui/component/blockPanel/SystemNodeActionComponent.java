/*
 * Wires mouse and keyboard behaviour for system nodes onto a Swing component. Subclasses say how
 * to read the current single and multiple selection, and the base class wraps those in lazily
 * created suppliers that are cached and shared by every action. Double-click opens details, the
 * popup trigger and the context-menu key open a popup, and key bindings reach help, delete, rename
 * and logic-creation actions. installInputMap and installActionMap must both run, because
 * input-map entries only name string keys that the action map resolves.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PopupMenuFactory;
import com.rennovio.cct.ui.component.blockPanel.action.DeleteNodeAction;
import com.rennovio.cct.ui.component.blockPanel.action.HelpAction;
import com.rennovio.cct.ui.component.blockPanel.action.ShowRenameDialogAction;
import com.rennovio.cct.ui.component.blockPanel.action.ViewDetailsAction;
import com.rennovio.cct.ui.perspective.PUIColumn;
import com.rennovio.cct.ui.view.tabs.logicview.LogicLaunchWizardAction;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.eclipse.jdt.annotation.NonNull;

public abstract class SystemNodeActionComponent<T extends JComponent> {

    /**
     * Ties the context-menu key in the input map to the popup action in the action map.
     */
    private static final String ACTION_POPUP_MENU = "PopupMenu";

    protected final T component;

    /**
     * Stays empty until the first getSingleSupplier call, then holds the subclass supplier for the
     * component's lifetime.
     */
    private Optional<@NonNull Supplier<Optional<SystemNode>>> singleSupplier = Optional.empty();

    private Optional<@NonNull Supplier<Collection<SystemNode>>> multiSupplier = Optional.empty();

    /**
     * Null until the first getUIColumnSupplier call.
     */
    private Supplier<PUIColumn> uiColumnSupplier;

    public SystemNodeActionComponent(T component) {
        this.component = component;
    }


    /**
     * createSingleSupplier runs only on the first call, so every action built later receives the
     * same supplier instance.
     */
    @SuppressWarnings("null")
    public final @NonNull Supplier<Optional<SystemNode>> getSingleSupplier() {
        if (!singleSupplier.isPresent()) {
            singleSupplier = Optional.of(createSingleSupplier());
        }
        return singleSupplier.get();
    }

    protected abstract @NonNull Supplier<Optional<SystemNode>> createSingleSupplier();

    @SuppressWarnings("null")
    public final @NonNull Supplier<Collection<SystemNode>> getMultiSupplier() {
        if (!multiSupplier.isPresent()) {
            multiSupplier = Optional.of(createMultiSupplier());
        }
        return multiSupplier.get();
    }

    protected abstract @NonNull Supplier<Collection<SystemNode>> createMultiSupplier();

    public final Supplier<PUIColumn> getUIColumnSupplier() {
        if (uiColumnSupplier == null) {
            uiColumnSupplier = createUIColumnSupplier();
        }
        return uiColumnSupplier;
    }

    /**
     * By default the column is derived from the single-selection supplier; subclasses may override
     * this.
     */
    protected Supplier<PUIColumn> createUIColumnSupplier() {
        return new UIColumnFromSystemNodeSupplier(getSingleSupplier());
    }

    protected abstract int getSelectedCount();

    protected abstract void handleMousePressed(MouseEvent e);

    protected abstract void handlePopupMenuAction();

    public void addMouseListener() {
        component.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A double-click acts only when exactly one node is selected; with two or more
                // selected it does nothing.
                if ((e.getClickCount() == 2) && (getSelectedCount() == 1)) {
                    // Double click on a single selected node shows its details
                    ViewDetailsAction action = new ViewDetailsAction(getSingleSupplier());

                    // Builds an ActionEvent that keeps the click's source, id, timestamp and
                    // modifiers but uses the action's own command key.
                    action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), (String) action.getValue(Action.ACTION_COMMAND_KEY), e.getWhen(), e.getModifiers()));

                }
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // The subclass adjusts the selection first, so a menu opened on press already
                // reflects the clicked node.
                handleMousePressed(e);
                maybeShowMenu(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                maybeShowMenu(e);
            }

            private void maybeShowMenu(MouseEvent e) {
                // The popup trigger is tested on press and on release. Events whose component is not this
                // component itself are ignored.
                if (e.isPopupTrigger() && e.getComponent() == component) {
                    createPopup(e.getX(), e.getY());
                }
            }
        });
    }

    /**
     * The no-argument getInputMap is the focused-component map, so these keys work only while the
     * component has focus. Each string here must match a key registered in installActionMap.
     */
    public void installInputMap() {
        component.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0), ACTION_POPUP_MENU);
        component.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "help");
        component.getInputMap().put(DeleteNodeAction.KEYSTROKE, "delete");
        component.getInputMap().put(ShowRenameDialogAction.KEYSTROKE, "rename");
        component.getInputMap().put(LogicLaunchWizardAction.KEYSTROKE, "logicCreate");
    }

    public void installActionMap() {
        component.getActionMap().put(ACTION_POPUP_MENU, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                handlePopupMenuAction();
            }
        });
        component.getActionMap().put("help", new HelpAction(getSingleSupplier()));
        // Delete reads the multi supplier, so it covers every selected node; the other actions
        // read only the single selection.
        component.getActionMap().put("delete", new DeleteNodeAction(getMultiSupplier(), true));
        component.getActionMap().put("rename", new ShowRenameDialogAction(getSingleSupplier()));
        component.getActionMap().put("logicCreate", new LogicLaunchWizardAction(getSingleSupplier()));
    }

    protected void createPopup(int x, int y) {

        // The menu is built from the whole selection, and a null result means no menu is shown.
        JPopupMenu menu = PopupMenuFactory.createPopupMenu(getMultiSupplier());
        if (menu != null) {
            menu.show(component, x, y);
        }
    }
}
