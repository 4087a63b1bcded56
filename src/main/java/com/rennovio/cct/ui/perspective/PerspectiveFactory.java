/*
 * Builds the two built-in perspective trees, classic and simple, from containers and widgets whose
 * display names are looked up through ResourceManager. Each component created with a non-empty
 * name, plus each root perspective, is recorded in a map against its resource key. Because the
 * constructor registers the factory as a locale listener, a locale change rewrites each recorded
 * name from its key. Within createWidget, the name is set first and then setWidgetType runs, which
 * creates the data criteria; this is why callers can fill criteria values straight after creation.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PerspectiveFactory implements LocaleChangeListener {
    
    /**
     * Holds every recorded component for as long as the factory lives; this class never adds
     * clones made with deepClone, so their names are left alone on a locale change.
     */
    private final Map<PComponent, String> componentResourceMap = new HashMap<PComponent, String>();
    
    public PerspectiveFactory() {
        // Registration happens at construction, with 1 as the second argument, so localeChanged
        // can reach any perspective this instance builds.
        LocaleManager.getInstance().addLocaleChangeListener(this, 1);
    }
    
    /**
     * The root is a read-only FRAME with two TAB children. The application tab holds the control
     * view and the logic panel; the features tab holds the parameters, connections, state tables,
     * display, advanced and BACnet-exposed panels.
     */
    public Perspective createClassicViewPerspective() {
        PContainer controlViewTab = createControlView();
        PWidget logicViewTab = createWidget("common.logic",
                PWidgetType.LOGIC_PANEL);
        PContainer applicationFrame = createContainer("common.application", PContainerType.TAB);
        setChildren(applicationFrame, controlViewTab, logicViewTab);
        
        PWidget parametersTab = createWidget("Widget.PARAMETERS_PANEL.name",
                PWidgetType.PARAMETERS_PANEL);
        PWidget connectionsTab = createWidget("Widget.CONNECTIONS_PANEL.name", 
                PWidgetType.CONNECTIONS_PANEL);
        PWidget stateTablesTab = createWidget("Widget.STATE_TABLES_PANEL.name", 
                PWidgetType.STATE_TABLES_PANEL);
        PWidget displayTab = createWidget("common.display",
                PWidgetType.DISPLAY_PANEL);
        PWidget advancedTab = createWidget("menu.advanced", 
                PWidgetType.ADVANCED_PANEL);
        PWidget bacnetExposedTab = createWidget("Widget.BACNET_EXPOSED_PANEL.name", 
                PWidgetType.BACNET_EXPOSED_PANEL);
        
        PContainer featuresFrame = createContainer("common.features",
                PContainerType.TAB);
        setChildren(featuresFrame, parametersTab, connectionsTab,
                stateTablesTab, displayTab, advancedTab, bacnetExposedTab);
        
        // The root is built directly rather than through createContainer because it must be a
        // Perspective, so its name and key are recorded here by hand.
        Perspective rootContainer = new Perspective();
        rootContainer.setName(ResourceManager.getInstance().getString(
                "Perspective.classicView"));
        rootContainer.setContainerType(PContainerType.FRAME);
        rootContainer.setReadOnly(true);
        setChildren(rootContainer, applicationFrame, featuresFrame);
        
        componentResourceMap.put(rootContainer,
                "Perspective.classicView");
        
        return rootContainer;
    }
    
    /**
     * Creates the predefined control view layout of the classic view.
     */
    public PContainer createControlView() {
        // left column
        PWidget networkInputsWidget = createWidget(
                "UIColumn.NETWORK_INPUTS.name", PWidgetType.BLOCK_PANEL);
        // Each block panel already has UI_COLUMN criteria from its type's default, so only the
        // column list is filled in, here one column per widget.
        networkInputsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.NETWORK_INPUTS));
        // ALPHABETICAL matches the order property's default, so this only makes the choice
        // explicit; the state generation widget below is the one that differs.
        networkInputsWidget.setPropertyValue("order", POrder.ALPHABETICAL);
        
        PWidget sensorsWidget = createWidget("common.inputs",
                PWidgetType.BLOCK_PANEL);
        sensorsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.SENSORS));
        sensorsWidget.setPropertyValue("order",
                POrder.ALPHABETICAL);
        
        PWidget miscellaneousSensorsWidget = createWidget(
                "common.miscellaneous", PWidgetType.BLOCK_PANEL);
        miscellaneousSensorsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.MISCELLANEOUS_INPUTS));
        miscellaneousSensorsWidget.setPropertyValue("order",
                POrder.ALPHABETICAL);
        
        // An empty name skips both resource lookup and registration, so these grouping containers
        // stay unnamed across locale changes.
        PContainer inputsContainer = createContainer("",
                PContainerType.ORIENTATION);
        setChildren(inputsContainer, networkInputsWidget, sensorsWidget,
                miscellaneousSensorsWidget);

        // center column
        PWidget setpointDeterminationWidget = createWidget("common.setpoint",
                PWidgetType.BLOCK_PANEL);
        setpointDeterminationWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.SETPOINT_DETERMINATION));
        setpointDeterminationWidget.setPropertyValue("order", POrder.ALPHABETICAL);
        
        PWidget stateGenerationWidget = createWidget("UIColumn.STATE_GENERATION.name",
                PWidgetType.BLOCK_PANEL);
        stateGenerationWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.STATE_GENERATION));
        // The only control-view widget kept in defined order rather than alphabetical.
        stateGenerationWidget.setPropertyValue("order",
                POrder.AS_DEFINED);
        
        PWidget outputControllersWidget = createWidget("common.outputctl",
                PWidgetType.BLOCK_PANEL);
        outputControllersWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.OUTPUT_CONTROLLERS));
        outputControllersWidget.setPropertyValue("order",
                POrder.ALPHABETICAL);
        
        // right column
        PWidget networkOutputsWidget = createWidget(
                "UIColumn.NETWORK_OUTPUTS.name", PWidgetType.BLOCK_PANEL);
        networkOutputsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.NETWORK_OUTPUTS));
        networkOutputsWidget.setPropertyValue("order", POrder.ALPHABETICAL);
        
        PWidget controlPointsWidget = createWidget("common.outputs",
                PWidgetType.BLOCK_PANEL);
        controlPointsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.CONTROL_POINTS));
        controlPointsWidget.setPropertyValue("order", POrder.ALPHABETICAL);
        
        PWidget miscellaneousControlPointsWidget = createWidget(
                "common.miscellaneous", PWidgetType.BLOCK_PANEL);
        miscellaneousControlPointsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.MISCELLANEOUS_OUTPUTS));
        miscellaneousControlPointsWidget.setPropertyValue("order",
                POrder.ALPHABETICAL);
        
        PContainer outputsContainer = createContainer("",
                PContainerType.ORIENTATION);
        setChildren(outputsContainer, networkOutputsWidget,
                controlPointsWidget, miscellaneousControlPointsWidget);

        // all columns
        PContainer controlViewTab = createContainer("common.control",
                PContainerType.ORIENTATION);
        // Lays the five columns side by side: inputs stack, setpoint, state generation, output
        // controllers and outputs stack. The two stacks get no orientation value here.
        controlViewTab.setPropertyValue("orientation",
                POrientation.HORIZONTAL);
        setChildren(controlViewTab, inputsContainer,
                setpointDeterminationWidget, stateGenerationWidget,
                outputControllersWidget, outputsContainer);
        
        return controlViewTab;
    }
    
    /**
     * The root is a read-only TAB with an application tab and a system selection tab. The
     * application tab sets inputs, parameters and outputs side by side, with each block panel
     * covering three columns and keeping its order property from the type's default.
     */
    public Perspective createSimpleViewPerspective() {
        PWidget inputsWidget = createWidget("common.inputs",
                PWidgetType.BLOCK_PANEL);
        inputsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.NETWORK_INPUTS, PUIColumn.SENSORS,
                PUIColumn.MISCELLANEOUS_INPUTS));

        PWidget parametersWidget = createWidget(
                "Widget.PARAMETERS_PANEL.name", PWidgetType.PARAMETERS_PANEL);

        PWidget outputsWidget = createWidget("common.outputs",
                PWidgetType.BLOCK_PANEL);
        outputsWidget.getDataCriteria().setValue(
                Arrays.asList(PUIColumn.NETWORK_OUTPUTS, PUIColumn.CONTROL_POINTS,
                PUIColumn.MISCELLANEOUS_OUTPUTS));

        PContainer applicationTab = createContainer(
                "common.application", PContainerType.ORIENTATION);
        applicationTab.setPropertyValue("orientation",
                POrientation.HORIZONTAL);
        setChildren(applicationTab, inputsWidget, parametersWidget,
                outputsWidget);

        PWidget systemSelectionTab = createWidget("Widget.SYSTEM_SELECTION_INFORMATION.name",
                PWidgetType.SYSTEM_SELECTION_INFORMATION);
        
        Perspective rootContainer = new Perspective();
        rootContainer.setName(ResourceManager.getInstance().getString(
                "Perspective.simpleView"));
        rootContainer.setContainerType(PContainerType.TAB);
        rootContainer.setReadOnly(true);
        setChildren(rootContainer, applicationTab, systemSelectionTab);
        
        componentResourceMap.put(rootContainer,
                "Perspective.simpleView");
        
        return rootContainer;
    }

    /**
     * A null name fails at isEmpty. Otherwise the key is resolved to display text and registered,
     * so localeChanged can resolve it again.
     */
    public PContainer createContainer(String name, PContainerType type) {
        PContainer container = new PContainer();
        if (name.isEmpty()) {
            container.setName(name); // No name specified
        } else {
            container.setName(ResourceManager.getInstance().getString(name));
            registerComponentResource(container, name);
        }
        container.setContainerType(type);
        return container;
    }
    
    /**
     * Names the widget first, then sets its type, which installs default properties and a fresh
     * data criteria that the caller may fill.
     */
    public PWidget createWidget(String name, PWidgetType type) {
        PWidget widget = new PWidget();
        if (name.isEmpty()) {
            widget.setName(name); // No name specified
        } else {
            widget.setName(ResourceManager.getInstance().getString(name));
            registerComponentResource(widget, name);
        }
        widget.setWidgetType(type);
        return widget;
    }
    
    public void setChildren(PContainer container, PComponent... children) {
        // Arrays.asList returns a fixed-size list backed by the argument array, and that list is
        // what the container receives.
        container.setChildren(Arrays.asList(children));
    }
    
    private void registerComponentResource(PComponent component,
            String resourceKey) {
        // Several components may share one key, as both miscellaneous widgets do, because the key
        // is the map value, not the map key.
        componentResourceMap.put(component, resourceKey);
    }
    
    /**
     * Overwrites each recorded component's name with the text for its key, so any name set on such
     * a component since its creation is replaced.
     */
    @Override
    public void localeChanged(LocaleChangeEvent e) {
        for (Map.Entry<PComponent, String> entry : componentResourceMap.entrySet()) {
            entry.getKey().setName(ResourceManager.getInstance().getString(
                    entry.getValue()));
        }
    }
    
}
