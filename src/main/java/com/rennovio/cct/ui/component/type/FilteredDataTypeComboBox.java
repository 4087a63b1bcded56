package com.rennovio.cct.ui.component.type;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.ui.util.CollectionUtil;

import javax.swing.DefaultComboBoxModel;

import org.apache.log4j.Logger;

/**
 * This class is the generic combo box class in the application that needs to
 * filter options presented to the user.
 */
public class FilteredDataTypeComboBox extends DataTypeComboBox
{

   private static final Logger LOGGER = Logger
         .getLogger(FilteredDataTypeComboBox.class);



   public FilteredDataTypeComboBox(boolean editable)
   {
      super(editable);
   }



   @Override
   @SuppressWarnings("unchecked")
   public void setDataType(DataType aDataType, boolean anEditMode,
         boolean aConfigMode)
   {
      // Null is ignored and the box keeps its previous items.
      if (aDataType == null)
      {
         return;
      }

      removeAllItems();

      dataType = aDataType;
      Option[] allOptions = dataType.getOptions();
      if (isEditMode())
      {
         // Add the options
         if (allOptions.length != 0)
         {
            setModel(new DefaultComboBoxModel(allOptions));
         }
         else
         // For some list of datatype, they return no option.
         {
            // A single blank option keeps the edit-mode box from being empty when the data type
            // offers no options.
            Option[] values = { new Option("", null) };
            setModel(new DefaultComboBoxModel(values));
         }
      }
      else
      // Read only mode, need to modify original data value to display text.
      {
         // In read-only mode the box holds one entry: the current data text if it is among the
         // options, otherwise the first option. With no options it stays empty after
         // removeAllItems.
         if (CollectionUtil.contains(allOptions, aDataType.getOptionData()))
         {
            setModel(new DefaultComboBoxModel(new String[] { aDataType
                  .getData() }));
         }
         // Set the first one if current data is not in options
         else
         {
            if (allOptions.length != 0)
            {
               setModel(new DefaultComboBoxModel(new Option[] { allOptions[0] }));
            }
         }
      }

      // A failed selection is only logged. The tooltip below is still set.
      try
      {
         updateComboboxSelection(dataType.getData());
      }
      catch (Exception e)
      {
         LOGGER.error("Unable to set FilteredDataTypeComboBox selection: ", e);
         LOGGER.error("DataType data='" + dataType.getData() + "'");
      }

      setToolTipText(aDataType.getToolTipText());
   }

}
