/*
 * Holds a bit string as text contents, with a set number and a nil flag, and describes their XML
 * mapping, where set is an attribute and contents the element text. A new Bits starts nil, so
 * getContents returns null until setContents stores a value and clears nil. equals and hashCode
 * compare contents through that nil-aware getter together with set.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class Bits implements Mappable,
    CanClone {
  private String contents;
  private Integer set;
  private Integer nil;
  /**
   * default constructor
   */
  public Bits() {
    setNil(true);
  }

  /**
   * clone constructor
   */
  public Bits(Bits bits) {
    // The order matters: this() sets nil, setContents then clears it, and setNil afterwards
    // restores the source's own flag; with setNil first, a nil source would be copied as not nil.
    // A null source leaves the copy nil.
    this();
    if (bits != null) {
      setContents(bits.getContents());
      setNil(bits.getNil());
      setSet(bits.getSet());
    }
  }

  public String getMappingString() {
    return CLASS_MAPPING_DESC;
  }

  public static final String CLASS_MAPPING_DESC;

  static {
    CLASS_MAPPING_DESC = new StringBuilder().append(" <class name='")
        .append(Bits.class.getName())
        .append("'>")
        .append(" <field name='set' type='java.lang.Integer'> ")
        .append(" <bind-xml name='set' node='attribute' /> ")
        .append(" </field> ")
        .append("  <field name='contents' type='java.lang.String'> ")
        .append(" <bind-xml node='text' /> ")
        .append("  </field>").append(" </class> ").toString();
  }

  public int hashCode() {
    int hashCode = Bits.class.getName().hashCode();
    if (null != getContents()) {
      hashCode += getContents().hashCode();
    }
    if (null != getSet()) {
      hashCode += getSet().hashCode();
    }
    return hashCode;
  }

  public String toString() {
    StringBuilder buf = new StringBuilder(getClass().getName());
    buf.append("[contents=");
    if (null == getContents()) {
      buf.append("null");
    } else {
      buf.append(getContents());
    }
    buf.append(",set=");
    if (null == getSet()) {
      buf.append("null");
    } else {
      buf.append(getSet());
    }
    buf.append("]");
    return buf.toString();
  }

  boolean equals(Object obj1, Object obj2) {
    return obj1 == null ? obj2 == null : obj1.equals(obj2);
  }

  public boolean equals(Object bits) {
    if (bits instanceof Bits) {
      Bits tmpBits = (Bits) bits;
      // Two nil Bits with the same set are equal whatever contents they hold.
      return (equals(this.getContents(), tmpBits.getContents()))
          && (equals(this.getSet(), tmpBits.getSet()));
    }
    return false;

  }

  public String getContents() {
    if(isNil())
      return null;
    else
      return contents;
  }

  public Integer getSet() {
    return set;
  }

  public void setContents(String contents) {
    // Storing any contents, null included, clears nil, so setContents(null) yields a Bits that is
    // not nil but whose getContents returns null.
    setNil(false);
    this.contents = contents;
  }

  public void setSet(Integer set) {
    this.set = set;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public Integer getNil() {
    return nil;
  }
  
  public boolean isNil() {
    return nil == null ? false : nil != 0;
  }

  public void setNil(Integer nil) {
    this.nil = nil;
  }

  public void setNil(boolean nil) {
    // True is stored as 1 and false as null rather than 0; isNil treats both null and 0 as not
    // nil.
    if(nil){
      setNil(new java.lang.Integer(1));
    }else{
      setNil((Integer)null);
    }
  }
}
