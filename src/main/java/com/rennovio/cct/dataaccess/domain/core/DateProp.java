/*
 * Holds eight optional Boolean flags, four display switches and four allow-no switches for year,
 * month, day of month and day of week, and describes how they bind to XML. Each flag is a nullable
 * Boolean, so null is a third state kept apart from false by the copy constructor, equals,
 * hashCode and toString alike. getMappingString hands out CLASS_MAPPING_DESC, which maps the class
 * to a dateProp element with one attribute per flag.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class DateProp implements Mappable {	
	public DateProp() {
	}
	
	/**
	 * Copies each flag reference; Boolean is immutable and the setters replace references, so
	 * later setter calls on the source do not change the copy. A null argument leaves every flag
	 * null, the same state as the no-argument constructor.
	 */
	public DateProp(DateProp dp) {
		if(dp != null) {
			setAllowNoDayMonth(dp.getAllowNoDayMonth());
			setAllowNoDayWeek(dp.getAllowNoDayWeek());
			setAllowNoMonth(dp.getAllowNoMonth());
			setAllowNoYear(dp.getAllowNoYear());
			setDisplayDayMonth(dp.getDisplayDayMonth());
			setDisplayDayWeek(dp.getDisplayDayWeek());
			setDisplayMonth(dp.getDisplayMonth());
			setDisplayYear(dp.getDisplayYear());
		}
	}
	
	@Override
	public String getMappingString() {
		return CLASS_MAPPING_DESC;
	}
	
	@Override
	public int hashCode() {
		// Starts from the class-name hash and adds the hash of each non-null flag, while null
		// flags add nothing. Boolean.TRUE contributes 1231 and Boolean.FALSE 1237, so
		// displayYear=TRUE with every other flag null gives nameHash + 1231. Int addition wraps on
		// overflow. Equal objects have the same non-null flags and so the same total, which keeps
		// this consistent with equals.
		int hashCode = DateProp.class.getName().hashCode();
		if(null != getDisplayYear())
			hashCode += getDisplayYear().hashCode();
		if(null != getDisplayMonth())
			hashCode += getDisplayMonth().hashCode();
		if(null != getDisplayDayMonth())
			hashCode += getDisplayDayMonth().hashCode();
		if(null != getDisplayDayWeek())
			hashCode += getDisplayDayWeek().hashCode();
		if(null != getAllowNoYear())
			hashCode += getAllowNoYear().hashCode();
		if(null != getAllowNoMonth())
			hashCode += getAllowNoMonth().hashCode();
		if(null != getAllowNoDayMonth())
			hashCode += getAllowNoDayMonth().hashCode();
		if(null != getAllowNoDayWeek())
			hashCode += getAllowNoDayWeek().hashCode();
		return hashCode;
	}
	
	@Override
    public String toString() {
        // Lists every flag in field order and writes the literal null for unset flags, e.g.
        // ...DateProp[displayyear=true,displayMonth=null,...]; the prefix is the runtime class
        // name, so a subclass prints its own name.
        StringBuilder buf = new StringBuilder(this.getClass().getName()); 
		buf.append("[displayyear=");
		if(null == getDisplayYear()) buf.append("null");
		else buf.append(getDisplayYear());
		buf.append(",displayMonth=");
		if(null == getDisplayMonth()) buf.append("null");
		else buf.append(getDisplayMonth());
		buf.append(",displayDayMonth=");
		if(null == getDisplayDayMonth()) buf.append("null");
		else buf.append(getDisplayDayMonth());
		buf.append(",displayDayWeek=");
		if(null == getDisplayDayWeek()) buf.append("null");
		else buf.append(getDisplayDayWeek());
		buf.append(",allowNoYear=");
		if(null == getAllowNoYear()) buf.append("null");
		else buf.append(getAllowNoYear());
		buf.append(",allowNoMonth=");
		if(null == getAllowNoMonth()) buf.append("null");
		else buf.append(getAllowNoMonth());
		buf.append(",allowNoDayMonth=");
		if(null == getAllowNoDayMonth()) buf.append("null");
		else buf.append(getAllowNoDayMonth());
		buf.append(",allowNoDayWeek=");
		if(null == getAllowNoDayWeek()) buf.append("null");
		else buf.append(getAllowNoDayWeek());
		buf.append("]");
		return buf.toString();
    }
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DateProp) {
			DateProp other = (DateProp) obj;
			// Compares all eight flags with the null-safe helper, so null matches only null and
			// TRUE never matches null. Any other type, and null, gives false.
			return (equals(this.displayYear, other.displayYear) &&
				    equals(this.displayMonth, other.displayMonth) &&
				    equals(this.displayDayMonth, other.displayDayMonth) &&
				    equals(this.displayDayWeek, other.displayDayWeek) &&
				    equals(this.allowNoYear, other.allowNoYear) &&
				    equals(this.allowNoMonth, other.allowNoMonth) &&
				    equals(this.allowNoDayMonth, other.allowNoDayMonth) &&
				    equals(this.allowNoDayWeek, other.allowNoDayWeek)
				   );
		}
		
		return false;
	}
	
	public Boolean getAllowNoDayMonth() {
		return allowNoDayMonth;
	}

	public Boolean getAllowNoDayWeek() {
		return allowNoDayWeek;
	}

	public Boolean getAllowNoMonth() {
		return allowNoMonth;
	}

	public Boolean getAllowNoYear() {
		return allowNoYear;
	}

	public Boolean getDisplayDayMonth() {
		return displayDayMonth;
	}

	public Boolean getDisplayDayWeek() {
		return displayDayWeek;
	}

	public Boolean getDisplayMonth() {
		return displayMonth;
	}

	public Boolean getDisplayYear() {
		return displayYear;
	}

	public void setAllowNoDayMonth(Boolean allowNoDayMonth) {
		this.allowNoDayMonth = allowNoDayMonth;
	}

	public void setAllowNoDayWeek(Boolean allowNoDayWeek) {
		this.allowNoDayWeek = allowNoDayWeek;
	}

	public void setAllowNoMonth(Boolean allowNoMonth) {
		this.allowNoMonth = allowNoMonth;
	}

	public void setAllowNoYear(Boolean allowNoYear) {
		this.allowNoYear = allowNoYear;
	}

	public void setDisplayDayMonth(Boolean displayDayMonth) {
		this.displayDayMonth = displayDayMonth;
	}

	public void setDisplayDayWeek(Boolean displayDayWeek) {
		this.displayDayWeek = displayDayWeek;
	}

	public void setDisplayMonth(Boolean displayMonth) {
		this.displayMonth = displayMonth;
	}

	public void setDisplayYear(Boolean displayYear) {
		this.displayYear = displayYear;
	}

	/**
	 * Each flag stays null until set; null means not specified and is compared, hashed and printed
	 * apart from false.
	 */
	private Boolean displayYear;
	private Boolean displayMonth;
	private Boolean displayDayMonth;
	private Boolean displayDayWeek;
	private Boolean allowNoYear;
	private Boolean allowNoMonth;
	private Boolean allowNoDayMonth;
	private Boolean allowNoDayWeek;
	
	/**
	 * Two nulls are equal, a null and a non-null are not, and otherwise Object.equals decides.
	 */
	private boolean equals(Object obj1, Object obj2) {
		return obj1 == null ? obj2 == null : obj1.equals(obj2);
	}
	
