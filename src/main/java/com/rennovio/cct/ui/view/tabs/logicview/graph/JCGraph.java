package com.rennovio.cct.ui.view.tabs.logicview.graph;

import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.utils.BlockUtils;
import com.rennovio.cct.ui.common.utils.DiagramUtils;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCIONodeUI;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCLogicNodeUI;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCStateNodeUI;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCTextNodeUI;
import com.tomsawyer.drawing.TSPNode;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;
import com.tomsawyer.graphicaldrawing.ui.simple.TSENodeUI;
import com.tomsawyer.interactive.command.editing.TSEAddNodeCommand;
import com.tomsawyer.interactive.command.editing.TSEHideCommand;
import com.tomsawyer.interactive.command.editing.TSEUnhideCommand;
import com.tomsawyer.interactive.command.editing.TSEditingCommandPreferenceTailor;
import com.tomsawyer.service.TSServiceInputData;
import com.tomsawyer.service.TSServiceOutputData;
import com.tomsawyer.service.layout.TSRoutingInputTailor;
import com.tomsawyer.service.layout.client.TSApplyLayoutResults;
import com.tomsawyer.service.layout.client.TSLayoutProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * The main graph for the Logic view that is derived from the TSEGraph class.
 * This class represents the structure of the graph being displayed and is the
 * data model in an MVC paradigm for the diagram.
 * 
 */
public class JCGraph extends TSEGraph
{   
    private Tomahawk tomahawkInstance = null;
    private List<JCEdge> hiddenEdgeList = new Vector<JCEdge>();
    private List<JCNode> hiddenNodeList = new Vector<JCNode>();
    private int swimLaneVisible = 0;
    private int maxSwimLane;
    private Block stateOutputBlock;
    
    /** The logger. */
    private static final Logger LOGGER = Logger.getLogger(JCGraph.class);

    /**
     * Simple constructor that passes the main graph instance reference into the
     * diagram that creates it.
     * 
     * @param instance -
     *            Reference to the current Tomhawk instance.
     */
    public JCGraph(Tomahawk instance)
    {
        this.tomahawkInstance = instance;
    }

    /**
     * Checks all existing edges for segments that are neither horizontal nor
     * vertical. Edges that have such a segment are routed.
     * 
     */
    public void checkRoutEdges()
    {
        // Set once any edge has an angled segment, so routing and repaint only happen when
        // something needs fixing.
        boolean route = false;
        // First build a valid list of edges to route
        Iterator<JCEdge> iter = this.edges().iterator();
        LinkedList<JCEdge> list = new LinkedList<JCEdge>();
        // Go through each edge
        while ((iter != null) && iter.hasNext())
        {
            JCEdge edge = iter.next();
            // A segment counts as angled only when both X and Y differ. From (0,0), a bend at
            // (5,0) is horizontal and passes, but a bend at (5,3) is angled.
            TSConstPoint source = edge.getSourcePoint();
            TSConstPoint target = edge.getTargetPoint();
            // Get each path segment that has bend node first
            Iterator<TSPNode> bends = edge.bendIterator();
            boolean found = false;
            while (bends.hasNext())
            {
                TSPNode pnode = bends.next();
                TSConstPoint bend = pnode.getCenter();
                // Each bend is compared with the previous point, which starts as the source point
                // and moves forward after every test.
                if ((bend.getX() != source.getX())
                        && (bend.getY() != source.getY()))
                {
                    list.add(edge);
                    route = true;
                    found = true;
                    // Stop at the first angled segment so an edge is added to the list only once.
                    break;
                } // end if
                // Update source after test
                source = bend;
            } // end while
            // The final segment from the last bend (or the source, if there are no bends) to the
            // target is tested only when no earlier segment matched. This keeps the edge from
            // being listed twice.
            if (!found)
            {
                // Check the last segment to the target
                if ((source.getX() != target.getX())
                        && (source.getY() != target.getY()))
                {
                    route = true;
                    list.add(edge);
                } // end if
            } // end if
        } // end while
        // After the list is built, route all of the angled
        // paths
        if (route)
        {
            routEdges(list);
            this.getTomahawk().getSwingCanvas().repaintNow();
        } // end if
    } // end checkRoutEdges

    /*
     * (non-Javadoc)
     * 
     * @see com.tomsawyer.graph.TSGraph#clear()
     */
    public void clearTomahawkReferences()
    {
        clear();
    }

