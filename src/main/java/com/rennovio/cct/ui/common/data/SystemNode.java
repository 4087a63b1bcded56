/*
 * A Swing tree node that holds one system object's identifiers, display label, flags, dictionary
 * ids and data values, and answers questions about its place in the tree. The full constructor
 * takes the label from the dictionary or the stored label, builds the BACnet object-id suffix, and
 * fixes BACnet exposure from the class state. toString combines the label, a timer setup value and
 * the AppContext display toggles; insert keeps children sorted by that text with devices first.
 * Descendant queries walk the subtree depth-first including this node, ancestor queries recurse
 * through getParent, and the fully qualified name is built once and cached.
 */
package com.rennovio.cct.ui.common.data;

import com.rennovio.cct.common.constants.BACnetExposedAttributeState;
import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.domain.util.BACoidUtil;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.identifier.NullIdentifier;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.dictionary.ObjectType;

import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.function.Predicate;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
 * Extend tree node to include our required attributes
 *
 */
@SuppressWarnings("serial")
public class SystemNode extends DefaultMutableTreeNode
{
   /**
    * Used by the full constructor and by NODE_COMPARATOR, both of which log and carry on instead
    * of rethrowing.
    */
   private final static Logger LOGGER = Logger.getLogger(SystemNode.class);

   // local variables for tree
   private int classId;
   /**
    * Used with instanceClass to form the BACnet object id in getObjectId and in the label suffix.
    */
   private int instance;
   /**
    * Looked up in the object-type enum set for the suffix shown by toString; unlike classId, it is
    * not used by the class checks such as isTimerNode.
    */
   private int instanceClass;

   /**
    * Defaults to the NullIdentifier singleton; isFolder compares by identity against that
    * singleton, so a node built with it counts as a folder.
    */
   private Identifier itemId;
   private String label;
   private SystemNodeFolder folderType = SystemNodeFolder.NOT_A_FOLDER;
   private String description;
   /**
    * A non-empty value is what hasParent tests, independent of whether a tree parent has actually
    * been attached.
    */
   private String parentItemId;
   private boolean isHardware;
   private boolean isTrend;
   private boolean isDevice;
   private boolean isTrended;
   private boolean isAlarmed;
   private boolean isScheduled;
   private boolean isPeerReferenced;

   // can be built later if needed
   private String fullyQualifiedName;

   /**
    * Final, so the full constructor assigns it only once, in its finally block.
    */
   private final boolean isBACnetExposed;

   // true if a node has been user modified
   private boolean isUserModified;

   // Column used for tree layout
   private int uiColumn;
   /**
    * Empty for nodes from the label-only constructor, so toString appends nothing even when the
    * BACoid toggle is on.
    */
   private String bacoidToAppend;

   // Used for BACnet exposed related
   private final BACnetExposedAttributeState bacnetExposedClassState;

   // Data Property
   private ViewProperty defaultDataProperty;

   // Data Types
   private DataType defaultDataType;
   /**
    * Left null by both constructors until setCurrentValue is called.
    */
   private DataType currentDataType;

   // DictionaryIds
   private Integer standardNameEnumSetId;
   /**
    * These Integer ids stay null until set; the lookups below check for null before comparing
    * them.
    */
   private Integer standardNameEnumMemberId;

   private Integer attributeIdEnumSetId;
   private Integer attributeIdEnumMemberId;

   private Integer defaultEnumSetId;
   private Integer defaultEnumMemberId;

   // DictionaryElementIds
   private Integer defaultElementSetId;
   /**
    * Compared against the children's attributeIdEnumMemberId in getChildDefaultNode.
    */
   private Integer defaultElementMemberId;

   private Integer hardwareAttributeId;
   private DataType hardwareSpecialDataType;

   /**
    * Gates getChildHardwareNode: when false, that method returns null without looking at the
    * children.
    */
   private boolean isControlPointOrSensor;

