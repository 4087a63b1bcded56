package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PWidget;

import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Class for UI components which are designed to represent objects within the perspective structure.
 *
 * @param <T1> the type of the specific {@link PComponent} which is being represented
 * @param <T2> the type of the UI component which will hold the UI elements describing this embodiment.
 */
public abstract class AbstractUI<T1 extends PComponent, T2 extends JComponent> implements Observer {

    private T1 pComponent;
    private T2 uiComponent;
    private boolean shouldResize;
    private boolean ignoreDirtyLayout;

    /**
     * Constructs an abstract UI for this type of component.
     */
    public AbstractUI() {
        // Every instance registers with the shared context on construction, and only dispose()
        // unregisters it. Without dispose the context keeps this object reachable.
        AppContext.getDefault().addObserver(this);
    }

    /**
     * Assign the perspective description of this UI object.
     * 
     * @param c the perspective descriptor object
     */
    public void setPComponent(T1 c) {
        pComponent = c;
    }

    /**
     * @return a reference to the perspective {@link PComponent} descriptor object
     */
    public T1 getPComponent() {
        return pComponent;
    }

    /**
     * @return the {@link JComponent} that was built during {@linkplain #buildUI(PBuilder)}
     */
    public T2 getUIComponent() {
        return uiComponent;
    }

    /**
     * @return <code>true</code> if this object displays the name for this component
     */
    public boolean displaysName() {
        // The default is false, and subclasses that show a name override it.
        return false;
    }

    /**
     * Builds and returns the component based on which construction flow is specified by {@code builder}
     * 
     * @param builder provides the type of configuration (constraints, etc...) to be added to the JComponent.
     * @return the built component, wrapped in a scroll pane if allowed
     */
    public final JComponent buildUI(PBuilder builder) {
        // The unwrapped component is always stored, even when a scroll pane is returned.
        // getUIComponent therefore never returns the scroll pane.
        uiComponent = buildUIHelper(builder);
        // Each subclass decides whether wrapping is allowed. When it is, the caller must add the
        // returned pane rather than getUIComponent().
        if (canBeInScrollPane()) {
            return new JScrollPane(uiComponent, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        }
        return uiComponent;
    }

    /**
     * Build and retuns the component with the specific implementation for this type.
     * 
     * @param builder provides the type of configuration (constraints, etc...) to be added to the JComponent.
     */
    protected abstract T2 buildUIHelper(PBuilder builder);

    /**
     * @return <code>true</code> if wrapping the built component in a scroll pane is allowed
     */
    protected abstract boolean canBeInScrollPane();

    /**
     * Disposes of all resources created by this object. Implementing classes must ensure that this method is
     * still called by the overridden method.
     */
    public void dispose() {
        // Overriding subclasses must call this method, or the observer registration made in the
        // constructor is never removed.
        AppContext.getDefault().deleteObserver(this);
    }

    /**
     * Resizes this object based on the dimensions provided. The components contained within this object will
     * then follow the specific behaviour defined by the specific component which implements this abstract UI
     * object.
     * 
     * @param d the preferred dimensions which this component should use for displaying UI components.
     */
    public abstract void resize(Dimension d);

    /**
     * Performs a refresh of the data displayed within this component based on the current state of the
     * underlying data.
     */
    public abstract void refreshData();

    /**
     * @return <code>true</code> if this object should be resized when the parent object that contains it is
     * resized itself
     */
    public boolean shouldResize() {
        return shouldResize;
    }

    /**
     * Sets whether this object should be resized when its parent is resized.
     *
     * @param b whether this object should be resized to fit the size of its parent container
     */
    protected void setShouldResize(boolean b) {
        shouldResize = b;
    }

    /**
     * Ensures that the specified UI element is displayed in whatever current subtree of components is
     * represented by this UI component.
     *
     * @param ui the UI whose representation is to be displayed (may be this UI object)
     * @return Whether the elements to display the UI element have been found in this UI component's subtree
     * of UI components.
     */
    public abstract boolean ensureVisible(AbstractUI<?, ?> ui);

    /**
     * The default ignores context notifications. Subclasses override it to react to specific keys.
     */
    @Override
    public void update(Observable o, Object arg) {
    }

    /**
     * Gets the displayable name for a specific P component, falling back to the name resource of its
     * container or widget type when it has no name.
     *
     * @param c the component whose name is wanted
     * @return the displayable name
     */
    protected String getComponentDisplayName(PComponent c) {
        // A null or empty name falls back to the type's name resource. A component that is neither
        // a PContainer nor a PWidget is returned with its null or empty name unchanged.
        String name = c.getName();
        if (name == null || name.isEmpty()) {
            if (c instanceof PContainer) {
                name = ((PContainer) c).getContainerType().getNameResource();
            } else if (c instanceof PWidget) {
                name = ((PWidget) c).getWidgetType().getNameResource();
            }
        }
        return name;
    }

    /**
     * Saves the layout of this UI so that it can be restored at a later date.
     *
     * @see #restoreLayout()
     * @see #isLayoutDirty()
     */
    public abstract void saveLayout();

    /**
     * Restores the layout of this UI previously saved via {@link #saveLayout()}.
     *
     * @see #saveLayout()
     * @see #isLayoutDirty()
     */
    public abstract void restoreLayout();

    /**
     * Checks whether the layout of this UI has been modified since the last save.
     *
     * @return whether this UI component has been moved, resized, or otherwise changed its positions or
     * visibility since the last call to {@link #saveLayout()}.
     * @see #saveLayout()
     * @see #restoreLayout()
     */
    public abstract boolean isLayoutDirty();

    /**
     * Sets whether the dirty layout flag of this UI should be ignored.
     *
     * @param b <code>true</code> to ignore the dirty layout flag
     */
    public void setIgnoreDirtyLayoutFlag(boolean b) {
        // This only records the flag. Subclasses read it through isDirtyLayoutIgnored() when
        // deciding whether the layout is dirty.
        ignoreDirtyLayout = b;
    }

    /**
     * @return whether the dirty layout flag of this UI is ignored
     */
    protected boolean isDirtyLayoutIgnored() {
        return ignoreDirtyLayout;
    }
}
