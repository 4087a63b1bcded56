package com.rennovio.cct.dataaccess.packages.gsab;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

// CHECKSTYLE:OFF
/**
 * One bound of a {@link VersionInterval}: a version text, inclusive unless marked exclusive.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VersionIntervalBoundary")
public class VersionIntervalBoundary extends IntervalBoundary {
}
