/*
 * Pastes a copied or cut perspective component, either as a new perspective or into the container
 * selected in the tree. propertyChange records the source component from "copiedComponent" and
 * "cutComponent" events. It recomputes the enabled state when the selection or the source changes,
 * using the same two checks that actionPerformed branches on. With no tree item selected and a
 * Perspective source, a renamed, writable clone is saved and added both to the active system
 * configuration and to the context's "Perspectives" list. With a writable container selected, the
 * pasted object is added as a child after read-only widgets whose type the target already holds
 * are pruned.
 */
package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.component.common.ContextAction;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PContainerType;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.perspective.PWidget;
import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The Class PasteComponentAction.
 */
public class PasteComponentAction extends ContextAction<DefaultMutableTreeNode> {	
	
	/** The Constant ACTION_COMMAND_ADDED_PERSPECTIVE. */
	public static final String ACTION_COMMAND_ADDED_PERSPECTIVE = "addedPerspective";
	
	/** The Context */
	private AppContext context;
	
	/** The source component. */
	private PComponent sourceComponent;

	/**
	 * Instantiates a new paste component action.
	 */
	public PasteComponentAction() {		
		putValue(NAME, ResourceManager.getInstance().getString("menu.paste"));
		putValue(ACTION_COMMAND_KEY, "paste");
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(ResourceManager.getInstance().getString(
				"menu.paste.accelerator")));
		putValue(MNEMONIC_KEY, KeyEvent.getExtendedKeyCodeForChar(ResourceManager.getInstance()
				.getString("menu.paste.mnemonic").charAt(0)));
		// Listening to its own "actionItem" property means that selection changes re-run the
		// enablement check in propertyChange.
		addPropertyChangeListener("actionItem", this);
	}

	/**
	 * Sets the context.
	 * 
	 * @param context the context
	 */
	public void setContext(AppContext context) {
		this.context = context;
	}

	/**
	 * Convenience accessor.
	 * 
	 * @return the context, the default one if none was set
	 */
	private AppContext getContext() {
		// The default context is used lazily when none was set. It governs only the "Perspectives"
		// list; the active system configuration is always read from AppContext.getDefault().
		if (context == null) {
			context = AppContext.getDefault();
		}

		return context;
	}		
	
	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void actionPerformed(ActionEvent e) {
		// A null source means nothing has been copied or cut, so the action does nothing.
		if (sourceComponent != null) {
			// This branch runs only when no tree item is selected and the source is a Perspective.
			if (isEnabledForPerspective()) {
				String newName = JOptionPane.showInputDialog((Component) e.getSource(),
						ResourceManager.getInstance().getString(
								"Perspective.addPerspective.newPersectiveNameLabel"), sourceComponent.getName());
				// Cancelling the dialog returns null. A null or empty name aborts before anything
				// is cloned or saved.
				if (newName == null || newName.isEmpty()) {
					return;
				}
				
				Perspective clonedPerspective = (Perspective)sourceComponent.deepClone();
				clonedPerspective.setName(newName);
				clonedPerspective.setAllReadOnly(false);
				// Clearing the path makes determineFilePath assign a new file, so saving does not
				// overwrite the source perspective's file.
				clonedPerspective.setFilePath(null);					
				
				ServiceFactory.getInstance().getPerspectiveService().determineFilePath(clonedPerspective);				
				ServiceFactory.getInstance().getPerspectiveService().save(clonedPerspective);

				// Add perspective to active system configuration
				final PSystemConfiguration activeSystemConfiguration = (PSystemConfiguration) AppContext.getDefault()
						.get("Active System Configuration");
				if (activeSystemConfiguration != null) {
					Collection<Perspective> associatedPerspectives = activeSystemConfiguration
							.getAssociatedPerspectives();
					// A new collection is built and set rather than mutating the existing one, and
					// notify then tells listeners that the configuration changed.
					Collection<Perspective> newAssociatedPerspectives = new ArrayList<Perspective>(associatedPerspectives);
					newAssociatedPerspectives.add(clonedPerspective);
					activeSystemConfiguration.setAssociatedPerspectives(newAssociatedPerspectives);
					AppContext.getDefault().notify("Active System Configuration");
				}

				// Refresh the perspectives list
				List<Perspective> perspectives = (List<Perspective>) getContext().get("Perspectives");
				// The same copy-then-set pattern is used here, so the context receives a new list
				// that includes the clone.
				ArrayList<Perspective> newPerspectives = new ArrayList<Perspective>(perspectives);
				newPerspectives.add(clonedPerspective);
				getContext().set("Perspectives", newPerspectives);

				// The event is re-fired with the "addedPerspective" command so that listeners can
				// tell a new perspective apart from a paste into a container.
				super.actionPerformed(new ActionEvent(e.getSource(), e.getID(), ACTION_COMMAND_ADDED_PERSPECTIVE, e
						.getWhen(), e.getModifiers()));
			} else if (isEnabledForContainer()) {
				PContainer container = (PContainer)getItem().getUserObject();				

				PComponent clonedObject = null;
				// A parentless, non-perspective source is inserted as the same object, with its
				// read-only flags unchanged. Every other source is copied and made writable.
				if (sourceComponent.getParent() == null && !(sourceComponent instanceof Perspective)) {
					// Component has no parent, paste it as is
					clonedObject = sourceComponent;
				} else {
					// Clone the cut/copied object and set read only to false
					if (sourceComponent instanceof Perspective) {
						// A perspective pasted into a container is rebuilt as a plain PContainer
						// with the same type, name, flags and properties, and deep-cloned
						// children.
						clonedObject = clonePerspectiveAsContainer((Perspective)sourceComponent);
					} else {
						clonedObject = sourceComponent.deepClone();
					}					
					if (clonedObject instanceof PContainer) {
						((PContainer)clonedObject).setAllReadOnly(false);
					} else if (clonedObject instanceof PWidget) {
						((PWidget)clonedObject).setReadOnly(false);
					}
				}				
				
				// Remove all read only widgets already in target.
				if (shouldRemoveFromParent(clonedObject)) {
					clonedObject = null;
				} else {
					// Add to parent's children
					container.addChild(clonedObject);
				}

				if (clonedObject != null) {
					super.actionPerformed(e);
				}
			}
		}
	}

	/**
	 * Clone perspective as container.
	 * 
	 * @param perspective the perspective
	 * @return the p container
	 */
	private PContainer clonePerspectiveAsContainer(Perspective perspective) {
		PContainer container = new PContainer();
		container.setContainerType(perspective.getContainerType());
		container.setName(perspective.getName());
		container.setReadOnly(perspective.isReadOnly());
		container.setVisible(perspective.isVisible());
		for (String propertyName : perspective.getPropertyNames()) {
			container.setPropertyValue(propertyName, perspective.getPropertyValue(propertyName));
		}
		
		List<PComponent> newChildren = new ArrayList<PComponent>(perspective.getChildren().size());
		for (PComponent child : perspective.getChildren()) {
			newChildren.add(child.deepClone());
		}
		
		container.setChildren(newChildren);
		return container;		
	}

	/**
	 * Should we remove the given component from its parent during paste operation.
	 *
	 * @param component the component
	 * @return true, if successful
	 */
	private boolean shouldRemoveFromParent(PComponent component) {
		// A container only has its children pruned in place and never reports itself for removal.
		// Children to remove are gathered first so the child list is not changed while it is being
		// iterated.
		if (component instanceof PContainer) {
			PContainer container = (PContainer)component;
			
			List<PComponent> childrenToRemove = new ArrayList<PComponent>(container.getChildren().size());
			for (PComponent child : container.getChildren()) {
				if (shouldRemoveFromParent(child)) {
					childrenToRemove.add(child);
				}
			}
			
			for (PComponent child : childrenToRemove) {
				container.removeChild(child);
			}
		} else if (component instanceof PWidget) {
			PWidget widget = (PWidget)component;
			// The check is always made against the selected target container. A read-only widget
			// type that already occurs there is dropped, while a writable widget is always kept.
			if (widget.getWidgetType().isReadOnly() &&
					PerspectiveUtil.hasWidgetType((PContainer)getItem().getUserObject(), widget.getWidgetType())) {
				return true;
			}
		}		
		
		return false;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		
		// The new value may be null, which clears the source and disables the action.
		if (evt.getPropertyName().equals("copiedComponent") || evt.getPropertyName().equals("cutComponent")) {
			sourceComponent = (PComponent)evt.getNewValue();
		}
		
		if (evt.getPropertyName().equals("actionItem") || evt.getPropertyName().equals("copiedComponent") || evt.getPropertyName().equals("cutComponent")) {		
			setEnabled(sourceComponent != null && (isEnabledForPerspective() || isEnabledForContainer()));
		}
	}

	/**
	 * Is the paste for the perspective enabled.
	 * 
	 * @return true, if is enabled for perspective
	 */
	private boolean isEnabledForPerspective() {
		// A perspective can only be pasted as a new perspective when nothing is selected in the
		// tree.
		return getItem() == null && sourceComponent instanceof Perspective;
	}
	
	/**
	 * Is the paste for a container enabled.
	 *
	 * @return true, if is enabled for container
	 */
	private boolean isEnabledForContainer() {
		if (getItem() == null || !(getItem().getUserObject() instanceof PContainer)) {
			return false;
		}
		
		PContainer container = (PContainer)getItem().getUserObject();
		// A read-only target never accepts a paste, whatever the source is.
		return !container.isReadOnly() && (canContainerBePasted() || canWidgetBePasted(container));
	}
	
	/**
	 * Can the container be pasted.
	 *
	 * @return true, if successful
	 */
	private boolean canContainerBePasted() {
		// A FRAME container cannot be pasted into another container.
		return sourceComponent instanceof PContainer && 
						((PContainer)sourceComponent).getContainerType() != PContainerType.FRAME;
	}
	
	/**
	 * Can the widget be pasted.
	 *
	 * @param container the container
	 * @return true, if successful
	 */
	private boolean canWidgetBePasted(PContainer container) {
		if (!(sourceComponent instanceof PWidget)) {
			return false;
		}
		
		PWidget widget = (PWidget)sourceComponent;
		// A widget can be pasted unless its type is read-only and the target already contains that
		// type, which matches the rule shouldRemoveFromParent applies when pasting.
		return !widget.getWidgetType().isReadOnly() || 
				!PerspectiveUtil.hasWidgetType(container, widget.getWidgetType());
	}
}
