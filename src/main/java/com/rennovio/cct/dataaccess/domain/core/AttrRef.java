/*
 * Holds a set of XML attribute values (id, name, BACoid, address, devBACoid, itemName), a text
 * content and an xsi:nil flag, and describes how each field maps to that XML form. The nil flag
 * governs the rest: while it is set, getId, getName and getContent return null, and
 * setContent(null) sets it. equals and hashCode read only through those nil-aware getters, so
 * stored values hidden by nil play no part in comparison.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.common.CanClone;
import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class AttrRef implements Mappable,
                                CanClone {
  private String address;
  private String BACoid;
  private String content;
  private String devBACoid;
  private Integer id;
  private String itemName;
  private String name;
  private Integer nil;

  /**
   * default constructor
   */
  public AttrRef() {
  }

  /**
   * clone constructor
   */
  public AttrRef(AttrRef attrref) {
    // The setters run in this order so that setContent's side effects (setting nil and clearing id
    // on null content) are then overwritten by the source's own id and nil; e.g. a source with
    // content null, id 5 and nil null is copied as exactly that, not as a nil copy with no id.
    if (attrref != null) {
      setAddress(attrref.getAddress());
      setBACoid(attrref.getBACoid());
      setContent(attrref.getContent());
      setDevBACoid(attrref.getDevBACoid());
      setId(attrref.getId());
      setItemName(attrref.getItemName());
      setName(attrref.getName());
      setNil(attrref.getNil());
    }
  }

  public String getAddress() {
    return address;
  }

  public String getBACoid() {
    return BACoid;
  }

  public String getContent() {
    // Nil takes priority over stored content: after setNil(true), content set earlier is still
    // held but reads as null.
    if(isNil()) 
      return null;
    else
      return content;
  }

  public String getDevBACoid() {
    return devBACoid;
  }

  public Integer getId() {
    if(isNil()) 
      return null;
    else
      return id;
  }

  public String getItemName() {
    return itemName;
  }

  public String getName() {
    if(isNil()) 
      return null;
    else
      return name;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public void setBACoid(String BACoid) {
    this.BACoid = BACoid;
  }

  public void setContent(String content) {
    // Null content marks the whole object nil and drops the id, leaving the name as it is; any
    // non-null content clears nil back to null.
    if(content==null){
      setNil(true);
      setId(null);
    }else{
      setNil(false);
    }
    this.content = content;
  }

  public void setDevBACoid(String devBACoid) {
    this.devBACoid = devBACoid;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getMappingString() {
    // Each call also prints the description to standard output.
    System.out.println("AttrRef: " + CLASS_MAPPING_DESC);
    return CLASS_MAPPING_DESC;
  }

  public static final String CLASS_MAPPING_DESC;

  static {
    // Content maps to the element's text and nil to the xsi:nil attribute, whose namespace the
    // class element declares; the other fields are attributes of their own names.
    CLASS_MAPPING_DESC = new StringBuilder()
        .append(" <class name='")
        .append(AttrRef.class.getName())
        .append(
            "' xmlns:xsi='http://www.w3.org/2001/XMLSchema-instance' >")
        .append(" <field name='id' type='java.lang.Integer'> ")
        .append("<bind-xml name='id' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='name' type='java.lang.String'> ")
        .append(
            "<bind-xml name='name' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='BACoid' type='java.lang.String'> ")
        .append("<bind-xml name='BACoid' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='address' type='java.lang.String'> ")
        .append(
            "<bind-xml name='address' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='devBACoid' type='java.lang.String'> ")
        .append(
            "<bind-xml name='devBACoid' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='itemName' type='java.lang.String'> ")
        .append(
            "<bind-xml name='itemName' node='attribute' /> ")
        .append("</field> ")
        .append(" <field name='content' type='java.lang.String'> ")
        .append(
            "<bind-xml node='text' /> ")
        .append("</field> ")
        .append(" <field name='nil' type='java.lang.Integer'> ")
        .append(
            "<bind-xml name='xsi:nil' node='attribute' /> ")
        .append("  </field>").append(" </class> ")
        .toString();

  }

  public boolean equals(Object obj) {
    if (obj instanceof AttrRef) {
      AttrRef other = (AttrRef) obj;
      // Only id, name and content are compared, through the nil-aware getters: two nil objects are
      // equal whatever they store, and address, BACoid, devBACoid and itemName are ignored.
      return Objects.equals(getId(), other.getId())
          && Objects.equals(getName(), other.getName())
          && Objects.equals(getContent(),
              other.getContent());

    } else {
      return false;
    }
  }

  // Only the fields compared in equals() take part, so equal objects hash alike
  public int hashCode() {
    // Starts from the class name's hash and adds each non-null value; for a nil object the result
    // is the class name's hash alone.
    int hashCode = AttrRef.class.getName().hashCode();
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
    // Id, name and content print through the nil-aware getters, the remaining fields as stored.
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
    buf.append(",BACoid=");
    if (null == getBACoid()) {
      buf.append("null");
    } else {
      buf.append(getBACoid());
    }
    buf.append(",address=");
    if (null == getAddress()) {
      buf.append("null");
    } else {
      buf.append(getAddress());
    }
    buf.append(",devBACoid=");
    if (null == getDevBACoid()) {
      buf.append("null");
    } else {
      buf.append(getDevBACoid());
    }
    buf.append(",itemName=");
    if (null == getItemName()) {
      buf.append("null");
    } else {
      buf.append(getItemName());
    }
    buf.append(",nil=");
    if (null == getNil()) {
      buf.append("null");
    } else {
      buf.append(getNil());
    }
    buf.append("]");
    return buf.toString();
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public Integer getNil() {
    return nil;
  }
  
  public boolean isNil() {
    // A null or zero nil means not nil; any other value, such as 1, means nil.
    return nil == null ? false : nil != 0;
  }

  public void setNil(Integer nil) {
    this.nil = nil;
  }

  public void setNil(boolean nil) {
    // True is stored as 1 and false as null rather than 0, so getNil returns null when the object
    // is not nil.
    if(nil){
      setNil(new java.lang.Integer(1));
    }else{
      setNil((Integer)null);
    }
  }
}
