/*
 * Turns perspective model components into their UI wrappers. buildComponent sorts a component into
 * container or widget, and each private method picks a concrete UI class from the container or
 * widget type. The model is bound to that class with setPComponent before it is returned.
 * Containers such as FrameUI and OrientationUI call back into buildComponent for their children,
 * so one builder builds the whole tree.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.perspective.PComponent;
import com.rennovio.cct.ui.perspective.PContainer;
import com.rennovio.cct.ui.perspective.PWidget;

public class PBuilder {
    
    public AbstractUI<? extends PComponent, ?> buildComponent(PComponent component) {
        if(component instanceof PContainer) return buildContainer((PContainer)component);
        if(component instanceof PWidget) return buildWidget((PWidget)component);
        // Anything that is neither a PContainer nor a PWidget is rejected.
        throw new IllegalArgumentException();
    }
    
    private AbstractUI<PContainer, ?> buildContainer(PContainer container) {
        AbstractUI<PContainer, ?> ui;
        switch(container.getContainerType()) {
            case FRAME:
                ui = new FrameUI();
                break;
            case ORIENTATION:
                ui = new OrientationUI();
                break;
            case TAB:
                ui = new TabUI();
                break;
            default:
                // Container types with no case here are rejected with an IllegalArgumentException.
                throw new IllegalArgumentException();
        }
        ui.setPComponent(container);
        return ui;
    }

    private AbstractUI<PWidget, ?> buildWidget(PWidget widget) {
        AbstractUI<PWidget, ?> ui;
        switch(widget.getWidgetType()) {
            case LOGIC_PANEL:
                ui = new LogicUI();
                break;
            case PARAMETERS_PANEL:
                ui = new ParametersUI();
                break;
            case CONNECTIONS_PANEL:
                ui = new ConnectionsUI();
                break;
            case STATE_TABLES_PANEL:
                ui = new StateTablesUI();
                break;
            case DISPLAY_PANEL:
                ui = new DisplayTreeUI();
                break;
            case ADVANCED_PANEL:
                ui = new AdvancedUI();
                break;
            case BACNET_EXPOSED_PANEL:
                ui = new BACnetExposedUI();
                break;
            case BLOCK_PANEL:
                ui = new BlockUI();
                break;
            case DETAILS_PANEL:
                ui = new DetailsUI();
                break;
            case SYSTEM_SELECTION_INFORMATION:
                ui = new SystemSelectionUI();
                break;
            default:
                throw new IllegalArgumentException("The widget type is not supported");
        }
        // The returned UI is bound to its model, but its Swing component is not built yet; callers
        // then call buildUI with the builder, as FrameUI and OrientationUI do.
        ui.setPComponent(widget);
        return ui;
    }
    
}
