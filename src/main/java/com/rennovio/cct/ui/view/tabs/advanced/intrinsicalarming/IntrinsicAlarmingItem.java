/*
 * Holds what the alarming tables need about a block, port or point: its reference, class id,
 * display name and optional parent name. The block constructor takes its name from BlockUtils and
 * sets no parent. The port constructor takes its name from PortUtils and its parent from the
 * caller. Both of them pass their values on to the four-field constructor.
 */
package com.rennovio.cct.ui.view.tabs.advanced.intrinsicalarming;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifiable;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.PortUtils;

public class IntrinsicAlarmingItem implements Identifiable
{
   private String reference;
   private String name;
   private int classId;
   private String parentName;
   
   public IntrinsicAlarmingItem(Block block) 
   {
      this(block.getReference(), block.getClassId(), BlockUtils.getBlockText(block), null);
   }
   
   public IntrinsicAlarmingItem(Port port, String parentName) 
   {
      this(port.getReference(), port.getClassId().intValue(), PortUtils.getPortName(port), parentName);
   }
   
   public IntrinsicAlarmingItem(String reference, int classId, String name, String parentName) 
   {
      this.reference = reference;
      this.name = name;
      this.classId = classId;
      this.parentName = parentName;
   }
   
   /**
    * @param classId the classId to set
    */
   @Override
   public void setClassId(int classId)
   {
      this.classId = classId;
   }

   /**
    * @return the classId
    */
   @Override
   public int getClassId()
   {
      return classId;
   }

   /**
    * A new DefaultIdentifier is built from the reference on every call.
    */
   @Override
   public Identifier getIdentifier() 
   {
      return new DefaultIdentifier(reference);
   }

   @Override
   public String getName()
   {
      return name;
   }

   public String getParentName()
   {
      return parentName;
   }
   
   public String getReference()
   {
      return reference;
   }
}
