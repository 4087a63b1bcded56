/*
 * Declares an empty public class in the logic view package, with no fields or methods.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

public class ExPrintSetup {
}
