/*
 * Holds one attribute column's identity and header text, together with a header renderer whose
 * check box stores whether the column is selected. setSystemNode derives both header lines and the
 * class, instance, instance-class and item ids from a SystemNode. isSelected and setSelected
 * delegate to the renderer, so the selection state lives in its check box rather than in a field
 * here. The renderer draws the check box beside the header text split into lines. It registers
 * itself as a mouse listener on the table header so that a click on its column toggles the box.
 * equals compares class id, instance class id, instance id and property; the header lines, item id
 * and item reference attribute play no part in it.
 */
package com.rennovio.cct.ui.component.dialogs.preferences.attributetemplate;

import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.LnFUtil;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import org.apache.log4j.Logger;

public class AttributeColumnDefinition
{

   private static final Logger LOGGER = Logger.getLogger(AttributeColumnDefinition.class);

   /**
    * Each definition owns its own renderer, so each column keeps an independent check box.
    */
   private MultiLineCheckboxHeaderRenderer renderer = new MultiLineCheckboxHeaderRenderer();
   private String headerLine1;
   private String headerLine2;
   private String classId;
   private String instanceId;
   private String instanceClassId;
   private String itemId;

   private ViewProperty data;
   private String itemReferenceAttribute;

   public void setSystemNode(SystemNode node)
   {
      // A hardware node gets the localized "common.hardware" text plus its grandparent's label,
      // then its parent's qualified name. Any other node gets its parent's qualified name, then
      // its own label. Both paths cast the parents to SystemNode.
      if (node.isHardware())
      {
         setHeaderLine1(ResourceManager.getInstance().getString("common.hardware") + " " +
               ((SystemNode) node.getParent().getParent()).getLabel());
         setHeaderLine2(((SystemNode) node.getParent()).getFullyQualifiedName());
      }
      else
      {
         setHeaderLine1(((SystemNode) node.getParent()).getFullyQualifiedName());
         setHeaderLine2(node.getLabel());
      }
      // Numeric ids are kept as decimal strings, so 12 becomes "12".
      setClassId(Integer.toString(node.getClassId()));
      setInstanceId(Integer.toString(node.getInstance()));
      setInstanceClassId(Integer.toString(node.getInstanceClass()));
      setItemId(node.getItemId());
   }

   public TableCellRenderer getTableCellRenderer()
   {
      return renderer;
   }

   public void setInstanceClassId(String value)
   {
      instanceClassId = value;
   }

   public String getInstanceClassId()
   {
      return instanceClassId;
   }

   public void setClassId(String value)
   {
      classId = value;
   }

   public String getClassId()
   {
      return classId;
   }

   public void setInstanceId(String value)
   {
      instanceId = value;
   }

   public String getInstanceId()
   {
      return instanceId;
   }

   public void setHeaderLine1(String value)
   {
      headerLine1 = value;
   }

   public String getHeaderLine1()
   {
      return headerLine1;
   }

   public void setHeaderLine2(String value)
   {
      headerLine2 = value;
   }

   public String getHeaderLine2()
   {
      return headerLine2;
   }

   public String getAttributeName()
   {
      // Looks the name up by the property's id, so setProperty must have been called first.
      return DictionaryUtil.getAttributeNameDuplicate(data.getId());
   }

   public ViewProperty getProperty()
   {
      return data;
   }

   public void setProperty(ViewProperty value)
   {
      data = value;
   }

   public String getItemReferenceAttribute()
   {
      return this.itemReferenceAttribute;
   }

   public void setItemReferenceAttribute(String _itemReferenceAttribute)
   {
      this.itemReferenceAttribute = _itemReferenceAttribute;
   }

   @Override
   public boolean equals(Object obj)
   {
      if (this == obj)
         return true;
      if (!(obj instanceof AttributeColumnDefinition))
         return false;
      final AttributeColumnDefinition that = (AttributeColumnDefinition) obj;

      if (equals(getClassId(), that.getClassId()) &&
            equals(getInstanceClassId(), that.getInstanceClassId()) &&
            equals(getInstanceId(), that.getInstanceId()) &&
            equals(getProperty(), that.getProperty()))
         return true;

      return false;
   }

   private boolean equals(Object obj1, Object obj2)
   {
      // Two nulls count as equal, and null never equals a non-null value.
      return (obj1 == null) ? (obj2 == null) : obj1.equals(obj2);
   }

   public boolean isSelected()
   {
      return renderer.isCheckBoxSelected();
   }

   public void setSelected(boolean b)
   {
      renderer.setCheckBoxSelected(b);
   }