    /**
     * This method gets the proper class for the JCNode user interface that is
     * appropriate to the block type (from the block editor) that is being
     * represented by the UI class. Each block type has a different UI class to
     * handle its unique painting.
     * 
     * @param type -
     *            Refers to a constant value of a block type.
     * @return Class - UI class for the block type.
     */
    public Class<?> getBlockUIClass(int type)
    {
        // Any type not listed below also falls back to the logic node UI.
        Class<?> retClass = JCLogicNodeUI.class;
        switch (type)
        {
            case 2:
            {
                retClass = JCLogicNodeUI.class;
                break;
            }
            case 0:
            case 1:
            {
                retClass = JCIONodeUI.class;
                break;
            }
            // Type 9 is the same value processBlock uses to remember the state output block.
            case 9:
            {
                retClass = JCStateNodeUI.class;
                break;
            }
            case 4:
            {
                retClass = JCTextNodeUI.class;
                break;
            } // end case
        } // end switch
        return retClass;
    } // end getBlockUIClass

    /**
     * This method is a simple getter for the hiddenEdgeList.
     * 
     * @return List <JCEdge>- A value of the hiddenEdgeList.
     */

    public List<JCEdge> getHiddenEdgeList()
    {
        return this.hiddenEdgeList;
    } // end getHiddenEdgeList

    /**
     * This method is a simple getter for the hiddenNodeList.
     * 
     * @return List <JCNode>- A value of the hiddenNodeList.
     */
    public List<JCNode> getHiddenNodeList()
    {
        return this.hiddenNodeList;
    } // end getHiddenNodeList

    /**
     * This method is a simple getter for the tomahawkInstance.
     * 
     * @return Tomahawk- A value of the tomahawkInstance.
     */
    public Tomahawk getTomahawk()
    {
        return this.tomahawkInstance;
    } // end getTomahawk

    /**
     * Given a block, this method will create a JCNode and add it to the
     * graph.
     * 
     * @param block -
     *            Block to add to graph.
     * @param seqNumber -
     *            sequence for the block
     * @return JCNode - the created node, or null if creation failed.
     */
    public JCNode processBlock(Block block, int seqNumber)
    {
        double x = 0.0;
        double y = 0.0;
        JCNode newNode = null;
        // Missing coordinates place the block at 0.0, and a missing attribute ID is passed on as
        // -1.
        if (block.getX() != null)
        {
            x = block.getX();
        }
        if (block.getY() != null)
        {
            y = block.getY();
        }
        int attrId = -1;
        if (block.getAttrId() != null)
        {
            attrId = block.getAttrId();
        }
        int classId = block.getClassId();
        // This xlates the class ID that is sent down to numbers equal
        // to the Block constant ID in the diagram Block class
        int bType = BlockUtils.translateClassIdToBlockType(classId, attrId);
        // If several blocks translate to type 9, the last one processed is kept.
        if(bType == 9)
        {
          stateOutputBlock = block;
        }
        Class<?> uiClass = getBlockUIClass(bType);
        try
        {
            TSENodeUI ui = (TSENodeUI) uiClass.newInstance();
            // The node is created through the command manager. The cast to JCNode relies on this
            // graph's newNode factory.
            TSEAddNodeCommand command = new TSEAddNodeCommand(this, x, y);
            this.getTomahawk().getSwingCanvas().getCommandManager().transmit(
                    command);
            newNode = (JCNode) command.getNode();
            // Now set the proper UI for the block
            newNode.setUI(ui);
            // Lastly, set the block.
            ui.reset();
            newNode.processBlock(block);
            newNode.setSequence(seqNumber);
            // Nodes in a swim lane above 0 are queued for hiding, and the highest lane seen is
            // tracked for checkSwimLanes.
            if(newNode.getSwimLane() > 0)
            {                                 
                   this.hiddenNodeList.add(newNode);
                   maxSwimLane = Math.max(newNode.getSwimLane(), maxSwimLane );
            } // end if
        }
        catch (Exception e)
        {
            // If the exception comes after the node was added, that node is still returned. Null
            // is returned only if creation itself failed.
            LOGGER.error("Exception during JCGraph.processBlock", e);
        }
        return newNode;
    } // end processBlock

