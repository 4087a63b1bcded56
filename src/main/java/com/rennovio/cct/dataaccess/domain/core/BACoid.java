/*
 * Holds an identifier made of an integer id, a name and a text content, plus a nil flag, and
 * describes how the first three map to XML. The (classId, instanceNumber) constructor stores the
 * class in id and the instance as decimal content. Unlike AttrRef, the getters return stored
 * values whatever nil holds, and nil is left out of the mapping, equals, hashCode and toString.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

public class BACoid implements Mappable,
                               CanClone {

  private String content;
  private Integer id;
  private String name;
  private Integer nil;

  // Builds a BACoid from a class id and an instance number
  public BACoid(int classId, long instanceNumber) {
    // For example, new BACoid(575, 1L) gives id 575 and content "1", so getShorthand returns
    // "575:1".
    this();
    setId(classId);
    setContent(Long.toString(instanceNumber));
  }

  public String getShorthand() {
    return String.format("%d:%s",this.id,this.content);
  }

  /**
   * default constructor
   */
  public BACoid() {
  }

  /**
   * clone constructor
   */
  public BACoid(BACoid bacoid) {
    // A null source leaves every field null; otherwise all four fields, nil included, are copied
    // as stored.
    if (bacoid != null) {
      setContent(bacoid.getContent());
      setId(bacoid.getId());
      setName(bacoid.getName());
      setNil(bacoid.getNil());
    }
  }

  public String getMappingString() {
    return CLASS_MAPPING_DESC;
  }

  public static final String CLASS_MAPPING_DESC;

  static {
    // Id and name become attributes and content the element text.
    CLASS_MAPPING_DESC = new StringBuilder().append(" <class name='")
        .append(BACoid.class.getName())
        .append("'>")
        .append(" <field name='id' type='java.lang.Integer'> ")
        .append("<bind-xml name='id' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='name' type='java.lang.String'> ")
        .append("<bind-xml name='name' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='content' type='java.lang.String'> ")
        .append("<bind-xml node='text' /> ")
        .append("  </field>").append(" </class> ").toString();
  }

  public int hashCode() {
    // Sum of the class name's hash and each non-null field's hash, over the same three fields
    // equals compares, so equal objects hash alike.
    int hashCode = BACoid.class.getName().hashCode();
    if (null != getId()) {
      hashCode += getId().hashCode();
    }
    if (null != getName()) {
      hashCode += getName().hashCode();
    }
    if (null != getContent()) {
      hashCode += getContent().hashCode();
    }
    return hashCode;
  }

  public String toString() {
    StringBuilder buf = new StringBuilder(getClass().getName());
    buf.append("[id=");
    if (null == getId()) {
      buf.append("null");
    } else {
      buf.append(getId());
    }
    buf.append(",name=");
    if (null == getName()) {
      buf.append("null");
    } else {
      buf.append(getName());
    }
    buf.append(",content=");
    if (null == getContent()) {
      buf.append("null");
    } else {
      buf.append(getContent());
    }
    buf.append("]");
    return buf.toString();
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public boolean equals(Object obj) {
    if (obj instanceof BACoid) {
      BACoid other = (BACoid) obj;
      // Compares the stored id, name and content with the null-safe helper below, so two
      // default-constructed objects are equal.
      return equals(this.getId(), other.getId())
          && equals(this.getName(), other.getName())
          && equals(this.getContent(), other.getContent());
    } else {
      return false;
    }
  }

  /**
   * Public two-argument helper: two nulls are equal, otherwise the first value's equals decides.
   */
  public boolean equals(Object obj1, Object obj2) {
    if (obj1 == null) {
      return obj2 == null;
    } else {
      return obj1.equals(obj2);
    }
  }

  public String getContent() {
    return content;
  }

  public Integer getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Integer getNil() {
    return nil;
  }

  public boolean isNil() {
    // Null or zero means not nil; setNil(false) stores null rather than 0.
    return nil == null ? false : nil != 0;
  }

  public void setNil(Integer nil) {
    this.nil = nil;
  }

  public void setNil(boolean nil) {
    if(nil){
      setNil(new java.lang.Integer(1));
    }else{
      setNil((Integer)null);
    }
  }

}
