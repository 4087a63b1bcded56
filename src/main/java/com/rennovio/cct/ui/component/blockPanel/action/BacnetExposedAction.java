package com.rennovio.cct.ui.component.blockPanel.action;

import com.rennovio.cct.dataaccess.domain.core.BooleanPointer;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.refresh.SystemTreeRefresher;

import java.awt.event.ActionEvent;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.JCheckBoxMenuItem;

import org.apache.log4j.Logger;
import org.eclipse.jdt.annotation.NonNull;

/**
 * Action which controls the changing of the BACNet exposed property on selected
 * system nodes.
 *
 * 
 *
 */
public class BacnetExposedAction extends SystemNodeAction {

    /**
     * Action Command
     */
    public static final String ACTION_COMMAND = "bacnetExposed";

    private final @NonNull Supplier<Optional<SystemNode>> supplier;

    private static final Logger LOGGER = Logger.getLogger(BacnetExposedAction.class);

    /**
     * @param supplier The Selection supplier
     */
    public BacnetExposedAction(final @NonNull Supplier<Optional<SystemNode>> supplier) {
        // The supplier is asked for the current selection each time the action runs or is checked,
        // not only once here.
        this.supplier = supplier;
        putValue(NAME, ResourceManager.getInstance().getString("menu.bacnetExposed"));
        putValue(ACTION_COMMAND_KEY, ACTION_COMMAND);
        putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.bacnetExposed.mnemonic"));
    }

    /**
     * The event source must be a JCheckBoxMenuItem, or the cast throws. The action flips the
     * stored BACnet exposed value and saves the flipped value.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        final JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem) e.getSource();
        final Optional<SystemNode> optionalNode = supplier.get();

        if(optionalNode.isPresent()) {
            final SystemNode selectedNode = optionalNode.get();
            // 3807 is the BACnet exposed property id
            boolean isBacnetExposed = ServiceUtil.readPropertyValue(selectedNode.getIdentifier(), 3807).getBooleanVal().getValue();
            // The menu item is set to the opposite of the stored value, and its selected state is
            // what gets saved as the new BACnet exposed value.
            if(isBacnetExposed) {
                menuItem.setSelected(false);
            } else {
                menuItem.setSelected(true);
            }

            //save the BACnet exposed state and states text as enumerated data

            //the selection set for states text (property id 931)
            ViewProperty statesTextProperty = StaticInfoCache.getProperty(String.valueOf(selectedNode.getClassId()), Integer.valueOf(931));

            // Slot 0 always holds the BACnet exposed property. Slot 1 is used only when the node's
            // class has a states text property.
            ViewProperty[] dataToSend;
            //check if there are states to set
            if(statesTextProperty != null) {
                dataToSend = new ViewProperty[2];
            }else {
                dataToSend = new ViewProperty[1];
            }
            //setting the data for BACnet exposed
            dataToSend[0] = ViewProperty.createProperty(3807);
            Data bacnetExposedData = new Data();
            bacnetExposedData.setBooleanVal(new BooleanPointer(menuItem.isSelected()));
            dataToSend[0].setData(bacnetExposedData);

            //if states exists, transfer default data states to states text
            if(statesTextProperty != null) {
                Data statesTextData = new Data();
                CCTEnum states = new CCTEnum();
                //default data property has the states
                states.setContent(selectedNode.getDefaultDataProperty().getData().getEnum().getSet().toString());//get the enumset from default data

                states.setSet(statesTextProperty.getEnum().getSet());//set the enumset to save
                statesTextData.setEnum(states);//add the updated states to data
                statesTextProperty.setData(statesTextData);//add updated data to property
                dataToSend[1] = statesTextProperty;//add property with updated data to the properties list that we want to save
            }
            // The tree is refreshed only after a successful save. On failure the error is only
            // logged, and the menu item keeps its flipped state.
            try {
                ServiceUtil.saveProperties(dataToSend, selectedNode.getIdentifier(),selectedNode.getClassId());
                SystemTreeRefresher refresher = new SystemTreeRefresher();
                refresher.refresh(null, null);
            } catch (ServiceException ex) {
                LOGGER.error("Could not update BACnet exposed property ", ex);
            }
        }
    }

    /**
     * Provides the current perform context state.
     *
     * @return true when the selected right click action nodes are available for a particular system, otherwise false
     */
    @Override
    public boolean canPerform() {
        // With no selected node, the action is disabled.
        final Optional<SystemNode> optionalNode = supplier.get();

        if(optionalNode.isPresent()) {
            final SystemNode selectedNode = optionalNode.get();
            return selectedNode.isBACnetExposedEditable();
        }
        return false;
    }
}
