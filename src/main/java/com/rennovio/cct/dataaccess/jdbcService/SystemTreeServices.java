/*
 * Reads and saves system selection and navigation tree data by calling stored procedures over
 * JDBC, and turns the result rows into tree node, help module, preference and print node objects.
 * Each query method follows the same steps. It opens a connection through the base class and
 * prepares a call whose first placeholder is the procedure's return code. It then binds named
 * inputs, usually the context locale, reads every row, reads the return code and passes any value
 * other than OK to the base class handler. The connection and statement are closed in a finally
 * block; saving a node preference is handed to a command object instead.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.identifier.GUIDIdentifier;
import com.rennovio.cct.dataaccess.jdbcService.data.SelectedSystemSelectionNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemNavigationTreeNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeHelpModule;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemSelectionTreeNode;
import com.rennovio.cct.dataaccess.jdbcService.data.SystemTreePreference;
import com.rennovio.cct.dataaccess.jdbcService.systemSelection.SetPreferenceSystemSelectionTreeCommand;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.LocaleUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description: System selection tree related data access services.
 */

public class SystemTreeServices extends JDBCServiceBase implements ISystemTreeServices
{
    // Database column identifiers
    private static final String CLASS_ID = "ClassId";
    private static final String PARENT_REFERENCE = "ParentReference";
    private static final String IS_PARENT = "isParent";
    private static final String RENDERER_TYPE = "rendererType";
    private static final String IS_ACTIVE = "isActive";
    /**
     * This string serves as a column name in getExcludedNodes and as an input parameter name in
     * getModulesBySelectionTreeNodeId, so renaming it affects both procedures.
     */
    private static final String SELECTION_TREE_NODE_ID = "selectionTreeNodeId";
    private static final String IS_DEFAULT = "isDefault";
     
    /**
     * Builds a command around the given node and runs it at once. This method opens no connection
     * of its own, so none of the connection, result code or close steps used elsewhere in this
     * class happen here.
     */
    @Override
    public void setPreferenceSystemSelectionTree(SystemSelectionTreeNode data) throws ServiceException
    {
        SetPreferenceSystemSelectionTreeCommand command = new SetPreferenceSystemSelectionTreeCommand(data);
        command.execute();
    }

    /**
     * Returns the selection tree rows for one item reference, in the order the procedure returns
     * them, with labels for the context locale. isSideloop is passed straight through as a
     * procedure input. The list starts empty, so a query with no rows gives an empty collection
     * rather than null.
     */
    @Override
    public Collection<SystemSelectionTreeNode> getSystemSelectionTree(String itemReference, boolean isSideloop) throws ServiceException 
    {
   	 final String METHOD_NAME = "SystemSelectionTreeServices.getSystemSelectionTree";

   	 final String ITEM_REFERENCE = "ItemReference";
   	 final String IS_SIDELOOP = "isSideloop";
   	 
	 Collection<SystemSelectionTreeNode> list = new ArrayList<SystemSelectionTreeNode>();
	 CallableStatement statement = null;
	 Connection connection = null;

	 try 
	 {
	     connection = createConnection(METHOD_NAME);			
	     // The leading ? binds the procedure's return value. The three remaining placeholders are
	     // filled by name below (LocaleId, ItemReference, isSideloop), so the order of the set
	     // calls does not matter, but each name must match a procedure parameter.
	     statement = connection.prepareCall("{? = call spuGetSystemSelectionTree(?,?,?)}");

	     // The return code must be registered as an output before execution. It is read only after
	     // the row loop, because output values are available for portable use once the result rows
	     // have been consumed.
	     statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	     statement.setInt("LocaleId", LocaleUtil.getContextLocaleId());		
	     statement.setNString(ITEM_REFERENCE, itemReference);
	     statement.setBoolean(IS_SIDELOOP, isSideloop);

	     ResultSet rs = statement.executeQuery();

	     while (rs.next()) 
	     {
		    SystemSelectionTreeNode row = new SystemSelectionTreeNode();
		    
	        row.setClassId(rs.getInt(CLASS_ID));
		    row.setScope(rs.getString("Scope"));
		    row.setRendererType(rs.getInt(RENDERER_TYPE));
		    row.setReference(rs.getString("Reference"));
			row.setLabel(rs.getString("Label"));
			row.setParentReference(rs.getString(PARENT_REFERENCE));
			row.setParent(rs.getBoolean(IS_PARENT));

			row.setActive(rs.getBoolean(IS_ACTIVE));
			row.setChecked(rs.getBoolean("isChecked"));
			row.setDefault(rs.getBoolean(IS_DEFAULT));
			row.setHelpTopic(rs.getString("HelpTopic"));

		    list.add(row);
	     }

	     int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	     // The code is checked only after every row has been added, so the list may already hold
	     // rows when an error is reported. This procedure has no error message output, so null
	     // goes to the handler as the message.
	     if (resultCode != OK_RESULT_CODE) 
	     {
		    handleNonZeroResult(METHOD_NAME, resultCode, null);
	     }
    } 
	 catch (SQLException exception) 
	 {
		handleSQLException(METHOD_NAME, exception);
	 } 
	 finally 
	 {
		// Runs on success and failure alike. If createConnection or prepareCall failed, the
		// connection or statement is still null, and the helper receives whatever was assigned.
		closeConnectionAndStatement(connection, statement, METHOD_NAME);
	 }
	
	// Written after the resources are closed; if either handler throws, this line is skipped.
	createServiceStopLog(METHOD_NAME);
	
	return list;
    }
    
