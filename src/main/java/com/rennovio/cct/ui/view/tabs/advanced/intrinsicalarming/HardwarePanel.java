/*
 * Lists the hardware points of the control sequence diagram in an intrinsic alarming table.
 * getItems turns qualifying diagram blocks into items, createTablePanel supplies a
 * HardwareTablePanel, and the three constant arrays are handed to TablePanel. Writable properties
 * come from the static cache under "240", and isWritable allows writing only in commissioning mode
 * or in simulation with all objects.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.context.CCTContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HardwarePanel extends TablePanel
{
   private static final Integer[] CONFIG_PROPS = {
      569, 113, 17, 
      72, 35, 52, 
      45, 59, 25, 
      6, 7, 39
   };
   private static final Integer[] WRITE_PROPS = {
   		4305, 0, 36
   };

   private static final int[] CLASS_IDS = {
      240, 242, 239, 141
   };

   public HardwarePanel()
   {
      super(CONFIG_PROPS, WRITE_PROPS, CLASS_IDS);
      setHelpTarget("inputsoutputstab");
   }
   
   private IntrinsicAlarmingItem getItemFromBlock(Block block) 
   {
   	int uiCol = block.getUiColumn();
   	// Only blocks in the input/output columns are listed
   	if (uiCol != 11 && uiCol != 7) return null;
   	
   	// Blocks without a point, or whose point signal equals "N/A", are skipped.
   	if (block.getPoint() == null || block.getPoint().getSignal().equals("N/A")) return null;

      int classId = block.getPoint().getClassId();
      // The item uses the point's reference and class id but the block's name, and has no parent
      // name.
      return new IntrinsicAlarmingItem(block.getPoint().getReference(), classId, block.getName(), null);
   }

   @Override
   protected IntrinsicAlarmingPanel createTablePanel()
   {
      return new HardwareTablePanel();
   }

   @Override
   protected ArrayList<ViewProperty> getCachedWritableProperties()
   {
      // WRITABLE is the inherited condition set, and a fresh list is passed for the cache lookup.
      return StaticInfoCache.getPropsRecursively(String.valueOf(240), WRITABLE, new ArrayList<ViewProperty>());
   }
   
   @Override
   protected boolean isWritable()
   {
      return CCTContext.getContext().isCommissioningMode() || CCTContext.getContext().isSimulationModeWithAllObjects();
   }

   @Override
   protected List<IntrinsicAlarmingItem> getItems()
   {
      List<Block> blocks = 
      	DiagramCache.getInstance().getControlSequenceDiagram().getBlocks();
      
      // A null block list yields an immutable empty list. Otherwise the items keep the diagram's
      // block order, minus the blocks that were skipped.
      if (blocks != null) 
      {
      	List<IntrinsicAlarmingItem> itemsToRead = 
            new ArrayList<IntrinsicAlarmingItem>(blocks.size());
         
         for (Block block : blocks) 
         {
            IntrinsicAlarmingItem item = getItemFromBlock(block);
            if (item != null) itemsToRead.add(item);
         }
         return itemsToRead; 
      }
      
      return Collections.emptyList();
   }  
}
