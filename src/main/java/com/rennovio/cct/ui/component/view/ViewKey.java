package com.rennovio.cct.ui.component.view;

import com.rennovio.cct.dataaccess.domain.common.Item;

/**
 * This class is used as the key of the view object. This is the key which
 * will be used to determine between existing and new views. 
 * 
 *
 */
public class ViewKey
{
    // field to be used to separate fields.
    private static final String SEPARATOR = "#";
    
    // - view item.
    private Item item;
    // - view item parent.
    private Item parentItem;
    // - The class ID for a view. 
    private int viewClassId;
    // - The activity ID for an UI activity
    private int activityClassId;
    
    /** Default constructor. **/
    public ViewKey()
    {
    }
    
    /**
     * The item must not be null. This determine a unique key. 
     *  
     * @param item ReadPropertyItem of a view. 
     * @param parentItem Parent ReadPropertyItem of a view. 
     */
    public ViewKey( Item item, Item parentItem )
    {
        // item cant be null
        if ( item == null )
        {
            // Only the constructors enforce a non-null item. The default constructor and setItem()
            // still allow null, which toString() and hashCode() handle by skipping the item.
            throw new IllegalArgumentException("ReadPropertyItem cannot be null");
        }
        this.item = item;
        this.parentItem = parentItem;        
    }
    
    /**
     * The item must not be null. This determine a unique key. 
     *  
     * @param item ReadPropertyItem of a view. 
     * @param parentItem Parent ReadPropertyItem of a view. 
     * @param viewClassId The class id of the view.0 for ignored.
     * @param activityClassId The class id of the activity. 0 for not taken into account.
     */
    public ViewKey( Item item, Item parentItem, int viewClassId, int activityClassId )
    {
        // A value of 0 for either class id means it is ignored. toString() writes "null" for it,
        // and toPattern() then turns that into a wildcard.
        this( item, parentItem );
        this.viewClassId = viewClassId;
        this.activityClassId = activityClassId;
    }
    
    /**
     * Gets The class id of the activity.
     */
    public int getActivityClassId( )
    {
        return activityClassId;
    }
    
    /**
     * Sets The class id of the activity.
     * @param activityClassId class id of the activity. 0 for not taken into account.
     */
    public void setActivityClassId( int activityClassId )
    {
        this.activityClassId = activityClassId;
    }
    
    /**
     * Gets the view item.
     * @return ReadPropertyItem of a view. 
     */
    public Item getItem( )
    {
        return item;
    }
 
    /**
     * Sets the view item.
     * @param item ReadPropertyItem of a view. 
     */
    public void setItem( Item item )
    {
        this.item = item;
    }
    
    /**
     * Gets the view parent item.
     * @return ReadPropertyItem of a view. 
     */
    public Item getParentItem( )
    {
        return parentItem;
    }
    
    /**
     * 
     * @return <code>true</code> if the parentItem is null.
     */
    public boolean isParent()
    {
    	// True when the key has no parent item.
    	return parentItem == null;
    }
 
    /**
     * Sets the view parent item.
     * @param parentItem item The parent ReadPropertyItem of a view. 
     */
    public void setParentItem( Item parentItem )
    {
        this.parentItem = parentItem;
    }
    
    /**
     * Gets the class id of the view.
     */
    public int getViewClassId()
    {
        return viewClassId;
    }

    /**
     * Sets the class id of the view.
     * @param viewClassId The class id of the view. 0 for ignored.
     */
    public void setViewClassId( int viewClassId )
    {
        this.viewClassId = viewClassId;
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // Format is "parent#item#viewClassId#activityClassId". Missing items and zero ids print as
        // "null", so no parent, item identifier "A1", view class 5 and activity 0 give
        // "null#A1#5#null".
        StringBuilder buffer = new StringBuilder( 30 );
        
        if( parentItem != null )
        {
            buffer.append(  parentItem.getIdentifier().getIdentifier() );
        }
        else
        {
            buffer.append( "null" );
        }
        
        buffer.append( SEPARATOR );
        
        if( item != null )
        {
            buffer.append( item.getIdentifier().getIdentifier() );
        }
        else
        {
            buffer.append( "null" );
        }
        
        buffer.append( SEPARATOR );
        
        buffer.append( viewClassId == 0 ? "null" : viewClassId + "" );
        
        buffer.append( SEPARATOR );
        
        buffer.append( activityClassId == 0 ? "null" : ( activityClassId + "" ) );
        
        return buffer.toString();
    }

    /**
     * Returns a string representation of the view key
     * compatible for String.matches
     * 
     * @return string representation of the view key.
     */
    public String toPattern()
    {
        // Braces are escaped because they are regex quantifier syntax. Each "null" part becomes
        // [\w\W]+, which matches one or more characters of any kind. So "null#A1#5#null" matches
        // any key with item A1 and view class 5.
        String expression = toString();
        // escape all '{'
        expression = expression.replaceAll( "[{]", "\\\\{" );
        // escape all '}'
        expression = expression.replaceAll( "[}]", "\\\\}" );
        // replace all "null" occurrences in the pattern with a match of one or more characters
        return expression.replaceAll( "null", "[\\\\w\\\\W]+" );
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals( Object obj )
    {
        boolean result = false;
        if( obj != null && obj instanceof ViewKey )
        {
          // Equality compares the item and parent identifiers and both class ids.
          ViewKey other = (ViewKey) obj;
          result = sameIdentifier( item, other.item ) && sameIdentifier( parentItem, other.parentItem )
                  && viewClassId == other.viewClassId && activityClassId == other.activityClassId;
        }
        return result;
    }

    private static boolean sameIdentifier( Item a, Item b )
    {
        if( a == null || b == null )
        {
            return a == b;
        }
        return a.getIdentifier().getIdentifier().equals( b.getIdentifier().getIdentifier() );
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        // Starts at 17 and multiplies in the identifier hashes, then each id step computes hash *
        // (1 + id), wrapping on int overflow. For example, item hash 2, no parent, view class 3
        // and activity 0 give 17*2 = 34, then 34*4 = 136, then 136*1 = 136. A zero id leaves the
        // hash unchanged.
        int hash = 17;
        if( null != item )
        {
            hash *= item.getIdentifier().getIdentifier().hashCode();
        }
        if( parentItem != null )
        {
            hash *= parentItem.getIdentifier().getIdentifier().hashCode();
        }
        hash += hash * viewClassId;
        hash += hash * activityClassId;
        return hash;
    }
    
    

}