    /**
     * Reads the diagram in, creates the JCNodes for each block and then
     * connects them with JCEdges.
     * 
     * @param diagram -
     *            Diagram to process.
     */
    public void readDiagram(Diagram diagram)
    {
        // All per-diagram state is reset first, so it is cleared even when the diagram is null.
        this.hiddenEdgeList.clear();
        this.hiddenNodeList.clear();
        maxSwimLane = 0;
        stateOutputBlock = null;
        if (diagram != null)
        {
            List<Block> blockArray = diagram.getBlocks();
            List<Connection> connectionArray = diagram.getConnections();
            // Process all of the blocks first and then tackle the
            // edges. There are a few checks for data right now.
            if (blockArray != null)
            {
                // Blocks must be processed before connections, because connection end points are
                // found by searching the existing nodes. Sequence numbers start at 1.
                for (int i = 0; i < blockArray.size(); i++)
                {
                    this.processBlock(blockArray.get(i), i + 1);
                } // end for
                this.getTomahawk().getPaletteTreePanel().expandSelectedNode();
            } // end if
            if (connectionArray != null)
            {
                for (int j = 0; j < connectionArray.size(); j++)
                {
                    this.processConnection(connectionArray.get(j));
                } // end for
            } // end if
            //If Hybrid, only let state block node and edges be visible
            if(DiagramUtils.isHybrid(diagram))
            {
                 if((this.hiddenNodeList.size() > 0) || (this.hiddenEdgeList.size() > 0))
                 {
                     JCSwingCanvas swingCanvas = this.getTomahawk().getSwingCanvas();
                     TSEHideCommand hideCommand = new TSEHideCommand( swingCanvas, hiddenNodeList, hiddenEdgeList );
                     swingCanvas.getCommandManager().transmit( hideCommand );                                                                
                 } // end if                                                         
            }//end if
            // route edges after generated
            this.routEdges(null);
        } // end if
    } // end readDiagram


    /**
     * This method is in charge to check if the number of swim lanes matches the number of states.
     * If the number of states is less than the number of swim lanes, an error message dialog is displayed.
     * 
     */
    public void checkSwimLanes()
    {     
        // The number of states comes from the enum set of the state output block's first port. For
        // example, if maxSwimLane is 4 and the enum has 3 entries, the error is shown. This only
        // reports the problem and changes nothing.
        if(DiagramUtils.isHybrid(this.tomahawkInstance.getDiagram()) && (stateOutputBlock != null))
        {
            Integer enumSetId = (stateOutputBlock.getPorts()).get(0).getEnumSetId();
            int statesCount = DictionaryUtil.getEnumDictionary(enumSetId).size();
            if(maxSwimLane > statesCount)
            {
                Dialogs.displayError(ResourceManager.getInstance().getString("logicview.graph.missingSwimlane"));
                return;
            }
        }             
    } // end CheckSwimLanes

    
    /*
     * Resets the UI of the input and output blocks and repaints the canvas.
     */
    public void resetInputOutputUIBlocks()
    {
        Iterator<JCNode> iter = this.nodes().iterator();
        while (iter.hasNext())
        {
            JCNode uiNode = iter.next();
            // Only input and output node UIs are reset. All other nodes keep their current UI
            // state.
            if (uiNode.getUI() instanceof JCIONodeUI)
            {
                uiNode.getUI().reset();
            } // end if
        } // end while
        // Revalidate before the immediate repaint so the canvas lays out the reset UIs first.
        this.getTomahawk().getSwingCanvas().revalidate();
        this.getTomahawk().getSwingCanvas().repaintNow();
    } // end resetInputOutputUIBlocks

    /**
     * Takes a list of edges that was changed and then re-routes them.
     * 
     * @param edges -
     *            List of edges.
     */
    public void routEdges(List<JCEdge> edges)
    {
        // When the edge router is disabled, edges keep their current paths and no layout service
        // is created.
        if(!Tomahawk.useEdgeRouter())
        {
            return;
        }
        // Create the input and output data required for the layout service.
        TSServiceInputData inputData = new TSServiceInputData();
        TSServiceOutputData outputData = new TSServiceOutputData();
        TSEGraphManager manager = this.getTomahawk().getGraphManager();
        // Create the input tailor for the layout service.
        TSRoutingInputTailor tailor = new TSRoutingInputTailor(inputData);
        tailor.setAsCurrentOperation();
        tailor.setGraphManager(manager);
        tailor.setEdgeList( edges );
        // Node positions and sizes are fixed, so only the edge paths are recalculated.
        tailor.setFixedPositions(true);
        tailor.setFixedSizes(true);
        // Run the layout service.   
        TSLayoutProxy proxy = new TSLayoutProxy();
        proxy.run(inputData, outputData);
        // Apply the new layout.
        TSApplyLayoutResults applier = new TSApplyLayoutResults();
        applier.apply(inputData, outputData);        
    } // end routEdges
    
    /**
     * This method is a simple setter for the hiddenEdgeList.
     * 
     * @param edgeList-
     *                A value of the hiddenEdgeList.
     */
    public void setHiddenEdgeList(List<JCEdge> edgeList)
    {
        // This stores the caller's list itself, so readDiagram and setSwimLaneVisible later clear
        // and change that same list.
        this.hiddenEdgeList = edgeList;
    } // end setHiddenEdgeList

