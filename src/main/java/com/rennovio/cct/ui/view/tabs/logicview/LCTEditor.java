package com.rennovio.cct.ui.view.tabs.logicview;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Destination;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.diagram.Source;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunctionImpl;
import com.rennovio.cct.dataaccess.jdbcService.cache.DiagramCache;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.connections.ComponentConnectionsTable;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * This class represent the Editor class for the Logic Creation Tool (LCT).  The main display item is the
 * diagram itself which displays the Logic associated with a single Logic Activity block.  The
 * concrete implementation was altered to include the references to the datamodel, editing classes
 * and data persistence classes.
 */
@SuppressWarnings({ "serial" })
public class LCTEditor extends Tomahawk implements Observer
  {

  public LCTEditor()
    {
    super();
    // Registers for the selection, palette reload and watermark notices; prepareForDelete removes
    // this registration.
    AppContext.getDefault().addObserver( this );
    }

  public boolean canDeletePanel()
    {
    // Deleting the panel is refused while a layout is running on the canvas.
    return !(getActions()).getLayoutInProgess();
    }

  public void prepareForDelete()
    {
    // The observer is removed first so that no later selection notice reaches a panel that is
    // being torn down.
    AppContext.getDefault().deleteObserver( this );;
    (getSwingCanvas()).clearUndoStack();
    unregisterKeyCommands();
    clearTomahawkReferences();
    }

  /**
   * When the diagram launches the contents must be initialized with the default LCT logic.
   */
  public synchronized void prepareForShow()
    {
    CCTApplication.getFrame().startWaitCursor();
    //  This will initialize the canvas if one exists otherwise the selection trigger will cause
    //  the canvas to draw the previously selected logic.
    AppContext.getDefault().notify("Logic UI Selection");
    CCTApplication.getFrame().stopWaitCursor();
    }

  @Override
  public Function[] getChanges()
    {
    final Diagram diagramToWrite = getDiagram();
    if ( null == diagramToWrite)
      {
      // No diagram, or a view other than the activity logic view, returns null rather than an
      // empty array.
      return null;
      }
    if (isActivityLogicView())
      {
      //We cannot assume that the datamodel diagram object reflects the current state of the canvas.
      //before persisting the diagram we must rebuild the connections in the domain Xref object
      //before we persist the object.
      List<JCEdge> edges = getGraph().edges();
      List<JCEdge> hiddenEdges = getGraph().getHiddenEdgeList();
      // The capacity covers both lists; edges that buildConnection rejects only leave unused
      // capacity.
      ArrayList<Connection> connectionList = new ArrayList<Connection>(edges.size() + hiddenEdges.size());
      Iterator<JCEdge> iter = edges.iterator();
      Connection con;
      while (iter.hasNext())
        {
        //Detect if a connection exist and no datamodel object exist
        final JCEdge edge = iter.next();

        con = buildConnection(edge);
        if (null != con)
          {
          connectionList.add(con);
          }
        }

      // Hidden edges are saved too, so hiding an edge does not remove its connection from the
      // diagram.
      Iterator<JCEdge> hiddenEdgeIter = hiddenEdges.iterator();
      while (hiddenEdgeIter.hasNext())
        {
        //Detect if a connection exist and no datamodel object exist
        final JCEdge hiddenEdge = hiddenEdgeIter.next();

        con = buildConnection(hiddenEdge);
        if (null != con)
          {
          connectionList.add(con);
          }
        }
      // The connection list is replaced with what the canvas currently holds, so any connection
      // with no matching edge is dropped from the diagram.
      diagramToWrite.setConnections(connectionList);

      final WriteDiagramFunctionImpl writeFunction = new WriteDiagramFunctionImpl();

      writeFunction.setDiagram(diagramToWrite);
      writeFunction.setClassVersion(1.0f);
      writeFunction.setClassId(getSelectedItem().getClassId());
      writeFunction.setReference(getDefaultIdentifier());

      (DiagramCache.getInstance()).reset(getSystemReference());

      // The cache entry for this system reference has already been reset here, before the returned
      // write function has run.
      return new Function[] {writeFunction};
      }
    return null;
    }

  /**
   * This method detects if the type of connection.  It either will be a connection between an input
   * and an output, an input and an input or an output and an output.  Each of the endpoints can be
   * null notating an open connection.
   * @param edge - the edge to process
   * @return - the data model connection object to persist to the database.
   */
  private Connection buildConnection(final JCEdge edge)
    {
    final Connection newConnection = new Connection();
    final Destination newDest = new Destination();
    final Source newSource = new Source();
    JCConnector con;
    con = (JCConnector) edge.getSourceConnector();
    // A null connector leaves this end without a block or port, which saves the connection as open
    // at that end.
    if( null != con)
      {
      // Dont to expect to save these connections which are associated with ports marked for deletion
      if(con.getPort().isDeletePort())
        {
        // If either end is on a port marked for deletion, the whole edge is skipped and getChanges
        // leaves it out.
        return null;
        }
      newSource.setBlockId(con.getOwnerJCNode().getXmlBlockID());
      newSource.setPortId(con.getPortId());
      }

    con = (JCConnector) edge.getTargetConnector();

    if(null != con)
      {
      // Dont to expect to save these connections which are associated with ports marked for deletion
      if(con.getPort().isDeletePort())
        {
        return null;
        }
      newDest.setBlockId(con.getOwnerJCNode().getXmlBlockID());
      newDest.setPortId(con.getPortId());
      }
    //Set the continuation flag 
    newConnection.setContinuationFlag(edge.isContinuation());
    newConnection.setContinuationText(edge.getContinuationText());
    
    // Input node to output node is pass-through; any other edge starting at an output node is
    // feedback; everything else is normal.
    if(((JCNode)edge.getSourceNode()).isInputNode() && ((JCNode)edge.getTargetNode()).isOutputNode())
      {
      newConnection.setConnectType(LogicViewConstants.PASSTHRU_CONNECTION);
      }
    else if(((JCNode)edge.getSourceNode()).isOutputNode())
      {
      newConnection.setConnectType(LogicViewConstants.FEEDBACK_CONNECTION);
      }
    else
      newConnection.setConnectType(LogicViewConstants.NORMAL_CONNECTION);//conn=src,dest
    
    newConnection.setSwimLane(edge.getSwimLane());

    newConnection.setDestination(newDest);
    newConnection.setSource(newSource);

    return newConnection;
    }


  @Override
  public void saveSucceeded()
    {
    //Not used in the context of this view.
    }

  /**
   * This method is not used in the context of this view.  The data returned from the datamodel to the
   * persistance layer is always valid from the logic viewer perspective.
   * {@inheritDoc}
   */
  @Override
  public void handleSaveError(StatusResult statusResult)
    {
    //Not used in the context of this view.
    }

  /**
   * @return true as some of the canvas logic is automatically validated.
   */
  @Override
  public boolean isDataValid()
    {
    return true;
    }

  /**
   * Refreshes the edges and the current block reference of the palette tree panel.
   * {@inheritDoc}
   */
  @Override
  public void refresh()
    {
    getPaletteTreePanel().refreshEdges();
    getPaletteTreePanel().refreshCurrentBlockReference();
    }

  @Override
  @SuppressWarnings("unchecked")
  public void update(Observable o, Object arg)
    {
    // Each notification key is handled separately; other keys are ignored.
    if ("Logic UI Selection".equals(arg))
      {
      processSelection( (List<SystemNode>) AppContext.getDefault().get("Logic UI Selection") );
      }
    else if ( "Selection".equals( arg) )
      {
      boolean frozen = CCTContext.getContext().getBoolean("lct.freezeSelection", false);
      // When selection is frozen, only selections that come from the connections table are
      // processed.
      if (!frozen || AppContext.getDefault().get("Selection Source").equals(ComponentConnectionsTable.class))
        {
        processSelection( (List<SystemNode>) AppContext.getDefault().get("Selection") );
        }
      }
    else if ( "Palette Reload".equals(arg))
      {
      processPaletteReload();
      }
    else if ("WatermarkRepainting".equals(arg))
      {
      this.setVerticalToolbarAndButtonSize();
      }
    }

  private void processSelection(final List<SystemNode> systemNodes)
    {
    // Only the first node of a selection is used; a null or empty list does nothing.
    if ( null == systemNodes || systemNodes.isEmpty() )
      {
      return;
      }
    SystemNode node = systemNodes.get(0);
    SystemNode currentlySelectedNode = getPaletteTreePanel().getSelectedNode();
    if (null != node)
      {
      // Only class 536 nodes are loaded into the palette tree. Other nodes pass the request up to
      // their parent, and the climb stops at a node with a control sequence as its parent.
      if ( 536 == node.getInstanceClass() )
        {
        // A different node is selected. The same node is reloaded only when the editor is closed;
        // otherwise nothing happens.
        if ( null == currentlySelectedNode || !node.getItemId().equals(currentlySelectedNode.getItemId()))
          {
          (getPaletteTreePanel()).setSelectedNode(node.getItemId());
          }
        else if (node.getItemId().equals(currentlySelectedNode.getItemId()) && isClosed() )
          {
          (getPaletteTreePanel()).refreshFromCurrentSelection();
          }
        }
      else if (!node.hasControlSequenceAsParent())
        {
        // walk up to the parent until a block is found
        processSelection(Arrays.asList((SystemNode) node.getParent()));
        }
      }
    }

  }
