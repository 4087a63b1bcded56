package com.rennovio.cct.dataaccess.jdbcService.data;

/**
 * Holds values exactly as set: ints default to 0 and strings to null. No setter checks a range, so
 * minAddress and maxAddress, the N2 pair, and networkAddress have no relation enforced here.
 */
public class NetworkSettingRow {

    private String portType;
    private String controllerItemId;
    private String portId;
    private String deviceName;
    private String deviceType;
    private String addressList;
    /**
     * The numeric networkAddress and the text deviceAddress are set independently. Nothing keeps
     * the two in step.
     */
    private int networkAddress;
    /**
     * This is held as text, separate from the int bacoid. The two are never derived from each
     * other.
     */
    private String fecBacoidNumber;
    private String service;
    /**
     * There are two address ranges, a general one and an N2 one, and each bound is set on its own.
     */
    private int minAddress;
    private int maxAddress;
    private int n2MinAddress;
    private int n2MaxAddress;
    /**
     * localization and baudRate are plain ints and stay 0 until set.
     */
    private int localization;
    private int baudRate;
    /**
     * These port ids are kept apart from portId and are not filled from it.
     */
    private String fcbPortId;
    private String sabPortId;
    private int bacoid;
    private String deviceAddress;
    private String codeNumber;

    /**
     * @return the deviceAddress
     */
    public String getDeviceAddress() {
        return this.deviceAddress;
    }

    /**
     * @param deviceAddress
     *            the deviceAddress to set
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * @return the bacoid
     */
    public int getBacoid() {
        return this.bacoid;
    }

    /**
     * @param bacoid
     *            the bacoid to set
     */
    public void setBacoid(int bacoid) {
        this.bacoid = bacoid;
    }

    /**
     * @return the fcbPortId
     */
    public String getFcbPortId() {
        return this.fcbPortId;
    }

    /**
     * @param fcbPortId
     *            the fcbPortId to set
     */
    public void setFcbPortId(String fcbPortId) {
        this.fcbPortId = fcbPortId;
    }

    /**
     * @return the sabPortId
     */
    public String getSabPortId() {
        return this.sabPortId;
    }

    /**
     * @param sabPortId
     *            the sabPortId to set
     */
    public void setSabPortId(String sabPortId) {
        this.sabPortId = sabPortId;
    }

    /**
     * @return the controllerItemId
     */
    public String getControllerItemId() {
        return this.controllerItemId;
    }

    /**
     * @param controllerItemId
     *            the controllerItemId to set
     */
    public void setControllerItemId(String controllerItemId) {
        this.controllerItemId = controllerItemId;
    }

    /**
     * @return the portType
     */
    public String getPortType() {
        return this.portType;
    }

    /**
     * @param portType
     *            the portType to set
     */
    public void setPortType(String portType) {
        this.portType = portType;
    }

    /**
     * @return the portId
     */
    public String getPortId() {
        return this.portId;
    }

    /**
     * @param portId
     *            the portId to set
     */
    public void setPortId(String portId) {
        this.portId = portId;
    }

    /**
     * @return the deviceName
     */
    public String getDeviceName() {
        return this.deviceName;
    }

    /**
     * @param deviceName
     *            the deviceName to set
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * @return the deviceType
     */
    public String getDeviceType() {
        return this.deviceType;
    }

    /**
     * The code number is free text and may be null.
     */
    public void setCodeNumber(String code) {
        codeNumber = code;
    }

    public String getCodeNumber() {
        return codeNumber;
    }

    /**
     * @param deviceType
     *            the deviceType to set
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * @return the addressList
     */
    public String getAddressList() {
        return this.addressList;
    }

    /**
     * @param addressList
     *            the addressList to set
     */
    public void setAddressList(String addressList) {
        this.addressList = addressList;
    }

    /**
     * @return the networkAddress
     */
    public int getNetworkAddress() {
        return this.networkAddress;
    }

    /**
     * @param networkAddress
     *            the networkAddress to set
     */
    public void setNetworkAddress(int networkAddress) {
        this.networkAddress = networkAddress;
    }

    /**
     * @return the fecBacoidNumber
     */
    public String getFecBacoidNumber() {
        return this.fecBacoidNumber;
    }

    /**
     * @param fecBacoidNumber
     *            the fecBacoidNumber to set
     */
    public void setFecBacoidNumber(String fecBacoidNumber) {
        this.fecBacoidNumber = fecBacoidNumber;
    }

    /**
     * @return the service
     */
    public String getService() {
        return this.service;
    }

    /**
     * @param service
     *            the service to set
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     * @return the minAddress
     */
    public int getMinAddress() {
        return this.minAddress;
    }

    /**
     * @param minAddress
     *            the minAddress to set
     */
    public void setMinAddress(int minAddress) {
        this.minAddress = minAddress;
    }

    /**
     * @return the maxAddress
     */
    public int getMaxAddress() {
        return this.maxAddress;
    }

    /**
     * @param maxAddress
     *            the maxAddress to set
     */
    public void setMaxAddress(int maxAddress) {
        this.maxAddress = maxAddress;
    }

    /**
     * @return the n2MinAddress
     */
    public int getN2MinAddress() {
        return this.n2MinAddress;
    }

    /**
     * @param n2MinAddress
     *            the n2MinAddress to set
     */
    public void setN2MinAddress(int n2MinAddress) {
        this.n2MinAddress = n2MinAddress;
    }

    /**
     * @return the n2MaxAddress
     */
    public int getN2MaxAddress() {
        return this.n2MaxAddress;
    }

    /**
     * @param n2MaxAddress
     *            the n2MaxAddress to set
     */
    public void setN2MaxAddress(int n2MaxAddress) {
        this.n2MaxAddress = n2MaxAddress;
    }

    public int getLocalization() {
        return this.localization;
    }

    public void setLocalization(int localication) {
        this.localization = localication;
    }

    public int getBaudRate() {
        return this.baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }
}
