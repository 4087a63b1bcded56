package com.rennovio.cct.ui.view.tabs.logicview;

/**
 * Centralized constants management for the common items
 */
public interface TomahawkConstants {

    /**
     * Interface fields are implicitly public static final, and these string constants are inlined
     * into compiled callers, so changing a value needs every user recompiled.
     */
    String ACTION_ABORT = "abort";
    String ADD_EDGE_LABEL = "addEdgeLabel";
    String ADD_NODE_LABEL = "addNodeLabel";
    String ADD_NODE_CONNECTOR = "addNodeConnector";
    String APP_TRACEMODE = "lct_tracemode";


    /** Command string for the changeName action */
    String CHANGE_NAME = "changeName";

    /** Command string for the copy graph action */
    String COPY_GRAPH = "copy";

    /** Command string for the cut graph action */
    String CUT_GRAPH = "cut";

    /**
     * DELETE_SELECTED, COPY_SELECTED and PASTE_SELECTED are command strings for the current
     * selection; their values must stay distinct from other commands matched in the same handler.
     */
    String DELETE_SELECTED = "delete";
    /**
     * COPY_SELECTED and COPY_GRAPH share the string "copy", as PASTE_SELECTED and PASTE_GRAPH
     * share "paste", so a handler matching on the command string cannot tell them apart.
     */
    String COPY_SELECTED = "copy";
    String PASTE_SELECTED = "paste";
    String DELETE_NODE_CONNECTOR = "deleteNodeConnector";
    String DELETE_ALL_CONNECTORS = "deleteAllConnectors";


    /** Command string for the duplicate graph action */
    String DUPLICATE_GRAPH = "duplicate";

    /** Command string for the edit text action */
    String EDIT_TEXT = "editText";

    /** Command string for the Expose Ports action */
    String EXPOSE_PORTS = "exposePorts";

    /** Command string for the Clone Ports action */
    String CLONE_PORTS = "clonePorts";

    String HIDE_SELECTED_EDGE = "hideSelectedEdge";
    String UNHIDE_SELECTED_EDGE = "unhideSelectedEdge";
    // Move
    String MOVE_LEFT = "moveLeft";
    String MOVE_RIGHT = "moveRight";
    String MOVE_UP = "moveUp";
    String MOVE_DOWN = "moveDown";
    String MOVE_DONE = "moveDone";

    // Test
    String TEST_BLOCKS = "testBlocks";
    String TEST_DEGUG_BLOCK_INFO = "testDebugBlockInfo";

    /** Command string for the paste graph action */
    String PASTE_GRAPH = "paste";

    /** Command string for the print graph action */
    String PRINT_GRAPH = "print";

    /**
     * Command string for the print preview graph action
     */
    String PRINT_PREVIEW = "print preview";

    /**
     * Command string for the print setup graph action
     */
    String PRINT_SETUP = "print setup";

    /** Command string for the redo action */
    String REDO = "redo";

    /** Command string for the refresh graph action */
    String REFRESH_GRAPH = "refresh";

    // Scroll
    String SCROLL_LEFT = "scrollLeft";
    String SCROLL_RIGHT = "scrollRight";
    String SCROLL_UP = "scrollUp";
    String SCROLL_DOWN = "scrollDown";

    String SEND_COMMAND = "sendCommand";

    /** Command string for the select all elements action */
    String SELECT_ALL = "selectAll";

    /**
     * These values contain a space and are matched as the exact string, space included.
     */
    String SELECT_EDGES = "select edges";
    String SELECT_NODES = "select nodes";

    /** Command string for the set default element type action */
    String SET_DEFAULT_ELEMENT = "setDefElement";

    /** Command string for the undo action */
    String UNDO = "undo";

    /** Command string for the zoom graph action */
    String ZOOM = "zoom";

    /** Command string for the custom zoom graph action */
    String ZOOM_CUSTOM = "zoomCustom";

    /** Command string for the Zoom Fit action */
    String ZOOM_FIT = "fit";

    /** Command string for the Zoom Width action */
    String ZOOM_WIDTH = "width";

    /** Command string for the Zoom Height action */
    String ZOOM_HEIGHT = "height";

    /**
     * Command string for the Zoom In action
     */
    String ZOOM_IN = "in";

    /** Command string for the Zoom Out action */
    String ZOOM_OUT = "out";

    /** Command string for the comboBoxEdited action */
    String COMBOBOX_EDITED = "comboBoxEdited";


    // alignment

    /** Command string for the align right action */
    String ALIGN_RIGHT = "alignRight";

    /** Command string for the align left action */
    String ALIGN_LEFT = "alignLeft";

    /**
     * Command string for the align center action
     */
    String ALIGN_CENTER = "alignCenter";

    /**
     * Command string for the align top action
     */
    String ALIGN_TOP = "alignTop";

    /**
     * Command string for the align bottom action
     */
    String ALIGN_BOTTOM = "alignBottom";

    /**
     * Command string for Graph UI State
     */
    String CREATE_NODE_STATE = "addNode";
    /**
     * These name graph UI states, not action commands; CREATE_NODE_STATE above belongs to the same
     * group.
     */
    String CREATE_EDGE_STATE = "addEdge";
    String SELECT_STATE = "select";
    String PAN_STATE = "pan";
    String NEXT_STATE = "next";


    // Prop for default renderers
    String DEFAULT_NODE_UI = "nodeUI.default";
    /**
     * Renderer property keys follow the pattern "<kind>UI.default".
     */
    String DEFAULT_EDGE_UI = "edgeUI.default";
    String DEFAULT_NODE_LABEL_UI = "nodeLabelUI.default";
    String DEFAULT_EDGE_LABEL_UI = "edgeLabelUI.default";

    String NODE_POPUP = "nodePopup";
    String EDGE_POPUP = "edgePopup";
    String EDGE_LABEL_POPUP = "edgeLabelPopup";
    String NODE_LABEL_POPUP = "nodeLabelPopup";
    String GRAPH_POPUP = "graphPopup";

    /**
     * Lookups use the value, so JCTEXT_POPUP is registered under "jcConstantPopup".
     */
    String JCNODE_POPUP = "jcNodePopup";
    String JCTEXT_POPUP = "jcConstantPopup";
    String JCEDGE_POPUP = "jcEdgePopup";

    // Graphpanel Popup
    String VIEW_LOGIC_ACTION = "viewLogic";
    String VIEW_DETAILS_ACTION = "viewDetails";
    String EXTRACT_MODULE_ACTION = "extractModule";
    String EXTRACT_AND_CLEAN_MODULE_ACTION = "extractAndCleanModule";
    String FREEZE_SELECTION = "freeze selection";
    String VIEW_COMMAND_SIGNATURE = "viewCommandSignature";

}
