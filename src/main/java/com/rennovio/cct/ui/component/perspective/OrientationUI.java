/*
 * Arranges a container's visible children in a row or column. A resizable container with more than
 * one visible child uses a chain of split panes; any other case uses a one-row or one-column grid.
 * Each split pane holds one child on its left and the rest of the chain on its right, and
 * componentChildMap links a child to the pane whose divider sets its length. saveLayout stores
 * those divider locations in each child's "length" property, restoreLayout applies them,
 * isLayoutDirty compares them, and every layout method recurses into the children.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.POrientation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.TitledBorder;

public class OrientationUI extends ContainerUI<JComponent> {
    
    /**
     * Holds the child UIs in the order of the visible children; restoreLayout relies on this order
     * to find the last one.
     */
    private final List<AbstractUI<?, ?>> uiChildren = new ArrayList<AbstractUI<?, ?>>();
    /**
     * Maps a child model to the split pane whose left side it fills; the last child of a chain
     * sits in the right side of the previous pane and has no entry.
     */
    private final Map<PComponent, Component> componentChildMap = new HashMap<PComponent, Component>();
    /**
     * Keeps the borders of children that do not show their own name, so localeChanged can retitle
     * them.
     */
    private final Map<PComponent, TitledBorder> componentBorderMap = new HashMap<PComponent, TitledBorder>();
    
    @Override
    public JComponent buildUIHelper(PBuilder builder) {
        final POrientation orientation = getOrientation();
        List<PComponent> children = new ArrayList<PComponent>(getPComponent().getChildren().size());
        for(PComponent child : getPComponent().getChildren()) if(child.isVisible()) children.add(child);
        JComponent uiComponent;
        // With one visible child, or none, the grid branch is used even for a resizable container.
        if(isResizable() && children.size() > 1) {
            final int childrenCount = children.size();
            // n children need n - 1 panes: with three children, the root pane holds child 0 and a
            // second pane, which holds child 1 on the left and child 2 on the right.
            final int splitPaneCount = childrenCount - 1;
            JSplitPane parentSplitPane = createSplitPane(orientation);
            
            PComponent child = children.get(0);
            AbstractUI<?, ?> uiChild = builder.buildComponent(child);
            uiChildren.add(uiChild);
            JComponent component = uiChild.buildUI(builder);
            if(!uiChild.displaysName()) {
                TitledBorder border = BorderFactory.createTitledBorder(child.getName());
                componentBorderMap.put(child, border);
                component.setBorder(border);
            }
            parentSplitPane.setLeftComponent(component);
            componentChildMap.put(child, parentSplitPane);
            
            uiComponent = parentSplitPane;
            
            for(int i = 1; i < childrenCount; i++) {
                child = children.get(i);
                uiChild = builder.buildComponent(child);
                uiChildren.add(uiChild);
                component = uiChild.buildUI(builder);
                if(!uiChild.displaysName()) {
                    TitledBorder border = BorderFactory.createTitledBorder(child.getName());
                    componentBorderMap.put(child, border);
                    component.setBorder(border);
                }
                // Every child before the last gets a new pane nested in the previous pane's right
                // side; the last child fills the right side of the innermost pane.
                if(i < splitPaneCount) {
                    JSplitPane splitPane = createSplitPane(orientation);
                    splitPane.setLeftComponent(component);
                    componentChildMap.put(child, splitPane);
                    parentSplitPane.setRightComponent(splitPane);
                    parentSplitPane = splitPane;
                } else {
                    parentSplitPane.setRightComponent(component);
                }
            }
        } else {
            uiComponent = new JPanel();
            // GridLayout with 1 row and 0 columns lays the children in a single row, and with 0
            // rows and 1 column in a single column.
            uiComponent.setLayout(new GridLayout(orientation == POrientation.HORIZONTAL ? 1 : 0,
                    orientation == POrientation.HORIZONTAL ? 0 : 1));
            for(PComponent child : children) {
                AbstractUI<?, ?> uiChild = builder.buildComponent(child);
                uiChildren.add(uiChild);
                JComponent component = uiChild.buildUI(builder);
                if(!uiChild.displaysName()) {
                    TitledBorder border = BorderFactory.createTitledBorder(child.getName());
                    componentBorderMap.put(child, border);
                    component.setBorder(border);
                }
                uiComponent.add(component);
            }
        }
        
        // Applies any stored divider locations now that uiChildren and componentChildMap are
        // filled.
        restoreLayout();
        return uiComponent;
    }
    
    private POrientation getOrientation() {
        return (POrientation)getPComponent().getPropertyValue("orientation");
    }
    
    private boolean isResizable() {
        return (Boolean)getPComponent().getPropertyValue("resizable");
    }
    
    private JSplitPane createSplitPane(POrientation orientation) {
        JSplitPane splitPane = new JSplitPane(orientation == POrientation.HORIZONTAL ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
        splitPane.setContinuousLayout(true);
        // A resize weight of 0.5 splits extra or lost space evenly between the two sides of each
        // pane.
        splitPane.setResizeWeight(0.5);
        splitPane.setOneTouchExpandable(true);
        splitPane.setBorder(BorderFactory.createEmptyBorder());
        return splitPane;
    }
    
    @Override
    public void resize(Dimension size) {
        if(isResizable() && getUIComponent() instanceof JSplitPane) {
            JSplitPane splitPane = (JSplitPane)getUIComponent();
            splitPane.validate();
            POrientation orientation = getOrientation();
            int length;
            if(orientation == POrientation.HORIZONTAL) length = splitPane.getWidth();
            else length = splitPane.getHeight();
            // Every pane gets the same absolute divider location, which gives each child roughly
            // an equal share. With a width of 900 and three children, the root divider goes to
            // 300, and the nested pane, itself about 600 wide, also puts its divider at 300.
            final int dividerLocation = length / uiChildren.size();
            // Walks the chain from the root through each right-hand split pane; validating after
            // each divider change lays out the nested pane before its own divider is set.
            while(splitPane != null) {
                splitPane.setDividerLocation(dividerLocation);
                splitPane.validate();
                splitPane = splitPane.getRightComponent() instanceof JSplitPane ? (JSplitPane)splitPane.getRightComponent() : null;
            }
        }
        // Children are resized after the dividers move, in both the split and the grid case, so
        // each gets its new on-screen size.
        for(AbstractUI<?, ?> uiChild : uiChildren) uiChild.resize(uiChild.getUIComponent().getSize());
    }
    
    @Override
    protected boolean canBeInScrollPane() {
        // A split-pane layout sizes its children itself, so only a non-resizable container may be
        // placed in a scroll pane.
        return !isResizable();
    }

    @Override
    public Collection<AbstractUI<?, ?>> getUiChildren() {
        return uiChildren;
    }

    @Override
    public void localeChanged(LocaleChangeEvent e) {
        for(Entry<PComponent, TitledBorder> entry : componentBorderMap.entrySet()) {
            entry.getValue().setTitle(getComponentDisplayName(entry.getKey()));
        }
    }
    
    @Override
    protected String getComponentDisplayName(PComponent c) {
        return c.getName();
    }

    @Override
    public void saveLayout() {
        if(isResizable() && uiChildren.size() > 1) {
            for(Entry<PComponent, Component> componentChild : componentChildMap.entrySet()) {
                if(componentChild.getValue() instanceof JSplitPane) {
                    JSplitPane splitPane = (JSplitPane)componentChild.getValue();
                    // The divider location is stored on the child that fills the pane's left side;
                    // the last child has no pane and gets no stored length.
                    componentChild.getKey().setPropertyValue("length", splitPane.getDividerLocation());
                }
            }
        }
        for(AbstractUI<?, ?> uiChild : uiChildren) uiChild.saveLayout();
    }
    
    @Override
    public void restoreLayout() {
        if(isResizable()) {
            if(getUIComponent() instanceof JSplitPane) {
                JSplitPane splitPane = (JSplitPane)getUIComponent();
                splitPane.validate();
            }
            
            if(uiChildren.size() > 1) {
                for(AbstractUI<?, ?> uiChild : uiChildren) {
                    PComponent child = uiChild.getPComponent();
                    // A child other than the last without a stored length or without its own pane
                    // requests a resize instead.
                    if(child.hasPropertyValue("length") && componentChildMap.containsKey(child) && componentChildMap.get(child) instanceof JSplitPane) {
                        JSplitPane splitPane = (JSplitPane)componentChildMap.get(child);
                        splitPane.setDividerLocation((Integer)child.getPropertyValue("length"));
                        splitPane.validate();
                    } else if(uiChild != uiChildren.get(uiChildren.size() - 1)) {
                        setShouldResize(true);
                    }
                }
            }
        }
        
        for(AbstractUI<?, ?> uiChild : uiChildren) uiChild.restoreLayout();
    }
    
    @Override
    public boolean isLayoutDirty() {
        if(isDirtyLayoutIgnored()) return false;
        
        if(isResizable() && uiChildren.size() > 1) {
            for(Entry<PComponent, Component> componentChild : componentChildMap.entrySet()) {
                if(componentChild.getValue() instanceof JSplitPane) {
                    JSplitPane splitPane = (JSplitPane)componentChild.getValue();
                    // A pane whose child has no stored length, or a different one, makes the
                    // layout dirty; because equals is compared against a boxed int, the stored
                    // value must be an Integer to match.
                    if(!componentChild.getKey().hasPropertyValue("length")) return true;
                    if(!componentChild.getKey().getPropertyValue("length").equals(splitPane.getDividerLocation())) return true;
                }
            }
        }
        
        for(AbstractUI<?, ?> uiChild : uiChildren) {
            if(uiChild.isLayoutDirty()) return true;
        }
        
        return false;
    }

}
