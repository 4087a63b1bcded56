/*
 * Shared logic-view constants: connection-type codes stored on each saved connection, plus display
 * colours for block headers, states, activities and ports.
 */
package com.rennovio.cct.ui.view.tabs.logicview;

import java.awt.Color;

public class LogicViewConstants
  {
  /**
   * When an edge is saved, input-to-output is pass-through, any edge leaving an output node is
   * feedback, and every other edge is normal.
   */
  public static final int NORMAL_CONNECTION = 0;
  public static final int FEEDBACK_CONNECTION = 1;
  public static final int PASSTHRU_CONNECTION = 2; //connecting with Input to output

  public static final Color BLOCK_HEADER_COLOR = new Color( 204, 236, 255 );
  public static final Color SELECTED_STATE_COLOR = new Color( 82, 150, 255 );
  public static final Color ACTIVE_STATE_COLOR = Color.GREEN;
  public static final Color ACTIVITY_COLOR = new Color( 255,235,193 );

  public static final Color UNCONNECTED_INPUT_COLOR = Color.ORANGE;
  public static final Color MATCHING_DATATYPE_COLOR = Color.GREEN;
	
  }
