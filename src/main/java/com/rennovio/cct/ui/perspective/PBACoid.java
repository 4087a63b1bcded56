/*
 * Holds an identifier as one long, with a class id above bit 22 and an instance id in the low 22
 * bits; only the id is written to XML. Setting either part rebuilds the id from the other part's
 * current value.
 */
package com.rennovio.cct.ui.perspective;

import com.rennovio.util.TypedCloneable;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement(name = "bacoid")
public class PBACoid implements TypedCloneable<PBACoid> {

    private long id;

    public PBACoid() {

    }

    public PBACoid(int classId, int instanceId) {
        setClassId(classId);
        setInstanceId(instanceId);
    }

    public PBACoid(long id) {
        setId(id);
    }

    public void setId(int value) {
        // A negative int is read as unsigned 32 bits. For example, classId 512 shifted left by 22
        // overflows to a negative int, is masked to 2147483648, and getClassId shifts it back to
        // 512.
        id = (value < 0) ? value & 0xFFFFFFFFL : value;
    }

    public void setId(long value) {
        id = value;
    }

    public void setId(int classId, int instanceId) {
        setId(classId << 22 | instanceId);
    }

    @XmlAttribute
    public long getId() {
        return id;
    }

    @XmlTransient
    public int getClassId() {
        return (int) (id >> 22);
    }

    public void setClassId(int classId) {
        setId(classId, getInstanceId());
    }

    @XmlTransient
    public int getInstanceId() {
        return (int) (id & 0x3FFFFF);
    }

    public void setInstanceId(int instanceId) {
        setId(getClassId(), instanceId);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PBACoid) {
            PBACoid other = (PBACoid) obj;
            return id == other.id;
        }
        return false;
    }

    @Override
    public PBACoid deepClone() {
        PBACoid clone = new PBACoid();
        clone.setId(id);
        return clone;
    }
}
