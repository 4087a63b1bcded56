/*
 * Data type for an object-reference value held in the domain Data's objref. It renders the
 * reference as text, converts it to and from a FullReferenceIdentifier, and exposes the class ids
 * taken from the property definition. The identifier and the class-id list are cached lazily;
 * setDomainObject drops both caches, and clone copies them. Setting a value through setData or
 * setObjRef updates the modified flag, revalidates and refreshes the prop mapping.
 */
package com.rennovio.cct.dataaccess.datatype;

import com.rennovio.cct.dataaccess.domain.core.ClassItem;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ObjRefProp;
import com.rennovio.cct.dataaccess.identifier.FullReferenceIdentifier;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ObjRefDataType extends AbstractDataType implements ObjRefInterface {
	/**
	 * Placeholder for each missing BACnet part in the text that getData builds.
	 */
	private static final String UNKNOWN_BACNET_STRING = "???";
	protected FullReferenceIdentifier navNode = null;
	/**
	 * Stays null when the property lists no class items, so in that case the list is worked out
	 * again on every call.
	 */
	private List<Integer> filteredClassIdsCache = null;

	public ObjRefDataType(Data newData, Hashtable<Integer, RedirectedValue> newPropMap) throws InvalidPropertyException {
		super(newData, newPropMap);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// The cached list and identifier are replaced with copies so the clone does not share them
		// with this object.
		ObjRefDataType clone = (ObjRefDataType) super.clone();
		
		if(null != filteredClassIdsCache){
			clone.filteredClassIdsCache = new ArrayList<Integer>(filteredClassIdsCache);
		}
		
		if(null != navNode){
			clone.navNode = (FullReferenceIdentifier) this.navNode.clone();
		}
		
		return clone;
	}
	
	@Override
	public String getData() {
		// Returns empty text for a nil reference, else the item name, else the raw reference
		// string. If that is null or empty, it joins the BACnet parts with spaces: device id "5",
		// no object id and address "A" give "5 ??? A".
		if (getDomainData().getObjref().isNil()) {
			return "";
		} else {
			String objRef = null;
			if (getDomainData().getObjref().getItemName() != null) {
				objRef = getDomainData().getObjref().getItemName();
			} else {
				objRef = getDomainData().getObjref().getObjRef();
			}

			if (objRef==null || objRef.isEmpty()) {
				String devBACoid = getDomainData().getObjref().getDevBACoid() 
						== null ? UNKNOWN_BACNET_STRING : getDomainData().getObjref().getDevBACoid();
				String BACoid = getDomainData().getObjref().getBACoid() 
						== null ? UNKNOWN_BACNET_STRING : getDomainData().getObjref().getBACoid();
				String address = getDomainData().getObjref().getAddress() 
						== null ? UNKNOWN_BACNET_STRING : getDomainData().getObjref().getAddress();
				StringBuilder sb = new StringBuilder();
				sb.append(devBACoid).append(" ").append(BACoid).append(" ").append(address);
				objRef = sb.toString();
			}

			return objRef;
		}
	}

	@Override
	public Object getDomainObject() {
		return getDomainData();
	}

	@Override
	public List<Integer> getFilteredClassIds() {
		if (filteredClassIdsCache == null){
			ObjRefProp objRefProp = getObjRefProp();
			if(objRefProp == null){
				return null;
			} else {
				filteredClassIdsCache = processClassItems(objRefProp.getClassItem());
			}
		}
		return filteredClassIdsCache;
	}

	@Override
	public FullReferenceIdentifier getObjRef() {
		// Built lazily from the domain objref on the first call and then reused. setObjRef
		// replaces it and setDomainObject clears it, while setData leaves it as is.
		if (navNode == null && getData() != null && getDomainData().getObjref() != null) {
			FullReferenceIdentifier defaultNavNode = new FullReferenceIdentifier(getDomainData().getObjref().getObjRef());
			
			defaultNavNode.setName(getDomainData().getObjref().getItemName());
			defaultNavNode.setBACoid(getDomainData().getObjref().getBACoid());
			defaultNavNode.setDevBACoid(getDomainData().getObjref().getDevBACoid());
			defaultNavNode.setAddress(getDomainData().getObjref().getAddress());
			
			navNode = defaultNavNode;
		}
		return navNode;
	}

	@Override
	public boolean isValid() {
		// An absent or nil reference is valid only when no value is required. The result goes
		// through checkForValidityChange.
		if (getDomainData().getObjref() == null || getDomainData().getObjref().isNil()) {
			return (checkForValidityChange(!isValueRequired()));
		} else {
			return (checkForValidityChange(true));
		}
	}

	@Override
	public boolean setData(String newData) {
		getDomainData().setObjref(newData);
		
		// A value equal to the default recorded at load clears the modified flag; null or any
		// other value sets it.
		if (newData != null && newData.equals(getDefaultData())) {
			setModified(false);
		} else {
			setModified(true);
		}

		updatePropMapping();
		
		return (isValid());
	}

	@Override
	public void setDomainObject(Object newData, Hashtable<Integer, RedirectedValue> propMap) throws InvalidPropertyException {
		navNode = null;
		filteredClassIdsCache = null;
		super.setDomainObject(newData, propMap);
	}

	@Override
	public void setObjRef(FullReferenceIdentifier node) {
		navNode = node;
		// An empty identifier stores null data. The item name is applied after setData has set the
		// objref. Forcing modified to true overrides setData's comparison, so choosing a node
		// always marks the value modified. Validity and prop mapping are then refreshed again with
		// the name in place.
		setData(navNode.getIdentifier().isEmpty() ? null : navNode.getIdentifier());
		
		if ( getDomainData().getObjref() != null) {
			getDomainData().getObjref().setItemName(navNode.getName());
		}
		
		setModified(true);
		isValid();
		updatePropMapping();
	}

	@Override
	protected boolean allowCategory(int category) {
		// No category is accepted for this type.
		return ( false );
	}

	protected ObjRefProp getObjRefProp() {
		if (getDomainData().getUniqueProp() == null) {
			return null;
		} else {
			return getDomainData().getUniqueProp().getObjrefProp();
		}
	}

	protected List<Integer> processClassItems(ClassItem[] classItems){
		// Returns null for a null or empty array rather than an empty list; otherwise returns the
		// ids in array order.
		if ( classItems == null || classItems.length == 0 ) {
			return null;
		} else {
			List<Integer> ret = new ArrayList<>(classItems.length);
			for (int i = 0; i < classItems.length; i++) {
				ret.add(Integer.valueOf(classItems[i].getId()));
			}
			return ret;
		}
	}

	@Override
	String getDataTypeDescription() {
		return "object ref type";
	}

	@Override
	boolean validateDataType(Data data) {
		// Data qualifies only when it carries an objref.
		return (data.getObjref() != null);
	}

}