   /**
    * Builds a plain node with sentinel -1 ids and the NullIdentifier, so it reports isFolder true,
    * is never BACnet exposed, and isBACnetExposedEditable is false.
    */
   public SystemNode(String lbl)
   {
      label = lbl;

      // set defaults
      classId = -1;
      itemId = NullIdentifier.getInstance();
      instance = -1;
      instanceClass = -1;
      description = "";
      parentItemId = "";
      isHardware = false;
      isTrend = false;
      isDevice = false;
      isTrended = false;
      isAlarmed = false;
      isScheduled = false;
      isPeerReferenced = false;
      isBACnetExposed = false;
      isUserModified = false;
      uiColumn = 0;
      bacoidToAppend = "";
      currentDataType = null;
      bacnetExposedClassState = BACnetExposedAttributeState.NEVER;

   }

   public SystemNode(int classId, int instanceClass, int instance, GUIDIdentifier id, String lbl, String parentItemId,
                     boolean isHardware, boolean isTrend, boolean isDevice, boolean isTrended, boolean isAlarmed,
                     boolean isScheduled, boolean isPeerReferenced, boolean isBACnetExposed, int uiColumn,
                     boolean isUserModified, int dictionarySetId, int dictionaryMemberId,
                     BACnetExposedAttributeState classState)
   {
      // Kept in a local so the final field can be assigned once in the finally block, even if a
      // dictionary lookup throws part way.
      boolean isBACnetExposedValue = false;
      bacnetExposedClassState = classState;
      try
      {
         this.classId = classId;
         this.instance = instance;
         this.instanceClass = instanceClass;
         itemId = id;
         this.parentItemId = parentItemId;
         this.isHardware = isHardware;
         this.isTrend = isTrend;
         this.isDevice = isDevice;
         this.isTrended = isTrended;
         this.isAlarmed = isAlarmed;
         this.isScheduled = isScheduled;
         this.isPeerReferenced = isPeerReferenced;
         this.isUserModified = isUserModified;

         this.uiColumn = uiColumn;
         // Ids of -1 mean no dictionary entry and keep lbl; see setLabel.
         setLabel(lbl, dictionarySetId, dictionaryMemberId);
         // With instance 7 this yields two spaces, "(", the object-type name for instanceClass,
         // ":7)".
         bacoidToAppend =
            "  (" + DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, instanceClass) + ":" + instance + ")";
         description = "";
         currentDataType = null;
         // ALWAYS and NEVER override the caller's isBACnetExposed flag; only the remaining state,
         // checked by isBACnetExposedEditable, takes the per-instance value.
         if (classState == BACnetExposedAttributeState.ALWAYS)
         {
            isBACnetExposedValue = true;
         }
         else if (classState == BACnetExposedAttributeState.NEVER)
         {
            isBACnetExposedValue = false;
         }
         else
         {
            isBACnetExposedValue = isBACnetExposed;
         }

      }
      catch (Exception e)
      {
         // After an exception the node stays usable with whatever fields were set before the
         // failure, and isBACnetExposed keeps false unless the state branch had already run.
         LOGGER.error("Unable to construct SystemNode", e);
      }
      finally
      {
         // Runs on both the normal and the exception path, which is what lets a final field be set
         // from inside try.
         this.isBACnetExposed = isBACnetExposedValue;
      }

   }

   /**
    * Both ids must be zero or more to use the dictionary; for example ids (-1, 5) or (5, -1) both
    * fall back to dbLabel.
    */
   private void setLabel(String dbLabel, int dictionaryEnumSetId, int dictionaryEnumMemberId)
   {
      if (dictionaryEnumSetId > -1 && dictionaryEnumMemberId > -1)
      {
         label = DictionaryUtil.getEnumItem(dictionaryEnumSetId, dictionaryEnumMemberId);
      }
      else
      {
         label = dbLabel;
      }

   }

   public void setFolderType(SystemNodeFolder folderType)
   {
      this.folderType = folderType;
   }

   /**
    * The name is computed on first call and cached; later changes to the label or tree parent are
    * not reflected unless buildFullyQualifiedName is called again.
    */
   public String getFullyQualifiedName()
   {
      if (this.fullyQualifiedName == null)
      {
         buildFullyQualifiedName();
      }
      return this.fullyQualifiedName;
   }

   public int getClassId()
   {
      return classId;
   }

   public int getInstance()
   {
      return instance;
   }

   public int getInstanceClass()
   {
      return instanceClass;
   }

   /**
    * Packs instanceClass and instance into one long through BACoidUtil.
    */
   public long getObjectId()
   {
      return BACoidUtil.convertToLong(instanceClass, instance);
   }

   @Deprecated
   public String getItemId()
   {
      // Callers get an empty string rather than null when the identifier has no raw value.
      String rawIdentifier = itemId.getIdentifier();

      if (rawIdentifier == null)
      {
         // Return empty string instead of null
         return "";
      }

      return rawIdentifier;
   }

   public Identifier getIdentifier()
   {
      return itemId;
   }

   public String getLabel()
   {
      return label;
   }

   public boolean isFolderType(SystemNodeFolder testFolderType)
   {
      return folderType == testFolderType;
   }

   public SystemNodeFolder getFolderType()
   {
      return folderType;
   }

   public String getDescription()
   {
      return description;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public String getParentItemId()
   {
      return parentItemId;
   }

   public boolean isHardware()
   {
      return isHardware;
   }

   public boolean isTrend()
   {
      return isTrend;
   }

   public boolean isDevice()
   {
      return isDevice;
   }

   public boolean isTrended()
   {
      return isTrended;
   }

   public boolean isAlarmed()
   {
      return isAlarmed;
   }

   public boolean isPeerReferenced()
   {
      return isPeerReferenced;
   }

   public boolean isScheduled()
   {
      return isScheduled;
   }

   /**
    * True when any one of the four reference flags is set.
    */
   public boolean isReferenced()
   {
      return isTrended() || isAlarmed() || isScheduled() || isPeerReferenced;
   }

   public boolean isBACnetExposed()
   {
      return isBACnetExposed;
   }

   public int getUiColumn()
   {
      return uiColumn;
   }

   public void setUiColumn(int ui)
   {
      uiColumn = ui;
   }

   public boolean isUserModified()
   {
      return isUserModified;
   }

   public void setUserModified(boolean isUserModified)
   {
      this.isUserModified = isUserModified;
   }

   @Override
   public String toString()
   {
      if (label == null)
         return "";

      String extendedLabel = getExtendedLabel();
      // get state of show BACOID from AppContext
      Boolean showBacoidState = (Boolean)AppContext.getDefault().get("Show Bacoid");
      Boolean showDescState = (Boolean)AppContext.getDefault().get("Show Description");

      // A missing AppContext entry is null and treated as off. With label "Fan", description
      // "Supply" and both toggles on, the text is "Fan", then the BACoid suffix, then " (Supply)".
      if (showBacoidState != null && showBacoidState)
      {
         extendedLabel += bacoidToAppend; // BACnet Object Id
      }
      // get state of show description from AppContext
      if (showDescState != null && showDescState && description != null && !description.isEmpty())
      {
         extendedLabel += String.format(" (%s)", description);
      }
      return extendedLabel;

   }

   /**
    * Reads the setup child's default value, so it relies on that child's default DataType having
    * been set; with no setup child it adds nothing.
    */
   private String getTimerLabel()
   {
      SystemNode setupNode = getTimerSetupNode();
      if (setupNode == null)
         return "";
      return " (" + setupNode.getDefaultValue().getData() + ")";

   }

   /**
    * Only timer-class nodes get the setup value appended; every other node returns its label
    * unchanged.
    */
   public String getExtendedLabel()
   {
      if (label == null)
         return "";

      String extendedLabel = label;
      if (isTimerNode())
      {
         extendedLabel += getTimerLabel();
      }

      return extendedLabel;

   }

   /**
    * Based on the stored parent id string, not on getParent.
    */
   public boolean hasParent()
   {
      return parentItemId != null && !parentItemId.isEmpty();
   }

   /**
    * Recurses through parents joined with "."; for a child "Fan" under a top node "AHU1" the
    * result is "AHU1.Fan". Hardware nodes, nodes without a parent id, and nodes whose parent is
    * not a SystemNode or has an empty item id (such as a folder) stop at their own label.
    */
   public void buildFullyQualifiedName()
   {
      if (isHardware())
      {
         // do no set hardware parents
         fullyQualifiedName = label;
      }
      else if (hasParent() && getParent() instanceof SystemNode
               && !((SystemNode)getParent()).getItemId().isEmpty())
      {
         // for all parent items
         fullyQualifiedName = ((SystemNode)getParent()).getFullyQualifiedName() + "." + label;
      }
      else
      {
         fullyQualifiedName = label;
      }

   }

   /**
    * This and the four methods below share containsDescendant and differ only in the flag they
    * test.
    */
   public boolean isSelfOrDescendantTrended()
   {
      return containsDescendant(new Predicate<SystemNode>()
      {
         @SuppressWarnings("synthetic-access")
         @Override
         public boolean test(SystemNode o)
         {
            return o.isTrended();
         }
      });
   }

   public boolean isSelfOrDescendantAlarmed()
   {
      return containsDescendant(new Predicate<SystemNode>()
      {
         @SuppressWarnings("synthetic-access")
         @Override
         public boolean test(SystemNode o)
         {
            return o.isAlarmed();
         }
      });
   }

   public boolean isSelfOrDescendantPeerReferenced()
   {
      return containsDescendant(new Predicate<SystemNode>()
      {
         @SuppressWarnings("synthetic-access")
         @Override
         public boolean test(SystemNode o)
         {
            return o.isPeerReferenced();
         }
      });
   }

   public boolean isSelfOrDescendantScheduled()
   {
      return containsDescendant(new Predicate<SystemNode>()
      {
         @SuppressWarnings("synthetic-access")
         @Override
         public boolean test(SystemNode o)
         {
            return o.isScheduled();
         }
      });
   }

   public boolean isSelfOrDescendantReferenced()
   {
      return containsDescendant(new Predicate<SystemNode>()
      {
         @SuppressWarnings("synthetic-access")
         @Override
         public boolean test(SystemNode o)
         {
            return o.isReferenced();
         }
      });
   }

   /**
    * depthFirstEnumeration is postorder and includes this node itself, so a flag set here also
    * counts. Every node in the subtree must be a SystemNode for the cast to succeed; the search
    * stops at the first match.
    */
   private boolean containsDescendant(Predicate<SystemNode> p)
   {
      @SuppressWarnings("unchecked")
      Enumeration<SystemNode> enumeration = depthFirstEnumeration();
      while (enumeration.hasMoreElements())
      {
         SystemNode node = enumeration.nextElement();
         if (p.test(node))
         {
            return true;
         }
      }
      return false;
   }

   @Override
   public void insert(MutableTreeNode newChild, int childIndex)
   {
      super.insert(newChild, childIndex);
      // Re-sorting after every insert means childIndex only matters briefly: the child ends up at
      // its sorted position, and the sort uses toString at insert time, so toggling the display
      // options does not reorder existing children until the next insert.
      Collections.sort(children, NODE_COMPARATOR);
   }

   /**
    * Devices come before non-devices; otherwise display text is compared ignoring case. For
    * children "b", device "z" and "A" the order becomes "z", "A", "b".
    */
   public static final Comparator NODE_COMPARATOR = new Comparator()
   {
      @Override
      public int compare(Object o1, Object o2)
      {

         try
         {
            // sort so that devices are always first on the list
            if ((o1 instanceof SystemNode) && (o2 instanceof SystemNode))
            {
               if (((SystemNode)o1).isDevice() && !((SystemNode)o2).isDevice())
               {
                  return -1;
               }
               else if (((SystemNode)o2).isDevice() && !((SystemNode)o1).isDevice())
               {
                  return 1;
               }

            }
            // Two devices, or two non-devices, fall through to this text comparison.
            return o1.toString().compareToIgnoreCase(o2.toString());
         }
         catch (Exception e)
         {
            LOGGER.error("Unable to compare two SystemNodes", e);
         }
         // Reached only when comparison throws, after logging.
         return -1;
      }
   };

   public void setDefaultValue(DataType data)
   {
      defaultDataType = data;
   }

   public DataType getDefaultValue()
   {
      return defaultDataType;
   }

   public Integer getStandardNameEnumSetId()
   {
      return standardNameEnumSetId;
   }

   public void setStandardNameEnumSetId(Integer enumSetId)
   {
      standardNameEnumSetId = enumSetId;
   }

   public Integer getStandardNameEnumMemberId()
   {
      return standardNameEnumMemberId;
   }

   public void setStandardNameEnumMemberId(Integer enumId)
   {
      standardNameEnumMemberId = enumId;
   }

   public Integer getAttributeIdEnumSetId()
   {
      return attributeIdEnumSetId;
   }

   public void setAttributeIdEnumSetId(Integer attributeIdEnumSetId)
   {
      this.attributeIdEnumSetId = attributeIdEnumSetId;
   }

   public Integer getAttributeIdEnumMemberId()
   {
      return attributeIdEnumMemberId;
   }

   public void setAttributeIdEnumMemberId(Integer attributeIdEnumMemberId)
   {
      this.attributeIdEnumMemberId = attributeIdEnumMemberId;
   }

   public void setCurrentValue(DataType data)
   {
      currentDataType = data;
   }

   public DataType getCurrentValue()
   {
      return currentDataType;
   }

   public Integer getDefaultEnumSetId()
   {
      return defaultEnumSetId;
   }

   public void setDefaultEnumSetId(Integer defaultEnumSetId)
   {
      this.defaultEnumSetId = defaultEnumSetId;
   }

   public Integer getDefaultEnumMemberId()
   {
      return defaultEnumMemberId;
   }

   public void setDefaultEnumMemberId(Integer defaultEnumMemberId)
   {
      this.defaultEnumMemberId = defaultEnumMemberId;
   }

   public Integer getDefaultElementSetId()
   {
      return defaultElementSetId;
   }

   public void setDefaultElementSetId(Integer defaultElementSetId)
   {
      this.defaultElementSetId = defaultElementSetId;
   }

   public Integer getDefaultElementMemberId()
   {
      return defaultElementMemberId;
   }

   public void setDefaultElementMemberId(Integer defaultElementMemberId)
   {
      this.defaultElementMemberId = defaultElementMemberId;
   }

   public boolean isControlPointOrSensor()
   {
      return isControlPointOrSensor;
   }

   public void setIsControlPointOrSensor(boolean isControlPointOrSenosr)
   {
      isControlPointOrSensor = isControlPointOrSenosr;
   }

   /**
    * True when the node sits in one of the two miscellaneous UI columns defined in BlockUtils.
    */
   public boolean isMiscellaneousInputOrOutput()
   {
      int column = getUiColumn();
      return (column == BlockUtils.CONTROL_POINT_MISC_UI_COLUMN) || (column == BlockUtils.SENSOR_MISC_UI_COLUMN);
   }

   public ViewProperty getDefaultDataProperty()
   {
      return defaultDataProperty;
   }

   public void setDefaultDataProperty(ViewProperty defaultDataProperty)
   {
      this.defaultDataProperty = defaultDataProperty;
   }

   /**
    * Scans direct children in their sorted order and returns the first hardware child, or null.
    */
   public SystemNode getChildHardwareNode()
   {
      if (isControlPointOrSensor())
      {
         for (int i = 0; i < getChildCount(); i++)
         {
            SystemNode childNode = (SystemNode)getChildAt(i);
            if (childNode.isHardware())
            {
               return childNode;
            }
         }
      }
      return null;
   }

   /**
    * Finds the direct child whose attributeIdEnumMemberId equals this node's default element
    * member id; returns null when that id is unset or no child matches.
    */
   public SystemNode getChildDefaultNode()
   {
      if (getDefaultElementMemberId() != null)
      {
         for (int i = 0; i < getChildCount(); i++)
         {
            SystemNode childNode = (SystemNode)getChildAt(i);
            if (childNode.getAttributeIdEnumMemberId() != null
                     && childNode.getAttributeIdEnumMemberId().equals(getDefaultElementMemberId()))
            {
               return childNode;
            }
         }
      }
      return null;
   }

   /**
    * Returns the identifier of the topmost ancestor node in the diagram layout, walking up until the parent is a
    * folder or of class 536.
    */
   public String getAncestorDiagramNode()
   {
      // Top-level nodes, judged by an empty parent id, return null. The walk returns the parent's
      // id at the first folder parent or at the first parent of ACTIVITY_CLASS, otherwise it asks
      // the parent to continue.
      if (!hasParent())
      {
         return null;
      }
      SystemNode parentNode = (SystemNode)getParent();
      if (parentNode.isFolder())
      {
         return getParentItemId();
      }
      if (parentNode.getClassId() == ObjectType.ACTIVITY_CLASS)
      {
         return parentNode.getItemId();
      }
      return parentNode.getAncestorDiagramNode();
   }

   /**
    * Only ACTIVITY_CLASS nodes can answer true; they need a direct OUTPUT_ENUM_BLOCK_CLASS child
    * with attribute member id 32520.
    */
   public boolean hasStateOutputNode()
   {
      if (getClassId() == ObjectType.ACTIVITY_CLASS)
      {
         for (int i = 0; i < getChildCount(); i++)
         {
            SystemNode childNode = (SystemNode)getChildAt(i);
            if (childNode.getClassId() == ObjectType.OUTPUT_ENUM_BLOCK_CLASS
                     && childNode.getAttributeIdEnumMemberId() != null
                     && childNode.getAttributeIdEnumMemberId().intValue() == 32520)
            {
               return true;
            }
         }
      }

      return false;

   }

   public boolean isTimerNode()
   {
      return this.classId == ObjectType.TIMER_2_CLASS;
   }

   /**
    * Only TIMER_2_CLASS nodes are searched; the match is the first direct INPUT_ENUM_BLOCK_CLASS
    * child with attribute member id 518, else null.
    */
   public SystemNode getTimerSetupNode()
   {
      if (getClassId() == ObjectType.TIMER_2_CLASS)
      {
         for (int i = 0; i < getChildCount(); i++)
         {
            SystemNode childNode = (SystemNode)getChildAt(i);
            if (childNode.getClassId() == ObjectType.INPUT_ENUM_BLOCK_CLASS
                     && childNode.getAttributeIdEnumMemberId() != null
                     && childNode.getAttributeIdEnumMemberId().intValue() == 518)
            {
               return childNode;
            }
         }
      }
      return null;
   }

   /**
    * A node without an identifier is a folder.
    */
   public boolean isFolder()
   {
      // Identity comparison, so only the shared NullIdentifier instance or a null id counts, not
      // another identifier with an empty value.
      return (itemId == null || itemId == NullIdentifier.getInstance());
   }

   public Integer getHardwareAttributeId()
   {
      return hardwareAttributeId;
   }

   public void setHardwareAttributeId(Integer hardwareAttributeId)
   {
      this.hardwareAttributeId = hardwareAttributeId;
   }

   public DataType getHardwareSpecialDataType()
   {
      return hardwareSpecialDataType;
   }

   public void setHardwareSpecialDataType(DataType hardwareSpecialDataType)
   {
      this.hardwareSpecialDataType = hardwareSpecialDataType;
   }

   /**
    * Requires both a non-empty parent id and a tree parent that is a folder; the cast assumes that
    * parent is a SystemNode.
    */
   public boolean hasControlSequenceAsParent()
   {
      return hasParent() && ((SystemNode)getParent()).isFolder();
   }

   /**
    * Matches the one class state in which the constructor took the caller's per-instance exposure
    * flag.
    */
   public boolean isBACnetExposedEditable()
   {
      return bacnetExposedClassState == BACnetExposedAttributeState.INSTANCEBASED;
   }

   /**
    * Searches direct children only, returning the first whose attribute member id equals
    * attributeId, or null.
    */
   public SystemNode findChildByAttributeId(int attributeId)
   {
      Enumeration<SystemNode> childNodes = children();
      while (childNodes.hasMoreElements())
      {
         SystemNode possibleChildNode = childNodes.nextElement();
         if (possibleChildNode.getAttributeIdEnumMemberId() != null
                  && possibleChildNode.getAttributeIdEnumMemberId().intValue() == attributeId)
         {
            return possibleChildNode;
         }
      }
      return null;
   }

   public boolean isClass(int testClassId)
   {
      return classId == testClassId;
   }

   public boolean isInstanceClass(int testClassId)
   {
      return this.instanceClass == testClassId;
   }

   /**
    * Checks this node and then each ancestor up to the root, which has no parent and ends the
    * recursion with false.
    */
   public boolean isSelfOrAncestorFolderType(SystemNodeFolder testFolderType)
   {
      if (isFolderType(testFolderType))
      {
         return true;
      }
      if (getParent() == null)
      {
         return false;
      }

      SystemNode parent = (SystemNode)getParent();
      return parent.isSelfOrAncestorFolderType(testFolderType);
   }
}
