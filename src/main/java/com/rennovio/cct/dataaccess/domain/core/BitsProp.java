/*
 * Holds a bits property's size, set, setPropId and optional Dictionary, with a copy constructor
 * that gives the copy its own Dictionary. Its XML mapping description is the same text as
 * UniqueProp's. equals, hashCode and toString each cover all four fields, so equal objects hash
 * alike.
 */
package com.rennovio.cct.dataaccess.domain.core;

import com.rennovio.cct.dataaccess.domain.service.Mappable;

import java.util.Objects;

public class BitsProp implements Mappable {
  private Dictionary dictionary;
  private Integer set;
  private Integer setPropId;
  private Integer size;

  /**
   * default constructor
   */
  public BitsProp() {
  }

  /**
   * clone constructor
   */
  public BitsProp(BitsProp bp) {
    // A null source leaves every field null; the default constructor sets nothing, so no this()
    // call is needed.
    if (bp != null) {
      if (bp.getDictionary() != null) {
        // The Dictionary goes through its copy constructor so the two BitsProps do not share one;
        // the three Integer fields are immutable and are copied as references.
        setDictionary(new Dictionary(bp.getDictionary()));
      }
      setSet(bp.getSet());
      setSetPropId(bp.getSetPropId());
      setSize(bp.getSize());
    }
  }

  public String getMappingString() {
    return CLASS_MAPPING_DESC;
  }

  public static final String CLASS_MAPPING_DESC;

  static {
    CLASS_MAPPING_DESC = new StringBuilder(UniqueProp.CLASS_MAPPING_DESC)
        .toString();
  }

  public int hashCode() {
    // Starts from the class name's hash and adds each non-null field's hash; a BitsProp with all
    // fields null hashes to the class name's hash alone.
    int hashCode = BitsProp.class.getName().hashCode();
    if (null != getSet()) {
      hashCode += getSet().hashCode();
    }
    if (null != getSetPropId()) {
      hashCode += getSetPropId().hashCode();
    }
    if (null != getSize()) {
      hashCode += getSize().hashCode();
    }
    if (null != getDictionary()) {
      hashCode += getDictionary().hashCode();
    }
    return hashCode;
  }

  public String toString() {
    StringBuilder buf = new StringBuilder(getClass().getName());
    buf.append("[set=");
    if (null == getSet()) {
      buf.append("null");
    } else {
      buf.append(getSet());
    }
    buf.append(",setPropId=");
    if (null == getSetPropId()) {
      buf.append("null");
    } else {
      buf.append(getSetPropId());
    }
    buf.append(",size=");
    if (null == getSize()) {
      buf.append("null");
    } else {
      buf.append(getSize());
    }
    buf.append(",dictionary=");
    if (null == getDictionary()) {
      buf.append("null");
    } else {
      // The dictionary prints through its own toString.
      buf.append(getDictionary());
    }
    buf.append("]");
    return buf.toString();
  }

  public boolean equals(Object obj) {
    if (obj instanceof BitsProp) {
      BitsProp other = (BitsProp) obj;
      // Objects.equals treats two null fields as equal, so two default-constructed BitsProps are
      // equal.
      return Objects.equals(this.size, other.size)

          && Objects.equals(this.set, other.set)
          && Objects.equals(this.setPropId, other.setPropId)
          && Objects.equals(this.dictionary, other.dictionary);

    } else {
      return false;
    }
  }

  public Dictionary getDictionary() {
    return dictionary;
  }

  public Integer getSet() {
    return set;
  }

  public Integer getSetPropId() {
    return setPropId;
  }

  public Integer getSize() {
    return size;
  }

  public void setDictionary(Dictionary dictionary) {
    this.dictionary = dictionary;
  }

  public void setSet(Integer set) {
    this.set = set;
  }

  public void setSetPropId(Integer setPropId) {
    this.setPropId = setPropId;
  }

  public void setSize(Integer size) {
    this.size = size;
  }


}
