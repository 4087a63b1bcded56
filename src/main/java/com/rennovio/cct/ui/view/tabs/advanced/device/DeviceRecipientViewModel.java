/*
 * Gives the device recipient table a DeviceRecipientRenderer for every cell whose column class is
 * Struct; the rest of the model comes from RecipientsViewModel.
 */
package com.rennovio.cct.ui.view.tabs.advanced.device;

import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.ui.view.tabs.advanced.notification.RecipientsViewModel;

import javax.swing.JTable;

/************************************************************************************
 * ViewModel for the device RecipientList GUI component
 *
 */
public class DeviceRecipientViewModel extends RecipientsViewModel{

    @Override
    public void setRenderers( JTable aTable ){
        aTable.setDefaultRenderer(Struct.class, new DeviceRecipientRenderer());
    }
}
