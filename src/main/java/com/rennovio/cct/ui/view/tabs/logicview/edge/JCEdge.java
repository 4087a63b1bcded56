package com.rennovio.cct.ui.view.tabs.logicview.edge;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.graph.JCGraph;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCConnector;
import com.rennovio.cct.ui.view.tabs.logicview.node.JCNode;
import com.tomsawyer.drawing.TSConnector;
import com.tomsawyer.drawing.TSEdgeLabel;
import com.tomsawyer.drawing.TSPEdge;
import com.tomsawyer.drawing.geometry.shared.TSConstPoint;
import com.tomsawyer.drawing.geometry.shared.TSConstRect;
import com.tomsawyer.drawing.geometry.shared.TSRect;
import com.tomsawyer.graph.TSNode;
import com.tomsawyer.graphicaldrawing.TSEEdge;
import com.tomsawyer.graphicaldrawing.TSEEdgeLabel;
import com.tomsawyer.graphicaldrawing.TSENode;
import com.tomsawyer.graphicaldrawing.awt.TSEFont;
import com.tomsawyer.graphicaldrawing.ui.simple.TSELabelUI;

import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Continuation edges are drawn as short stubs with text boxes at each end instead of a full line.
 * Bounds, hit tests and labels treat them separately from regular edges.
 */
public class JCEdge extends TSEEdge {


    // ----------------------------------------------------------------------------------------------------
    // Class JCEdgeLabel
    @SuppressWarnings("serial")
    class JCEdgeLabel extends TSEEdgeLabel {


        // ----------------------------------------------------------------------------------------------------
        public void setSelected(
            boolean select)
        {
            // do nothing to always unselect this object
        }
    }


    // ----------------------------------------------------------------------------
    // Variables
    // ----------------------------------------------------------------------------
    public static final int HIDDENLEN = 5;
    /**
     * HIDDENLEN is the stub length at each end of a continuation, and HIDDENRADIUS is the radius
     * of the rounded box ends.
     */
    public static final int HIDDENRADIUS = 5;

    JCEdgeDialog attrDialog = null;
    private int connectionType = 0;
    private boolean continuation;
    private String continuationText;
    private int hiddenID = 0;
    private double hlLeftLen;
    private double hlRightLen;
    private int swimLane = 0;
    private Tomahawk tomahawk;


    // ----------------------------------------------------------------------------------------------------
    // Constructors
    /**
     * Constructor.
     */
    public JCEdge(
        Tomahawk instance)
    {
        tomahawk = instance;
    }


    // ----------------------------------------------------------------------------------------------------
    // Class functions
    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate the bend points of an edge between two points, routing around other nodes and edges.
     * @return The bend point list, or null if there are none.
     */
    public static LinkedList<TSConstPoint> calcBendPoints(
        TSConstPoint sourcePoint,
        TSENode sourceNode,
        TSConstPoint targetPoint,
        TSENode targetNode,
        int loopCounter)
    {
        int newLoopCount = loopCounter + 1;
        
        // When the edge router is active, no bend points are computed by hand.
        if (sourcePoint == null || targetPoint == null || Tomahawk.useEdgeRouter()) {
            return null;
        }
        
        LinkedList<TSConstPoint> list = new LinkedList<TSConstPoint>();
        
        // A source point on its node's left edge is routed from the target side instead, and the
        // result is reversed. The loop counter caps this at 10 levels so two left-edge endpoints
        // cannot recurse forever.
        if (sourceNode != null && sourceNode.getLeft() == sourcePoint.getX() && newLoopCount < 10) {
            LinkedList<TSConstPoint> rev = calcBendPoints(targetPoint, targetNode, sourcePoint, sourceNode, newLoopCount);
            if (rev != null) {
                list = new LinkedList<TSConstPoint>();
                for (int i = rev.size() - 1;  i >= 0; --i) {
                    list.add(rev.get(i));
                }
            }
            // This early return gives an empty list, not null, when the reversed routing finds
            // nothing.
            return list;
        }
        
        TSConstRect sourceRect = null;
        TSConstRect targetRect = null;
        // Margins are tried from widest to none. The first size where the padded rectangles no
        // longer overlap is kept; if all overlap, the zero-margin rectangles are used.
        int[] sizeArray = {10, 5, 2, 0};
        for (int i = 0; i < sizeArray.length ; i++) {
            int size = sizeArray[i];

            sourceRect = getMarginBounds(sourceNode, sourcePoint, size, targetPoint);
            targetRect = getMarginBounds(targetNode, targetPoint, size, sourcePoint);
            if (!sourceRect.intersects(targetRect)) {
                break;
            }
        }

        // Strategies are tried in a fixed order: horizontal midline, vertical gap, back-around,
        // U-turn, and last the plain two-bend route, which never returns null.
        list = calcBendPointsHoriz(sourcePoint, sourceNode, targetPoint, targetNode, sourceRect, targetRect);
        if (list == null) {
            list = calcBendPointsVert(sourcePoint, sourceNode, targetPoint, targetNode, sourceRect, targetRect);
        }
        if (list == null) {
            list = calcBendPointsBack(sourcePoint, sourceNode, targetPoint, targetNode, sourceRect, targetRect);
        }
        if (list == null) {
            list = calcBendPointsUTurn(sourcePoint, sourceNode, targetPoint, targetNode, sourceRect, targetRect);
        }
        if (list == null) {
            list = calcBendPointsSimple(sourcePoint, targetPoint);
        }
        // The helpers build points in source-to-target order, and this reverses that order before
        // returning.
        if (list != null) {
            LinkedList<TSConstPoint> l2 = new LinkedList<TSConstPoint>();
            for (int i = list.size() - 1;  i >= 0; --i) {
                l2.add(list.get(i));
            }
            list = l2;
        }
        
        // An empty list, meaning a straight line, is reported as null.
        return list == null || list.size() <= 0 ? null : list;
        
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Determine if there are selected edges
     * @param graph The graph to search
     * @param selectContin Looking for selected continuations
     */
    public static boolean hasSelectedEdges(
        JCGraph graph,
        boolean selectContin)
    {
        Iterator iter = graph.selectedEdges().iterator();
        boolean found = false;
        
        while (!found && iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof JCEdge) {
                if (((JCEdge)obj).isSelected()) {
                    // The edge's continuation flag has to equal selectContin, and the search stops
                    // at the first match.
                    if (((JCEdge)obj).isContinuation() && selectContin) {
                        found = true;
                    } else if (!((JCEdge)obj).isContinuation() && !selectContin) {
                        found = true;
                    }
                }
            }
        }
        
        return found;
    }
    

