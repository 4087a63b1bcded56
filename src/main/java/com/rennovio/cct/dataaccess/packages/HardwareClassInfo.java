/*
 * Holds one hardware class read from package XML: its id, optional sensor and control-point port
 * class ids, and its signals, filled either by JAXB or by the string-taking constructor.
 */
package com.rennovio.cct.dataaccess.packages;

import java.util.ArrayList;
import java.util.Collection;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

/**
 * Hardware class definition unmarshalled from package XML.
 */
public class HardwareClassInfo {
  
  /**
   * All three ids keep -1 when their attribute or constructor argument is absent.
   */
  @XmlAttribute(name = "id")
  private int classId = -1;
  
  @XmlAttribute(name = "sensorPortClass")
  private int sensorPortClassId = -1;
  
  @XmlAttribute(name = "controlPointPortClass")
  private int controlPointPortClassId = -1;
  
  @XmlElement(name = "signal")
  private Collection<SignalInfo> supportedSignals = new ArrayList<>();
  
  public HardwareClassInfo() {
    // For java bean behavior
  }
  
  public HardwareClassInfo(String classId, String sensorClassId, String controlPointClassId,
                           Collection<SignalInfo> supportedSignalsList) {
    // The class id is required: Integer.parseInt throws NumberFormatException for null or
    // non-numeric text, while a null port class id just keeps -1.
    this.classId = Integer.parseInt(classId);
    if (sensorClassId != null) {
      sensorPortClassId = Integer.parseInt(sensorClassId);
    }
    if (controlPointClassId != null) {
      controlPointPortClassId = Integer.parseInt(controlPointClassId);
    }
    if (supportedSignalsList != null) {
      supportedSignals.addAll(supportedSignalsList);
    }
  }
  
  public int getClassId() {
    return classId;
  }
  
  public int getSensorPortClassId() {
    return sensorPortClassId;
  }
  
  public int getControlPointPortClassId() {
    return controlPointPortClassId;
  }
  
  /**
   * Returns the internal collection itself, so changes made by callers show up here.
   */
  public Collection<SignalInfo> getSupportedSignals() {
    return supportedSignals;
  }
}
