package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.data.SelectedSystemSelectionNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemNavigationTreeNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeHelpModule;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreePreference;

import java.util.Collection;
import java.util.List;

/**
 * Every method declares ServiceException, so callers must handle it on each call.
 */
public interface ISystemTreeServices
{

	/**
	 * This returns a Collection, while getSystemSelectionTreeForPrinting returns a List, whose
	 * element order is part of the result.
	 */
	Collection<SystemTreePreference> printSystemTreePreferences() throws ServiceException;

	/**
	 * Get selected system tree for printing
	 * 
	 * @return List<SelectedSystemSelectionNode>
	 */
	List<SelectedSystemSelectionNode> getSystemSelectionTreeForPrinting() throws ServiceException;

	/**
	 * selected and flag are both boolean, so passing them in swapped order still compiles.
	 */
	GUIDIdentifier saveSystemSelection( String controlleridentifier, boolean selected, String includedtreestate,
			boolean flag ) throws ServiceException;

	Collection<SystemSelectionTreeHelpModule> getModulesBySelectionTreeNodeId( String installedterminal ) throws ServiceException;

	Collection<SystemNavigationTreeNode> getPreferenceSystemNavigationTree() throws ServiceException;

	Collection<SystemSelectionTreeNode> getPreferenceSystemSelectionTree( String cloakedPreferenceId ) throws ServiceException;

	/**
	 * 
	 * @param systempreferenceid
	 *            user gui id. This parameter's value is used to match the systempreferenceid parameter in the database query
	 * @return Collection<SystemSelectionTreeNode> nodes that have been unselected (excluded modules) for the user
	 * @throws ServiceException
	 */
	Collection<SystemSelectionTreeNode> getExcludedNodes( String systempreferenceid ) throws ServiceException;

	/**
	 * 
	 * @param userName
	 *            user name
	 * @param includeSelected
	 *            include selected modules if true, otherwise include only excluded modules
	 * @return
	 * @throws ServiceException
	 */
	Collection<SystemSelectionTreeNode> getSystemSelectionTree( String userName, boolean includeSelected ) throws ServiceException;

	void setPreferenceSystemSelectionTree( SystemSelectionTreeNode userPreference ) throws ServiceException;
	
	
}
