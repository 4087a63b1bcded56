/*
 * Holds the descriptor of one target file: its object identifier, parsed version and file size,
 * plus two version numbers supplied by the caller. parseDataAccessResult turns each element of a
 * data-access reply into one instance by reading its struct fields by position. The getters and
 * toString then expose these values.
 */
package com.rennovio.cct.ui.component.wizard.load.loadwizard;

import com.rennovio.cct.dataaccess.domain.core.BACoid;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.ui.common.Version;

import java.util.ArrayList;
import java.util.List;

/**
 * This is what we use to represent the metadata that we receive describing a target file.
 */
public class TransferMetadata {
	
	private BACoid _bacoid;
	private Version _version;
	private Long _fileSize;
	private Integer _dmcsVersion;
	private Integer _acsVersion;
	
	public TransferMetadata(BACoid bacoid, String version, Long fileSize, Integer dmcs, Integer acs) {
		_bacoid = bacoid;
		// The version string is parsed once here; toString leaves the version out when the parsed
		// result is null.
		_version = Version.parse(version);
		_fileSize = fileSize;
		_dmcsVersion = dmcs;
		_acsVersion = acs;
	}
	
	public static List<TransferMetadata> parseDataAccessResult(List<ListElement> listElement, Integer dmcsVersion, Integer acsVersion) {
		List<TransferMetadata> result = new ArrayList<TransferMetadata>(listElement.size());
		
		// Struct fields are read by position as identifier, version string and size; an empty
		// input list gives an empty result list.
		for (ListElement data : listElement) {
			StructElement[] structData = new StructElement[3];
			structData = (data.getStruct().getStructElement().toArray(structData));
			
			BACoid bacoid = structData[0].getBACoid();
			String version = structData[1].getString().getString();
			Long fileSize = structData[2].getUnsignedLong().getValue();
			result.add(new TransferMetadata(bacoid, version, fileSize, dmcsVersion, acsVersion));
		}
		
		return result;
	}
	
	public BACoid getBACoid() {
		return _bacoid;
	}
	
	public Version getVersion() {
		return _version;
	}
	
	public Long getFileSize() {
		return _fileSize;
	}
	
	public Integer getDmcsVersion() {
		return _dmcsVersion;
	}
	
	public Integer getAcsVersion() {
		return _acsVersion;
	}
	
	@Override
	public String toString() {
		return String.format("[%s%s]", _bacoid.toString(), (_version != null) ? " " + _version.toString() : "");
	}
}
