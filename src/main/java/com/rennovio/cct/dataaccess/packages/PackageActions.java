/*
 * Holds the two action lists made for a package operation: the main actions and the final ones.
 * Both start as immutable empty lists, and the setters keep the given lists themselves rather than
 * copies.
 */
package com.rennovio.cct.dataaccess.packages;

import com.rennovio.cct.ui.common.VoidAction;

import java.util.Collections;
import java.util.List;

public class PackageActions {

  private List<VoidAction> packageFinalActionList = Collections.<VoidAction> emptyList();
  private List<VoidAction> packageActionList = Collections.<VoidAction> emptyList();

  public void setActionList(List<VoidAction> list) {
    packageActionList = list;
  }

  public void setFinalActionList(List<VoidAction> finalList) {
    packageFinalActionList = finalList;
  }

  public List<VoidAction> getActionList() {
    return packageActionList;
  }

  public List<VoidAction> getFinalActionList() {
    return packageFinalActionList;
  }
}
