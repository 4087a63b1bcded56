/*
 * Renders each SystemNode table cell as one reused panel: a name label with an icon in the center,
 * a strip of status icons on the east edge, and a grid of value lines along the south edge. For
 * each cell, getTableCellRendererComponent finds the node's block in the cached control sequence
 * diagram, builds the text lines with getStrings, and collects warnings unless they are hidden. It
 * then rebuilds the layout, the background and the tooltip, in that order. The background combines
 * a category color with a change-level highlight that fades over refresh ticks, using
 * ValueChangeData from the commissioning cache. Because the same panel and iconPanel serve every
 * cell, each render clears their children and fills them again.
 */
package com.rennovio.cct.ui.component.blockPanel;

import com.rennovio.cct.dataaccess.datatype.DataType;
import com.rennovio.cct.dataaccess.datatype.DefaultDataType;
import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.PropertyDataType;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.CCTConstants;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.StaticInfoCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.commissioning.CommissioningDataCache;
import com.rennovio.cct.ui.commissioning.ValueChangeData;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.BorderUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.common.utils.IconFactory;
import com.rennovio.cct.ui.common.utils.PortUtils;
import com.rennovio.cct.ui.common.utils.StateSelectionUtils;
import com.rennovio.cct.ui.component.dialogs.preferences.RefreshRateUtils;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.ColorUtil;
import com.rennovio.dictionary.ObjectType;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * One instance is returned for every cell, and the table paints it at each cell's position, so
 * nothing from a previous cell may be left in it when a new cell is rendered.
 */
public class SystemNodeTableCellRenderer extends JPanel implements TableCellRenderer
{
   /**
    * Width of the horizontal strut placed after each status icon in iconPanel.
    */
   private static final int ICON_SPACING = 5;

   /**
    * HTML break used to join tooltip lines and multiple warning messages, which end up inside the
    * tooltip's html body.
    */
   private static final String LINE_BREAK_TAG = "<br/>";

   /**
    * Shown when a value is null, is a DefaultDataType, or formats to a blank string.
    */
   private static final String UNKNOWN_VALUE = "????";

   /**
    * Indentation prefix for value lines; the code later trims it off to test whether anything real
    * was appended after it.
    */
   private static final String CHILD_NODE_SPACE = "     ";

   /** Render default background color. */
   private static final Color DEFAULT_COLOR = Color.WHITE;
   
   /** Render navigatable items with this color. */
   private static final Color ACTIVITY_COLOR = new Color( 255, 235, 193);

   /** Render items where the hardware value differs from the controlling block. */
   private static final Color DIFFERENT_HARDWARE_COLOR = Color.ORANGE;

   /** Render items that are in the involved list. */
   protected static final Color INVOLVED_COLOR = Color.magenta;

   /** Render for first change to value. */
   private static final Color FIRST_LEVEL_CHANGE_COLOR = new Color( 70, 150, 255 );

   /** Render for second change to value. */
   private static final Color SECOND_LEVEL_CHANGE_COLOR = new Color( 240, 255, 70 );

   /** Render for third and later changes to value. */
   private static final Color FINAL_LEVEL_CHANGE_COLOR = new Color( 255, 70, 117 );

   /**
    * Status icon strip on the east edge; setIcons empties and refills it on every render.
    */
   private JPanel iconPanel = new JPanel();

   /**
    * When true, membership in the involved list overrides every other category background; it is
    * false until setInvolvementRendering is called.
    */
   private boolean renderInvolvement;

   /**
    * Constructs a new panel with the center reserved for the block's name and the south edge
    * reserved for the acquired values.
    */
   public SystemNodeTableCellRenderer()
   {
      setLayout( new BorderLayout() );
      // A null background makes the strip take its parent's color, so the computed cell background
      // shows through.
      iconPanel.setBackground( null );
      iconPanel.setLayout( new BoxLayout( iconPanel, BoxLayout.X_AXIS ) );
   }

