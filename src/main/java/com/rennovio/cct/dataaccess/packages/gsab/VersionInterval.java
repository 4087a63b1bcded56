package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * An interval of versions, such as the firmware revisions a device interface supports. Its bounds
 * are version texts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionInterval")
public class VersionInterval extends Interval {
}
