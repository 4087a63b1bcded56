package com.rennovio.cct.ui.component.dialogs.definehardware;

import com.rennovio.cct.dataaccess.packages.DPILicense;
import com.rennovio.cct.dataaccess.packages.DevicePackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.licensing.Feature;
import com.rennovio.cct.licensing.LicensingCache;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Table model listing package info objects.
 */

public class PackageInfoTableModel extends AbstractTableModel {

	private static final Logger LOGGER = Logger.getLogger(PackageInfoTableModel.class);

	public static final int COLUMN_NAME_INDEX = 0;

	public static final int COLUMN_REGION_INDEX = 1;

	public static final int COLUMN_BUILD_NUMBER_INDEX = 2;
	
	public static final int COLUMN_LICENSE_INDEX = 3;

	private List<PackageInfo> data;

	/**
	 * Creates a new PackageInfoTableModel.
	 */
	public PackageInfoTableModel() {
		super();
		this.data = new ArrayList<PackageInfo>();
	}

	/**
	 * Add this particular package info object to the model.
	 * 
	 * @param p
	 */
	public void add(final PackageInfo p) {
		// Rejecting null here keeps getValueAt from reading a null row added through this method.
		if (p == null) {
			throw new NullPointerException("p cannot be null");
		}

		data.add(p);

		// The row is appended, so the one inserted index is the last one: with 3 rows before the
		// add, the event covers row 3 only.
		this
				.fireTableRowsInserted(data.size() - 1,
						data.size() - 1);
	}

	/**
	 * Adds a collection of package info objects to this table model.
	 * 
	 * @param c
	 *            A Collection of package info objects to add.
	 *            
	 */
	public void addAll(final Collection<PackageInfo> c) {
		// An empty collection changes nothing and fires no event. A null collection throws a
		// NullPointerException.
		if (c.size() > 0) {
			for (final PackageInfo p : c) {
				data.add(p);
			}
			// The range is computed after the append. With 3 existing rows and 2 added, size is 5
			// and the event covers rows 3 to 4.
			this.fireTableRowsInserted(data.size() - c.size(), data
					.size() - 1);
		}
	}

	/**
	 * Removes all rows from this TableModel.
	 */
	public void clear() {
		final int size = data.size();

		// An empty model fires nothing, which avoids reporting a deletion range of 0 to -1.
		if (size > 0) {
			data.clear();
			this.fireTableRowsDeleted(0, size - 1);
		}
	}

	/**
	 * @return Returns A List of all package info objects in this table model.
	 */
	public List<PackageInfo> getData() {
		// A read-only view of the live list. It shows later changes, but callers cannot change
		// rows without the model firing events.
		return Collections.unmodifiableList(data);
	}

	/**
	 * @param index
	 * @return Returns The package info corresponding to the specified row of
	 *         this table model.
	 */
	public PackageInfo getPackageInfo(final int index) {
		return data.get(index);
	}

	/**
	 * Number of Rows currently in the table
	 */
	public int getRowCount() {
		return data.size();
	}

	/**
	 * Number of Columns currently in the table
	 */
	public int getColumnCount() {
		// Must stay equal to the number of COLUMN_* indexes, which run from 0 to 3.
		return 4;
	}

	/**
	 * Class of the data, by Column Index; every column holds Strings.
	 */
	public Class<?> getColumnClass(int columnIndex) {
		return String.class;
	}

	/**
	 * Column Name by Index
	 */
	public String getColumnName(int column) {

		switch (column) {
		case COLUMN_NAME_INDEX:
			return ResourceManager.getInstance().getString("common.name");
		case COLUMN_REGION_INDEX:
			return ResourceManager.getInstance().getString("common.description");
		case COLUMN_BUILD_NUMBER_INDEX:
			return ResourceManager.getInstance().getString(
					"definehardwaredialog.package.buildNumberColumn");
		case COLUMN_LICENSE_INDEX:
			return ResourceManager.getInstance().getString(
					"common.licenseColumn");
		default:
			throw new IllegalArgumentException(
					"column index was outside the bounds of the table model");
		}
	}

	/**
	 * Value for the given cell.
	 * 
	 * @param rowIndex
	 *            Selects the row, zero indexed
	 * @param columnIndex
	 *            Selects the column, zero indexed
	 */
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		final PackageInfo p = data.get(rowIndex);
		
		switch (columnIndex) {
		case COLUMN_NAME_INDEX:
			if(p instanceof DevicePackageInfo) {
				DevicePackageInfo dpi = (DevicePackageInfo)p;

				if(dpi.getGenericInterface() != null) {				
					// Appends the interface revision. For example, name "X", abbreviation "Rev"
					// and revision 3 give "X Rev 3".
					return String.format("%s %s %d", p.getName(), ResourceManager.getInstance().getString("common.gsab.revision.abbreviation"), dpi.getGenericInterface().getRevision());
				}
			}
			return p.getName();
		case COLUMN_REGION_INDEX:
			return p.getDescription();
		case COLUMN_BUILD_NUMBER_INDEX:
			return p.getBuildNumberString();
		case COLUMN_LICENSE_INDEX:
		{
			// Packages that are not DevicePackageInfo, or that have no license versions, are shown
			// as licensed. Otherwise one licensed version is enough. An empty version list also
			// leaves the package licensed.
			boolean licensed = true;
			if (p instanceof DevicePackageInfo) {
				DevicePackageInfo dpi = (DevicePackageInfo) p;
				if (dpi.getLicenseVersions() != null) {
					for (DPILicense license : dpi.getLicenseVersions()) {
						licensed = LicensingCache.getLicenseStatus(new Feature(license));
						if (licensed) {
							// one licensed version is enough
							break;
						}
					}
				}
			}
			String licenseResult;
			if (licensed) {
				 licenseResult = ResourceManager.getInstance().getString("common.licensed");
 			} else {
				 licenseResult = ResourceManager.getInstance().getString("common.unlicensed");
 			}

			return licenseResult;
		}

		default:
			throw new IllegalArgumentException(
					"columnIndex was outside the bounds of the table model");
		}
	}
}
