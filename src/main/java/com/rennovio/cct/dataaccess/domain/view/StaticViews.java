/*
 * Holds the list of static view definitions for one item plus an item category, bound to the
 * viewDefns XML element. Copying goes through the copy constructor or clone, each of which
 * rebuilds the list with new StaticView(old) for every entry. Equality rests on that list alone.
 */
package com.rennovio.cct.dataaccess.domain.view;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

/**
 * Holds the collection of static view definitions of an item.
 */
public class StaticViews implements Mappable {
    /**
     * itemCategory is an attribute with default 5, matching its initializer, and each viewDefn
     * child element becomes one StaticView in the collection.
     */
    public static final String CLASS_MAPPING_BASE = "<class name='" + StaticViews.class.getName()
            + "'>"
            + "<map-to xml='viewDefns'/>"
            + "<field name='itemCategory' type='java.lang.Integer' default='5'>"
            + "<bind-xml name='itemCategory' node='attribute'/>" + "</field>"
            + "<field name='viewDefn' type='" + StaticView.class.getName()
            + "' collection='collection'>"
            + "<bind-xml name='viewDefn'/>" + "</field>" + "</class>";
    /**
     * Chains the entries for views, sub-groups, groups and View, so one string describes the whole
     * view tree under viewDefns.
     */
    public static final String CLASS_MAPPING_DESC = CLASS_MAPPING_BASE
            + StaticView.CLASS_MAPPING_BASE + ViewSubGroup.CLASS_MAPPING_DESC
            + ViewGroup.CLASS_MAPPING_BASE + View.CLASS_MAPPING_BASE;
    
    private Integer itemCategory = 5;
    private Collection<StaticView> viewDefn = null;
    
    public StaticViews() {
        super();
    }
    
    /**
     * Copies itemCategory as it is, so a null stays null; clone instead keeps the default 5 when
     * the source category is null. A null svs leaves the defaults: category 5 and no list.
     */
    public StaticViews(StaticViews svs) {
        if (svs != null) {
            this.setItemCategory(svs.getItemCategory());
            // A null source list stays null. Otherwise a new ArrayList holds a fresh StaticView
            // built from each source entry, in the same order, so the two objects share neither
            // the list nor its views.
            if (svs.getViewDefn() == null)
                this.setViewDefn(null);
            else {
                Collection<StaticView> oldVD = svs.getViewDefn();
                Collection<StaticView> newVD = new ArrayList<StaticView>(oldVD.size());
                Iterator<StaticView> scan = oldVD.iterator();
                while (scan.hasNext()) {
                    StaticView oldView = scan.next();
                    newVD.add(new StaticView(oldView));
                }
                this.setViewDefn(newVD);
            }
        }
    }
    
    /**
     * Same list rebuild as the copy constructor, but itemCategory is copied only when it is
     * non-null.
     */
    @Override
    public Object clone() {
        StaticViews retVal = new StaticViews();
        if (this.getItemCategory() != null)
            retVal.setItemCategory(this.getItemCategory());
        if (this.getViewDefn() == null)
            retVal.setViewDefn(null);
        else {
            Collection<StaticView> oldVD = this.getViewDefn();
            Collection<StaticView> newVD = new ArrayList<StaticView>(oldVD.size());
            Iterator<StaticView> scan = oldVD.iterator();
            while (scan.hasNext()) {
                StaticView oldView = scan.next();
                newVD.add(new StaticView(oldView));
            }
            retVal.setViewDefn(newVD);
        }
        return retVal;
    }
    
    /**
     * Only the view lists are compared, so two holders with different itemCategory values are
     * equal. For lists, Objects.equals needs the same views in the same order, each judged by
     * StaticView.equals.
     */
    public boolean equals(Object b) {
        if (b instanceof StaticViews) {
            StaticViews vds = (StaticViews) b;
            return Objects.equals(viewDefn, vds.getViewDefn());
        }
        return (false);
    }
    
    /**
     * Getter of the property <tt>itemCategory</tt>
     * 
     * @return Returns the itemCategory.
     */
    public Integer getItemCategory() {
        return itemCategory;
    }
    
    public String getMappingString() {
        return (CLASS_MAPPING_DESC);
    }
    
    /**
     * Getter of the property <tt>viewDefn</tt>
     * 
     * @return Returns the viewDefn.
     */
    public Collection<StaticView> getViewDefn() {
        return viewDefn;
    }
    
    /**
     * Constant for every instance, which keeps it in line with equals.
     */
    public int hashCode() {
        return 0;
    }
    
    /**
     * Setter of the property <tt>itemCategory</tt>
     * 
     * @param itemCategory
     *            The itemCategory to set.
     */
    public void setItemCategory(Integer itemCategory) {
        this.itemCategory = itemCategory;
    }
    
    /**
     * Setter of the property <tt>viewDefn</tt>
     * 
     * @param viewDefn
     *            The viewDefn to set.
     */
    public void setViewDefn(Collection<StaticView> viewDefn) {
        this.viewDefn = viewDefn;
    }
}
