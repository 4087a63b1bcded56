package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteData;
import com.rennovio.cct.dataaccess.jdbcService.data.PaletteItem;
import com.rennovio.cct.ui.context.AppContext;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Builds the palette set once from the system services, appends custom modules found on disk, and
 * keeps it in a static field.
 */
public class PaletteUtils {
    
    /** The Constant LOGGER. */
    private static final Logger LOGGER = Logger.getLogger( PaletteUtils.class );
    
    /**
     * Palette ids as read from the system services; the filters and the display name switch below
     * test against these values.
     */
    public static final int APPLICATION_INPUTS = 0;
    public static final int APPLICATION_OUTPUTS = 1;
    public static final int CONTAINER = 6; 
    public static final int CONTROL_POINTS = 7;
    public static final int SENSORS = 11;
    public static final int OUTPUT_CONTROLLERS = 9;
    public static final int SETPOINT_DETERMINATION = 12;
    public static final int STATE_GENERATORS = 13;
    public static final int BASE = 17;
    public static final int ACTIVITY_INPUTS = 22;
    public static final int ACTIVITY_OUTPUTS = 23;
    
    /**
     * Id given to the palette built from module files on disk; the service data does not supply
     * it.
     */
    public static final int CUSTOM_PALETTE = 24;

	//All palettes 
    public static final int BOOLEAN_PALETTE = 2;
    public static final int CALCULATION_PALETTE = 3;
    public static final int COMPARE_PALETTE = 4;
    public static final int CONSTANT_PALETTE = 5;
    public static final int CONTROL_PALETTE = 21;
    public static final int MATH_PALETTE  = 8;
    public static final int PSYCHROMETRIC_PALETTE = 20;
    public static final int SELECTION_PALETTE = 10;
    public static final int STATS_PALETTE = 14;
    public static final int TIMING_PALETTE = 15;   
    
    /**
     * Null until getPaletteSet loads it; reloadPaletteSet sets it back to null.
     */
    private static ArrayList< Palette > paletteSet;
    
    private static final String CUSTOM = "Custom";
    private static final String CUSTOM_DIRECTORY = "Custom Control Modules";
	private static final String FILE_HEADER = "file:///";

	public static final String CUSTOM_MODULE_SUFFIX = ".module";
    
	/**
	 * Inputs, outputs, sensors and control points are always excluded. The next four are excluded
	 * only while the controlView.allowFullPalette property is absent.
	 */
	public static boolean isValidLogicViewPaletteItem(Palette item) {
		boolean isValid = true;
		if (PaletteUtils.APPLICATION_INPUTS == item.getId() 
				|| PaletteUtils.APPLICATION_OUTPUTS == item.getId()
				|| PaletteUtils.SENSORS == item.getId() 
				|| PaletteUtils.CONTROL_POINTS == item.getId()) {
			isValid = false;
		} else {
			if(!ViewUtils.propertyExists("controlView.allowFullPalette")) {
				// palette items that need to be removed from ControlView toolbar
				if(PaletteUtils.OUTPUT_CONTROLLERS == item.getId()
						|| PaletteUtils.SETPOINT_DETERMINATION == item.getId()
						|| PaletteUtils.BASE == item.getId() 
						|| PaletteUtils.STATE_GENERATORS == item.getId()) {
					isValid = false;
				}
			}
		}
		return isValid;
	}
   
    public static void reloadPaletteSet() {
        paletteSet = null;
        getPaletteSet();
        AppContext.getDefault().notify( "Palette Reload" );
    }

    
    /**
     * get the palette data from the service
     * 
     * @return - ArrayList <Palette>
     */
    public static ArrayList<Palette> getPaletteSet() {

		// If the service read fails, the set stays null, so the next call retries and shows the
		// error dialog again.
		if (paletteSet == null) {

			try {

				Collection<PaletteData> list = ServiceFactory.getInstance().getSystemServices().readPaletteSet();
				Map<String, Palette> setDataMap = new HashMap<String, Palette>();

				for (PaletteData data : list) {

					// Items are grouped by palette name, not id. The first row seen for a name
					// sets the folder's id and display name.
					Palette parent = createPaletteFolder(data, setDataMap);

					PaletteItem child = new PaletteItem(data.getItemId(), data.getName(), data.getStandardNameId());
					
					int paletteId = data.getPaletteId();
					// Items without their own display name take one from the dictionary. Activity
					// and application input/output palettes use a different enumeration from all
					// the others.
					if ( child.getDisplayName() == null ) {
						if ((paletteId == ACTIVITY_INPUTS) || (paletteId == ACTIVITY_OUTPUTS) || (paletteId == APPLICATION_INPUTS) || (paletteId == APPLICATION_OUTPUTS)){
							child.setDisplayName( DictionaryUtil.getEnumItem( EnumSetConstants.STD_ELEM_NAME_ENUM_SET, child.getClassId() ) );
						} else {
							child.setDisplayName( DictionaryUtil.getEnumItem( EnumSetConstants.STD_COMP_NAME_ENUM_SET, child.getClassId() ) );
						}
					}
					
					parent.getPaletteItems().add(child);

				}
								
				// The custom palette is appended after this sort, so it always comes last.
				paletteSet = new ArrayList<Palette>(setDataMap.values());
				Collections.sort(paletteSet);
				
				// Add custom palette items
				addCustomFiles();
	
			} catch (Exception se) {
				// This also catches failures in addCustomFiles, such as a malformed version. In
				// that case the set is already assigned, so it is kept without the custom palette
				// and no retry happens.
				LOGGER.error("Unable to read palette", se );
				Dialogs.displayError( ResourceManager.getInstance().getString( "PaletteUtils.errorLoadingPalette" ) );
			}
		}

		return paletteSet;
    }
    