    /**
     * This method is a simple setter for the hiddenNodeList.
     * 
     * @param nodeList-
     *                A value of the hiddenNodeList.
     */
    public void setHiddenNodeList(List<JCNode> nodeList)
    {
        this.hiddenNodeList = nodeList;
    } // end setHiddenNodeList

    
    protected TSEdge newEdge()
    {        
        return (new JCEdge(this.getTomahawk()));
    } // end newEdge

    /**
     * The index is ignored, and every edge is a JCEdge.
     */
    protected TSEdge newEdge(int i)
    {
        return this.newEdge();
    } // end newEdge

    protected TSNode newNode()
    {
        return (new JCNode(this.getTomahawk()));
    } // end newNode

    /**
     * The index is ignored, and every node is a JCNode bound to the current Tomahawk instance.
     */
    protected TSNode newNode(int i)
    {
        return (new JCNode(this.getTomahawk()));
    } // end newNode

    /**
     * Given a connection from the Diagram, this method will create a JCEdge and
     * assign it to a graph.
     * 
     * @param connection -
     *            Connection object on which the edge is based.
     */
    private void processConnection(Connection connection)
    {
        Source source = connection.getSource();
        JCConnector fromCon = this.processEndPoint(source.getBlockId(), source.getPortId());
        Destination destination = connection.getDestination();
        JCConnector toCon = this.processEndPoint(destination.getBlockId(), destination.getPortId());
        // If either end does not resolve to a connector, the connection is dropped without an edge
        // or a log entry.
        if ((fromCon != null) && (toCon != null))
        {
            JCNode fromNode = fromCon.getOwnerJCNode();
            JCNode toNode = toCon.getOwnerJCNode();
            JCEdge edge = (JCEdge) this.addEdge(fromNode, toNode);
            edge.setSourceConnector(fromCon);
            edge.setTargetConnector(toCon);
            
            //Update swim lane from database to edge
            if(connection.getSwimLane() != null)
            {
                edge.setSwimLane(connection.getSwimLane());      
                // Edge lanes also raise maxSwimLane, so a lane used only by connections is counted
                // by checkSwimLanes.
                maxSwimLane = Math.max(edge.getSwimLane(), maxSwimLane );
            } // end if
            if(connection.getContinuationFlag() != null)
            {
                boolean hidden = connection.getContinuationFlag();
                edge.setContinuation(hidden);
                // Continuation edges are hidden directly, separately from the swim lane hidden
                // list.
                if (hidden)
                {
                    edge.setHidden(connection.getContinuationFlag().booleanValue());
                }
            }
            edge.setContinuationText(connection.getContinuationText());

            if(connection.getConnectType() != null)
            {
                edge.setConnectionType(connection.getConnectType());
            }
            // Lane edges are queued for hiding only in hybrid diagrams. Otherwise a warning is
            // logged and the edge stays visible.
            if(edge.getSwimLane() > 0)
            {
                if(DiagramUtils.isHybrid(this.tomahawkInstance.getDiagram()))
                {
                    this.getHiddenEdgeList().add(edge);
                }   
                else
                {
                    LOGGER.warn("Logic View: Hybrid Data Defined For Regular Activity");
                }
            }
        } // end if
    } // end processConnection

    /**
     * Looks for the UI that owns the blockId and then returns the JCConnector
     * associated with the specified portId.
     * 
     * @param blockId -
     *            ID of the block to process.
     * @param portId -
     *            Port ID of the connector.
     * @return JCConnector - JCConnector that matches the portId that
     *         originates from the block.
     */
    private JCConnector processEndPoint(long blockId, int portId)
    {
        // An ID of -1 in either argument skips the search and returns null.
        if ((blockId != -1L) && (portId != -1))
        {
            // This is a linear scan. The first node with the block ID and the first of its
            // connectors with the port ID is returned.
            Iterator<JCNode> iter = this.nodes().iterator();
            while (iter.hasNext())
            {
                JCNode jcnode = iter.next();
                if ((jcnode != null) && (jcnode.getXmlBlockID() == blockId))
                {
                    Iterator<JCConnector> conIter = jcnode.connectors()
                            .iterator();
                    while (conIter.hasNext())
                    {
                        JCConnector jcon = conIter.next();
                        if (jcon.getPortId() == portId)
                        {
                            return (jcon);
                        } // end if
                    } // end while
                } // end if
            } // end while
        } // end if
        return null;
    } // end processEndPoint

