package com.rennovio.cct.dataaccess.domain.diagram;

import com.rennovio.cct.dataaccess.domain.common.Item;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.common.utils.BlockUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.apache.log4j.Logger;

/**
 * Model class that represents a Block.
 */
public class Block implements Cloneable, Item, Mappable {
    /** The mapping description for this class. */
    public static final String CLASS_MAPPING_DESC = "<class name='" + Block.class.getName() + "' >"
            + "<map-to xml='block'/>"
            + "<field name='attrId' type='java.lang.Integer' > " + "<bind-xml name='attrId' node='attribute'/> "
            + "</field>"
            + "<field name='bacnetExposed' type='java.lang.Boolean' > "
            + "<bind-xml name='bacnetExposed' node='attribute'/> " + "</field>"
            + "<field name='blockChange' type='java.lang.Boolean' required='true'> "
            + "<bind-xml name='blockChange' node='attribute'/> " + "</field>"
            + "<field name='blockId' type='java.lang.Long' required='true'>"
            + "<bind-xml name='blockId' node='attribute'/>" + "</field>"
            + "<field name='blockLabel' type='java.lang.String' required='true'> "
            + "<bind-xml name='blockLabel' node='attribute'/> " + "</field>"
            + "<field name='classId' type='int' required='true'> " + "<bind-xml name='classId' node='attribute'/> "
            + "</field>"
            + "<field name='deleteBlock' type='java.lang.Boolean' required='true'> "
            + "<bind-xml name='deleteBlock' node='attribute'/> " + "</field>"
            + "<field name='deprecated' type='java.lang.Boolean' > "
            + "<bind-xml name='deprecated' node='attribute'/> " + "</field>"
            + "<field name='isStandardModified' type='java.lang.Boolean' > "
            + "<bind-xml name='isStdMod' node='attribute'/> " + "</field>"
            + "<field name='newBlock' type='java.lang.Boolean' required='true'> "
            + "<bind-xml name='newBlock' node='attribute'/> " + "</field>"
            + "<field name='point' type='" + HardwarePoint.class.getName() + "'> "
            + "<bind-xml name='point' />" + "</field>"
            + "<field name='portChange' type='java.lang.Boolean' required='true'> "
            + "<bind-xml name='portChange' node='attribute'/> " + "</field>"
            + "<field name='ports' type='" + Port.class.getName() + "' collection='arraylist'> "
            + "<bind-xml name='port'/>" + "</field>"
            + "<field name='reference' type='java.lang.String' > "
            + "<bind-xml name='reference' node='attribute'/> " + "</field>"
            + "<field name='source' type='java.lang.String' required='true'> "
            + "<bind-xml name='source' node='attribute'/> " + "</field>"
            + "<field name='standardName' type='int' > " + "<bind-xml name='stdName' node='attribute'/> " + "</field>"
            + "<field name='standardVersion' type='int' > " + "<bind-xml name='stdVer' node='attribute'/> "
            + "</field>"
            + "<field name='swimLane' type='java.lang.Integer' > " + "<bind-xml name='swimLane' node='attribute'/> "
            + "</field>"
            + "<field name='text' type='java.lang.String'> " + "<bind-xml name='text' node='attribute'/> " + "</field>"
            + "<field name='uiColumn' type='java.lang.Integer' > " + "<bind-xml name='uiColumn' node='attribute'/> "
            + "</field>"
            + "<field name='version' type='java.lang.Float' > " + "<bind-xml name='classVersion' node='attribute'/> "
            + "</field>"
            + "<field name='X' type='java.lang.Double' >" + "<bind-xml name='X' node='attribute'/>" + "</field>"
            + "<field name='Y' type='java.lang.Double' >" + "<bind-xml name='Y' node='attribute'/>" + "</field>"
            + "</class>" + Port.CLASS_MAPPING_DESC
            + HardwarePoint.CLASS_MAPPING_DESC;

    /** The Logger. */
    private static final Logger LOGGER = Logger.getLogger(Block.class);