   public String getItemId()
   {
      return itemId;
   }

   public void setItemId(String itemId)
   {
      this.itemId = itemId;
   }

   /**
    * Table header renderer showing a check box next to multi-line header text.
    */
   private static class MultiLineCheckboxHeaderRenderer extends JPanel implements TableCellRenderer, MouseListener
   {

      /**
       * Shows one row per line of the header text.
       */
      private JList<String> list = new JList<>();
      private JCheckBox checkBox;
      private boolean mousePressed = false;
      private int column;
      private MultiLineCheckboxHeaderRenderer rendererComponent = this;

      public MultiLineCheckboxHeaderRenderer()
      {
         super();
         setOpaque(true);
         setBorder(LnFUtil.headerBorder);

         setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

         list.setBackground(UIManager.getColor("TableHeader.background"));
         // New columns start checked, so isSelected returns true until the user or setSelected
         // clears it.
         checkBox = new JCheckBox("", true);
         checkBox.setBackground(UIManager.getColor("TableHeader.background"));

         add(checkBox);
         add(list);
      }

      @Override
      public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
      {
         if (table != null)
         {
            JTableHeader header = table.getTableHeader();
            if (header != null)
            {
               rendererComponent.setForeground(header.getForeground());
               rendererComponent.setBackground(header.getBackground());
               rendererComponent.setFont(header.getFont());

               // This method runs on every header paint, so the renderer scans the header's
               // listeners and adds itself at most once.
               MouseListener[] mls = header.getListeners(MouseListener.class);
               boolean found = false;
               for (int i = 0; i < mls.length; i++)
               {
                  if (mls[i] == this)
                  {
                     found = true;
                  }
               }
               if (!found)
               {
                  header.addMouseListener(rendererComponent);
               }
            }
         }
         // JTable passes the view column here; handleClickEvent compares it against the view
         // column under the mouse.
         setColumn(column);
         setToolTipText((value == null) ? null : value.toString());
         // Text is split on line breaks, so "Hardware X\nBus 1" yields two rows. Null becomes an
         // empty string, which yields no rows.
         String str = (value == null) ? "" : value.toString();
         BufferedReader br = new BufferedReader(new StringReader(str));
         Vector<String> v = new Vector<>();
         try
         {
            String line;
            while ((line = br.readLine()) != null)
            {
               v.addElement(line);
            }
         }
         catch (IOException ex)
         {
            LOGGER.error("Unable to read string", ex);
         }
         list.setListData(v);

         return rendererComponent;
      }

      protected void setColumn(int column)
      {
         this.column = column;
      }

      public boolean isCheckBoxSelected()
      {
         return checkBox.isSelected();
      }

      public void setCheckBoxSelected(boolean b)
      {
         checkBox.setSelected(b);
      }

      protected void handleClickEvent(MouseEvent e)
      {
         // A click counts only after a press seen by this listener, and the flag is cleared so one
         // press toggles the box at most once.
         if (mousePressed)
         {
            mousePressed = false;
            JTableHeader header = (JTableHeader) e.getSource();
            JTable tableView = header.getTable();
            TableColumnModel columnModel = tableView.getColumnModel();
            // Maps the click's x position to a view column; a click past the last column yields
            // -1, which the model-index check below rejects.
            int viewColumn = columnModel.getColumnIndexAtX(e.getX());
            int column = tableView.convertColumnIndexToModel(viewColumn);

            // Every column's renderer listens on the same header, so this check limits toggling to
            // the renderer of the clicked column and to single clicks.
            if (viewColumn == this.column && e.getClickCount() == 1 && column != -1)
            {
               if (e.getButton() == MouseEvent.BUTTON3)
               {
                  //right clicks do not toggle the checkbox
               }
               else
               {
                  // doClick toggles the box and fires its own listeners, as a real click would.
                  checkBox.doClick();
               }
            }
         }
      }

      /**
       * The renderer only stamps the header, so the header must be repainted for the new check box
       * state to appear.
       */
      @Override
      public void mouseClicked(MouseEvent e)
      {
         handleClickEvent(e);
         ((JTableHeader) e.getSource()).repaint();
      }

      @Override
      public void mousePressed(MouseEvent e)
      {
         mousePressed = true;
      }

      @Override
      public void mouseReleased(MouseEvent e)
      {
         /* Do nothing */
      }

      @Override
      public void mouseEntered(MouseEvent e)
      {
         /* Do nothing */
      }

      @Override
      public void mouseExited(MouseEvent e)
      {
         /* Do nothing */
      }
   }
}
