/*
 * Keeps two parallel lists indexed by output column, the options offered in each column and that
 * column's set id, with column 0 starting as a false and true boolean set marked by a sentinel id.
 * Columns are appended from ports, inserted from set ids, replaced and removed, and every one of
 * these either changes both lists or neither, so they stay the same length. Lookups turn a column
 * into its options, its set id or the option matching a value, falling back to the detail's
 * don't-care option. Replacing a set also forwards the change to StateSelectionDetail so its
 * tables follow, and dispose clears both lists and drops the detail.
 */
package com.rennovio.cct.ui.view.tabs.statetables;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;
import com.rennovio.cct.dataaccess.datatype.Option;
import com.rennovio.cct.dataaccess.domain.diagram.Port;
import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.data.SystemNodeCollection;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class EnumSetList {
	private StateSelectionDetail stateselectiondetail;
	private Collection<Option> boolMap;
	private List<Collection<Option>> enumSetList;
	private List<Integer> setIdList;
	/**
	 * Set id recorded for boolean columns; getSetIdFor turns it back into null.
	 */
	private final static Integer BOOLEANSETID = new Integer(-1);

	public EnumSetList( StateSelectionDetail ssd )
	{
		this.stateselectiondetail = ssd;
		enumSetList = new ArrayList<Collection<Option>>();
		setIdList = new ArrayList<Integer>();
		// Also adds the boolean entries as column 0, so both lists start with size 1.
		initBoolMap();
	}

	/**
	 * Appends one column for a port: a port with an enum set id gets enum options, and a port
	 * without one gets the shared boolean options.
	 */
	public void addEnumSet( Port port )
	{
		Integer enumSetId = port.getEnumSetId();

		if ( enumSetId != null )
		{
			// The port's own set id only picks this branch; the id actually stored comes from the
			// enum of the linked system node's default value.
			SystemNode systemNode = SystemNodeCollection.getInstance().findNodeFromItemId(port.getReference());
			EnumDataType stateText = (EnumDataType)systemNode.getDefaultValue();
			enumSetId = stateText.getEnum().getSet();

			Collection<Option> enumMap = new ArrayList<Option>();
            // Redirected state text attributes supply their own options; otherwise the options
            // come from the dictionary for the set id.
            if(stateText.isRedirectedStateTextAttribute()){
            	CollectionUtil.addAll(enumMap, stateText.getOptions());
			}else{
	            EnumDictionary enumDictionary = DictionaryUtil.getEnumDictionary( enumSetId.intValue() );

	            if ( enumDictionary != null ){
	            	enumMap = enumDictionary.buildOptions();
	            }
			}

			// An empty option list, including a missing dictionary, adds no column at all.
			if ( !enumMap.isEmpty() ){
				this.enumSetList.add( enumMap );
				this.setIdList.add( enumSetId );
			}

		}else {

			this.enumSetList.add( this.boolMap );
			this.setIdList.add( BOOLEANSETID );
		}
	}

	/**
	 * Column 0 updates the table state enum set of the given table only, while columns 1 to size-1
	 * get a new id and options when a dictionary exists for newSetId.
	 */
	public void changeEnumSetAt( Integer newSetId, int outputColumn ,int tableIndex){
		if ( newSetId != null ){
			if(outputColumn == 0){
				stateselectiondetail.updateTableStateEnumSetAt(newSetId,tableIndex);

			}if ( outputColumn > 0 && outputColumn < setIdList.size() ){

				EnumDictionary newED = DictionaryUtil.getEnumDictionary( newSetId.intValue() );
				if (newED != null){
					this.setIdList.set( outputColumn, newSetId );
					Collection<Option> enumMap = newED.buildOptions();
					this.enumSetList.set( outputColumn, enumMap );
				}
			}
		}
		// Sits outside the null check and passes outputColumn-1, so column 1 updates column index
		// 0 in every table and column 0 passes -1.
		stateselectiondetail.updateColumnEnumSetIdForAllTables(newSetId, outputColumn-1);

	}

	/**
	 * Returns null only for a null key; an out-of-range column or a key that matches no option's
	 * value yields DONT_CARE_OPTION.
	 */
	public Option getOptionFor( Integer key, int outputColumn ){

		if ( key == null ){ return null; }

		Option checkedValue = null;
		Collection<Option> dictionary = null;
		if  ( outputColumn>=0 && outputColumn < this.enumSetList.size() ){

			dictionary = this.enumSetList.get( outputColumn );
		}

		if ( dictionary !=null ){

			for( Option option : dictionary ){

				if ( option.getValue().equals(key) ){
					checkedValue = option;
					break;
				}
			}
		}
		if (checkedValue == null)
		{
			checkedValue = StateSelectionDetail.DONT_CARE_OPTION;
		}
		return checkedValue;
	}

	/**
	 * Gives null for a column outside the list and for a boolean column.
	 */
	public Integer getSetIdFor( int outputColumn ){

		Integer id = null;
		if ( !(outputColumn<0 || outputColumn>=this.setIdList.size() ) && this.setIdList.get( outputColumn)!=null ){

			id = this.setIdList.get( outputColumn );

			if ( id.equals(BOOLEANSETID)){
				id = null;
			}
		}

		return id;
	}
	/**
	 * Returns a fresh list so the caller may change it; columns above 0 get DONT_CARE_OPTION
	 * appended, column 0 does not, and an out-of-range column gives null.
	 */
	public Collection<Option> getValueListFor( int column ){
		Collection<Option> options = null;

		if ( !(column<0 || column>=this.setIdList.size() ) && this.setIdList.get( column ) != null )
		{
			if (column < this.enumSetList.size())
			{
			options = new ArrayList<Option>(this.enumSetList.get( column ));
			if ( column > 0) {
				options.add(StateSelectionDetail.DONT_CARE_OPTION);}
			}
		}
		return options;

	}

	/**
	 * A negative column becomes 0 and a column at or past the end appends; a null setId inserts a
	 * boolean column, while a set id without a dictionary inserts nothing.
	 */
	public void insertEnumSet( Integer setId,int outputColumn ){

		if ( outputColumn<0 ){ outputColumn = 0;  }

		if ( setId != null ){

			EnumDictionary newED = DictionaryUtil.getEnumDictionary( setId.intValue() );
			if ( newED != null ){

				Collection<Option> enumMap = newED.buildOptions();

				if ( outputColumn < this.setIdList.size() ){

					this.setIdList.add( outputColumn, setId );
					this.enumSetList.add( outputColumn, enumMap );

				}else {

					this.setIdList.add( setId );
					this.enumSetList.add( enumMap );
				}

			}

		} else {

			if ( outputColumn < this.setIdList.size() ){

				this.setIdList.add( outputColumn, BOOLEANSETID );
				this.enumSetList.add( outputColumn, this.boolMap );
			}else {

				this.setIdList.add(  BOOLEANSETID );
				this.enumSetList.add( this.boolMap );

			}
		}

	}

	public void removeEnumSetAt( int columnIndex){
		if ( setIdList != null && enumSetList!=null ){
			if ( columnIndex >=0 && columnIndex < setIdList.size() && columnIndex<enumSetList.size() )
			{
				setIdList.remove( columnIndex );
				enumSetList.remove( columnIndex );
			}
		}
	}

	private void initBoolMap(){

		// The one boolean collection is shared by every boolean column rather than copied per
		// column.
		this.boolMap = new ArrayList<Option>(2);

		this.boolMap.add( new Option( ResourceManager.getInstance().getString("false"), 0 ));
		this.boolMap.add( new Option( ResourceManager.getInstance().getString("true"), 1 ));

		// Becomes column 0 in both lists.
		this.enumSetList.add( this.boolMap );
		this.setIdList.add( BOOLEANSETID );

	}

	public void dispose(){
		stateselectiondetail = null;
		this.enumSetList.clear();
		this.setIdList.clear();
		// Clearing boolMap empties the collection that every boolean column refers to.
		this.boolMap.clear();
	}
}