    /** The Block attribute ID */
    private Integer attrId = null;
    /** The Block bacnetExposed flag. */
    private Boolean bacnetExposed = Boolean.FALSE;
    /** The Block block change flag. */
    private Boolean blockChange = Boolean.FALSE;
    /** The Block ID. */
    private Long blockId;
    /** The Block user defined label. */
    private String blockLabel = null;
    /** The Block class identifier */
    private int classId = -1;
    /** The Block delete flag. */
    private Boolean deleteBlock = Boolean.FALSE;
    /** The Block deprecated flag. */
    private Boolean deprecated = Boolean.FALSE;
    /** The Identifier. */
    private transient Identifier identifier;
    /** The Block is Standard modified flag. */
    private Boolean isStandardModified = Boolean.FALSE;
    /** The Block new block flag. */
    private Boolean newBlock = Boolean.FALSE;
    /** The Block hardware point. */
    private HardwarePoint point = null;
    /** The Block portChange flag. */
    private Boolean portChange = Boolean.FALSE;
    /** The Block ports. */
    private ArrayList<Port> ports = null;
    /** The Block reference. */
    private String reference;
    /** The Block source. */
    private String source = null;
    /** The Block standard name. */
    private int standardName = 0;
    /** The Block standard version. */
    private int standardVersion = 1;
    /** The Block swim lane. */
    private Integer swimLane = null;
    /** The Block text. */
    private String text = null;
    /** The Block ui column. */
    private Integer uiColumn = null;
    /** The Block version. */
    private Float version = null;
    /** The Block X coordinate. */
    private Double x;
    /** The Block Y coordinate. */
    private Double y;

    /**
     * Constructor.
     */
    public Block() {
    }

    /**
     * Constructor. (copies the supplied Block, cloning its ports)
     * 
     * @param b -
     *        Block
     */
    public Block(Block b) {
        // A null argument leaves every field at its declared default, so new Block(null) equals
        // new Block().
        if (b != null) {
            // Boxed numbers are rewrapped in new instances, so the copy holds equal values but not
            // the same objects.
            if (b.getAttrId() != null) {
                this.attrId = new Integer(b.getAttrId().intValue());
            }
            // bacnetExposed, deprecated and isStandardModified are copied even when null.
            // blockChange, deleteBlock, newBlock and portChange keep their FALSE default when the
            // source holds null.
            this.bacnetExposed = b.getBacnetExposed();
            if (b.getBlockChange() != null) {
                this.blockChange = b.getBlockChange();
            }
            if (b.getBlockId() != null) {
                this.blockId = new Long(b.getBlockId().longValue());
            }
            this.blockLabel = b.getBlockLabel();
            this.classId = b.getClassId();
            if (b.getDeleteBlock() != null) {
                this.deleteBlock = b.getDeleteBlock();
            }
            this.deprecated = b.isDeprecated();
            this.isStandardModified = b.getIsStandardModified();
            if (b.getNewBlock() != null) {
                this.newBlock = b.getNewBlock();
            }
            // The hardware point is shared by reference here, unlike clone(), which clones it, so
            // a change to the point shows in both blocks.
            this.point = b.getPoint();
            if (b.getPortChange() != null) {
                this.portChange = b.getPortChange();
            }
            // A null port list stays null rather than becoming empty, so addPort and removePort on
            // the copy still need setPorts first.
            if (b.getPorts() == null) {
                this.setPorts(null);
            }
            else {
                ArrayList<Port> oldP = b.getPorts();
                ArrayList<Port> newP = new ArrayList<Port>();
                Iterator<Port> PIterator = oldP.iterator();
                while (PIterator.hasNext()) {
                    // Each port is copied through Port.clone(). A port whose clone throws is
                    // skipped, so the copy can hold fewer ports than the source.
                    Port nPort = null;
                    try {
                        nPort = (Port) PIterator.next().clone();
                    }
                    catch (CloneNotSupportedException e) {
                        LOGGER.error("Unable to clone Port: " + nPort);
                    }
                    if (nPort != null) {
                        newP.add(nPort);
                    }
                }
                this.ports = newP;
            }
            // The identifier is not copied. getIdentifier() builds it from this reference on first
            // use.
            this.reference = b.getReference();
            this.source = b.getSource();
            this.standardName = b.getStandardName();
            this.standardVersion = b.getStandardVersion();
            if (b.getSwimLane() != null) {
                this.swimLane = new Integer(b.getSwimLane().intValue());
            }
            this.text = b.getText();
            if (b.getUiColumn() != null) {
                this.uiColumn = new Integer(b.getUiColumn().intValue());
            }
            this.version = b.getVersion();
            if (b.getX() != null) {
                this.x = new Double(b.getX().doubleValue());
            }
            if (b.getY() != null) {
                this.y = new Double(b.getY().doubleValue());
            }
        }
    }