   @Override
   public Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
         final int row, final int column )
   {
      // The border is set before the type check, so a value that is not a SystemNode gets the
      // selection border but keeps the children, color and tooltip of the last rendered cell.
      setBorder( isSelected ? BorderUtils.getSelectedBlockBorder() : BorderUtils.getRegularBorder() );

      if( value instanceof SystemNode )
      {
         SystemNode node = (SystemNode) value;
         Diagram controlSequenceDiagram = DiagramCache.getInstance().getControlSequenceDiagram();

         // The block may be null when the diagram has no matching object; every helper that
         // receives it checks for null first.
         Block block = DiagramUtils.findBlock( controlSequenceDiagram, node.getObjectId() );

         String[] strings = getStrings( node, block );

         // An empty string means no warning; setLayout and setToolTipTextHelper both decide on
         // isEmpty.
         String warningMessage = "";
         if( !BlockUtils.shouldHideWarningFlags() )
         {
            // if we are showing warnings, then get the warning message
            warningMessage = getWarningMessage( node );
         }

         // setLayout runs first because it replaces the children that the background and tooltip
         // apply to; the tooltip reuses the same strings array for its value lines.
         setLayout( node, block, strings, !warningMessage.isEmpty() );
         setBackgroundColorHelper( node, block );
         setToolTipTextHelper( node, block, strings, warningMessage );
      }
      return this;
   }

   /**
    * Returns the nodes whose values the cell shows, so setBackgroundColorHelper can gather their
    * change data; it follows the same choice of values as getStrings. Config mode yields an empty
    * list, which means no highlight. A control point or sensor yields itself plus its hardware
    * node when one is found. A signal column yields itself. A logic block yields its
    * default-element child, or itself when no child matches.
    */
   public static Collection<SystemNode> getDisplayedSystemNodes( SystemNode node, Block block )
   {
      // The capacity is only a hint; at most two nodes are added on any path here.
      List<SystemNode> displayedNodes = new ArrayList<SystemNode>( 3 );
      if( CCTContext.getContext().isConfigMode() )
      {
         return displayedNodes;
      }
      if( node.isControlPointOrSensor() )
      {
         displayedNodes.add( node );

         SystemNode hardwareNode = node.getChildHardwareNode();
         if( hardwareNode != null )
         {
            displayedNodes.add( hardwareNode );
         }
         else
         {
            // With a special hardware data type the hardware value is read from the node itself
            // (see getStrings), so no second node is looked up.
            if( node.getHardwareSpecialDataType() == null )
            {
               if( block != null && block.getPoint() != null )
               {
                  hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode( node );
                  if( hardwareNode != null )
                  {
                     displayedNodes.add( hardwareNode );
                  }
               }
            }
         }
      }
      else
      {
         if (node.getUiColumn() == BlockUtils.INPUT_UI_COLUMN || node.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN)
         {
            // Signal columns display the node itself
            displayedNodes.add(node);
            return displayedNodes;
         }

         // Logic block path
         Integer defaultElementMemberId = node.getDefaultElementMemberId();
         // If defaultElementMemberId is null, equals on a non-null member id returns false, so no
         // child matches and the node itself is used below.
         for( int i = 0; i < node.getChildCount(); ++i )
         {
            SystemNode childNode = (SystemNode) node.getChildAt( i );
            if( childNode.getAttributeIdEnumMemberId() != null )
            {
               if( childNode.getAttributeIdEnumMemberId().equals( defaultElementMemberId ) )
               {
                  displayedNodes.add( childNode );
                  break;
               }
            }
         }
         if( displayedNodes.isEmpty() )
         {
            displayedNodes.add( node );
         }

      }
      return displayedNodes;
   }

   /**
    * Index 0 is the name line and the rest are value lines. A trailing "" adds an empty row to the
    * south grid. In config mode a single element is returned, so no south panel is built. For
    * example, a control point outside config mode with a hardware child gives four elements: name
    * plus device label, indented point value, indented hardware notation plus hardware value, and
    * "".
    */
   public String[] getStrings( SystemNode node, Block block )
   {
      if( node.isControlPointOrSensor() )
      {
         if( CCTContext.getContext().isConfigMode() )
         {
            return new String[] { node.getExtendedLabel() + getHardwareDeviceLabel( block ) };
         }
         
         String controlPointOrSensorString = CHILD_NODE_SPACE + getValueString( node.getCurrentValue() );

         SystemNode hardwareNode = node.getChildHardwareNode();
         // Starts as indentation only, so the trimmed test further down can tell whether any
         // hardware text was appended.
         StringBuilder hardwareString = new StringBuilder( CHILD_NODE_SPACE );
         if( hardwareNode != null )
         {
            // In simulation without all objects the hardware value is not simulated, so a fixed
            // unavailable text replaces it.
            if( CCTContext.getContext().isSimulationMode() && !CCTContext.getContext().isSimulationModeWithAllObjects() )
            {
               hardwareString.append( ResourceManager.getInstance().getString( "hardwareNotation" ) );
               // Set the value to "Service Unavailable"
               hardwareString.append( ResourceManager.getInstance().getString( "common.ServiceUnavailable" ) );
            }
            else
            {
               hardwareString.append( ResourceManager.getInstance().getString( "hardwareNotation" ) );
               hardwareString.append( getValueString( hardwareNode.getCurrentValue() ) );
            }
         }
         else
         {
            // A special hardware data type is shown as the hardware attribute's property name,
            // EQUALS_WITH_SPACE, and the formatted value.
            if( node.getHardwareSpecialDataType() != null )
            {
               hardwareString.append( DictionaryUtil.getPropertyName( node.getHardwareAttributeId() ) );
               hardwareString.append( CCTConstants.EQUALS_WITH_SPACE );
               hardwareString.append( getValueString( node.getHardwareSpecialDataType() ) );
            }
            else
            {
               if( block != null )
               {
                  if( block.getPoint() != null )
                  {
                     hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode( node );
                  }
               }
               // The notation is appended whether or not an associated node was found; only the
               // value depends on the lookup.
               hardwareString.append( ResourceManager.getInstance().getString( "hardwareNotation" ) );
               if( hardwareNode != null )
               {
                  hardwareString.append( getValueString( hardwareNode.getCurrentValue() ) );
               }
            }
         }

         // The hardware line is dropped, giving a three-element array, when nothing beyond the
         // indentation was appended.
         if( !hardwareString.toString().trim().isEmpty() )
         {
            return new String[] { node.getExtendedLabel() + getHardwareDeviceLabel( block ), controlPointOrSensorString,
                  hardwareString.toString(), "" };
         }

         return new String[] { node.getExtendedLabel() + getHardwareDeviceLabel( block ), controlPointOrSensorString, "" };
      }
      else if( node.getUiColumn() == BlockUtils.INPUT_UI_COLUMN || node.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN ) // display value of the signal column
      {
         
         if( CCTContext.getContext().isConfigMode() )
         {
            return new String[] { node.getExtendedLabel() };
         }
         return new String[] { node.getExtendedLabel(), CHILD_NODE_SPACE + getValueString( node.getCurrentValue() ), "" };
      }
      else
      {
         if( CCTContext.getContext().isConfigMode() )
         {
            return new String[] { node.getExtendedLabel() };
         }

         StringBuilder logicBlockString = new StringBuilder( CHILD_NODE_SPACE );
         String thirdLineString = "";
         Integer defaultElementMemberId = node.getDefaultElementMemberId();
         // Output control column nodes that are not last-value blocks, and whose block has ports,
         // get a third line with the current state generator text.
         if (!CCTContext.getContext().isConfigMode() && node.getUiColumn() == BlockUtils.OUTPUT_CONTROL_UI_COLUMN && node.getInstanceClass() != ObjectType.LAST_VALUE_CLASS
               && block != null && block.getPorts() != null && !block.getPorts().isEmpty())
         {
            String stateSelectorText = CHILD_NODE_SPACE + StateSelectionUtils.getInstance().getCurrentStateGeneratorText(block);
            if( !stateSelectorText.isEmpty() )
            {
               thirdLineString = stateSelectorText;
            }
         }

         // The first child whose enum member id matches the default element supplies the displayed
         // value; the loop breaks on it.
         for( int i = 0; i < node.getChildCount(); ++i )
         {
            // Display the value of the child that is the default element
            SystemNode childNode = (SystemNode)node.getChildAt( i );
            if( childNode.getAttributeIdEnumMemberId() != null )
            {
               if( childNode.getAttributeIdEnumMemberId().equals( defaultElementMemberId ) )
               {

                  logicBlockString.append( childNode.getExtendedLabel() );
                  logicBlockString.append( CCTConstants.EQUALS_WITH_SPACE );
                  logicBlockString.append( getValueString( childNode.getCurrentValue() ) );

                  break;
               }
            }


         }

         // No child matched, so the node's own value is shown, labelled with the default element's
         // property name when that id is set.
         if( logicBlockString.toString().trim().length() == 0 )
         {
            if( node.getDefaultElementMemberId() != null )
            {
               logicBlockString.append( DictionaryUtil.getPropertyName( node.getDefaultElementMemberId() ) );
               logicBlockString.append( CCTConstants.EQUALS_WITH_SPACE );
               logicBlockString.append( getValueString( node.getCurrentValue() ) );
            }
            else
            {
               logicBlockString.append( getValueString( node.getCurrentValue() ) );
            }
         }

         // The trimmed test is what decides whether the selector line is kept, since the text
         // always starts with the indentation prefix.
         if( !thirdLineString.trim().isEmpty() )
         {
            return new String[] { node.getExtendedLabel(), logicBlockString.toString(), thirdLineString, "" };
         }

         return new String[] { node.getExtendedLabel(), logicBlockString.toString(), "" };
      }
   }

   /**
    * Rebuilds the children from scratch. strings[0] goes in the center with the block icon and
    * iconPanel goes east. The remaining strings fill a one-column grid with strings.length - 1
    * rows in the south; for example, four strings give three rows, the last one a blank label with
    * the default icon.
    */
   private void setLayout( final SystemNode node, final Block block, final String[] strings, final boolean displayWarning )
   {
      this.removeAll();

      JLabel blockLabel = new JLabel( strings[0] );
      blockLabel.setBackground( null );
      blockLabel.setIcon( getAssociatedIcon( node, block ) );
      blockLabel.setIconTextGap( 10 );
      this.add( blockLabel, BorderLayout.CENTER );
      setIcons( node, displayWarning );
      this.add( iconPanel, BorderLayout.EAST );

      if( strings.length > 1 )
      {
         final JPanel southPanel = new JPanel( new GridLayout( strings.length - 1, 1 ) );
         southPanel.setBackground( null );
         for( int i = 1; i < strings.length; i++ )
         {
            JLabel label = new JLabel( strings[i] );
            label.setBackground( null );
            label.setIconTextGap( 10 );

            // Only the first value line can show the user-modified icon, when the node's object id
            // is in the system's modified blocks; every other line shows the default module icon.
            label.setIcon( i == 1 && hasBlockBeenCommissioned( node ) ? IconFactory.getUserModifiedModuleIcon() : IconFactory
                  .getDefaultModuleIcon() );
            southPanel.add( label );
         }
         this.add( southPanel, BorderLayout.SOUTH );
      }
   }

   /**
    * Picks the category color, and the first match wins: involved (only when involvement rendering
    * is on), then activity-class nodes, then a hardware mismatch, otherwise white.
    */
   private Color getBackgroundColor( final SystemNode node, final Block block )
   {
      Color backgroundColor = DEFAULT_COLOR;
      if( renderInvolvement && isInvolved( node ) )
      {
         backgroundColor = INVOLVED_COLOR;
      }
      else if( isNavigatable( node ) )
      {
         backgroundColor = ACTIVITY_COLOR;
      }
      else if( isHardwareValueDifferent( node, block ) )
      {
         backgroundColor = DIFFERENT_HARDWARE_COLOR;
      }
      return backgroundColor;
   }

   /**
    * The first pass aggregates over the displayed nodes: the highest since-last-change counter,
    * the highest previous level and the smallest fade counter. The second pass stores that highest
    * counter as each node's last level. For example, counters 2 and 0 with a stored level of 1
    * give 2 ≠ 1, so the second-level color is shown and 2 is stored. The next render with the same
    * counters sees equal levels and fades instead.
    */
   private void setBackgroundColorHelper( final SystemNode node, final Block block )
   {
      Color backgroundColor = getBackgroundColor( node, block );
      Collection<SystemNode> displayNodes = getDisplayedSystemNodes( node, block );
      int maxChanges = 0;
      int maxLastLevel = 0;
      // Starts at MAX_VALUE so Math.min takes the smallest counter; when no node has data,
      // maxChanges stays 0 and fadeStep is never used.
      int fadeStep = Integer.MAX_VALUE;
      for( SystemNode displayNode : displayNodes )
      {
         ValueChangeData data = CommissioningDataCache.getInstance().getValueChangeData( displayNode );
         if( data != null )
         {
            maxChanges = Math.max( maxChanges, data.getSinceLastChangeCounter() );
            maxLastLevel = Math.max( maxLastLevel, data.getMaxLastLevel() );
            fadeStep = Math.min( fadeStep, data.getFadeCounter() );
         }
      }
      for( SystemNode nodeForDisplay : displayNodes )
      {
         ValueChangeData data = CommissioningDataCache.getInstance().getValueChangeData( nodeForDisplay );
         if( data != null )
         {
            data.setMaxLastLevel( maxChanges );
         }
      }
      // With no changes the category color from getBackgroundColor stays as it is.
      if( maxChanges > 0 )
      {
         // Change level differs from the last one: show the level color
         if( maxChanges != maxLastLevel )
         {
            backgroundColor = getColorForChangeLevel( maxChanges, backgroundColor );
         }
         else
         {
            // Same level as before: fade the level color out
            Color colorToFadeFrom = getColorForChangeLevel( maxChanges, backgroundColor );
            backgroundColor = getFadedColorFor( fadeStep, colorToFadeFrom, backgroundColor );
         }
      }
      setBackground( backgroundColor );
   }

   /**
    * Computes how far the fade has gone as percentStep = 100 * fadeStep * fadeThroughDuration /
    * (highlightDuration * refreshRate), using float arithmetic. For example, fadeStep 3,
    * fade-through 2, highlight 6 and refresh rate 1 give 100, so the category color is returned.
    * Below 100, each channel moves from the level color toward white.
    */
   private Color getFadedColorFor( final int fadeStep, final Color colorToFadeFrom, final Color originalBackgroundColor )
   {
      // The fade heads toward white (DEFAULT_COLOR), not the category color; the category color
      // only comes back once percentStep reaches 100.
      int baseRed = DEFAULT_COLOR.getRed();
      int baseGreen = DEFAULT_COLOR.getGreen();
      int baseBlue = DEFAULT_COLOR.getBlue();

      // Defaults to the simulation refresh rate; replaced below based on the current context
      int refreshRate = RefreshRateUtils.getSimulationRefreshRateValue();

      if( CCTContext.getContext().isSimulationMode() )
      {
         refreshRate = RefreshRateUtils.getSimulationRefreshRateValue();
      }
      else if( CCTContext.getContext().isCommissioningMode() )
      {
         refreshRate = RefreshRateUtils.getCommissioningRefreshRateValue();
      }

      float percentStep = 100.0f * fadeStep * RefreshRateUtils.getFadeThroughDuration()
            / ( RefreshRateUtils.getHighlightDuration() * refreshRate );

      if( percentStep >= 100 )
      {
         return originalBackgroundColor;
      }
      // Signed per-channel distance from white to the level color; ColorUtil uses it with
      // percentStep to produce the intermediate channel value.
      int diffRed = colorToFadeFrom.getRed() - baseRed;
      int diffGreen = colorToFadeFrom.getGreen() - baseGreen;
      int diffBlue = colorToFadeFrom.getBlue() - baseBlue;

      int redContent = ColorUtil.getChangedColorContent( diffRed, colorToFadeFrom.getRed(), percentStep, baseRed );
      int greenContent = ColorUtil.getChangedColorContent( diffGreen, colorToFadeFrom.getGreen(), percentStep, baseGreen );
      int blueContent = ColorUtil.getChangedColorContent( diffBlue, colorToFadeFrom.getBlue(), percentStep, baseBlue );

      return new Color( redContent, greenContent, blueContent );
   }

   /**
    * Levels 1 and 2 map to their own colors and 3 or more to the final color; 0 or a negative
    * level returns defaultColor unchanged.
    */
   private Color getColorForChangeLevel( final int level, final Color defaultColor )
   {
      // Get the color associated with the max level of change
      Color levelColor = defaultColor;
      if( level == 1 )
      {
         levelColor = FIRST_LEVEL_CHANGE_COLOR;
      }
      else if( level == 2 )
      {
         levelColor = SECOND_LEVEL_CHANGE_COLOR;
      }
      else if( level >= 3 )
      {
         levelColor = FINAL_LEVEL_CHANGE_COLOR;
      }
      return levelColor;
   }

   /**
    * Builds an html tooltip from the name line, then the fully qualified name when it differs from
    * the label, then the device address and signal, the signal alone, or the two value lines for
    * output control nodes, and finally any warning.
    */
   private void setToolTipTextHelper( final SystemNode node, final Block block, final String[] strings, final String warningMessage )
   {
      final String fullyQualifiedName = node.getFullyQualifiedName();

      final StringBuilder toolTipTextBuilder = new StringBuilder( "<html>" );
      toolTipTextBuilder.append( strings[0] );
      if( !fullyQualifiedName.equals( node.getLabel() ) )
      {
         toolTipTextBuilder.append( LINE_BREAK_TAG );
         toolTipTextBuilder.append( fullyQualifiedName );
      }
      // Reduces to: the block exists and has a point with a device.
      if((block !=null && block.getPoint() !=null) && ((block.getPoint() !=null) && (block.getPoint().getDevice()!=null)))
      {
         toolTipTextBuilder.append( LINE_BREAK_TAG );
         toolTipTextBuilder.append(
               ResourceManager.getInstance().getString( "cvToolTipDevAddress" ) );
         toolTipTextBuilder.append( block.getPoint().getDevice().getAddress() );
         toolTipTextBuilder.append( LINE_BREAK_TAG );
         toolTipTextBuilder.append( ResourceManager.getInstance().getString( "cvToolTipSignal" ) );

         toolTipTextBuilder.append( block.getPoint().getSignal() );
      }
      else
      {
         if((block != null && block.getPoint() !=null) &&(block.getPoint().getSignal()!=null && block.getPoint().getDevice()== null))
         {
            toolTipTextBuilder.append( LINE_BREAK_TAG );
            toolTipTextBuilder.append(ResourceManager.getInstance().getString( "cvToolTipSignal" ));
            toolTipTextBuilder.append( block.getPoint().getSignal() );
         }
         else if(!CCTContext.getContext().isConfigMode() && node.getUiColumn() == BlockUtils.OUTPUT_CONTROL_UI_COLUMN && node.getInstanceClass() != ObjectType.LAST_VALUE_CLASS){
            toolTipTextBuilder.append( LINE_BREAK_TAG );
            toolTipTextBuilder.append(strings[1]);
            toolTipTextBuilder.append( LINE_BREAK_TAG );
            toolTipTextBuilder.append(strings[2]);
         }
      }
      if( !warningMessage.isEmpty() )
      {
         toolTipTextBuilder.append( LINE_BREAK_TAG );
         toolTipTextBuilder.append( warningMessage );
      }
      toolTipTextBuilder.append( "</html>" );
      setToolTipText( toolTipTextBuilder.toString() );
   }

   /**
    * Appends " {label}" to the name, for example " {AI-1}", only when the block's point has a
    * label and a device whose class is not NSD, VSD or RCMD; otherwise it returns "".
    */
   private String getHardwareDeviceLabel( final Block block )
   {
      String deviceLabel = "";

      if( block != null )
      {
         if( block.getPoint() != null )
         {
            if( block.getPoint().getLabel() != null )
            {
               if( null != block.getPoint().getDevice() )
               {
                  if( !(block.getPoint().getDevice().getClassId() == ObjectType.NSD_DEV_CLASS ||
                   block.getPoint().getDevice().getClassId() == ObjectType.VSD_DEV_CLASS ||
                   
                   block.getPoint().getDevice().getClassId() == ObjectType.RCMD_DEV_CLASS ))
                  {
                     deviceLabel = String.format( " {%s}", block.getPoint().getLabel() );
                  }
               }
            }
         }
      }
      return deviceLabel;
   }

   /**
    * Applies only in commissioning or full-object simulation, and only to control points and
    * sensors. Formatted strings are compared, including the unreliable marker and units.
    * getValueString never returns an empty string, so when no hardware value is found the empty
    * hardwareString counts as a difference.
    */
   private boolean isHardwareValueDifferent( final SystemNode node, final Block block )
   {
      boolean comissioningOrFullSimulation = CCTContext.getContext().isCommissioningMode()
            || CCTContext.getContext().isSimulationModeWithAllObjects();
      if( comissioningOrFullSimulation && node.isControlPointOrSensor() )
      {
         String controlPointOrSensorString = getValueString( node.getCurrentValue() );

         SystemNode hardwareNode = node.getChildHardwareNode();
         StringBuilder hardwareString = new StringBuilder();
         if( hardwareNode == null )
         {
            if( node.getHardwareSpecialDataType() != null )
            {
               hardwareString.append( getValueString( node.getHardwareSpecialDataType() ) );
            }
            else if( block != null && block.getPoint() != null )
            {
               hardwareNode = SystemNodeCollection.getInstance().getAssociatedHardwareSystemNode( node );
               if( hardwareNode != null )
               {
                  hardwareString.append( getValueString( hardwareNode.getCurrentValue() ) );
               }
            }
         }
         else
         {
            final DataType childHardwareCurrentValue = hardwareNode.getCurrentValue();
            String childHardwareContent = null;
            String nodeHardwareContent = null;
            final DataType hardwarenodeCurrentValue = node.getCurrentValue();
            // Reliability 0 is the reliable case, matching getValueString, which marks any
            // non-zero reliability with "???".
            if( childHardwareCurrentValue.getReliability() == 0 )
            {
               // When both sides are reliable enums, their enum contents are compared directly
               // instead of the formatted strings.
               if( childHardwareCurrentValue instanceof EnumDataType && hardwarenodeCurrentValue instanceof EnumDataType )
               {
                  childHardwareContent = ((EnumDataType) childHardwareCurrentValue).getEnum().getContent();
                  nodeHardwareContent = ((EnumDataType) hardwarenodeCurrentValue).getEnum().getContent();
               }

               if( nodeHardwareContent != null && childHardwareContent != null )
               {
                  return !nodeHardwareContent.equals( childHardwareContent );
               }
            }
            hardwareString.append( getValueString( hardwareNode.getCurrentValue() ) );
         }
         return !controlPointOrSensorString.equals( hardwareString.toString() );
      }
      return false;
   }

   /**
    * Adds the icons in a fixed order: warning, peer reference, then alarm, trend and schedule. The
    * last three appear only for advanced controllers and nodes that are themselves referenced or
    * have a referenced descendant. Each icon is followed by a strut.
    */
   private void setIcons( final SystemNode node, final boolean displayWarning )
   {
      iconPanel.removeAll();

      if( displayWarning )
      {
         iconPanel.add( createIconLabel( "warning.gif" ) );
         iconPanel.add( createIconStrut() );
      }
      if( node.isSelfOrDescendantPeerReferenced() )
      {
         iconPanel.add( createIconLabel( "advanced.gif" ) );
         iconPanel.add( createIconStrut() );
      }

      if( CCTContext.getContext().getSystem().getSystemInfo().isAdvancedController() )
      {
         if( node.isSelfOrDescendantReferenced() )
         {
            if( node.isSelfOrDescendantAlarmed() )
            {
               iconPanel.add( createIconLabel( "alarm.gif" ) );
               iconPanel.add( createIconStrut() );
            }

            if( node.isSelfOrDescendantTrended() )
            {
               iconPanel.add( createIconLabel( "trend.gif" ) );
               iconPanel.add( createIconStrut() );
            }

            if( node.isSelfOrDescendantScheduled() )
            {
               iconPanel.add( createIconLabel( "schedule.gif" ) );
               iconPanel.add( createIconStrut() );
            }
         }
      }
   }

   private Component createIconStrut()
   {
      return Box.createHorizontalStrut( ICON_SPACING );
   }

   private static JLabel createIconLabel( final String key )
   {
      return new JLabel( ResourceManager.getInstance().getIcon( key ) );
   }

   /**
    * A user-modified node always gets the user-modified icon. Otherwise the icon comes from the
    * point's device class, and StaticInfoCache is checked before the specific classes. A point
    * with no device but a signal gets the wireless sensor icon only for AV, BV or MV classes.
    * Everything else keeps the default icon.
    */
   private Icon getAssociatedIcon( final SystemNode node, final Block block )
   {
      Icon blockIcon = IconFactory.getDefaultModuleIcon();

      if( node.isUserModified() )
      {
         blockIcon = IconFactory.getUserModifiedModuleIcon();
      }
      else
      {
         if( block != null )
         {
            if( block.getPoint() != null )
            {
               if( block.getPoint().getDevice() != null )
               {
                  if( StaticInfoCache.isDeviceClass( String.valueOf( block.getPoint().getDevice().getClassId() ) ) )
                  {
                     blockIcon = IconFactory.getFECIcon();
                  }
                  else if( block.getPoint().getDevice().getClassId() == ObjectType.RIOM_DEV_CLASS )
                  {
                     blockIcon = IconFactory.getIOMIcon();
                  }
                  else if( block.getPoint().getDevice().getClassId() == ObjectType.NSD_DEV_CLASS || block.getPoint().getDevice().getClassId() == ObjectType.RCMD_DEV_CLASS )
                  {
                     blockIcon = IconFactory.getNetSensorIcon();
                  }
                  else if( block.getPoint().getDevice().getClassId() == ObjectType.SA_BUS_DEV_INTEG_CLASS )
                  {
                     blockIcon = IconFactory.getGsabDeviceIcon();
                  }
                  else if( block.getPoint().getDevice().getClassId() == ObjectType.VSD_DEV_CLASS)
                  {
                     blockIcon = IconFactory.getNetVsdIcon();
                  }                                             
               }
               else if( block.getPoint().getSignal() != null )
               {
                  if( block.getPoint().getClassId() == ObjectType.AV_CLASS
                        || block.getPoint().getClassId() == ObjectType.BV_CLASS
                        || block.getPoint().getClassId() == ObjectType.MV_CLASS )
                  {
                     blockIcon = IconFactory.getNetSensorWirelessIcon();
                  }
               }
            }
         }
      }

      return blockIcon;
   }

   /**
    * Checks whether the node's object id is in the system's modified blocks list.
    */
   private boolean hasBlockBeenCommissioned( final SystemNode node )
   {
      Collection<Long> changedList = CCTContext.getContext().getSystem().getModifiedBlocks();
      return changedList.contains( node.getObjectId() );
   }


   /**
    * Returns "????" for a null value, a DefaultDataType, or a blank result. Otherwise it returns
    * the formatted value, with "???" appended when reliability is non-zero and units added after a
    * space. For example, "21.5" with reliability 1 and units U becomes "21.5??? U".
    */
   private String getValueString( final DataType dataType )
   {
      String result = UNKNOWN_VALUE;
      if( dataType != null )
      {
         if( dataType instanceof DefaultDataType )
         {
            result = null;
         }
         else
         {
            result = dataType.getFormatedData();

            if( dataType.getReliability() != 0 )
            {
               result = String.format( "%s???", result );
            }

            String units = getUnitsVal( dataType );
            if( units != null && !units.isEmpty() )
            {
               result = String.format( "%s %s", result, units );
            }
         }
         if( result == null || result.trim().isEmpty() )
         {
            result = UNKNOWN_VALUE;
         }
      }
      return result;
   }

   private String getUnitsVal( final DataType data )
   {
      // Units are read by wrapping the value in a PropertyDataType and formatting that.
      PropertyDataType pdt = new PropertyDataType( data );
      return pdt.getFormatedData();
   }

   private boolean isNavigatable( final SystemNode node )
   {
      return node.getInstanceClass() == ObjectType.ACTIVITY_CLASS;
   }

   /**
    * Collects warnings by column. A state column node must be connected to the state selector
    * node. An input or output column under a control sequence must have connections, and their
    * absence gives the missing-destination or missing-source message. An activity-class node must
    * expose ports. Messages are joined with LINE_BREAK_TAG, and "" means there is no warning.
    */
   private String getWarningMessage( final SystemNode node )
   {
      StringBuilder messageBuilder = new StringBuilder();
      if( node.getUiColumn() == BlockUtils.STATE_UI_COLUMN )
      {
         if( !DiagramUtils.areBlocksConnected( DiagramCache.getInstance().getControlSequenceDiagram(), node.getObjectId(),
               SystemNodeCollection.getInstance().getStateSelectorNode().getObjectId() ) )
         {
            messageBuilder.append( ResourceManager.getInstance().getString( "warning.stateGeneratorNotConnectedToSelector" ) );
         }

      }
      else if( node.getUiColumn() == BlockUtils.INPUT_UI_COLUMN && node.hasControlSequenceAsParent() )
      {
         Collection<Connection> connections = DiagramUtils.findConnections(
               DiagramCache.getInstance().getControlSequenceDiagram(), node.getObjectId() );
         if( connections.isEmpty() )
         {
            messageBuilder.append( ResourceManager.getInstance().getString( "warning.blockMissingDestinationConnections" ) );
         }
      }
      else if( node.getUiColumn() == BlockUtils.OUTPUT_UI_COLUMN && node.hasControlSequenceAsParent() )
      {
         Collection<Connection> connections = DiagramUtils.findConnections(
               DiagramCache.getInstance().getControlSequenceDiagram(), node.getObjectId() );
         if( connections.isEmpty() )
         {
            messageBuilder.append( ResourceManager.getInstance().getString( "warning.blockMissingSourceConnections" ) );
         }
      }
      if( node.getClassId() == ObjectType.ACTIVITY_CLASS )
      {
         if( isMissingExposedPorts( node ) )
         {
            if( messageBuilder.length() > 0 )
            {
               messageBuilder.append( LINE_BREAK_TAG );
            }
            messageBuilder.append( ResourceManager.getInstance().getString( "warning.activityMissingExposedPorts" ) );
         }
      }
      return messageBuilder.toString();
   }

   /**
    * Finds the node's block in its ancestor diagram by item id. It returns true when the block has
    * no ports or lacks either an input (class 0) or an output (class 1) port, and false when no
    * block is found.
    */
   private boolean isMissingExposedPorts( final SystemNode node )
   {
      String ancestorDiagramId = node.getAncestorDiagramNode();
      Diagram ancestorDiagram = DiagramCache.getInstance().getDiagram( ancestorDiagramId );
      Block block = DiagramUtils.findBlock( ancestorDiagram, node.getItemId() );
      boolean isMissingExposedPorts = false;
      if( block != null )
      {
         List<Port> ports = block.getPorts();
         if( ports == null || ports.isEmpty() )
         {
            isMissingExposedPorts = true;
         }
         else
         {
            boolean hasInputPort = false;
            boolean hasOutputPort = false;
            for( Port port : ports )
            {
               // 0 is an input port, 1 is an output port
               int portClass = PortUtils.getGeneralPortClass( port );
               if( portClass == 0 )
               {
                  hasInputPort = true;
               }
               else if( portClass == 1 )
               {
                  hasOutputPort = true;
               }
               // Stops scanning as soon as both port kinds have been seen.
               if( hasInputPort && hasOutputPort )
               {
                  break;
               }
            }
            if( !hasInputPort || !hasOutputPort )
            {
               isMissingExposedPorts = true;
            }
         }
      }
      return isMissingExposedPorts;
   }

   private boolean isInvolved( final SystemNode node )
   {
      // The list is read from AppContext under "Involved List" on every call; when it is absent,
      // no node counts as involved.
      Collection<String> involvedList = (Collection<String>) AppContext.getDefault().get( "Involved List" );
      return involvedList != null && involvedList.contains( node.getItemId() );

   }

   /**
    * Turns the involved-list highlight on or off for all later renders of this renderer.
    */
   public void setInvolvementRendering( final boolean involveRenderer )
   {
      renderInvolvement = involveRenderer;
   }
}