    private static Palette createPaletteFolder(PaletteData data, Map<String, Palette> setDataMap) {

		String paletteName = data.getPaletteName();
		Palette set = setDataMap.get(paletteName);

		if (set == null) {
			int paletteId = data.getPaletteId();
			String paletteDisplayName = getPaletteDisplayName(paletteId);
			set = new Palette(paletteDisplayName, paletteId, new ArrayList<PaletteItem>());
			setDataMap.put(paletteName, set);
		}
		return set;
    }
    
    private static void addCustomFiles() {
    	// Load files
    	File customDirectory = new File(getDefaultCustomModuleDirectory());
		// A missing custom directory just means no custom palette.
		if (customDirectory.exists()) {
			
			ArrayList<File> customModuleFiles = new ArrayList<File>();
			getFilesFromRootAndSubdirs(customDirectory.getAbsolutePath(), CUSTOM_MODULE_SUFFIX, customModuleFiles);
			
			File[] children = customModuleFiles.toArray(new File[customModuleFiles.size()]);
			 
			if (children != null && children.length > 0) {
				Palette customSet = new Palette(CUSTOM, CUSTOM_PALETTE, new ArrayList<PaletteItem>());
				ArrayList<PaletteItem> items = customSet.getPaletteItems();

				// Get the application DB version to compare the module versions against
				String cctDBVersion = CCTContext.getContext().getString("application.dbVersion");
				// Example: root "C:\mods" (length 7) and file "C:\mods\a\b.module" give the
				// display name "a\b.module".
				int rootDirLength = customDirectory.getAbsolutePath().length() + 1; // one more for the file separator
				 
				for (int i = 0; i < children.length; i++) {
		    	 // Get filename of file or directory
					 File moduleFile = children[i];
					
					 // If file isn't a file (just skip folders)
					 if (moduleFile.isFile()) {
						 // Get the name to use in the GUI as a relative path
						 String nameToDisplay = moduleFile.getAbsolutePath().substring(rootDirLength);

						 // Get module version to display if outdated
						 String moduleVersion = CAFUtil.getModuleVersion(moduleFile.getAbsolutePath());
						 if (moduleVersion.isEmpty()) {
						 	// if there is no version, the user is notified
						 	items.add(new PaletteItem(FILE_HEADER + moduleFile.getAbsolutePath(), 
						 			ResourceManager.getInstance().getString("PaletteUtils.nomoduleversionmessage") + nameToDisplay, 0));
						 } else {
				
						 	// get individual version numbers (major & minor)
						 	StringTokenizer moduleVersionTokenizer = new StringTokenizer(moduleVersion, ".");  // [major] . [minor]
				
						 	// Both versions need at least two dot-separated integers; otherwise
						 	// the exception reaches getPaletteSet's catch. Extra parts are
						 	// ignored, e.g. "3.1.7" is treated as 3.1.
						 	StringTokenizer cctDbVersionTokenizer = new StringTokenizer(cctDBVersion, ".");   // [major] . [minor]
				
						 	// Get version numbers as integers
						 	int moduleMajor = Integer.parseInt(moduleVersionTokenizer.nextToken());
						 	int moduleMinor = Integer.parseInt(moduleVersionTokenizer.nextToken());
						 	int cctDBMajor = Integer.parseInt(cctDbVersionTokenizer.nextToken());
						 	int cctDBMinor = Integer.parseInt(cctDbVersionTokenizer.nextToken());
				
						 	// get version displaying to users as major.minor
						 	String moduleVersionToDisplay = moduleMajor + "." + moduleMinor;
				
						 	
						 	// if version is *newer* POST an appropriate message indicating that it is newer than supported....
						 	if (moduleMajor > cctDBMajor || (moduleMajor == cctDBMajor && moduleMinor > cctDBMinor)) {
						 		items.add(new PaletteItem(FILE_HEADER + moduleFile.getAbsolutePath(), 
						 				String.format(ResourceManager.getInstance().getString("PaletteUtils.newermoduleversionmessage"), moduleVersionToDisplay) +
						 				nameToDisplay, 0));
						 	}
						 	else if (moduleMajor < cctDBMajor || (moduleMajor == cctDBMajor && moduleMinor < cctDBMinor)) {
						 		// version is *older* POST an appropriate message indicating that it is older than supported....
						 		items.add(new PaletteItem(FILE_HEADER + moduleFile.getAbsolutePath(), 
						 				String.format(ResourceManager.getInstance().getString("PaletteUtils.oldermoduleversionmessage"), moduleVersionToDisplay) +
						 				nameToDisplay, 0));
						 	}
						 	else {
						 		// version is *same* as supported so....
						 		items.add(new PaletteItem(FILE_HEADER + moduleFile.getAbsolutePath(), nameToDisplay, 0));
						 	}
						 }
					 }
				 }
				 customSet.setPaletteItems(items);
				 paletteSet.add(customSet);
			}
		}
    }
    