    /**
     * Custom method to add a port to the list of ports within the block.
     * 
     * @param port -
     *        the Port to add.
     * @return boolean -
     *         true if the port was added successfully, false otherwise.
     */
    public boolean addPort(Port port) {
        // The port list must have been set first, because with a null list this throws
        // NullPointerException. ArrayList.add always returns true, so every call marks portChange,
        // and null or duplicate ports are accepted.
        boolean addSuccess = getPorts().add(port);
        if (addSuccess == true) {
            setPortChange(Boolean.TRUE);
        }
        return addSuccess;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone()
        throws CloneNotSupportedException {
        // shallow copy
        Block newblock = (Block) super.clone();

        // super.clone() copies every field by reference. Ports and point are replaced below so the
        // clone does not share them, while strings, boxed values and the identifier stay shared.
        // Ports are copied with the Port(Port) constructor, not Port.clone() as in Block(Block).
        if (getPorts() != null) {
            // deep copy of the List<Port>
            ArrayList<Port> newPorts = new ArrayList<Port>();
            ArrayList<Port> oldPorts = getPorts();
            ListIterator<Port> connectionIterator = oldPorts.listIterator();
            while (connectionIterator.hasNext()) {
                newPorts.add(new Port(connectionIterator.next()));
            }
            newblock.setPorts(newPorts);
        }
        else {
            newblock.setPorts(null);
        }
        // A null point needs no work, because super.clone() already copied the null.
        if (point != null) {
            newblock.setPoint((HardwarePoint) point.clone());
        }
        return newblock;
    }

    /**
     * Every mapped field takes part, including the change and delete flags, so two blocks
     * differing only in portChange are not equal. Ports compare by ArrayList.equals, which needs
     * the same size, the same order and Port.equals element by element. The identifier is left out
     * because it derives from reference. This must use the same fields as hashCode.
     */
    @Override
    public boolean equals(Object obj) {
        boolean equals = false;
        if (obj instanceof Block) {
            Block block = (Block) obj;

            // do compare
            equals = equals(this.getAttrId(), block.getAttrId());
            equals = equals && equals(this.getBacnetExposed(), block.getBacnetExposed());
            equals = equals && equals(this.getBlockChange(), block.getBlockChange());
            equals = equals && equals(this.getBlockId(), block.getBlockId());
            equals = equals && equals(this.getBlockLabel(), block.getBlockLabel());
            // classId, standardName and standardVersion are primitives and compare with ==.
            equals = equals && this.getClassId() == block.getClassId();
            equals = equals && equals(this.getDeleteBlock(), block.getDeleteBlock());
            equals = equals && equals(this.isDeprecated(), block.isDeprecated());
            equals = equals && equals(this.getIsStandardModified(), block.getIsStandardModified());
            equals = equals && equals(this.getNewBlock(), block.getNewBlock());
            equals = equals && equals(this.getPoint(), block.getPoint());
            equals = equals && equals(this.getPortChange(), block.getPortChange());
            equals = equals && equals(this.getPorts(), block.getPorts());
            equals = equals && equals(this.getReference(), block.getReference());
            equals = equals && equals(this.getSource(), block.getSource());
            equals = equals && this.getStandardName() == block.getStandardName();
            equals = equals && this.getStandardVersion() == block.getStandardVersion();
            equals = equals && equals(this.getSwimLane(), block.getSwimLane());
            equals = equals && equals(this.getText(), block.getText());
            equals = equals && equals(this.getUiColumn(), block.getUiColumn());
            equals = equals && equals(this.getVersion(), block.getVersion());
            equals = equals && equals(this.getX(), block.getX());
            equals = equals && equals(this.getY(), block.getY());
        }
        return equals;
    }

    /**
     * Accessor method for the Block attribute ID.
     * 
     * @return Integer -
     *         the attribute id.
     */
    public Integer getAttrId() {
        return this.attrId;
    }

    /**
     * Accessor method for the bacnetExposed flag.
     * 
     * @return Boolean
     */
    public Boolean getBacnetExposed() {
        return bacnetExposed;
    }

    /**
     * Accessor method for the block change flag.
     * 
     * @return Boolean -
     *         the block change flag.
     */
    public Boolean getBlockChange() {
        return this.blockChange;
    }

    /**
     * Accessor method for the block ID.
     * 
     * @return Long -
     *         the block ID.
     */
    public Long getBlockId() {
        return this.blockId;
    }

    /**
     * Accessor method for the user defined block label.
     * 
     * @return String -
     *         the user defined block label.
     */
    public String getBlockLabel() {
        return this.blockLabel;
    }

    /**
     * Accessor method for the block class identifier.
     * 
     * @return int -
     *         the class ID.
     */
    @Override
    public int getClassId() {
        return this.classId;
    }

    /**
     * Accessor method for the class version.
     * 
     * @return String -
     *         the class version.
     */
    @Override
    public String getClassVersion() {
        // A null version reports "1.0". Otherwise Float.toString is used, e.g. 2.5f gives "2.5"
        // and 2f gives "2.0".
        return this.version != null ? this.version.toString() : "1.0"; //$NON-NLS-1$
    }

    /**
     * Accessor method for the delete block flag.
     * 
     * @return Boolean -
     *         the delete block flag.
     */
    public Boolean getDeleteBlock() {
        return this.deleteBlock;
    }

    /**
     * Accessor method for the identifier, created lazily from the reference.
     * 
     * @return Identifier -
     *         the identifier, or null if there is no reference.
     */
    @Override
    public Identifier getIdentifier() {
        // The identifier is transient, so after deserialization it is null and is rebuilt here
        // from reference. With no cached identifier and no reference this returns null.
        if (this.identifier == null && this.reference != null) {
            this.identifier = new DefaultIdentifier(this.reference);
        }
        return this.identifier;
    }

    /**
     * Accessor method for the is standard modified flag.
     * 
     * @return Boolean -
     *         the is standard modified flag.
     */
    public Boolean getIsStandardModified() {
        return this.isStandardModified;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.rennovio.cct.dataaccess.domain.common.Item#getName()
     */
    @Override
    public String getName() {
        // The name and toString() both come from BlockUtils.getBlockText, so they always match.
        return BlockUtils.getBlockText(this);
    }

    /**
     * Accessor method for the new block flag.
     * 
     * @return Boolean -
     *         the new block flag.
     */
    public Boolean getNewBlock() {
        return this.newBlock;
    }

    /**
     * Accessor method for the hardware point.
     * 
     * @return HardwarePoint -
     *         the hardware point.
     */
    public HardwarePoint getPoint() {
        return this.point;
    }

    /**
     * Accessor method for the port change flag.
     * 
     * @return Boolean -
     *         the port change flag.
     */
    public Boolean getPortChange() {
        return this.portChange;
    }

    /**
     * Accessor method for the port pins collection.
     * 
     * @return ArrayList<Port> -
     *         list of port pins.
     */
    public ArrayList<Port> getPorts() {
        return this.ports;
    }

    /**
     * Accessor method for the reference string.
     * 
     * @return String -
     *         the reference string.
     */
    public String getReference() {
        return this.reference;
    }

    /**
     * Accessor method for the block source.
     * 
     * @return String -
     *         the block source.
     */
    public String getSource() {
        return this.source;
    }

    /**
     * Accessor method for the standard name.
     * 
     * @return int -
     *         the standard name.
     */
    public int getStandardName() {
        return this.standardName;
    }

    /**
     * Accessor method for the standard version.
     * 
     * @return int -
     *         the standard version.
     */
    public int getStandardVersion() {
        return this.standardVersion;
    }

    /**
     * Accessor method for the swim lane.
     * 
     * @return Integer -
     *         the swim lane.
     */
    public Integer getSwimLane() {
        return this.swimLane;
    }

    /**
     * Accessor method for the block text.
     * 
     * @return String -
     *         the block text.
     */
    public String getText() {
        return this.text;
    }

    /**
     * Accessor method for the ui column.
     * 
     * @return Integer -
     *         the ui column.
     */
    public Integer getUiColumn() {
        return this.uiColumn;
    }

    /**
     * Accessor method for the version.
     * 
     * @return Float -
     *         the class version.
     */
    public Float getVersion() {
        return this.version;
    }

    /**
     * Accessor method for the X coordinate.
     * 
     * @return Double -
     *         the X coordinate.
     */
    public Double getX() {
        return this.x;
    }

    /**
     * Accessor method for the Y coordinate.
     * 
     * @return Double -
     *         the Y coordinate.
     */
    public Double getY() {
        return this.y;
    }

    /**
     * HashCode implementation using the objects attributes plus a static
     * prefix.
     * 
     * @return int - the hash code
     */
    @Override
    public int hashCode() {
        // The class-name hash is the start value, and each non-null field adds its hash. Null
        // fields add 0, and int addition wraps on overflow. The fields match those in equals, so
        // equal blocks hash equal. Every field is mutable, so changing a block held in a HashSet
        // or used as a HashMap key changes its hash.
        int hashCode = Block.class.getName().hashCode();
        if (null != getAttrId()) {
            hashCode += getAttrId().hashCode();
        }
        if (null != getBacnetExposed()) {
            hashCode += getBacnetExposed().hashCode();
        }
        if (null != getBlockChange()) {
            hashCode += getBlockChange().hashCode();
        }
        if (null != getBlockId()) {
            hashCode += getBlockId().hashCode();
        }
        if (null != getBlockLabel()) {
            hashCode += getBlockLabel().hashCode();
        }
        // Primitive ints are added directly, so the default classId of -1 subtracts one.
        hashCode += getClassId();
        if (null != getDeleteBlock()) {
            hashCode += getDeleteBlock().hashCode();
        }
        if (null != this.isDeprecated()) {
            hashCode += this.isDeprecated().hashCode();
        }
        if (null != this.getIsStandardModified()) {
            hashCode += this.getIsStandardModified().hashCode();
        }
        if (null != getNewBlock()) {
            hashCode += getNewBlock().hashCode();
        }
        if (null != getPoint()) {
            hashCode += getPoint().hashCode();
        }
        if (null != getPortChange()) {
            hashCode += getPortChange().hashCode();
        }
        if (null != getPorts()) {
            hashCode += getPorts().hashCode();
        }
        if (null != getReference()) {
            hashCode += getReference().hashCode();
        }
        if (null != getSource()) {
            hashCode += getSource().hashCode();
        }
        hashCode += getStandardName();
        hashCode += getStandardVersion();
        if (null != getSwimLane()) {
            hashCode += getSwimLane().hashCode();
        }
        if (null != getText()) {
            hashCode += getText().hashCode();
        }
        if (null != getUiColumn()) {
            hashCode += getUiColumn().hashCode();
        }
        if (null != getVersion()) {
            hashCode += getVersion().hashCode();
        }
        if (null != getX()) {
            hashCode += getX().hashCode();
        }
        if (null != getY()) {
            hashCode += getY().hashCode();
        }
        return hashCode;
    }

    /**
     * Custom method to remove a port from the list of ports within the block.
     * 
     * @param port -
     *        the Port to remove.
     * @return boolean -
     *         the result of the remove operation.
     */
    public boolean removePort(Port port) {
        boolean removeSuccess = false;
        // ArrayList.remove(Object) drops only the first port equal under Port.equals. portChange
        // is set only when something was removed. A null list throws NullPointerException.
        removeSuccess = getPorts().remove(port);
        if (removeSuccess == true) {
            setPortChange(Boolean.TRUE);
        }
        return removeSuccess;
    }

    /**
     * Mutator method for the Block attribute ID.
     * 
     * @param anAttrId -
     *        The attribute ID.
     */
    public void setAttrId(Integer anAttrId) {
        this.attrId = anAttrId;
    }

    /**
     * Mutator method for the bacnetExposed flag.
     * 
     * @param bacnetExposed
     *        - the bacnetExposed
     */
    public void setBacnetExposed(Boolean bacnetExposed) {
        this.bacnetExposed = bacnetExposed;
    }

    /**
     * Mutator method for the block change flag.
     * 
     * @param blockChange_ -
     *        The block change flag.
     */
    public void setBlockChange(Boolean blockChange_) {
        this.blockChange = blockChange_;
    }

    /**
     * Mutator method for the block Id.
     * 
     * @param aBlockId -
     *        The block ID.
     */
    public void setBlockId(Long aBlockId) {
        this.blockId = aBlockId;
    }

    /**
     * Mutator method for the block label.
     * 
     * @param blockLabel_ -
     *        The block label.
     */
    public void setBlockLabel(String blockLabel_) {
        this.blockLabel = blockLabel_;
    }

    /**
     * Mutator method for the class ID.
     * 
     * @param classId -
     *        The class ID.
     */
    @Override
    public void setClassId(int classId) {
        this.classId = classId;
    }

    /**
     * Mutator method for the delete block flag.
     * 
     * @param deleteBlock_ -
     *        The delete block flag.
     */
    public void setDeleteBlock(Boolean deleteBlock_) {
        this.deleteBlock = deleteBlock_;
    }

    /**
     * Mutator method for the is standard modified flag.
     * 
     * @param isStandardModified -
     *        The new value of the is standard modified flag.
     */
    public void setIsStandardModified(Boolean isStandardModified) {
        this.isStandardModified = isStandardModified;
    }

    /**
     * Mutator method for the new block flag.
     * 
     * @param newBlock_ -
     *        The new block flag.
     */
    public void setNewBlock(Boolean newBlock_) {
        this.newBlock = newBlock_;
    }

    /**
     * Mutator method for the hardware point.
     * 
     * @param value -
     *        The hardware point.
     */
    public void setPoint(HardwarePoint value) {
        this.point = value;
    }

    /**
     * Mutator method for the port change flag.
     * 
     * @param portChange_ -
     *        The port change flag.
     */
    public void setPortChange(Boolean portChange_) {
        this.portChange = portChange_;
    }

    /**
     * Mutator method for the ports.
     * 
     * @param newPorts_ -
     *        The new ports.
     */
    public void setPorts(ArrayList<Port> newPorts_) {
        this.ports = newPorts_;
    }

    /**
     * Mutator method for the class reference.
     * 
     * @param reference
     *        - the new reference.
     */
    public void setReference(String reference) {
        // Only a non-null reference replaces the cached identifier. Setting null clears reference
        // but keeps any earlier identifier, which getIdentifier() still returns.
        this.reference = reference;
        if (reference != null) {
            this.identifier = new DefaultIdentifier(reference);
        }
    }

    /**
     * Mutator method for the block source.
     * 
     * @param source_ -
     *        The block source.
     */
    public void setSource(String source_) {
        this.source = source_;
    }

    /**
     * Mutator method for the standard name.
     * 
     * @param standardName
     *        - the new standard name.
     */
    public void setStandardName(int standardName) {
        this.standardName = standardName;
    }

    /**
     * Mutator method for the standard version.
     * 
     * @param standardVersion
     *        - the new standard version.
     */
    public void setStandardVersion(int standardVersion) {
        this.standardVersion = standardVersion;
    }

    /**
     * Mutator method for the swim lane.
     * 
     * @param aSwimLane -
     *        The swim lane number.
     */
    public void setSwimLane(Integer aSwimLane) {
        this.swimLane = aSwimLane;
    }

    /**
     * Mutator method for the block text.
     * 
     * @param aText -
     *        The Block text string.
     */
    public void setText(String aText) {
        this.text = aText;
    }

    /**
     * Mutator method for the ui Column.
     * 
     * @param uiColumn_ -
     *        The ui Column.
     */
    public void setUiColumn(Integer uiColumn_) {
        this.uiColumn = uiColumn_;
    }

    /**
     * Mutator method for the class version.
     * 
     * @param version
     *        - the new version.
     */
    public void setVersion(Float version) {
        this.version = version;
    }

    /**
     * Mutator method for the X coordinate.
     * 
     * @param aX -
     *        The x coordinate.
     */
    public void setX(Double aX) {
        this.x = aX;
    }

    /**
     * Mutator method for the Y coordinate.
     * 
     * @param aY -
     *        The y coordinate.
     */
    public void setY(Double aY) {
        this.y = aY;
    }

    /**
     * toString implementation.
     * 
     * @return String - A String representation of the object.
     */
    @Override
    public String toString() {
        return BlockUtils.getBlockText(this);
    }

    /**
     * Compares object with one another for equality.
     * 
     * @param obj1 - first object to compare.
     * @param obj2 - second object to compare.
     * @return boolean - <code>true</code> if both objects are the same. <code>false</code> otherwise.
     */
    private boolean equals(Object obj1, Object obj2) {
        // Two nulls are equal and null never equals non-null. Otherwise the left operand's equals
        // decides.
        return (obj1 == null) ? obj2 == null : obj1.equals(obj2);
    }

    /**
     * Accessor method for the deprecated flag.
     * 
     * @return Boolean -
     *         the deprecated flag.
     */
    public Boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(Boolean deprecated) {
        this.deprecated = deprecated;
    }

    /**
     * The long is boxed to Long, so Long.equals can match the stored id. A null blockId throws
     * NullPointerException.
     */
    public boolean matchesBacOId(long bacOId) {
        return this.blockId.equals(bacOId);
    }

    /**
     * Accessor method for the class mapping string.
     * 
     * @return String -
     *         the class mapping string.
     */
    @Override
    public String getMappingString() {
        // The mapping string appends the Port and HardwarePoint mappings so nested port and point
        // elements can be bound. Several XML names differ from the field names (isStdMod, stdName,
        // stdVer, classVersion), so a rename on either side must keep both in step.
        return CLASS_MAPPING_DESC;
    }
}
