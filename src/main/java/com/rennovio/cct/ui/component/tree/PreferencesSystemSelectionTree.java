/*
 * A preferences variant of SystemSelectionTree. After populate it hides the root, installs a
 * renderer that greys inherited checkable or leaf nodes and draws them in inheritedFont, and
 * listens for node changes so the owning dialog is marked modified. Import and export key each
 * checkable node by the dot-joined labels of its path from the root. Reset and import set each
 * node's updated flag, and getUpdatedNodes with saveChanges sends the flagged nodes to the system
 * tree service. dispose detaches the listener before the superclass cleanup runs.
 */
package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.ui.component.dialogs.preferences.PreferencesSystemSelectionDialog;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JOptionPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public class PreferencesSystemSelectionTree extends SystemSelectionTree
{
   /**
    * Computed once, when the class loads, from the shared root frame's font.
    */
   private static Font defaultFont = JOptionPane.getRootFrame().getFont();
   /**
    * Adding 2 (Font.ITALIC) to a plain or bold style gives the italic variant of the default font.
    */
   private static Font inheritedFont = new Font(defaultFont.getName(), defaultFont.getStyle() + 2, defaultFont.getSize());

   private SystemSelectionTreeCellRenderer localRenderer;

   private PreferencesSystemSelectionDialog dialog;
   /**
    * Selection texts from the dialog, recorded for nodes changed while the title carries the
    * imported tag.
    */
   private ArrayList<String> nodeTextExport = new ArrayList<String>();
   private TreeModelListener treeModelListener;

   public PreferencesSystemSelectionTree(PreferencesSystemSelectionDialog parent)
   {
	  super();
      dialog = parent;
   }

   @Override
   public void populate(int treeMode, String selectionTreeId)
   {
      // populate runs first, so the model exists before the listener is attached to the current
      // getModel().
      super.populate(treeMode, selectionTreeId);
      setRootVisible(false);
      addSelectionTreeCellRenderer();
      setupTreeModelListener();
   }

   /**
    * Automatically sets the font of items based on their inherited value from SystemSelectionTree.
    */
   private void addSelectionTreeCellRenderer()
   {
      localRenderer = new SystemSelectionTreeCellRenderer()
      {

         /**
          * Overrides the base class method. Setting the color of nonSelected
          * node to appropriate color
          * based on inherited property of the node.
          */
         @Override
         public Color getTextNonSelectionColor(SystemSelectionTreeNode node)
         {
            // Only leaf or checkable nodes that are still inherited are drawn grey, and every
            // other node is drawn black.
            if ((node.isLeaf() || node.isCheckable()) && node.isInherited())
            {
               return Color.gray;
            }
            else
            {
               return Color.black;
            }

         }

         /**
          * Overrides the base class method. Sets the font of node to inheritedFont
          *  if inherited is true.
          */
         @Override
         public Font getTextFont(SystemSelectionTreeNode node)
         {
            if ((node.isLeaf() || node.isCheckable()) && node.isInherited())
            {
               return inheritedFont;
            }
            else
            {
               return defaultFont;
            }
         }

      };

      this.setCellRenderer(localRenderer);
   }

   public void resetAllPreferenceNodes()
   {
      if (treeNodes != null)
      {
         for (SystemSelectionTreeNode node : treeNodes)
         {
            int nodeType = node.getRendererType();
            // Nodes of renderer type 1 or 2 get back their inherited default checked state, become
            // inherited again and are flagged updated, so getUpdatedNodes returns them.
            if (node.getRendererType() == 2 || nodeType == 1)
            {
               node.setChecked(node.isInheritedIsDefault());
               node.setInherited(true);
               node.setUpdated(true);
            }
         }
         // No model event is fired during reset, so the change listener does not mark the dialog
         // modified, and only the repaint refreshes the display.
         invalidate();
         repaint();
      }
   }

   public void importPreferenceNodes(Properties propertyFile)
   {
      if (treeNodes != null)
      {
         for (SystemSelectionTreeNode node : treeNodes)
         {
            if (node.isCheckable())
            {
               // The key joins every label from the root down with dots, the hidden root included.
               // For example, labels Root, Site and Alarm give "Root.Site.Alarm".
               TreeNode[] path = node.getPath();
               StringBuilder name = new StringBuilder();
               for (int i = 0; i < path.length; i++)
               {
                  name.append(((SystemSelectionTreeNode) path[i]).getLabel());
                  if (i != path.length - 1)
                  {
                     name.append('.');
                  }
               }
               boolean oldState = node.isChecked();
               // A key missing from the file reads as null, which parseBoolean treats as false, so
               // absent entries uncheck the node.
               boolean newState = Boolean.parseBoolean(propertyFile.getProperty(name.toString()));
               if (oldState != newState)
               {
                  // Only nodes whose state differs are touched. nodeChanged then fires
                  // treeNodesChanged, which marks the dialog modified.
                  node.setChecked(newState);
                  node.setInherited(false);
                  node.setUpdated(true);
                  ((DefaultTreeModel) this.getModel()).nodeChanged(node);
               }
            }
         }

         invalidate();
         repaint();
      }
   }

   public void exportPreferenceNodes(Properties propertyFile)
   {
      if (treeNodes != null)
      {
         for (SystemSelectionTreeNode node : treeNodes)
         {
            // Only export checkable nodes.
            if (node.isCheckable())
            {
               // Get the path Node in the dot delimited text format.
               TreeNode[] path = node.getPath();
               StringBuilder name = new StringBuilder();
               for (int i = 0; i < path.length; i++)
               {
                  name.append(((SystemSelectionTreeNode) path[i]).getLabel());
                  if (i != path.length - 1)
                  {
                     name.append('.');
                  }
               }
               // Uses the same key format as import, so an exported file imports back onto the
               // same nodes.
               propertyFile.setProperty(name.toString(), Boolean.toString(node.isChecked()));
            }
         }
      }
   }

   private void setupTreeModelListener()
   {
      treeModelListener = new TreeModelListener()
      {
         /**
          * Sets the title of the dialog to reflect modified state.
          * Sets the inherited state of each changed node to false.
          */
         public void treeNodesChanged(TreeModelEvent e)
         {
        	dialog.notifyDataModified();
            Object[] changedNodes = e.getChildren();
            for (int i = 0; i < changedNodes.length; i++)
            {
               SystemSelectionTreeNode node = (SystemSelectionTreeNode) changedNodes[i];

               // The modified tag is appended only once. While the title also carries the imported
               // tag, the dialog's selection text is recorded once in nodeTextExport.
               String title  = dialog.getTitle();
               // Add the modified tag to the title if not already present.
               if (!title.contains(ResourceManager.getInstance().getString("common.titleModified")))
               {
                  title = title + " " + ResourceManager.getInstance().getString("common.titleModified");
               }
               // Add to export node list if not already present.
               if (title.contains(ResourceManager.getInstance().getString("common.titleImported"))
                     && !nodeTextExport.contains(dialog.getSelectionNodeText()))
               {
                  nodeTextExport.add(dialog.getSelectionNodeText());
               }
               dialog.setTitle(title);

               // The resulting title is stored in the context under the selection text plus a
               // fixed suffix.
               CCTContext.getContext().setString(dialog.getSelectionNodeText() + "_SystemSelection_Preference_Title",
                     title);

               // The node is now modified, so set inherit to false.
               if (node.isInherited())
               {
                  // An edited node no longer follows its inherited value, so the renderer stops
                  // greying it.
                  node.setInherited(false);
               }
            }
         }

         @Override
         public void treeNodesInserted(TreeModelEvent e)
         {
			// no code to execute
         }

         @Override
         public void treeNodesRemoved(TreeModelEvent e)
         {
        	// no code to execute 
         }

         @Override
         public void treeStructureChanged(TreeModelEvent e)
         {
        	// no code to execute 
         }
      };

      this.getModel().addTreeModelListener(treeModelListener);
   }

   public ArrayList<SystemSelectionTreeNode> getUpdatedNodes()
   {
      ArrayList<SystemSelectionTreeNode> updatedNodes = new ArrayList<SystemSelectionTreeNode>();

      // Collects every node flagged by reset, import or the superclass, in treeNodes order.
      for (SystemSelectionTreeNode node : treeNodes)
      {
         if (node.isUpdated())
         {
            updatedNodes.add(node);
         }
      }
      return updatedNodes;
   }

   public void saveChanges(ArrayList<SystemSelectionTreeNode> updatedNodes) throws ServiceException
   {
      for (SystemSelectionTreeNode node : updatedNodes)
      {
         // Makes one service call per node. A ServiceException stops the loop, leaving the later
         // nodes unsaved.
         ServiceFactory.getInstance().getSystemTreeServices().setPreferenceSystemSelectionTree(node);
      }
   }

   @Override
   public void dispose()
   {
      // The listener is removed before the superclass cleanup, while getModel() still returns the
      // model it was added to.
      this.getModel().removeTreeModelListener(treeModelListener);
      super.dispose();
      localRenderer = null;
      treeModelListener = null;
      nodeTextExport.clear();
      nodeTextExport = null;
   }
}