/**
 * Maps the class to an element named dateProp and binds each flag to an XML attribute of the same
 * name typed java.lang.Boolean; a field added to the class needs a matching field entry here to be
 * read or written through this mapping.
 */
public static final String CLASS_MAPPING_DESC =
				" <class name='" + DateProp.class.getName() + "'>" +
				" <map-to xml='dateProp' />" +
				" <field name='displayYear' type='java.lang.Boolean'>" +
				"  <bind-xml name='displayYear' node='attribute' /> " +
				"  </field>" +
				" <field name='displayMonth' type='java.lang.Boolean'>" +
				"  <bind-xml name='displayMonth' node='attribute' /> " +
				"  </field>" +
				" <field name='displayDayMonth' type='java.lang.Boolean'>" +
				"  <bind-xml name='displayDayMonth' node='attribute' /> " +
				"  </field>" +
				" <field name='displayDayWeek' type='java.lang.Boolean'>" +
				"  <bind-xml name='displayDayWeek' node='attribute' /> " +
				"  </field>" +
				" <field name='allowNoYear' type='java.lang.Boolean'>" +
				"  <bind-xml name='allowNoYear' node='attribute' /> " +
				"  </field>" +
				" <field name='allowNoMonth' type='java.lang.Boolean'>" +
				"  <bind-xml name='allowNoMonth' node='attribute' /> " +
				"  </field>" +
				" <field name='allowNoDayMonth' type='java.lang.Boolean'>" +
				"  <bind-xml name='allowNoDayMonth' node='attribute' /> " +
				"  </field>" +
				" <field name='allowNoDayWeek' type='java.lang.Boolean'>" +
				"  <bind-xml name='allowNoDayWeek' node='attribute' /> " +
				"  </field>" +
				" </class> ";
}