    public int getSwimLaneVisible()
    {
        return this.swimLaneVisible;
    }//end getSwimLaneVisible

    public void setSwimLaneVisible(int swimLane)
    {
        int newSwimlane = swimLane;
        // A lane above the number of states falls back to lane 0. For example, with 3 states, a
        // request for lane 5 shows lane 0. Without a state output block, the requested lane is
        // used unchanged.
        if(stateOutputBlock != null)
        {
            Integer enumSetId = (stateOutputBlock.getPorts()).get(0)
                    .getEnumSetId();
            int statesCount = DictionaryUtil.getEnumDictionary(enumSetId).size();
            if (swimLane > statesCount)
            {
                newSwimlane = 0;
            }
        }
        this.swimLaneVisible = newSwimlane;
        //Generate list of node to unhide
        List<JCNode> nodesToUnhide = new ArrayList<JCNode>();
        Iterator<JCNode> hiddenIter = this.getHiddenNodeList().iterator();
        while (hiddenIter.hasNext())
        {
            JCNode hiddenNode = hiddenIter.next();
            if(hiddenNode.getSwimLane() == this.swimLaneVisible)
            {
                nodesToUnhide.add(hiddenNode);
            } // end if
        } // end while
        //Remove unhidden node from hidden list
        if (nodesToUnhide.size()>0)
        {                    
            this.getHiddenNodeList().removeAll(nodesToUnhide);        
        } // end if
        
        //Generate list of node to hide
        List<JCNode> nodesToHide = new ArrayList<JCNode>();
        Iterator<JCNode> iter = this.nodes().iterator();
        while(iter.hasNext())
        {
            JCNode node = iter.next();
            // Input/output nodes and the state block are never hidden, whatever their lane.
            if(!node.isInputOutputNode() && !node.isStateBlock() && (node.getSwimLane() != this.swimLaneVisible))
            {
                this.getHiddenNodeList().add(node);
                nodesToHide.add(node);                        
            } // end if                  
        }// end while
        
        //Generate list of edges to unhide.
        List<JCEdge> edgesToUnhide = new ArrayList<JCEdge>();
        Iterator<JCEdge> hiddenConIter = this.getHiddenEdgeList().iterator();
        while (hiddenConIter.hasNext())
        {
            JCEdge hiddenCon = hiddenConIter.next();
            // newSwimlane and swimLaneVisible hold the same value at this point.
            if(hiddenCon.getSwimLane() == newSwimlane)
            {
                edgesToUnhide.add(hiddenCon);             
            }//end if               
        }//end while
        
        //Remove unhidden edges from hidden list.
        if(edgesToUnhide.size() > 0)
        {
            this.getHiddenEdgeList().removeAll(edgesToUnhide);
        } // end if

        //Generate list of edges to hide.
        List<JCEdge> edgesToHide = new ArrayList<JCEdge>();
        Iterator<JCEdge> edgeIter = this.edges().iterator();
         while (edgeIter.hasNext())
         {
             JCEdge edge = edgeIter.next();
             // Unlike nodes, edges have no exemption: every edge outside the chosen lane is
             // hidden.
             if(edge.getSwimLane() != this.swimLaneVisible)
             {
                 this.getHiddenEdgeList().add(edge);
                 edgesToHide.add(edge);    
             }//end if               
         }//end while
        JCSwingCanvas swingCanvas = this.getTomahawk().getSwingCanvas();
        TSEditingCommandPreferenceTailor tailor = new TSEditingCommandPreferenceTailor( swingCanvas.getPreferenceData() );
        
        // The current geometric adjustment setting is saved and turned off for the unhide and hide
        // commands, then restored below.
        boolean applyGeometricAdjustment = tailor.isApplyGeometricAdjustment();
        tailor.setApplyGeometricAdjustment( false );
        
        // Unhiding runs before hiding. Each command is sent only when it has something to act on.
        if(nodesToUnhide.size() > 0 || edgesToUnhide.size() > 0)
        {
            TSEUnhideCommand unhideCommand = new TSEUnhideCommand( swingCanvas, nodesToUnhide, edgesToUnhide );
            swingCanvas.getCommandManager().transmit( unhideCommand );     
        }//end if
        // Perform the hide operation.            
        if(nodesToHide.size() > 0 || edgesToHide.size() > 0)
        {
            TSEHideCommand hideCommand = new TSEHideCommand( swingCanvas, nodesToHide, edgesToHide );
            swingCanvas.getCommandManager().transmit( hideCommand );                                    
        }//end if    
        
        tailor.setApplyGeometricAdjustment( applyGeometricAdjustment );
        
    }//end setSwimLaneVisible     
} // end JCGraph