    /**
     * Fills only four fields of each node: the node id, the excluded node id, the checked flag and
     * AndSetMemberId. Every other field keeps the value a new SystemSelectionTreeNode starts with.
     */
    @Override
    public Collection<SystemSelectionTreeNode> getExcludedNodes(String itemReference) throws ServiceException 
    {
	   final String METHOD_NAME = "SystemSelectionTreeServices.getExcludedNodes";

	   Collection<SystemSelectionTreeNode> list = new ArrayList<SystemSelectionTreeNode>();
	   CallableStatement statement = null;
	   Connection connection = null;

	   try 
	   {
	      connection = createConnection(METHOD_NAME);			
	      // One placeholder follows the return code, bound by the name Reference to the item
	      // reference argument.
	      statement = connection.prepareCall("{? = call spuGetExcludeSelectionTreeNodeList(?)}");

	      statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	      statement.setNString("Reference", itemReference);

	      ResultSet rs = statement.executeQuery();

	      while (rs.next()) 
	      {
		     SystemSelectionTreeNode row = new SystemSelectionTreeNode();
		     
		     // In this result the node reference comes from the selectionTreeNodeId column,
		     // whereas the other tree queries in this class read a Reference column.
		     row.setReference(rs.getString(SELECTION_TREE_NODE_ID));
		     row.setExcludeSelectionTreeNodeId(rs.getString("ExcludeSelectionTreeNodeId"));
		     row.setChecked(rs.getBoolean("isChecked"));
		     row.setAndSetMemberId(rs.getInt("AndSetMemberId"));

		     list.add(row);
	       }

	      int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	      if (resultCode != OK_RESULT_CODE) 
		  {
		     handleNonZeroResult(METHOD_NAME, resultCode, null);
		  }
	    } 
		catch (SQLException exception) 
		{
		   handleSQLException(METHOD_NAME, exception);
		} 
		finally 
		{
		   closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
	
		createServiceStopLog(METHOD_NAME);
	
		return list;
    }
    
    /**
     * Loads the preference view of one selection tree. It adds inheritance flags, preference ids
     * and a derived checkable flag to the fields the plain tree query reads.
     */
    @Override
    public Collection<SystemSelectionTreeNode> getPreferenceSystemSelectionTree(String selectionTreeId) throws ServiceException 
    {
       final String METHOD_NAME = "SystemSelectionTreeServices.getPreferenceSystemSelectionTree";

       final String SELECTION_TREE_ID = "SelectionTreeId";
	   final String INHERITED_IS_DEFAULT = "inheritedIsDefault";	
	   final String NODE_PREFERENCE_ID = "selectionNodePreferenceId";

	   Collection<SystemSelectionTreeNode> list = new ArrayList<SystemSelectionTreeNode>();
	   CallableStatement statement = null;
	   Connection connection = null;

	   try 
	   {
	      connection = createConnection(METHOD_NAME);			
	      statement = connection.prepareCall("{? = call spu_GetPreferenceSystemSelectionTree(?,?,?)}");

	      statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	      statement.setInt("LocaleId", LocaleUtil.getContextLocaleId());		
	      statement.setNString(SELECTION_TREE_ID, selectionTreeId);
	      // ErrorMessage is the third placeholder and an output. Its text is read only in the
	      // failure branch and given to the handler; methods without this output pass null
	      // instead.
	      statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

	      ResultSet rs = statement.executeQuery();

	      while (rs.next()) 
	      {
		     SystemSelectionTreeNode row = new SystemSelectionTreeNode();
		     row.setClassId(rs.getInt("ClassId"));
		     row.setReference(rs.getString("Reference"));
		     row.setLabel(rs.getString("Label"));
		     row.setParentReference(rs.getString(PARENT_REFERENCE));
		     row.setParent(rs.getBoolean(IS_PARENT));
		     row.setInherited(rs.getBoolean("inherited"));
		     row.setInheritedIsDefault(rs.getBoolean(INHERITED_IS_DEFAULT));
		     row.setActive(rs.getBoolean(IS_ACTIVE));
		     row.setChecked(rs.getBoolean("isChecked"));
		     row.setDefault(rs.getBoolean(IS_DEFAULT));
			 row.setPreferenceId(rs.getString("preferenceId"));
		     row.setRendererType(rs.getInt(RENDERER_TYPE));
		     row.setSelectionNodePreferenceId(rs.getString(NODE_PREFERENCE_ID));

		     // Only renderer types 1 and 2 can be checked
		     int rendererType = row.getRendererType();
		     // Derived here rather than read from a column. A row with renderer type 2 becomes
		     // checkable, while one with type 0 or 3 does not, whatever its isChecked value.
		     row.setCheckable(rendererType == 2 ||
		    		          rendererType == 1);
		     list.add(row);
	       }

	      int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	      if (resultCode != OK_RESULT_CODE)
		  {
			 handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
		  }
	    } 
		catch (SQLException exception) 
		{
			handleSQLException(METHOD_NAME, exception);
		} 
		finally 
		{
           closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
	
		createServiceStopLog(METHOD_NAME);
	
		return list;
    }
    
    /**
     * Takes only the locale. For each row it returns the class id, reference, localised label,
     * English label, parent reference and parent flag. The two placeholders after the return code
     * are LocaleId and the ErrorMessage output.
     */
    @Override
    public Collection<SystemNavigationTreeNode> getPreferenceSystemNavigationTree() throws ServiceException 
    {
       final String METHOD_NAME = "SystemSelectionTreeServices.getPreferenceSystemNavigationTree";
       final String ENGLISH_LABEL = "EnglishLabel";
	
	   Collection<SystemNavigationTreeNode> list = new ArrayList<SystemNavigationTreeNode>();
	   CallableStatement statement = null;
	   Connection connection = null;

	   try 
	   {
	      connection = createConnection(METHOD_NAME);			
	      statement = connection.prepareCall("{? = call spu_GetPreferenceSystemNavigationTree(?,?)}");

	      statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	      statement.setInt("LocaleId", LocaleUtil.getContextLocaleId());		
	      statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

	      ResultSet rs = statement.executeQuery();

	      while (rs.next()) 
	      {
		     SystemNavigationTreeNode row = new SystemNavigationTreeNode();

	         row.setClassId(rs.getInt("ClassId"));
		     row.setReference(rs.getString("Reference"));
			 row.setLabel(rs.getString("Label"));
			 row.setEnglishLabel(rs.getString(ENGLISH_LABEL));
			 row.setParentReference(rs.getString(PARENT_REFERENCE));
			 row.setParent(rs.getBoolean(IS_PARENT));

		     list.add(row);
	       }

	      int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	      if (resultCode != OK_RESULT_CODE)
		  {
			 handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
		  }
	    } 
		catch (SQLException exception) 
		{
			handleSQLException(METHOD_NAME, exception);
		} 
		finally 
		{
           closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
	
		createServiceStopLog(METHOD_NAME);
	
		return list;
    }
    
    /**
     * Lists the help modules linked to one selection tree node, each holding an item name, an item
     * definition name and a help context id. An unknown node id simply gives an empty list unless
     * the return code signals otherwise.
     */
    @Override
    public Collection<SystemSelectionTreeHelpModule> getModulesBySelectionTreeNodeId(String selectionTreeNodeId) throws ServiceException 
    {
       final String METHOD_NAME = "SystemSelectionTreeServices.getModulesBySelectionTreeNodeId";
			
	   Collection<SystemSelectionTreeHelpModule> list = new ArrayList<SystemSelectionTreeHelpModule>();
	   CallableStatement statement = null;
	   Connection connection = null;

	   try 
	   {
	      connection = createConnection(METHOD_NAME);			
	      statement = connection.prepareCall("{? = call spuGetModulesBySelectionTreeNodeId(?)}");

	      statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	      statement.setNString(SELECTION_TREE_NODE_ID, selectionTreeNodeId);

	      ResultSet rs = statement.executeQuery();

	      while (rs.next()) 
	      {
		     SystemSelectionTreeHelpModule row = new SystemSelectionTreeHelpModule();

		     row.setItemName(rs.getString("ItemName"));
		     row.setItemDefinitionName(rs.getString("ItemDefinitionName"));
		     row.setHelpContextId(rs.getString("HelpContextId"));

		     list.add(row);
	       }

	      int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	      if (resultCode != OK_RESULT_CODE)
		  {
			 handleNonZeroResult(METHOD_NAME, resultCode, null);
		  }
	    } 
		catch (SQLException exception) 
		{
			handleSQLException(METHOD_NAME, exception);
		} 
		finally 
		{
           closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
	
		createServiceStopLog(METHOD_NAME);
	
		return list;
    }

    /**
     * Saves the system contents described by doc for the current session and for the system held
     * in the UI context. It returns the ControlSequenceItemId the procedure reports, or null when
     * the procedure returns no rows.
     */
    @Override
    public GUIDIdentifier saveSystemSelection(String doc, boolean isSideloop, String sideloopName, boolean isNewSystem) throws ServiceException 
    {
       final String METHOD_NAME = "SystemTreeServices.saveSystemSelection";

       final String SELECTION_DOC = "SelectionDoc";
       final String SELECTION_DOC_TYPE = "SelectionDocType";
       final String IS_SIDELOOP = "IsSideloop";
       final String SIDELOOP_NAME = "SideloopName";
       // A fixed value bound to SelectionDocType on every save; callers cannot choose another
       // type.
       final int USING_TREE_NODES = 2; 
       final String RETURN_LIST_OF_MODULES = "ReturnListOfModulesMetasysCloneToPutDown";
       final String IS_NEW_SYSTEM = "IsNewSystem";

       CallableStatement statement = null;
       GUIDIdentifier controlSequenceItemId = null;
       Connection connection = null;

       try 
       {
         connection = createConnection(METHOD_NAME);			
         // The eight placeholders after the return code match the eight named inputs set below,
         // from SessionId through IsNewSystem.
         statement = connection.prepareCall("{? = call spuSaveSystemContentsFromSelectionTree(?, ?, ?, ?, ?, ?, ?, ?)}");

         statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
         // The session id and the system id come from global state, not from arguments. A default
         // session and a selected system with an identifier must therefore be available before
         // this method is called.
         statement.setNString("SessionId", AppSessionManager.instance().getDefaultSession().getId());
         statement.setNString("SystemId", CCTContext.getContext().getSystem().getIdentifier().getIdentifier());
         statement.setNString(SELECTION_DOC, doc);
         statement.setInt(SELECTION_DOC_TYPE, USING_TREE_NODES);
         statement.setBoolean(IS_SIDELOOP, isSideloop);
         statement.setNString(SIDELOOP_NAME, sideloopName);
         statement.setInt(RETURN_LIST_OF_MODULES, 0);
         statement.setBoolean(IS_NEW_SYSTEM, isNewSystem);

         ResultSet rs = statement.executeQuery();

         while (rs.next()) 
         {
           // Each row replaces the previous id, so when several rows come back only the last row's
           // value is returned.
           controlSequenceItemId = new GUIDIdentifier(rs.getString("ControlSequenceItemId"));
         }

         int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
         if (resultCode != OK_RESULT_CODE)
         {
        	handleNonZeroResult(METHOD_NAME, resultCode, null);
         }
	   } 
	   catch (SQLException exception) 
	   {
		   handleSQLException(METHOD_NAME, exception);
	   } 
	   finally 
	   {
          closeConnectionAndStatement(connection, statement, METHOD_NAME);
	   }
	
	   createServiceStopLog(METHOD_NAME);
	
	   return controlSequenceItemId;
    }

    /**
     * Calls the same procedure as getPreferenceSystemNavigationTree with the same inputs, but
     * keeps only the class id and label of each row. The result is a flat list in result order.
     */
    @Override
    public Collection<SystemTreePreference> printSystemTreePreferences() throws ServiceException 
    {
       final String METHOD_NAME = "SystemTreeServices.printSystemTreePreferences";
	
	   Collection<SystemTreePreference> list = new ArrayList<SystemTreePreference>();
	   CallableStatement statement = null;
	   Connection connection = null;

	   try 
	   {
	      connection = createConnection(METHOD_NAME);			
	      statement = connection.prepareCall("{? = call spu_GetPreferenceSystemNavigationTree(?,?)}");

	      statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	      statement.setInt("LocaleId", LocaleUtil.getContextLocaleId());		
	      statement.registerOutParameter("ErrorMessage", Types.NVARCHAR);

	      ResultSet rs = statement.executeQuery();

	      while (rs.next()) 
	      {
		     SystemTreePreference row = new SystemTreePreference();
		     row.setClassId(rs.getInt(CLASS_ID));
		     row.setLabel(rs.getString("Label"));

		     list.add(row);
	       }

	      int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	      if (resultCode != OK_RESULT_CODE)
		  {
			 // Here too the ErrorMessage output is read only when the return code is not OK.
			 handleNonZeroResult(METHOD_NAME, resultCode, statement.getString("ErrorMessage"));
		  }
	    } 
		catch (SQLException exception) 
		{
			handleSQLException(METHOD_NAME, exception);
		} 
		finally 
		{
           closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
	
		createServiceStopLog(METHOD_NAME);
	
		return list;
    }
    
    /**
     * Builds the printable label list for the current system. Every row is read, but only rows
     * flagged IsDisplayed become nodes, each keeping its NodeLevel. For example, rows Plant (level
     * 0, shown), Pump (level 1, hidden) and Valve (level 1, shown) yield two nodes: Plant at 0 and
     * Valve at 1.
     */
    @Override
    public List<SelectedSystemSelectionNode> getSystemSelectionTreeForPrinting() throws ServiceException 
    {
	   final String METHOD_NAME = "SystemServices.getSystemSelectionTreeForPrinting";
	
	   List<SelectedSystemSelectionNode> list = new ArrayList<SelectedSystemSelectionNode>();
	   CallableStatement statement = null;
	   Connection connection = null;

	   try 
	   {
	      connection = createConnection(METHOD_NAME);			
	      statement = connection.prepareCall("{? = call spuDisplaySystemSelectionTree(?,?)}");

	      statement.registerOutParameter(RESULT_CODE_COLUMN, Types.INTEGER);
	      statement.setInt("LocaleId", LocaleUtil.getContextLocaleId());		
	      // The system id comes from the UI context, so a system must be selected first. The two
	      // placeholders after the return code are LocaleId and SystemId.
	      statement.setNString("SystemId", CCTContext.getContext().getSystem().getIdentifier().getIdentifier());

	      ResultSet rs = statement.executeQuery();

	      while (rs.next()) 
	      {
	    	 boolean isDisplayed = rs.getBoolean("IsDisplayed");
	         int level = rs.getInt("NodeLevel");
		     String name = rs.getString("Label");
		     
		     // Hidden rows are dropped without any other change, so the output keeps the
		     // procedure's order and the levels are not renumbered.
		     if (isDisplayed)
		     {
				SelectedSystemSelectionNode node = new SelectedSystemSelectionNode();
				node.setLabel(name);
				node.setLevel(level);

				list.add(node);		     
		     }
	       }

	      int resultCode = statement.getInt(RESULT_CODE_COLUMN);
		
	      if (resultCode != OK_RESULT_CODE)
		  {
			 handleNonZeroResult(METHOD_NAME, resultCode, null);
		  }
	    } 
		catch (SQLException exception) 
		{
			handleSQLException(METHOD_NAME, exception);
		} 
		finally 
		{
           closeConnectionAndStatement(connection, statement, METHOD_NAME);
		}
	
		createServiceStopLog(METHOD_NAME);
	
		return list;
    }
}
