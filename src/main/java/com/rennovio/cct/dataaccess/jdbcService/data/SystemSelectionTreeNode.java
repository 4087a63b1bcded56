/*
 * Swing tree node for a selection tree that carries a label, class id, references, preference ids,
 * a scope, a help topic and an exclusion id, with independent flags for checked, default, active,
 * parent, updated, inherited, inherited-default and checkable state. No method ties the flags to
 * each other or to the node's real children, so keeping them consistent, such as clearing checked
 * when checkable is false, is left to whoever sets them. toString returns label, so a JTree with
 * the default renderer displays it.
 */
package com.rennovio.cct.dataaccess.jdbcService.data;

import javax.swing.tree.DefaultMutableTreeNode;

public class SystemSelectionTreeNode extends DefaultMutableTreeNode {

  /**
   * The renderer type field starts at 0, which matches NO_RADIOBUTTON_OR_CHECKBOX, but
   * setRendererType stores any int without checking it against these three values.
   */
  public static final int NO_RADIOBUTTON_OR_CHECKBOX = 0;
  public static final int RADIOBUTTON = 1;
  public static final int CHECKBOX = 2;
  private boolean isChecked;
  private boolean isDefault;
  private int andSetMemberId;
  /**
   * These int ids read 0 when never set, so 0 cannot be told apart from a missing value.
   */
  private int classId;
  private String excludeSelectionTreeNodeId;
  private String helpTopic;
  private String label;
  private String parentReference;

  private String preferenceId;

  private String reference;
  private String scope;
  private String selectionNodePreferenceId;
  /**
   * The only flag that starts true; every other boolean here starts false.
   */
  private boolean checkable = true;
  private boolean isActive;
  private boolean isParent;
  // this indicates if the value is changed in the local app
  private boolean updated;
  private boolean inherited;
  /**
   * Stored separately from isDefault; nothing here derives one from the other.
   */
  private boolean inheritedIsDefault;
  private int rendererType;

  public int getAndSetMemberId() {
    return andSetMemberId;
  }

  public int getClassId() {
    return classId;
  }

  public String getExcludeSelectionTreeNodeId() {
    return excludeSelectionTreeNodeId;
  }

  public String getHelpTopic() {
    return helpTopic;
  }

  public String getLabel() {
    return label;
  }

  public String getParentReference() {
    return parentReference;
  }

  public String getPreferenceId() {
    return preferenceId;
  }

  public String getReference() {
    return reference;
  }

  public int getRendererType() {
    return rendererType;
  }

  public String getScope() {
    return scope;
  }

  public String getSelectionNodePreferenceId() {
    return selectionNodePreferenceId;
  }

  public boolean isActive() {
    return isActive;
  }

  public void setCheckable(final boolean iCheckable) {
    checkable = iCheckable;
  }

  public boolean isCheckable() {
    return checkable;
  }

  public boolean isChecked() {
    return isChecked;
  }

  public boolean isDefault() {
    return isDefault;
  }

  public boolean isInherited() {
    return inherited;
  }

  public boolean isInheritedIsDefault() {
    return inheritedIsDefault;
  }

  public boolean isParent() {
    return isParent;
  }

  public boolean isUpdated() {
    return updated;
  }

  public void setActive(final boolean iIsActive) {
    isActive = iIsActive;
  }

  public void setAndSetMemberId(final int iAndSetMemberId) {
    andSetMemberId = iAndSetMemberId;
  }

  public void setChecked(final boolean iIsChecked) {
    isChecked = iIsChecked;
  }

  public void setClassId(final int iClassId) {
    classId = iClassId;
  }

  public void setDefault(final boolean iIsDefault) {
    isDefault = iIsDefault;
  }

  public void setExcludeSelectionTreeNodeId(final String iExcludeSelectionTreeNodeId) {
    excludeSelectionTreeNodeId = iExcludeSelectionTreeNodeId;
  }

  public void setHelpTopic(final String iHelpTopic) {
    helpTopic = iHelpTopic;
  }

  public void setInherited(final boolean iInherited) {
    inherited = iInherited;
  }

  public void setInheritedIsDefault(final boolean iInheritedIsDefault) {
    inheritedIsDefault = iInheritedIsDefault;
  }

  public void setLabel(final String iLabel) {
    label = iLabel;
  }

  /**
   * Overloads, not overrides, DefaultMutableTreeNode.setParent(MutableTreeNode), so it sets only
   * the isParent flag and leaves the tree structure unchanged.
   */
  public void setParent(final boolean iIsParent) {
    isParent = iIsParent;
  }

  public void setParentReference(final String iParentReference) {
    parentReference = iParentReference;
  }

  public void setPreferenceId(final String iPreferenceId) {
    preferenceId = iPreferenceId;
  }

  public void setReference(final String iReference) {
    reference = iReference;
  }

  public void setRendererType(final int iRendererType) {
    rendererType = iRendererType;
  }

  public void setScope(final String iScope) {
    scope = iScope;
  }

  public void setSelectionNodePreferenceId(final String iSelectionNodePreferenceId) {
    selectionNodePreferenceId = iSelectionNodePreferenceId;
  }

  /**
   * Only this setter changes updated; no other setter marks the node as updated when a value
   * changes.
   */
  public void setUpdated(final boolean iUpdated) {
    updated = iUpdated;
  }

  @Override
  public String toString() {
    return label;
  }
}
