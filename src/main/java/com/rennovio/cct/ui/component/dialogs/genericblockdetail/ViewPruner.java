package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.view.View;
import com.rennovio.cct.dataaccess.domain.view.ViewGroup;
import com.rennovio.cct.dataaccess.domain.view.ViewObject;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.domain.view.ViewSubGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Static helpers that build a copy of a View holding only the groups, subgroups, objects and
 * properties whose property id is in the given Vector. The setters here act only on clones of the
 * passed View and its items.
 */
public class ViewPruner {
	private static final Logger logger = Logger.getLogger( ViewPruner.class);
	
	/**
	 * Kept properties are copied, and the unique prop is cleared on each copy's Data; use
	 * pruneProperties(View, Vector) to keep the property objects as they are.
	 */
	static public View prune(View originalView, Vector modifiedPropIds) {
		//Return the pruned View with the Properties correct values.
		return prune(originalView,modifiedPropIds, false);
	}

	/**
	 * Looks only at objects directly under each top-level group, not at subgroups. Returns the
	 * first object with the same ref that keeps at least one property; returns null when nothing
	 * matches or the match keeps nothing.
	 */
	static public ViewObject pruneObject(View view, ViewObject objRef, Vector modifiedPropIds) {
        View pView = (View) view.clone();

		// Just searches for the objRef in the top level group objects
        Iterator itr = pView.getGroup().iterator();
        while(itr.hasNext()) {
    		ViewGroup groupItem = (ViewGroup) itr.next();
    		Iterator itr1 = groupItem.getObject().iterator();
    		while(itr1.hasNext()) {
    			ViewObject objectItem = (ViewObject) itr1.next();
    			if(objectItem.getRef().equals(objRef.getRef())) {
    				// Passing true keeps the original property instances, with their unique prop
    				// intact.
    				ArrayList props = pruneProperties(objectItem.getProperty(),modifiedPropIds,true);
    		        if(props.size()!=0) {
    		            ViewObject newObject = (ViewObject)objectItem.clone();
    		            newObject.setProperty(props);
    		            return newObject;
    		        }
    			}
    		}
        }
        return null;
	}
	
