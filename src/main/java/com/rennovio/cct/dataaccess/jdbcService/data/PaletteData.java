package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * 
 * POJO class encapsulating palette data
 *
 */
public class PaletteData {
    private String paletteName;
    /**
     * Stays 0 until setPaletteId is called.
     */
    private int paletteId;
    private String itemId;
    /**
     * The name starts as an empty string, so getName returns non-null until setName(null) is
     * called.
     */
    private String name = "";
    /**
     * An unset standardNameId is 0, the same value as PaletteItem.CUSTOM_STANDARD_COMPONENT_NAME.
     */
    private int standardNameId;

    /**
     * @return the standardNameId
     */
    public int getStandardNameId() {
        return standardNameId;
    }

    /**
     * @param standardNameId
     *            the standardNameId to set
     */
    public void setStandardNameId(int standardNameId) {
        this.standardNameId = standardNameId;
    }

    /**
     * @return the paletteName
     */
    public String getPaletteName() {
        return paletteName;
    }

    /**
     * @param paletteName
     *            the paletteName to set
     */
    public void setPaletteName(String paletteName) {
        this.paletteName = paletteName;
    }

    /**
     * @return the paletteId
     */
    public int getPaletteId() {
        return paletteId;
    }

    /**
     * @param paletteId
     *            the paletteId to set
     */
    public void setPaletteId(int paletteId) {
        this.paletteId = paletteId;
    }

    /**
     * @return the itemId
     */
    public String getItemId() {
        return itemId;
    }

    /**
     * @param itemId
     *            the itemId to set
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }
}
