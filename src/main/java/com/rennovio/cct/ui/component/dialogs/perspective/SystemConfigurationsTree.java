package com.rennovio.cct.ui.component.dialogs.perspective;

import com.rennovio.cct.dataaccess.jdbcService.cache.SystemTreeConfigurationCache;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreeConfiguration;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.perspective.PSystemConfiguration;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree that represents all defined active system configurations.
 */
@SuppressWarnings("serial")
public class SystemConfigurationsTree extends JTree {
  private AppContext context;

  /**
   * Create a new tree that represents all active system configurations in the
   * system, grouped by their system type. System types with more than one
   * system configuration get their own node; the others are shown directly
   * below the root.
   */
  public SystemConfigurationsTree() {
    setRootVisible(true);
    setShowsRootHandles(true);

    // System configurations tree supports single tree selection - no need
    // to handle keeping track of multiple selections.
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    setCellRenderer(new SystemConfigurationTreeCellRenderer());
    setModel(buildModel());
  }

  /**
   * The default behaviour for this method is to resolve the context from the
   * {@link AppContext#getDefault()} call.
   * 
   * @return Application context
   */
  private AppContext getContext() {
    if (context == null) {
      context = AppContext.getDefault();
    }
    return context;
  }

  /**
   * This method is used to construct the model of the {@link JTree} that
   * represents all active system configurations in the system.
   * 
   * @return The {@code system configurations} represented in a tree
   */
  private DefaultTreeModel buildModel() {
    // With no system configurations the tree holds only the root.
    List<PSystemConfiguration> systemConfigurations = (List<PSystemConfiguration>) getContext().get(
        "System Configurations");

    // Groups configurations by their system type instance, which relies on
    // SystemTreeConfiguration's equals and hashCode.
    Map<SystemTreeConfiguration, List<PSystemConfiguration>> systemTypeMap = new HashMap<SystemTreeConfiguration, List<PSystemConfiguration>>(
        systemConfigurations.size());

    for (PSystemConfiguration systemConfiguration : systemConfigurations) {
      SystemTreeConfiguration systemTypeConfiguration = SystemTreeConfigurationCache.getInstance()
          .getSystemTreeConfiguration(systemConfiguration.getSystemTypeNodeId(),
              systemConfiguration.getSystemConfigurationId()).getSystemTypeInstance();

      if (!systemTypeMap.containsKey(systemTypeConfiguration))
        systemTypeMap.put(systemTypeConfiguration, new ArrayList<PSystemConfiguration>());

      systemTypeMap.get(systemTypeConfiguration).add(systemConfiguration);
    }

    List<Map.Entry<SystemTreeConfiguration, List<PSystemConfiguration>>> sortedEntrySet = new ArrayList<Map.Entry<SystemTreeConfiguration, List<PSystemConfiguration>>>(
        systemTypeMap.entrySet());
    // Groups are ordered by SystemConfigurationComparator; configurations inside a group keep
    // their list order.
    Collections.sort(sortedEntrySet, new SystemConfigurationComparator());

    DefaultMutableTreeNode systemConfigurationsRoot = new DefaultMutableTreeNode(ResourceManager.getInstance()
        .getString("Perspective.rootSystemConfigurationNode"));

    for (Map.Entry<SystemTreeConfiguration, List<PSystemConfiguration>> entry : sortedEntrySet) {
      // Example: type A with 2 configurations gets a node labelled with its navigation tree name
      // holding both, while type B with 1 configuration sits directly under the root. A list is
      // only created when a configuration is added, so get(0) always finds an element.
      if (entry.getValue().size() > 1) {
        DefaultMutableTreeNode systemTypeNode = new DefaultMutableTreeNode(entry.getKey().getSystemNavTreeName());
        systemConfigurationsRoot.add(systemTypeNode);

        for (PSystemConfiguration systemConfiguration : entry.getValue()) {
          systemTypeNode.add(new DefaultMutableTreeNode(systemConfiguration));
        }
      } else {
        DefaultMutableTreeNode systemTypeNode = new DefaultMutableTreeNode(entry.getValue().get(0));
        systemConfigurationsRoot.add(systemTypeNode);
      }
    }

    return new DefaultTreeModel(systemConfigurationsRoot);
  }

  /**
   * Implementation of the TreeCellRenderer for the SystemConfiguration nodes
   */
  private static class SystemConfigurationTreeCellRenderer extends DefaultTreeCellRenderer {
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
        boolean leaf, int row, boolean hasFocus) {
      Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      Object userObject = ((DefaultMutableTreeNode) value).getUserObject();

      if (userObject instanceof PSystemConfiguration) {
        PSystemConfiguration systemConfiguration = (PSystemConfiguration) userObject;

        SystemTreeConfiguration systemTreeConfiguration = SystemTreeConfigurationCache.getInstance()
            .getSystemTreeConfiguration(systemConfiguration.getSystemTypeNodeId(),
                systemConfiguration.getSystemConfigurationId());

        // Same naming rule as the table's column headers: configuration name, else navigation tree
        // name.
        String systemConfigurationName = systemTreeConfiguration.getConfigurationName() == null ? systemTreeConfiguration
            .getSystemNavTreeName() : systemTreeConfiguration.getConfigurationName();
        setText(systemConfigurationName);
        // Only configuration nodes lose their icon; the root and type nodes keep the default ones.
        setIcon(null);
      }

      return c;
    }
  }
}