	static public View pruneProperties(View originalView, Vector propIdsToKeep) {
		//Return the pruned View with the Properties correct values.
		return prune(originalView,propIdsToKeep, true);
	}

	
	static private View prune(View originalView, Vector propIdsToKeep, boolean keepAllPropInfo) {
        View pView = (View) originalView.clone();
		if(logger.isDebugEnabled()) logger.debug("Pruning View ");
		// Groups are read from originalView but set on the clone, so originalView keeps its own
		// group list.
		ArrayList pGroups = pruneGroups(originalView.getGroup(),propIdsToKeep,keepAllPropInfo);
        //Replace the Old Groups with the PrunedGroups.
        if (pGroups.size() != 0) {
            // prune what we find somewhere in this group.
            pView.setGroup(pGroups);
        } else {
        	// An empty result sets the group list to null, not to an empty list, so callers must
        	// check for null.
        	pView.setGroup(null);
        }
        return pView;
	}

	
	/**
	 * Prune the Groups contained in groups using the propIdsToKeep as a "mask".
	 *  Any properties not indicated in the masked will be removed from the
	 *  ViewGroup's subGroup.
	 */
	static private ArrayList pruneGroups(Collection groups, Vector propIdsToKeep, boolean keepAllPropInfo) {
		ViewGroup groupItem = null;
		ArrayList subGroups = null;	
		ArrayList objects = null;
		ViewGroup newGroup = null;
		//Create an Array to hold the pruned GROUPS
		ArrayList pGroups = new ArrayList();
        Iterator itr = groups.iterator();
        while(itr.hasNext()) {
        	groupItem = (ViewGroup) itr.next();
		    if(logger.isDebugEnabled()) logger.debug(" Pruning ViewGroup " + groupItem.getId());
			// One source group produces at most one clone, holding both the pruned subgroups and
			// the pruned objects. For example, a group with one matching subgroup and one matching
			// object adds 1 entry. Both lists are replaced on the clone.
			subGroups = pruneSubGroups(groupItem.getSubGroup(),propIdsToKeep,keepAllPropInfo);
			objects = pruneObjects(groupItem.getObject(),propIdsToKeep,keepAllPropInfo);
            if(subGroups.size()!=0 || objects.size()!=0) {
                newGroup = (ViewGroup)groupItem.clone();
                newGroup.setSubGroup(subGroups);
                newGroup.setObject(objects);
                pGroups.add(newGroup);
            }
		}
		return pGroups;
	}

	
	/**
	 * Prune the objects contained in "objects" using the propIdsToKeep as a "mask".
	 *  Any properties not indicated in the masked will be removed from the
	 *  ViewGroup's Object.
	 */
	static private ArrayList pruneObjects(Collection objects, Vector propIdsToKeep, boolean keepAllPropInfo) {
		ViewObject objectItem = null;	
		ArrayList props = null;
		ViewObject newObject = null;
		//Create an Array to hold the pruned SubGROUPS
		ArrayList objgroups = new ArrayList();

        Iterator itr = objects.iterator();
        while(itr.hasNext()) {
        	objectItem = (ViewObject) itr.next();
		    if(logger.isDebugEnabled()) logger.debug("  Pruning ViewSubGroup " + objectItem.getObjectid());
			props = pruneProperties(objectItem.getProperty(),propIdsToKeep,keepAllPropInfo);
	        if(props.size()!=0) {
	            newObject = (ViewObject)objectItem.clone();
	            newObject.setProperty(props);
	            objgroups.add(newObject);
	        }
		}
		return objgroups;
	}

	
	/**
	 * Prune the Props contained in "props" using the propIdsToKeep as a "mask".
	 *  Any properties not indicated in the mask will be removed from the
	 *  either ViewPropertys or a ViewGroup's subGroup objects.
	 */
	static private ArrayList pruneProperties(Collection props, Vector propIdsToKeep, boolean keepAllPropInfo) {
		ViewProperty propItem = null;	
		//Create an Array to hold the pruned PropertyItems
		ArrayList pProps= new ArrayList();

        Iterator itr = props.iterator();
        while(itr.hasNext()) {
        	propItem = (ViewProperty) itr.next();
		    // When debug is on, the whole mask is written out for every property, so the cost
		    // grows as properties times mask size.
		    if(logger.isDebugEnabled()) { 
		    	StringBuilder buf = new StringBuilder("  PROPS To KEEP:");
		    	for( int i=0; i<propIdsToKeep.size(); i++) { 
		    		buf.append(" " + propIdsToKeep.elementAt(i) );
		    	}
		    	buf.append(" CONTAINS " + propItem.getId() + " = " + 	propIdsToKeep.contains(propItem.getId()) );
		    	logger.debug(buf);
		    }
        	// Vector.contains compares with equals, so mask ids must be the same class as the
        	// values getId() returns.
        	if( propIdsToKeep.contains(propItem.getId())) {
        		// When true, the kept property is the same instance as in the source. Otherwise
        		// the property and its Data are copied and only the copy loses its unique prop.
        		if(keepAllPropInfo) {
        			pProps.add(propItem);
        		} else {
        			ViewProperty tmpProp = (ViewProperty)propItem.clone();
        			// getData() must not be null on this path.
        			Data tmpData = (Data)propItem.getData().clone();
        			tmpData.setUniqueProp(null);
        			tmpProp.setData(tmpData);
        			pProps.add(tmpProp);
        		}
        	}
	    }
		return pProps;
	}

	
	/**
	 * Prune the SubGroups contained in subGroups using the propIdsToKeep as a "mask".
	 *  Any properties not indicated in the mask will be removed from the
	 *  ViewGroup's subGroup objects.
	 */
	static private ArrayList pruneSubGroups(Collection subGroups, Vector propIdsToKeep, boolean keepAllPropInfo) {
		ViewSubGroup subGroupItem = null;	
		ArrayList props = null;
		ViewSubGroup newSubGroup = null;
		//Create an Array to hold the pruned SubGROUPS
		ArrayList pSubgroups = new ArrayList();
		Iterator itr = subGroups.iterator();
        while(itr.hasNext()) {
        	subGroupItem = (ViewSubGroup) itr.next();
		    if(logger.isDebugEnabled()) logger.debug("  Pruning ViewSubGroup " + subGroupItem.getId() );
			props = pruneProperties(subGroupItem.getProperty(),propIdsToKeep,keepAllPropInfo);
            if(props.size()!=0) {
                newSubGroup = (ViewSubGroup)subGroupItem.clone();
                newSubGroup.setProperty(props);
                pSubgroups.add(newSubGroup);
            }
		}
		return pSubgroups;
	}

	
	/**
	 * Not instantiable; all members are static.
	 */
	private ViewPruner() {
		super();
	}

}