    // ----------------------------------------------------------------------------------------------------
    // This removes reference to tomahawk for possible GC
    /**
     * Clear tomahawk references.
     */
    public void clearTomahawkReferences()
    {
        tomahawk = null;
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Check for data mismatch between source and target.
     * @return true if they match; false otherwise.
     */
    public boolean doDatatypesMatch()
    {
        boolean match = false;
        JCConnector sourceCon = (JCConnector)this.getSourceConnector();
        JCConnector targetCon = (JCConnector)this.getTargetConnector();
        
        // A missing connector on either end counts as a mismatch.
        if (sourceCon != null && targetCon != null && sourceCon.getDataType() == targetCon.getDataType()) {
            match = true;
        }
        
        return match;
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Edit attributes of this object using a dialog.
     */
    public void editAttributes()
    {
        // A read-only system never opens the dialog, and only continuation edges have one.
        if (ViewUtils.isSystemReadOnly()) {
            return;
        }

        if (this.isContinuation()) {
            attrDialog = new JCEdgeDialog(this);
            attrDialog.showDialog();
        }
    }


    // ----------------------------------------------------------------------------------------------------
    @Override
    public TSConstRect getBounds()
    {
        TSConstRect retval = null;
        
        if (this.isContinuation()) {
            TSConstPoint sp = this.getSourcePoint();
            TSConstPoint tp = this.getTargetPoint();
            double leftLen = this.getHiddenLeftLen();
            double rightLen = this.getHiddenRightLen();
            
            // A zero right length means no length has been set since the last text change.
            // Defaults then come from the text: 10 per character, or 10 or 20 for a one- or
            // two-digit ID. The left length is always the right length plus 30, so text "AB" gives
            // right 20 and left 50.
            if (rightLen == 0.0) {
                if (getContinuationText() == null) {
                    rightLen = this.getHiddenID() > 9 ? 20 : 10;
                } else {
                    rightLen = getContinuationText().length() * 10;
                }
                leftLen = rightLen + 30.0;
            }
            
            // The bounds span from each end, past its stub and end cap and its text box, with
            // HIDDENRADIUS added above and below.
            double sx = sp.getX() + HIDDENRADIUS + HIDDENLEN + leftLen;
            double tx = tp.getX() - HIDDENRADIUS - HIDDENLEN - rightLen;
            double top = Math.max(sp.getY(), tp.getY()) + HIDDENRADIUS;
            double bot = Math.min(sp.getY(), tp.getY()) - HIDDENRADIUS;
            double left = Math.min(tx, sp.getX());
            double right = Math.max(sx, tp.getX());
            
            retval = new TSConstRect(left, bot, right, top);
        
        } else {
            // Regular edge, widen the bounds horizontally
            retval = super.getBounds();
            // Regular edges get 5 extra units left and right of the library bounds.
            retval = new TSConstRect(retval.getLeft() - 5.0, retval.getTop(), retval.getRight() + 5.0, retval.getBottom());
        }
        
        return retval;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the connection type.
     * @return The type of connection.
     */
    public int getConnectionType()
    {
        return connectionType;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the continuation edge text.
     * @return The continuation text.
     */
    public String getContinuationText()
    {
        return continuationText;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * @return The number of hidden continuations in this group.
     */
    public int getHiddenCount()
    {
        if (getHiddenGroup() == null) {
            return 0;
        }
        
        return getHiddenGroup().size();
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * @return The edge hidden ID.
     */
    public int getHiddenID()
    {
        return hiddenID;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the length of the hidden line on the left side of the text box.
     * @return The line length.
     */
    public double getHiddenLeftLen()
    {
        return hlLeftLen;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the length of the hidden line on the right side of the text box.
     * @return The line length.
     */
    public double getHiddenRightLen()
    {
        return hlRightLen;
    }

    // ----------------------------------------------------------------------------------------------------
    // Edges expose no inspector properties
    @SuppressWarnings("unchecked")
    public void getInspectorPropertyIDs(
        List idList)
    {
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the swimlane this edge belongs to.
     * @return The swimlane number.
     */
    public int getSwimLane()
    {
        return swimLane;
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the parent Tomahawk instance for this object.
     * @return The instance this object belongs to.
     */
    public Tomahawk getTomahawk()
    {
        // When the reference has been cleared, the instance is found through the owning graph, or
        // null if the owner is not a JCGraph.
        if (tomahawk != null) {
            return tomahawk;
        } else if ((Object)this.getOwner() instanceof JCGraph) {
            return ((JCGraph)(Object)this.getOwner()).getTomahawk();
        }
        
        return null;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Determine which edges, not just nodes, are touching the given rectangle.
     * @param rectangle The bounding rectangle to test.
     * @return True if there is an edge or node touching the given rectangle.
     */
    @Override
    public boolean intersects(
        TSConstRect rectangle)
    {
        // In trace mode, only edges in the trace set can be hit. An unset trace set hides every
        // edge from hit tests.
        if (getTomahawk() != null && getTomahawk().isTraceMode()) {
            if (getTomahawk().getTraceSet() == null || !getTomahawk().getTraceSet().contains(this)) {
                return false;
            }        
        }
        
        if (!this.isContinuation()) {
            return super.intersects(rectangle);
        }

        TSConstPoint source = this.getSourcePoint();
        TSConstPoint target = this.getTargetPoint();
        
        // The two short stubs at each end are tested first as zero-height lines HIDDENLEN long.
        if (rectangle.intersects(source.getX(), source.getY() - 0.0, source.getX() + HIDDENLEN, source.getY() + 0.0) ||
                rectangle.intersects(target.getX(), target.getY() - 0.0, target.getX() - HIDDENLEN, target.getY() + 0.0)) {
            return true;
        }
        
        boolean found = false;
        
        for (int i = 0; i < 2 && !found; ++i) {
            TSConstPoint circle1;
            TSConstPoint circle2;
            
            // i = 0 tests the left box, which starts after the source stub and is hlLeftLen long.
            // i = 1 tests the right box, which ends before the target stub and is hlRightLen long.
            if (i == 0) {
                circle1 = new TSConstPoint(source.getX() + HIDDENLEN, source.getY());
                circle2 = new TSConstPoint(circle1.getX() + this.getHiddenLeftLen(), circle1.getY());
            } else {
                circle2 = new TSConstPoint(target.getX() - HIDDENLEN, target.getY());
                circle1 = new TSConstPoint(circle2.getX() - this.getHiddenRightLen(), circle2.getY());
            }
            
            for (int j = 0; j < 2 && !found; ++j) {
                TSConstPoint circle = circle1;
                if (j == 1) {
                    circle = circle2;
                }
                
                // A cheap square check around each end cap comes before the round check.
                if (rectangle.intersects(circle.getX() - HIDDENRADIUS, circle.getY() - HIDDENRADIUS, circle.getX() + HIDDENRADIUS, circle.getY() + HIDDENRADIUS)) {
                    // Verify specific collision with circle
                    double dx = Math.min(0.0, Math.abs(circle.getX() - rectangle.getCenterX()) - rectangle.getWidth()/2.0);
                    double dy = Math.min(0.0, Math.abs(circle.getY() - rectangle.getCenterY()) - rectangle.getHeight()/2.0);
                    if (Math.sqrt(dx*dx + dy*dy) <= HIDDENRADIUS) {
                        found = true;
                    }
                }
            }
            
            // When the box has zero length there is no band between the two end caps to test.
            if (!found && circle1.getX() != circle2.getX()) {
                TSConstRect center = new TSConstRect(circle1.getX(), circle1.getY() + HIDDENRADIUS, circle2.getX(), circle2.getY() - HIDDENRADIUS);
                found = rectangle.intersects(center);
            }
        }
        
        return found;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Determine which edges, not just nodes, are touching the given rectangle.
     * @param left Left bounds.
     * @param bottom Bottom bounds.
     * @param right Right bounds.
     * @param top Top bounds.
     * @return True if there is an edge or node touching the given rectangle.
     */
    @Override
    public boolean intersects(
        double left,
        double bottom,
        double right,
        double top)
    {
        if (!this.isContinuation()) {
            return super.intersects(left, bottom, right, top);
        }

        // Continuation edges use inside() with the rectangle here, not the capsule test used by
        // intersects(TSConstRect).
        TSConstRect rectangle = new TSConstRect(left, bottom, right, top);
        return this.inside(rectangle);
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * @return True if this edge is a continuation edge.
     */
    public boolean isContinuation()
    {
        return continuation;
    }

    // ----------------------------------------------------------------------------------------------------
    public boolean isOverPathNode(
        TSConstPoint point)
    {
        return false;
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public boolean locallyIntersects(
        TSConstRect rectangle)
    {
        // Continuation edges route local hit tests through the custom stub-and-box test instead of
        // the drawn path.
        if (this.isContinuation()) {
            return this.intersects(rectangle);
        }

        return super.locallyIntersects(rectangle);
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public boolean locallyIntersects(
        double left,
        double bottom,
        double right,
        double top)
    {
        if (this.isContinuation()) {
            return this.intersects(left, bottom, right, top);
        }

        return super.locallyIntersects(left, bottom, right, top);
    }


    // ----------------------------------------------------------------------------------------------------
    /**
     * Determine proper invalid region during re-rendering.
     * @return the bounds that needs repainting.
     */
    public TSConstRect determineInvalidRegion()
    {
        // The repaint region is the union of the edge and both end nodes, so it needs both nodes
        // to be set. Top takes the max because y grows upward.
        double t = Math.max(this.getBounds().getTop(), ((TSENode)this.getSourceNode()).getTop());
        double b = Math.min(this.getBounds().getBottom(), ((TSENode)this.getSourceNode()).getBottom());
        double l = Math.min(this.getBounds().getLeft(), ((TSENode)this.getSourceNode()).getLeft());
        double r = Math.max(this.getBounds().getRight(), ((TSENode)this.getSourceNode()).getRight());

        t = Math.max(t, ((TSENode)this.getTargetNode()).getTop());
        b = Math.min(b, ((TSENode)this.getTargetNode()).getBottom());
        l = Math.min(l, ((TSENode)this.getTargetNode()).getLeft());
        r = Math.max(r, ((TSENode)this.getTargetNode()).getRight());

        return new TSConstRect(l, b, r, t);
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Update the path nodes when the edge is changed.
     */
    public void setBendPoints()
    {
        if (Tomahawk.useEdgeRouter()) {
            return;
        }
        
        // The old route is invalidated before its path nodes are discarded so the old line gets
        // repainted away.
        TSConstRect invalidRegion = this.determineInvalidRegion();
        getTomahawk().getSwingCanvas().addInvalidRegion(invalidRegion);

        // First discard all and add new ones based on location of source and target nodes
        this.discardAllPathNodes();

        // Continuation edges get no bend points because they are drawn as stubs and text boxes.
        if (!isContinuation()) {
            List<TSConstPoint> list = calcBendPoints(getSourcePoint(), (TSENode)getSourceNode(), getTargetPoint(), (TSENode)getTargetNode(), 0);
            List pedge = this.pathEdges();
            TSPEdge edge = (TSPEdge)pedge.get(pedge.size() - 1);
            
            if (list != null) {
                Iterator<TSConstPoint> iter = list.iterator();
                while (iter.hasNext()) {
                    this.addPathNode(edge, iter.next());
                }
            }
        }
        
        // Labels are rebuilt last because their offset depends on the continuation state and the
        // hidden right length.
        this.setEdgeLabels();
    }
    
    // ----------------------------------------------------------------------------------------------------
    /**
     * Set the connection type.
     * @param type The new connection type.
     */
    public void setConnectionType(
        int type)
    {
        connectionType = type;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Is this a continuation edge?
     * @param b True if a continuation.
     */
    public void setContinuation(boolean b)
    {
        continuation = b;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Set the continuation text.
     * @param s New text.
     */
    public void setContinuationText(
        String s)
    {
        continuationText = s;
        // Lengths are reset so getBounds recomputes the defaults from the new text.
        hlLeftLen = 0.0;
        hlRightLen = 0.0;
        
        setEdgeLabels();
    }
    
    public void setEdgeLabels()
    {
        discardAllLabels();
        // Old labels are always dropped. Value labels are added back only in commissioning or
        // simulation mode and when the view is not display-only.
        if (getTomahawk() != null && CCTContext.getContext().isInMode(Mode.COMMISSIONING, Mode.SIMULATION) && !getTomahawk().isDisplayOnly()) {
            setViewLabel();
        }
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Set the hidden or visible status for this edge.
     * @param hide True to hide the connection.
     */
    public void setHidden(
        boolean hide)
    {
        // The whole group shares one ID taken before the loop. Showing uses 0.
        int nextHiddenId = getNextHiddenID(hide);
        List<JCEdge> v = getHiddenGroup();
        
        for (int i = 0; v != null && i < v.size(); ++i) {
            JCEdge edge = v.get(i);
            // Each edge is invalidated both before and after the change because its bounds switch
            // between stub form and full route.
            getTomahawk().getSwingCanvas().addInvalidRegion(edge.getBounds());
    
            edge.setHidden(hide, nextHiddenId);
    
            getTomahawk().getSwingCanvas().addInvalidRegion(edge.getBounds());
        }
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Set the hidden or visible status for this edge.
     * @param hide True to hide the connection.
     * @param id The hidden ID for this edge.
     */
    public void setHidden(
        boolean hide,
        int id)
    {
        // Setting the continuation flag must come before setBendPoints, which skips routing for
        // continuations.
        setContinuation(hide);
        hiddenID = id;
        setBendPoints();
    }
    
    // ----------------------------------------------------------------------------------------------------
    /**
     * Set the text for all edges in the hidden connection.
     * @param text The continuation text.
     */
    public void setHiddenGroupText(
        String text)
    {
        @SuppressWarnings("unchecked")
        List<JCEdge> v = getHiddenGroup();
        
        for (int i = 0; i < v.size(); ++i) {
            JCEdge edge = v.get(i);
    
            edge.setContinuationText(text);
            // Invalidation follows the text change because the bounds width depends on the text
            // length.
            getTomahawk().getSwingCanvas().addInvalidRegion(edge.getBounds());
        }
    
        getTomahawk().getSwingCanvas().repaintNow();
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * @param length The new left length.
     */
    public void setHiddenLeftLen(
        double length)
    {
        hlLeftLen = length;
    }
    
    // ----------------------------------------------------------------------------------------------------
    /**
     * @param length The new right length.
     */
    public void setHiddenRightLen(
        double length)
    {
        hlRightLen = length;
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public void setSelected(
        boolean selected)
    {
        super.setSelected(selected);

        // The canvas may not exist yet, so the repaint is skipped then.
        if (getTomahawk() != null && getTomahawk().getSwingCanvas() != null) {
            // Repaint the area covered by this edge when its selection changes
            getTomahawk().getSwingCanvas().addInvalidRegion(this.getBounds());
        }
    }

    // ----------------------------------------------------------------------------------------------------
    @Override
    public void setSourceConnector(
        TSConnector conn)
    {
        // See if any edges are already connected to this new connector
        TSConnector old = this.getSourceConnector();

        super.setSourceConnector(conn);

        TSENode ownerNode = (TSENode)this.getSourceNode();
        // This runs only when the connector actually changed. The check comes after super so
        // getSourceNode reflects the new connector.
        if (ownerNode != null && conn != null && old != conn) {
            for (Iterator iter = ownerNode.outEdges().iterator(); iter.hasNext();) {
                // Every out edge of the node is cast to JCEdge here.
                JCEdge edge = (JCEdge)iter.next();
                
                if (edge != this && edge.getSourceConnector() == this.getSourceConnector()) {
                    // The first other edge on the same connector and swim lane supplies its hidden
                    // state, ID and text, so the group stays consistent.
                    if (this.getSwimLane() == edge.getSwimLane()) {
                        this.setHidden(edge.isContinuation(), edge.getHiddenID());
                        if (edge.isContinuation() && edge.getContinuationText() != null) {
                            this.setContinuationText(edge.getContinuationText());
                        }
                        
                        break;
                    }
                }
            }
        }

    }
    
    // ----------------------------------------------------------------------------------------------------
    /**
     * Set the swimlane this edge belongs to.
     * @param lane The swimlane number to set.
     */
    public void setSwimLane(
        int lane)
    {
        swimLane = lane;
    }
    
    // ----------------------------------------------------------------------------------------------------
    /**
     * Add a label showing the current values of the source and target connectors.
     */
    public void setViewLabel()
    {
        JCConnector sourceCon = (JCConnector)this.getSourceConnector();
        JCConnector targetCon = (JCConnector)this.getTargetConnector();
        StringBuilder text = new StringBuilder();
        String targetConnectorString = "";

        if (targetCon != null) {
            targetConnectorString = targetCon.getCurrentValueString();
        }

        TSEEdgeLabel label = (TSEEdgeLabel)this.addLabel();
        Font font = ((TSELabelUI)label.getUI()).getFont().getFont();
        ((TSELabelUI)label.getUI()).setFont(new TSEFont(font.deriveFont(font.getSize() * 2.0f / 2.0f)));

        if (sourceCon != null) {
            text.append(sourceCon.getCurrentValueString());
        }
        
        if (targetCon != null) {
            // The target value is appended only when it differs from the source value, giving
            // "source, target" or just "source".
            if (sourceCon == null) {
                text.append(targetConnectorString);
            } else if (!sourceCon.getCurrentValueString().equals(targetCon.getCurrentValueString())) {
                text.append(", ");
                text.append(targetConnectorString);
            }
        }
        label.setName(text.toString());
        label.setDistanceFromSource(1.0);
        
        // The label is shifted left by half its width plus 5. For continuations it also moves past
        // the right box: width 40 with right length 20 gives 25 + 20 + 5 = 50.
        double xOffset = (label.getBounds().getWidth() / 2.0) + 5.0;
        if (this.isContinuation()) {
            xOffset = xOffset + this.getHiddenRightLen() + 5.0;
            label.setOffsetY(-0.25);
        } else {
            label.setOffsetY(3);
        }
        label.setOffsetX(-xOffset);
        
    }
    // ----------------------------------------------------------------------------------------------------
    /**
     * @return New label object.
     */
    protected TSEdgeLabel newLabel()
    {
        // Every label made by addLabel is a JCEdgeLabel, which ignores selection.
        return new JCEdgeLabel();
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate path to wrap around the source or target node.
     * @param sourcePoint The edge starting point.
     * @param sourceNode The source node.
     * @param targetPoint The edge ending point.
     * @param targetNode The target node.
     * @param sourceRect The source bounding rectangle.
     * @param targetRect The target bounding rectangle.
     * @return Estimated point list or null if the two nodes are side by side on the same level.
     */
    private static LinkedList<TSConstPoint> calcBendPointsBack(
        TSConstPoint sourcePoint,
        TSENode sourceNode,
        TSConstPoint targetPoint,
        TSENode targetNode,
        TSConstRect sourceRect,
        TSConstRect targetRect)
    {
        // Check for line that goes back on itself
        TSConstPoint origin = new TSConstPoint(sourceRect.getRight(), sourcePoint.getY());
        TSConstPoint dest = new TSConstPoint(targetRect.getLeft(), targetPoint.getY());
        LinkedList<TSConstPoint> list = null;
        TSRect rect = new TSRect(sourceRect);
        rect.merge(targetRect);
        TSRect rectTop = new TSRect(rect);
        TSRect rectBot = new TSRect(rect);
        
        // This applies only when both the origin and the dest x lie on an outer edge of the merged
        // rectangle, meaning the route has to turn back around both nodes.
        if ((rect.getLeft() == origin.getX() || rect.getRight() == origin.getX()) &&
                        (rect.getLeft() == dest.getX() || rect.getRight() == dest.getX())) {
            if (dest != origin) {
                boolean expanded = true;

                // The loop ends when neither band grew in a pass, because no untried detour
                // remains.
                while (list == null && expanded) {
                    expanded = false;

                    LinkedList<TSConstPoint> list1 = new LinkedList<TSConstPoint>();
                    LinkedList<TSConstPoint> list2 = new LinkedList<TSConstPoint>();
                    
                    // Try down path around rectangles
                    list1.add(origin);
                    list1.add(new TSConstPoint(origin.getX(), rectBot.getBottom()));
                    list1.add(new TSConstPoint(dest.getX(), rectBot.getBottom()));
                    list1.add(dest);
                    
                    // rect is passed as the output rectangle, so after each call it holds the
                    // collision box, not the merged node bounds.
                    int i = detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list1, rect);
                    // Only the legs beyond the origin stub (1 to 3) trigger a retry. The bottom
                    // band then grows by 10 and the top band by 4.
                    if (i > 0 && i < 4) {
                        rect.setWidth(rect.getWidth() + 10);
                        rect.setHeight(rect.getHeight() + 10);
                        
                        if (!rectBot.contains(rect)) {
                            // Relax search
                            expanded = true;
                            rectBot.merge(rect);
                        }
                        
                        list1 = null;
                    }

                    // Try up path around rectangles
                    list2.add(origin);
                    list2.add(new TSConstPoint(origin.getX(), rectTop.getTop()));
                    list2.add(new TSConstPoint(dest.getX(), rectTop.getTop()));
                    list2.add(dest);
                    
                    int j = detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list2, rect);
                    if (j > 0 && j < 4) {
                        rect.setWidth(rect.getWidth() + 4);
                        rect.setHeight(rect.getHeight() + 4);
                        
                        if (!rectTop.contains(rect)) {
                            // Relax search
                            expanded = true;
                            rectTop.merge(rect);
                        }
                        
                        list2 = null;
                    }
                    
                    // Select return list
                    if (list1 != null && list2 != null && calcLineLength(list1) > calcLineLength(list2)) {
                        list1 = null;
                    }
                    
                    list = list1;
                    if (list == null) {
                        list = list2;
                    }
                }
            }
        }
        
        return list;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate path that is generally horizontal down the midpoint of the two rectangles.
     * @param sourcePoint The edge starting point.
     * @param sourceNode The source node.
     * @param targetPoint The edge ending point.
     * @param targetNode The target node.
     * @param sourceRect The source bounding rectangle.
     * @param targetRect The target bounding rectangle.
     * @return Estimated point list or null if no horizontal path was found.
     */
    private static LinkedList<TSConstPoint> calcBendPointsHoriz(
        TSConstPoint sourcePoint,
        TSENode sourceNode,
        TSConstPoint targetPoint,
        TSENode targetNode,
        TSConstRect sourceRect,
        TSConstRect targetRect)
    {
        // Check for horizontal line between right and left
        TSConstPoint origin = new TSConstPoint(sourceRect.getRight(), sourcePoint.getY());
        TSConstPoint dest = new TSConstPoint(targetRect.getLeft(), targetPoint.getY());
        LinkedList<TSConstPoint> list = null;
    
        if (sourceRect.contains(targetPoint) || targetRect.contains(sourcePoint) || sourceRect.intersects(targetRect)
                || origin.getX() < dest.getX()) {
            double limitLeft = origin.getX();
            double limitRight = dest.getX();
            
            list = calcBendPointsHoriz2(sourcePoint, sourceNode, targetPoint, targetNode, limitLeft, limitRight);
    
        }
        
        // Return the final list
        return list;
    }

    // ----------------------------------------------------------------------------------------------------
    private static LinkedList<TSConstPoint> calcBendPointsHoriz2(
        TSConstPoint sourcePoint,
        TSENode sourceNode,
        TSConstPoint targetPoint,
        TSENode targetNode,
        double limitLeft,
        double limitRight)
    {
        LinkedList<TSConstPoint> list = null;
        TSRect lastCollide = null;
        
        // This searches for an x where the vertical leg between the two y levels can cross without
        // hitting anything. It narrows [limitLeft, limitRight] around each obstacle and returns
        // null once the range closes.
        while (list == null && limitRight > limitLeft) {
            list = new LinkedList<TSConstPoint>();
            double mid = (limitLeft + limitRight) / 2.0;
            
            // When both points share a y the list stays empty, which means a straight line. Only
            // segment 0 can then collide.
            if (sourcePoint.getY() != targetPoint.getY()) {
                list.add(new TSConstPoint(mid, sourcePoint.getY()));
                list.add(new TSConstPoint(mid, targetPoint.getY()));
            }
    
            TSRect rect = new TSRect();
            int r = detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list, rect);
            // Segment numbers follow detectSegmentCollision: 0 is the source leg, 1 the vertical
            // leg at mid and 2 the target leg.
            if (r > -1) {
                if (lastCollide == null) {
                    lastCollide = new TSRect(rect);
                } else {
                    // If the new obstacle lies inside the union of earlier ones, the search has
                    // stopped making progress, so it gives up instead of looping.
                    if (lastCollide.contains(rect)) {
                        return null;
                    } else {
                        lastCollide.merge(rect);
                    }
                }
                
                list = null;
                if (r == 0) {
                    // Collision occured on the left side
                    limitRight = rect.getLeft();
                } else if (r == 1 && rect.getRight() == limitLeft) {
                    // Collision occurred but it spilled over onto the next segment
                    return null;
                } else if (r == 1) {
                    // Collision occurred on the right side
                    list = calcBendPointsHoriz2(sourcePoint, sourceNode, targetPoint, targetNode, rect.getRight(), limitRight);
                    limitRight = rect.getLeft();
                } else {
                    // Collision on the middle segment
                    limitLeft = rect.getRight();
                }
            }
        }
        
        return list;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate a simple path.
     * @param sourcePoint The edge starting point.
     * @param targetPoint The edge ending point.
     * @return Simple point list.
     */
    private static LinkedList<TSConstPoint> calcBendPointsSimple(
        TSConstPoint sourcePoint,
        TSConstPoint targetPoint)
    {
        double mid = (sourcePoint.getX() + targetPoint.getX()) / 2.0;
        LinkedList<TSConstPoint> list = new LinkedList<TSConstPoint>();
        
        if (sourcePoint.getY() != targetPoint.getY()) {
            list.add(new TSConstPoint(mid, sourcePoint.getY()));
            list.add(new TSConstPoint(mid, targetPoint.getY()));
        }
        
        return list;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate path that hugs the left or right side of the nodes.
     * @param sourcePoint The edge starting point.
     * @param sourceNode The source node.
     * @param targetPoint The edge ending point.
     * @param targetNode The target node.
     * @param sourceRect The source bounding rectangle.
     * @param targetRect The target bounding rectangle.
     * @return Estimated point list or null if the two nodes are side by side on the same level.
     */
    private static LinkedList<TSConstPoint> calcBendPointsUTurn(
        TSConstPoint sourcePoint,
        TSENode sourceNode,
        TSConstPoint targetPoint,
        TSENode targetNode,
        TSConstRect sourceRect,
        TSConstRect targetRect)
    {
        LinkedList<TSConstPoint> list = calcBendPointsSimple(sourcePoint, targetPoint);
        
        TSRect rect = new TSRect();
        if (detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list, rect) != -1) {
            // Collision occurred
            TSRect rectBot = new TSRect(rect);
            TSRect rectTop = new TSRect(rect);
            TSRect retRect = new TSRect();
            
            list = null;
            
            // The search stops when the growing obstacle rectangle swallows either endpoint, since
            // no detour around it can then exist.
            while (list == null && !rect.contains(sourcePoint) && !rect.contains(targetPoint)) {
                // Relax bounding box and try again
                LinkedList<TSConstPoint> list1 = new LinkedList<TSConstPoint>();
                // Each vertical leg is placed halfway between the endpoint's x and the obstacle's
                // side. The horizontal run sits 5 units beyond the obstacle's top or bottom.
                double x = (rectTop.getLeft() + sourcePoint.getX()) / 2.0;
                LinkedList<TSConstPoint> list2;
                
                // Try upper route
                list1.add(new TSConstPoint(x, sourcePoint.getY()));
                list1.add(new TSConstPoint(x, rectTop.getTop() + 5));
                x = (targetPoint.getX() + rectTop.getRight()) / 2.0;
                list1.add(new TSConstPoint(x, rectTop.getTop() + 5));
                list1.add(new TSConstPoint(x, targetPoint.getY()));
                
                boolean found = true;
                if (detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list1, retRect) != -1) {
                    // Collision, grow relax rectangle and try again
                    if (!rectTop.contains(retRect)) {
                        // Have not yet tried all possibilities
                        found = false;
                    }
                    
                    list1 = null;
                    rectTop.merge(retRect);
                }
    
                // Try lower route
                list2 = new LinkedList<TSConstPoint>();
                x = (sourcePoint.getX() + rectBot.getLeft()) / 2.0;
                list2.add(new TSConstPoint(x, sourcePoint.getY()));
                list2.add(new TSConstPoint(x, rectBot.getBottom() - 5));
                x = (targetPoint.getX() + rectBot.getRight()) / 2.0;
                list2.add(new TSConstPoint(x, rectBot.getBottom() - 5));
                list2.add(new TSConstPoint(x, targetPoint.getY()));
                
                if (detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list2, retRect) != -1) {
                    // Collision, grow relax rectangle and try again
                    if (!rectBot.contains(retRect)) {
                        // Have not yet tried all possibilities
                        found = false;
                    }
                    
                    list2 = null;
                    rectBot.merge(retRect);
                }
    
                if (list1 != null && list2 != null) {
                    // Two collision free paths to choose from, pick the smallest
                    list = list2;
                    // Each length is reduced by a rectangle width before comparing, so the two
                    // routes are compared by their detour rather than their total length.
                    if (calcLineLength(list1) - rect.getWidth() < calcLineLength(list2) - rectBot.getWidth()) {
                        list = list1;
                    }
                } else {
                    list = list1;
                    if (list == null) list = list2;
                    
                    // found stays true only if neither band grew this pass, so a pass with no path
                    // and no growth ends with null.
                    if (list == null && found) {
                        // All possible paths have been tried, quit
                        return list;
                    }
                    
                    if (list == null) {
                        // Grow the overall bounding rectangle
                        rect.merge(rectTop);
                        rect.merge(rectBot);
                    }
                }
            }
        }
        
        return list;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate path that is generally vertical between the rectangles.
     * @param sourcePoint The edge starting point.
     * @param sourceNode The source node.
     * @param targetPoint The edge ending point.
     * @param targetNode The target node.
     * @param sourceRect The source bounding rectangle.
     * @param targetRect The target bounding rectangle.
     * @return Estimated point list or null if the two nodes are side by side on the same level.
     */
    private static LinkedList<TSConstPoint> calcBendPointsVert(
        TSConstPoint sourcePoint,
        TSENode sourceNode,
        TSConstPoint targetPoint,
        TSENode targetNode,
        TSConstRect sourceRect,
        TSConstRect targetRect)
    {
        TSConstPoint origin = new TSConstPoint(sourceRect.getRight(), sourcePoint.getY());
        TSConstPoint dest = new TSConstPoint(targetRect.getLeft(), targetPoint.getY());
        LinkedList<TSConstPoint> list = null;

        // d > 0 only when one rectangle lies wholly above the other with a vertical gap. The
        // horizontal leg runs at the middle of that gap.
        double d = Math.max(sourceRect.getBottom() - targetRect.getTop(), targetRect.getBottom() - sourceRect.getTop());
        
        // Do vertical line between the two points using y if possible
        if (d > 0) {
            list = new LinkedList<TSConstPoint>();
            
            list.add(origin);
            double mid;
            
            if (sourceRect.getBottom() - targetRect.getTop() > 0) {
                // Line in the middle
                mid = (sourceRect.getBottom() + targetRect.getTop()) / 2.0;
            } else {
                // Source appears on bottom of target
                mid = (targetRect.getBottom() + sourceRect.getTop()) / 2.0;
            }
            
            list.add(new TSConstPoint(origin.getX(), mid));
            list.add(new TSConstPoint(dest.getX(), mid));
            list.add(dest);
            TSRect retRect = new TSRect();
            int i = detectSegmentCollision(sourceNode, sourcePoint, targetNode, targetPoint, list, retRect);
            
            // Segment 0 (source point to origin) and segment 4 (dest to target point) are not
            // treated as collisions here. Only the three legs through the gap are.
            if (i > 0 && i < 4) {
                // Collision occurred
                list = null;
                // The obstacle is padded by 10 and merged into the source rectangle, then into the
                // target rectangle, and the routing is retried with the widened rectangle. No
                // retry happens when the padded obstacle is already inside.
                retRect.setWidth(retRect.getWidth() + 10);
                retRect.setHeight(retRect.getHeight() + 10);
                
                // Now try left shift of source node
                TSRect rect = new TSRect(retRect);
                if (!sourceRect.contains(rect)) {
                    rect.merge(sourceRect);
                    list = calcBendPointsVert(sourcePoint, sourceNode, targetPoint, targetNode, rect, targetRect);
                }
                
                // Now try right shift of target node
                if (list == null) {
                    rect.setBounds(retRect);
                    if (!targetRect.contains(rect)) {
                        rect.merge(targetRect);
                        list = calcBendPointsVert(sourcePoint, sourceNode, targetPoint, targetNode, sourceRect, rect);
                    }
                }
            }
        }
        
        return list;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * @param pointList List of path points connecting the two nodes.
     * @return The length of the bend-point lines.
     */
    private static double calcLineLength(
        List<TSConstPoint> pointList)
    {
        // A null list counts as length 0.
        if (pointList == null) {
            return 0.0;
        }
        
        Iterator<TSConstPoint> iter = pointList.iterator();
        // The list must hold at least one point; a single point gives length 0.
        TSConstPoint p2 = iter.next();
        double dist = 0.0;
        
        while (iter.hasNext()) {
            TSConstPoint p1 = p2;
            p2 = iter.next();
            
            dist += p1.distance(p2);
        }
        
        return dist;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Detect any object collisions along the specified line of edges.
     * @param sourceNode Starting node.
     * @param sourcePoint Starting point.
     * @param targetNode Ending node.
     * @param targetPoint Ending point.
     * @param bendPoints List of segment midpoints.
     * @param returnRect Return rectangle of collison hit box.
     * @return The segment number that collision occurred on, or -1 if no collision.
     */
    private static int detectSegmentCollision(
        TSENode sourceNode,
        TSConstPoint sourcePoint,
        TSENode targetNode,
        TSConstPoint targetPoint,
        List<TSConstPoint> bendPoints,
        TSRect returnRect)
    {
        JCGraph graph;
        
        // The graph comes from the source node's instance, or from the target's when there is no
        // source node.
        if ( sourceNode != null ) {
            graph = ((JCNode)sourceNode).getTomahawk().getGraph();
        } else {
            graph = ((JCNode)targetNode).getTomahawk().getGraph();
        }
        
        @SuppressWarnings("unchecked")
        int retval = -1;
        TSConstPoint p2 = sourcePoint;
        TSRect pedgeBounds = new TSRect();
        
        // There is one segment per bend point plus a final one to targetPoint. Segment i ends at
        // bendPoints[i], and segment bendPoints.size() ends at targetPoint. An empty list checks
        // only the straight source-to-target segment.
        for (int i = 0; i <= bendPoints.size(); ++i) {
            TSConstPoint p1 = p2;
            
            if (i < bendPoints.size()) {
                p2 = bendPoints.get(i);
            } else {
                p2 = targetPoint;
            }
            
            // Check bounding box collision with other nodes
            TSRect rect = new TSRect(p1, p2);
            List<TSENode> list = (List<TSENode>)graph.getNodesTouchingBounds(rect, null);
            boolean first = true;
            
            for (int j = 0; list != null && j < list.size(); ++j) {
                TSENode node = list.get(j);
                // The edge's own end nodes never count as obstacles. Neither does any node whose
                // bounds contain the target point.
                if ( ( sourceNode != null ) && ( node == sourceNode ) ) {
                    continue;
                }
                if ( ( targetNode != null ) && ( node == targetNode ) ) {
                    continue;
                }
                if (!node.getBounds().contains(targetPoint)) {
                    if (first) {
                        rect = new TSRect(node.getBounds());
                        first = false;
                    } else {
                        rect.merge(node.getBounds());
                    }
                }
            }
            
            // Node hits are reported before edge hits are checked. returnRect then holds the union
            // of all colliding nodes on this segment.
            if (!first) {
                // Object collision
                returnRect.setBounds(rect);
                retval = i;
                break;
            }
            
            // Check edge collisions with other edges, skip ones that mirror this edge
            boolean horiz = Math.abs(p1.getY() - p2.getY()) < 0.01;
            rect.setBounds(p1, p2);
            
            if (horiz) {
                rect.setHeight(rect.getHeight() + 1);
            } else {
                rect.setWidth(rect.getWidth() + 1);
            }

            Iterator<TSEEdge> iter = (Iterator<TSEEdge>)graph.getEdgesTouchingBounds(rect, null).iterator();
            
            while (iter.hasNext()) {
                TSEEdge edge = iter.next();
                // Edges leaving the same source node are ignored, so edges fanning out of one node
                // may share a track.
                if ( edge.getSourceNode() == sourceNode ) {
                    // Ignore edges having the same source node
                    continue; 
                }
                
                list = edge.pathEdges();
                Iterator<TSPEdge> iter2 = edge.pathEdges().iterator();
                
                while (iter2.hasNext()) {
                    TSPEdge pe = iter2.next();

                    boolean pHoriz = pe.getSourcePoint().getY() == pe.getTargetPoint().getY();
                    pedgeBounds.setBounds(pe.getBounds());
                    
                    if (pHoriz) {
                        pedgeBounds.setHeight(rect.getHeight() + 1);
                    } else {
                        pedgeBounds.setWidth(rect.getWidth() + 1);
                    }
                    
                    // Only path segments with the same orientation count as collisions, so
                    // perpendicular crossings are allowed.
                    if (pedgeBounds.intersects(rect) && pHoriz == horiz && !pedgeBounds.contains(targetPoint)) {
                        if (first) {
                            rect = new TSRect(pedgeBounds);
                            first = false;
                        } else {
                            rect.merge(pe.getBounds());
                        }
                    }
                }
            }
            
            if (!first) {
                // Growing edge collision rectangle
                returnRect.setBounds(rect);
                retval = i;
                break;
            }
        }
        
        return retval;
    }

    // ----------------------------------------------------------------------------------------------------
    /**
     * Calculate the bounds surrounding a connection point.
     * @param node The node boundary.
     * @param point The connection point.
     * @param margin The margin around the node.
     * @param fromPoint Point of comparison relating to the node.
     * @return The bounding rectangle.
     */
    private static TSConstRect getMarginBounds(
        TSENode node,
        TSConstPoint point,
        int margin,
        TSConstPoint fromPoint)
    {
        double top = point.getY(), bottom = point.getY(), right = point.getX(), left = point.getX(), center = point.getX();
        // With no node the rectangle starts as the bare point and the margin is not scaled.
        if ( node != null ) {
            top = node.getTop();
            bottom = node.getBottom();
            
            left = node.getLeft();
            right = node.getRight();
            
            center = node.getCenterX();
            
            double ratio = (point.getY() - bottom) / (top - bottom);
            
            // The margin grows with how far the point sits from the node's edge nearest the other
            // endpoint. The ratio is 0 at the node bottom and 1 at its top, and it is flipped when
            // fromPoint is higher. With margin 10 and ratio 0.25 the margin becomes (int)(10 *
            // 1.25 + 0.5) = 13; with ratio 1 it doubles to 20.
            if (fromPoint.getY() > point.getY()) {
                ratio = 1.0 - ratio;
            }
            
            margin = (int)(margin * (1.0 + ratio) + 0.5);
        }
        top += margin;
        bottom -= margin;
        

        // Only the side the point is on is padded, so the route keeps clear of that face. A point
        // exactly on the centre line pads both sides.
        if (point.getX() <= center) {
            left -= margin;
        }
        
        if (point.getX() >= center) {
            right += margin;
        }
        
        return new TSConstRect(left, top, right, bottom);
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Get the continuation edges attached to same starting point.
     * @return The hidden group list, or null if it is empty.
     */
    @SuppressWarnings("unchecked")
    private List<JCEdge> getHiddenGroup()
    {
        TSNode node = this.getSourceNode();
        Iterator iter = node.outEdges().iterator();
        // The group always includes this edge itself when its node lists it as an out edge.
        List<JCEdge> v = new ArrayList<JCEdge>(node.outEdges().size());
        
        while (iter.hasNext()) {
            Object obj = iter.next();
            
            if (obj instanceof JCEdge) {
                JCEdge edge = (JCEdge)obj;
                
                if (edge.getSourceConnector() == this.getSourceConnector()) {
                    if (this.getSwimLane() == edge.getSwimLane()) {
                        v.add(edge);
                    }
                }
            }
        }
        
        // An empty group is returned as null, so callers must check before iterating.
        if (v.isEmpty()) {
            v = null;
        }
        
        return v;
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Finds an ID that is unused on the page that this edge lives on.
     * @param hide Indicate if this is a hide operation
     * @return The next available hidden ID for this page.
     */
    private int getNextHiddenID(
        boolean hide)
    {
        if ( ! hide ) {
            // Show operation has no new ID
            return 0;
        }
        
        // An edge that already has an ID keeps it when hidden again.
        if (this.getHiddenID() > 0) {
            // Keep the same ID
            return this.getHiddenID();
        }
        
        SortedSet<Integer> usedIds = new TreeSet<Integer>();
        List<JCEdge> edges = getTomahawk().getGraph().edges();
        for (JCEdge edge : edges) {
            int id = edge.getHiddenID();
            if (id <= 0) {
                // Edge is not hidden
                continue;
            }
            
            // This joins any hidden edge on the same source connector. Unlike getHiddenGroup, the
            // swim lane is not compared here.
            if (isInHiddenGroup(edge)) {
                // Join the existing hidden group
                return id;
            }
            
            usedIds.add(id);
        }
        
        // The lowest positive ID not in use is chosen. With used IDs {1, 2, 4} the result is 3.
        Integer testId = 1;
        for (Integer usedId : usedIds) {
            if (testId.equals(usedId)) {
                testId++;
            } else {
                // testId is the ID we want to use
                break;
            }
        }
        
        return testId;
    }
    

    // ----------------------------------------------------------------------------------------------------
    /**
     * Indicates whether an edge has the same source connector as this one
     * @param edge The edge to compare with this edge 
     * @return Does the given edge associate with this edge
     */
    private boolean isInHiddenGroup(
        JCEdge edge)
    {
        return this.getSourceConnector().equals(edge.getSourceConnector());
    }

}
