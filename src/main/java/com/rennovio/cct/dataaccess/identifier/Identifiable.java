/*
 * Contract exposing a settable numeric class id, an Identifier and a name.
 */
package com.rennovio.cct.dataaccess.identifier;

public interface Identifiable {

	void setClassId(int classId);
	int getClassId();
	Identifier getIdentifier();
	String getName();
}
