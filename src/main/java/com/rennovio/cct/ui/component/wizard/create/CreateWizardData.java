package com.rennovio.cct.ui.component.wizard.create;

import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PaletteUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/** Data shared by the pages of the create wizard
 *
 */
public class CreateWizardData
{
	/**
	 * The destination will be a node in the list generation (i.e. actual destination), but we
	 * may be creating it in a "folder" in the logic view (i.e. selected destination).
	 */
	private SystemNode actualDestination;
	/**
	 * The destination page sets both destinations together. The wizard starts past its first page
	 * only when both are non-null.
	 */
	private SystemNode selectedDestination;
	
	/**
	 * The list of palette items to use for the destination node.
	 */
	private Collection<Palette> palettes = Collections.emptyList();
	
	/**
	 * The precise destination column in the UI
	 */
	private Integer uiColumnDestination;
	
	/**
	 * The list contains ref paths for the new nodes.
	 */
	private Collection<String> newReferences = Collections.emptyList();
	
	/**
	 * The default swimlane to add the data to.
	 */
	private int swimlane;

	/**
	 * Flag to indicate if the hardware wizard should be opened 
	 */
	private boolean openHardwareWizardSetting = false;
	
	/**
	 * Get the actual destination.
	 * @return the destination, or {@code null} for none
	 */
	public SystemNode getActualDestination()
	{
		return actualDestination;
	}
	
	/**
	 * Setter for the actual destination
	 * @param node the destination to set
	 */
	public void setActualDestination(SystemNode node)
	{
		actualDestination = node;
	}
	
	/**
	 * Get the selected destination.
	 * @return the destination, or {@code null} for none
	 */
	public SystemNode getSelectedDestination()
	{
		return selectedDestination;
	}
	
	/**
	 * Setter for the selected destination
	 * @param node the destination to set
	 */
	public void setSelectedDestination(SystemNode node)
	{
		selectedDestination = node;
	}
	
	public Collection<Palette> getPalettes()
	{
		return palettes;
	}
	
	/**
	 * Set one palette.
	 * @param palette the single palette
	 */
	public void setPalettes(Palette palette)
	{
		// Arrays.asList gives a fixed-size list, but setPalettes copies it, so the stored list can
		// still grow.
		setPalettes(Arrays.asList(palette));
	}
	
	/**
	 * Set one or more palettes.
	 * @param palettes the palettes
	 */
	public void setPalettes(Collection<Palette> palettes)
	{
		// Copied so that the added palettes never touch the caller's collection. Examples: {9}
		// becomes {9, 6, 24}, {9, 6} becomes {9, 6, 24}, and {6} stays {6}.
		Collection<Palette> newPalettes = new ArrayList<Palette>(palettes);
		// Note: make sure that Container and Custom palettes are 
		// always in the set if the controller, setpoint or state palettes are present
		boolean hasContainerPalette = false;
		boolean hasCustomPalette = false;
		boolean shouldAddContainerAndCustomPalettes = false;
		for (Palette palette : palettes)
		{
			// Ids 9, 12 and 13 are the controller, setpoint and state palettes; 6 is container and
			// 24 is custom.
			if (palette.getId() == 9 || palette.getId() == 12 ||
				palette.getId() == 13)
			{
				shouldAddContainerAndCustomPalettes = true;
			}
			else if (palette.getId() == 6)
			{
				hasContainerPalette = true;
			}
			else if (palette.getId() == 24)
			{
				hasCustomPalette = true;
			}
			
			// leave the loop early, because it is not helpful anymore
			if (shouldAddContainerAndCustomPalettes && hasContainerPalette && hasCustomPalette)
			{
				// Stops only once all three flags are set; otherwise the whole input is scanned.
				break;
			}
		}
		
		// add the missing palettes
		if (shouldAddContainerAndCustomPalettes)
		{
			if (!hasContainerPalette)
			{
				Palette containerPalette = PaletteUtils.getPalette(6);
				// A palette that PaletteUtils does not return is skipped rather than stored as
				// null.
				if (containerPalette != null)
				{
					newPalettes.add(containerPalette);
				}
			}
			if (!hasCustomPalette)
			{
				Palette customPalette = PaletteUtils.getPalette(24);
				if (customPalette != null)
				{
					newPalettes.add(customPalette);
				}
			}
		}
		
		// Duplicates already in the input are kept. Only the two added palettes are guarded
		// against doubling.
		this.palettes = newPalettes;
	}

	/**
	 * Get the UI column destination. If null, then the
	 * wizard designer intends to pop up a new palette.
	 * @return the column identifier, or {@code null} if
	 * a popup palette is desired
	 * @see #setUIColumnDestination(Integer)
	 */
	public Integer getUIColumnDestination()
	{
		return uiColumnDestination;
	}

	/**
	 * null means the user must pick palettes on the palette page. A non-null value makes the
	 * wizard skip that page.
	 */
	public void setUIColumnDestination(Integer destination)
	{
		this.uiColumnDestination = destination;
	}

	/**
	 * Get the new references that have been created
	 * @return the new reference descriptions.
	 */
	public Collection<String> getNewReferences()
	{
		return newReferences;
	}
	
	/**
	 * Stored as given, without copying.
	 */
	public void setNewReferences(Collection<String> references)
	{
		newReferences = references;
	}

	/**
	 * Getter for the swimlane
	 * @return swimlane
	 */
	public int getSwimlane()
	{
		return swimlane;
	}

	/**
	 * Setter for the swimlane
	 * @param swimlane the swimlane to set
	 */
	public void setSwimlane(int swimlane)
	{
		this.swimlane = swimlane;
	}
	
	/**
	 * Getter for the open hardware wizard setting
	 * @return true if the hardware wizard should be open
	 */
	public boolean getOpenHardwareWizardSetting()
	{
		return openHardwareWizardSetting;
	}
	
	/**
	 * Set the flag to open the hardware wizard or not
	 * @param open If true, then the hardware wizard should be open
	 */
	public void setOpenHardwareWizardSetting(boolean open)
	{
		openHardwareWizardSetting = open;
	}
}