	/**
	 * For every file whose name ends with the given suffix, from the given root directory
	 *   and all subdirectories, add the file to the given ArrayList.
	 * 
	 * @param rootDirName the root directory to start from
	 * @param fileFilter the lower-case filename suffix to search for
	 * @param fileList the ArrayList to add the file to; *UPDATED*
	 */
	public static void getFilesFromRootAndSubdirs(String rootDirName, String fileFilter, ArrayList<File> fileList) {
		
		File directory = new File(rootDirName);
		File[] fileArray  = directory.listFiles();
		
		// unreadable directories are skipped
		if (fileArray == null) {
			return;
		}
		
		for (File file : fileArray) {
			
			// Only the file name is lower-cased, so fileFilter must be lower case to match;
			// "X.MODULE" matches ".module".
			if (file.isFile() && file.getName().toLowerCase().endsWith(fileFilter)) {
				fileList.add(file);
			}
			
			else if (file.isDirectory()) {
				// Recurses into every subdirectory, so nested module files are found at any depth.
				getFilesFromRootAndSubdirs(file.getAbsolutePath(), fileFilter, fileList);
			}
		}
	}
    
    
    
    /**
     * get the palette from the palette id
     * 
     * @param paletteId
     * @return - Palette object
     */
    public static Palette getPalette(int paletteId) {

        // Reads the cached set without loading it, so getPaletteSet must have succeeded first.
        for (Palette palette : paletteSet) {
            // The BASE palette is never returned, even when it is present.
            if (palette.getId() == paletteId && paletteId != BASE) {
                return palette;
            }
        }

        return null;
    }
    
   
    /**
     * get the palette display name by palette id
     * 
     * @param paletteId
     * @return - display name
     */
    public static String getPaletteDisplayName( int paletteId ) {

        String name;

        switch ( paletteId ) {
			case ( APPLICATION_INPUTS ):
	
				name = ResourceManager.getInstance().getString( "UIColumn.NETWORK_INPUTS.name" );
				break;
	
			case ( APPLICATION_OUTPUTS ):
	
				name = ResourceManager.getInstance().getString( "UIColumn.NETWORK_OUTPUTS.name" );
				break;
	
			case ( CONTROL_POINTS ):
	
				name = ResourceManager.getInstance().getString( "common.outputs" );
				break;
	
			case ( SENSORS ):
	
				name = ResourceManager.getInstance().getString( "common.inputs" );
				break;
	
			case ( OUTPUT_CONTROLLERS ):
	
				name = ResourceManager.getInstance().getString( "common.outputctl" );
				break;
	
			case ( SETPOINT_DETERMINATION ):
	
				name = ResourceManager.getInstance().getString( "common.setpoint" );
				break;
	
			case ( STATE_GENERATORS ):
	
				name = ResourceManager.getInstance().getString( "UIColumn.STATE_GENERATION.name" );
				break;
	
			// Ids without a resource-bundle name take theirs from the dictionary.
			default:
				name = DictionaryUtil.getEnumItem( EnumSetConstants.FOLDER_NAMES_ENUM_SET, paletteId );
				break;
        }

        return name;
    }
    
    /**
     * Get the value of <code>System.getProperty("application.upload.file.path")</code> + "\" + "Custom Control Modules"
     *   
     * @return
     */
    public static String getDefaultCustomModuleDirectory() {
    	StringBuilder directory = new StringBuilder();
    	directory.append(System.getProperty("application.upload.file.path"));
    	// Backslash separator, so the path is Windows-style. getFilesFromRootAndSubdirs builds its
    	// display names relative to this root.
    	directory.append("\\");
    	directory.append(CUSTOM_DIRECTORY);
		return directory.toString();
    }
    
    /**
     * Find the PaletteItem that matches the given paletteId and the given standardNameId (=classId) and return its ID (=itemId)
     *   - paletteId is needed in some cases since there are some duplicate standardNameId/classIds used in separate palettes
     *   
     * @param paletteId the ID of the palette in which to find the matching standardNameIds
     * @param standardNameId the ID fo the standardName to match
     * @return the itemId found for the given paletteId/standardNameId combo; null if not found
     */
    public static String getPaletteItemIdByStandardNameId( int paletteId, int standardNameId ) {
    	
    	// Goes through getPalette, so a BASE palette id always gives null.
    	Palette palette = getPalette( paletteId );
    	
    	if ( palette == null ) {
    		return null;
    	}
    	
    	for ( PaletteItem paletteItem : palette.getPaletteItems() ) {
    		// The first item with a matching class id wins.
    		if ( paletteItem.getClassId() == standardNameId ) {
    			return paletteItem.getItemId();
    		}
    	}
    	
    	return null;
    }
}
