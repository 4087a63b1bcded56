package com.rennovio.cct.ui.view.tabs.logicview.graph;

import com.rennovio.cct.ui.view.tabs.logicview.Tomahawk;
import com.rennovio.cct.ui.view.tabs.logicview.edge.JCEdge;
import com.tomsawyer.graph.TSEdge;
import com.tomsawyer.graph.TSGraph;
import com.tomsawyer.graphicaldrawing.TSEGraphManager;

/**
 * This class is extended from the TSEGraphManager provided by Tom Sawyer
 * Viewpoint. It is used to create new object components.
 * 
 * 
 */
public class JCGraphManager extends TSEGraphManager
{

    private Tomahawk tomahawkInstance = null;

    /**
     * This simple constructor passes in the reference to the main Tomahawk
     * instance.
     * 
     * @param instance -
     *            Reference to the Tomahawk instance.
     */
    public JCGraphManager(Tomahawk instance)
    {
        super();
        this.tomahawkInstance = instance;
    } // end constructor

    /*
     * (non-Javadoc)
     * 
     * @see com.tomsawyer.graph.TSGraphManager#dispose()
     */
    @Override
    public void dispose()
    {
        // The Tomahawk reference is dropped before the topology and contents are emptied, and the
        // base class disposes last.
        this.tomahawkInstance = null;
        this.emptyTopology();
        this.clear();
        super.dispose();
    } // end dispose()

    protected TSEdge newEdge()
    {
        // The edges this manager creates are JCEdge instances tied to the stored Tomahawk
        // instance, which is null after dispose.
        return new JCEdge(this.tomahawkInstance);
    } // end newEdge

    protected TSEdge newEdge(int i)
    {
        return this.newEdge();
    }// end newEdge

    protected TSGraph newGraph()
    {
        // The graphs this manager creates are JCGraph instances, and the index variant ignores its
        // argument.
        return new JCGraph(this.tomahawkInstance);
    } // end newGraph

    protected TSGraph newGraph(int i)
    {
        return this.newGraph();
    } // end newGraph()
} // end JCGraphManager
