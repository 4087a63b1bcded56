/*
 * Builds a small generic device package as a zip in a temporary folder, parses it with
 * DevicePackageParser and checks the bound interface object. The zip holds meta.xml, naming the
 * package and its Generic type, and device-info.xml. The latter holds one device, one attribute
 * definition, an input and an output point, and a preset that overrides the input. The checks
 * follow the XML: point identities and types, poll rates from the point or from Points, attribute
 * and preset references resolved to the defined objects, and the firmware range bounds.
 */
package com.rennovio.cct.dataaccess.packages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.rennovio.cct.common.constants.MSEADataType;
import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.packages.gsab.Interface;
import com.rennovio.cct.dataaccess.packages.gsab.PointOverride;
import com.rennovio.cct.dataaccess.packages.gsab.PointPrototype;
import com.rennovio.cct.dataaccess.packages.gsab.Points;
import com.rennovio.cct.dataaccess.packages.gsab.VersionInterval;
import com.rennovio.cct.ui.component.dialogs.definehardware.netdevices.SABDIDeviceInfo;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.bind.annotation.XmlRootElement;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Reads a generic device package, made here as such a package is laid out, through the package
 * parser.
 */
class DevicePackageParserTest {

    private static final String META = "<Package><Name>TestDevice</Name><Type>Generic</Type></Package>";

    /** The device interface; its namespace is the one the parser binds. */
    private static final String DEVICE_INFO = "<Interface xmlns='"
            + Interface.class.getAnnotation(XmlRootElement.class).namespace()
            + "' name='TestDevice' revision='3'>"
            + "<Device><Vendor number='5' name='V'/>"
            + "<FirmwareRevision><Range><Minimum>1.0</Minimum><Maximum exclusive='true'>2.0</Maximum></Range></FirmwareRevision>"
            + "</Device>"
            + "<Definitions><Attribute id='a1' name='Setpoint' type='configurable' property='85'><Float min='0' max='50'/></Attribute></Definitions>"
            + "<Points defaultPrefix='TD-' updateRate='30'>"
            + "<Input id='p1' name='Temp' description='Zone temperature' class='0' instance='1'>"
            + "<PointValue><Float min='-40' max='120'/></PointValue><Attribute ref='a1'/></Input>"
            + "<Output id='p2' name='Fan' description='Fan speed' class='1' instance='2' updateRate='5'>"
            + "<PointValue><Float/></PointValue></Output>"
            + "</Points>"
            + "<Applications><Preset id='s1' name='Standard'><Point ref='p1'><Value><Float max='40'/></Value></Point></Preset></Applications>"
            + "</Interface>";

    @Test
    void readsTheInterfaceOfAGenericPackage(@TempDir Path dir) throws Exception {
        String zip = dir.resolve("TestDevice.zip").toString();
        // try-with-resources closes the zip, which writes its directory, before the parser opens
        // the file.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("meta.xml"));
            out.write(META.getBytes(StandardCharsets.UTF_8));
            // putNextEntry closes the previous entry before starting this one.
            out.putNextEntry(new ZipEntry("device-info.xml"));
            out.write(DEVICE_INFO.getBytes(StandardCharsets.UTF_8));
        }

        PackageInfo info = new DevicePackageParser().getPackageInfo(Collections.emptyMap(), zip);
        Interface device = ((DevicePackageInfo) info).getGenericInterface();
        assertNotNull(device);

        Points points = device.getPoints();
        assertEquals("TD-", points.getDefaultPrefix());
        List<PointPrototype> prototypes = points.getInputOrOutput();
        // Prototypes keep document order: the Input comes first and the Output second.
        PointPrototype input = assertInstanceOf(Points.Input.class, prototypes.get(0));
        PointPrototype output = assertInstanceOf(Points.Output.class, prototypes.get(1));
        // The Input's class 0 and instance 1 give BACoid(0, 1).
        assertEquals(new BACoid(0, 1), input.getBACoid());
        assertEquals(MSEADataType.FLOAT, input.getPointValue().getDataTypeValue());
        // A point value knows its prototype: Input 556, Output 555; the poll rate falls back to Points.
        assertEquals(556, input.getPointValue().getLMEBlockObjectClassID());
        assertEquals(555, output.getPointValue().getLMEBlockObjectClassID());
        // The Input has no updateRate of its own, so it gets 30 from Points, while the Output's
        // own rate of 5 takes precedence.
        assertEquals(30, input.getPointValue().getPollRate());
        assertEquals(5, output.getPointValue().getPollRate());
        // The attribute reference resolves to the defined attribute.
        assertEquals("Setpoint", input.getAttribute().get(0).getRef().getName());
        // The identifier joins the point id and the attribute id with '#': p1 and a1 give 'p1#a1'.
        assertEquals("p1#a1", input.getAttribute().get(0).getIdentifier());

        // A preset point refers to the prototype, and its value stands for that prototype.
        PointOverride override = device.getApplications().getPreset().get(0).getPoint().get(0);
        // The preset's ref 'p1' resolves to the very same Input object.
        assertSame(input, override.getRef());
        assertEquals("p1", override.getValue().getIdentifier());
        // The override value reports the Input's identifier p1 and class 556, though it is
        // declared inside the preset.
        assertEquals(556, override.getValue().getLMEBlockObjectClassID());

        assertInstanceOf(VersionInterval.class, device.getDevice().getFirmwareRevision().getRange());
        // The Minimum text is kept exactly as written.
        assertEquals("1.0", device.getDevice().getFirmwareRevision().getLowBoundString());
        // exclusive='true' on Maximum gives an EXCLUSIVE high bound.
        assertEquals(SABDIDeviceInfo.IntervalBoundType.EXCLUSIVE,
                device.getDevice().getFirmwareRevision().getSABDIHighBoundType());
    }
}
