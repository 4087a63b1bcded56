/*
 * Reads and writes language, translation and object-naming preferences by calling database stored
 * procedures over JDBC. Each read method opens a connection through the base class and prepares a
 * call whose return value is registered as an integer result code. It then binds named parameters,
 * maps each result row into a data object, checks the result code, and closes the connection and
 * statement in a finally block. Procedures that need a session get the id of the default
 * application session, and object names are listed for the locale of the UI context. setLanguage
 * and setObjectNamingValue hand their work to command classes instead of calling procedures here.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.data.Language;
import com.rennovio.cct.dataaccess.jdbcService.data.PreferenceNamingSignal;
import com.rennovio.cct.dataaccess.jdbcService.data.Translation;
import com.rennovio.cct.dataaccess.jdbcService.i18n.SetLanguageCommand;
import com.rennovio.cct.dataaccess.jdbcService.i18n.SetObjectNamingValueCommand;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.util.LocaleUtil;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

public class I18nServices extends JDBCServiceBase implements II18nServices
{
	/**
	 * Result column and named-parameter names shared by several calls; CONTEXT is both the bound
	 * parameter and a result column in getTranslations.
	 */
	private static final String		CONCEPT_ID				= "ConceptId";
	private static final String		CONTEXT					= "Context";
	private static final String		TRANSLATED_VALUE	= "TranslatedValue";
	private static final String		TRANSLATION_XML		= "TranslationXml";
	private static final String		ENGLISH_VALUE			= "EnglishValue";
	private static final String		IS_PUBLISHED			= "IsPublished";

	/**
	 * Result columns of the object-naming procedures, read in both getObjectNamingInheritedValues
	 * and getObjectNamingValues.
	 */
	private static final String		EXPANDED_PREFIX				= "expandedIdPrefix";
	private static final String        EXPANDED_SUFFIX                               = "expandedIdSuffix";
	private static final String        NAME_PREFIX                                   = "objectNamePrefix";
	private static final String        NAME_SUFFIX                                   = "objectNameSuffix";	
	private static final String		SIGNAL_NAME = "SignalName";
	
	/**
	 * Read only by getObjectNamingValues; the inherited lookup binds a parameter of the same name
	 * as a literal.
	 */
	private static final String		OBJECT_NAME_ID_COLUMN = "ObjectNameId";


	/**
	 * Looked up on every call, so each procedure gets whichever session is the default at that
	 * moment.
	 */
	private static String getSessionId()
	{
		return AppSessionManager.instance().getDefaultSession().getId();
	}

   
	
	/**
	 * Returns one Language per row, including its published flag; a result with no rows gives an
	 * empty list, not null.
	 */
	public Collection<Language> getLanguages() throws ServiceException
	{
		final String METHOD_NAME = "I18nServices.getLanguages";

		Collection<Language> list = new ArrayList<Language>();
		Language row = null;

		CallableStatement statement = null;
		Connection conn = null;

		try
		{
			conn = createConnection( METHOD_NAME );

			// No arguments are passed; the only placeholder is the return value, registered below
			// under RESULT_CODE_COLUMN.
			statement = conn.prepareCall( "{? = call spu_GetPreferencesLanguagesView()}" );

			// Register the type of the out param
			statement.registerOutParameter( RESULT_CODE_COLUMN, java.sql.Types.INTEGER );

			// Execute and retrieve the result set
			ResultSet rs = statement.executeQuery();

			// The result set is consumed before the result code is read, as in every method here,
			// because JDBC drivers need only make output parameters available once results have
			// been processed.
			while( rs.next() )
			{
				row = new Language();

				row.setLocaleId( rs.getInt( "LocaleId" ) );
				row.setName( rs.getString( "Name" ) );
				row.setCountryCode( rs.getString( "CountryCode" ) );
				row.setLanguageCode( rs.getString( "LanguageCode" ) );
				row.setPublished( rs.getBoolean( IS_PUBLISHED ) );

				list.add( row );
			}

			int resultCode = statement.getInt( RESULT_CODE_COLUMN );
         if( resultCode != OK_RESULT_CODE )
         {
            handleNonZeroResult( METHOD_NAME, resultCode, statement.getString( "ErrorMessage" ) );
         }
		}
		catch( SQLException sqlex )
		{
			handleSQLException( METHOD_NAME, sqlex );
		}
		finally
		{
			closeConnectionAndStatement( conn, statement, METHOD_NAME );
		}

		// Placed after the finally block, so the stop log is written only when no exception leaves
		// the try.
		createServiceStopLog( METHOD_NAME );

		return list;
	}

	// List of the translated words
	public Collection<Translation> getTranslations( int localeid, String context ) throws ServiceException
	{
		final String METHOD_NAME = "I18nServices.getTranslations";

		Collection<Translation> list = new ArrayList<Translation>();
		Translation row = null;

		CallableStatement statement = null;
		Connection conn = null;

		try
		{
			conn = createConnection( METHOD_NAME );

			// Both arguments are bound by name, so the order of the set calls need not match the
			// placeholder order.
			statement = conn.prepareCall( "{? = call spu_GetPreferencesLocaleView(?,?)}" );

			// Register the type of the out param
			statement.registerOutParameter( RESULT_CODE_COLUMN, java.sql.Types.INTEGER );
			statement.setInt( "LocaleId", localeid );
			statement.setNString( CONTEXT, context );

			// Execute and retrieve the result set
			ResultSet rs = statement.executeQuery();

			while( rs.next() )
			{
				row = new Translation();
				row.setLocaleId( rs.getInt( "LocaleId" ) );
				row.setContext( rs.getString( CONTEXT ) );
				row.setConceptId( rs.getString( CONCEPT_ID ) );
				row.setEnglishValue( rs.getString( ENGLISH_VALUE ) );
				row.setTranslatedValue( rs.getString( TRANSLATED_VALUE ) );
				list.add( row );
			}

			int resultCode = statement.getInt( RESULT_CODE_COLUMN );
         if( resultCode != OK_RESULT_CODE )
         {
            handleNonZeroResult( METHOD_NAME, resultCode, statement.getString( "ErrorMessage" ) );
         }
		}
		catch( SQLException sqlex )
		{
			handleSQLException( METHOD_NAME, sqlex );
		}
		finally
		{
			closeConnectionAndStatement( conn, statement, METHOD_NAME );
		}

		createServiceStopLog( METHOD_NAME );

		return list;
	}

	/**
	 * Returns one object even when the procedure yields no rows; its fields then stay as the
	 * constructor left them.
	 */
	public PreferenceNamingSignal getObjectNamingInheritedValues( String parentObjectNameId ) throws ServiceException
	{
		final String METHOD_NAME = "I18nServices.getObjectNamingInheritedValues";

		PreferenceNamingSignal row = new PreferenceNamingSignal();

		CallableStatement statement = null;
		Connection conn = null;

		try
		{
			conn = createConnection( METHOD_NAME );

			statement = conn.prepareCall( "{? = call spu_GetPreferencesNamesViewInheritedAttributeValue(?,?,?)}" );

			// Register the type of the out param
			statement.registerOutParameter( RESULT_CODE_COLUMN, java.sql.Types.INTEGER );
			statement.setNString( "SessionId", getSessionId() );
			statement.setNString( "ObjectNameId", parentObjectNameId );
			// Registering ErrorMessage as an output lets the non-OK branch below read the
			// procedure's message.
			statement.registerOutParameter( "ErrorMessage", java.sql.Types.NVARCHAR ); // output error message

			// Execute the SP and process the result
			ResultSet rs = statement.executeQuery();

			// Every row overwrites the same object, so with several rows the values of the last
			// one are returned.
			while( rs.next() )
			{
				row.setExpandedIdPrefix( rs.getString( EXPANDED_PREFIX ) );
				row.setExpandedIdSuffix( rs.getString( EXPANDED_SUFFIX ) );
				row.setObjectNamePrefix( rs.getString( NAME_PREFIX ) );
				row.setObjectNameSuffix( rs.getString( NAME_SUFFIX ) );
				row.setSignalName( rs.getString( SIGNAL_NAME ) );
			}

			int resultCode = statement.getInt( RESULT_CODE_COLUMN );
         if( resultCode != OK_RESULT_CODE )
         {
            handleNonZeroResult( METHOD_NAME, resultCode, statement.getString( "ErrorMessage" ) );
         }
		}
		catch( SQLException sqlex )
		{
			handleSQLException( METHOD_NAME, sqlex );
		}
		finally
		{
			closeConnectionAndStatement( conn, statement, METHOD_NAME );
		}

		createServiceStopLog( METHOD_NAME );

		return row;
	}

	/**
	 * Builds the command with the current session id and runs it at once; no connection is opened
	 * in this class for it.
	 */
	public void setObjectNamingValue( PreferenceNamingSignal data ) throws ServiceException
	{
		SetObjectNamingValueCommand command = new SetObjectNamingValueCommand( getSessionId(), data );

		command.execute();
	}

	/**
	 * Unlike the inherited lookup, this makes a new object per row and also fills application,
	 * port function, object name, inherited flag, both ids and the default signal name.
	 */
	public Collection<PreferenceNamingSignal> getObjectNamingValues() throws ServiceException
	{
		final String METHOD_NAME = "I18nServices.getObjectNamingValues";
		final String APPLICATION_NAME = "ApplicationName";
		final String PORT_FUNCTION_NAME = "PortFunctionName";
		final String OBJECT_NAME = "ObjectName";
		final String DEFAULT_SIGNAL_COLUMN = "DefaultSignalName";
		final String INHERITED_COLUMN = "Inherited";
		final String PREFERENCE_ID_COLUMN = "PreferenceId";
		
		Collection<PreferenceNamingSignal> list = new ArrayList<PreferenceNamingSignal>();
		PreferenceNamingSignal row = null;

		CallableStatement statement = null;
		Connection conn = null;

		try
		{
			conn = createConnection( METHOD_NAME );

			statement = conn.prepareCall( "{? = call spu_GetPreferencesNamesView(?,?)}" );

			// Register the type of the out param
			statement.registerOutParameter( RESULT_CODE_COLUMN, java.sql.Types.INTEGER );
			// The locale comes from the UI context, not from the caller.
			statement.setInt( "LocaleId", LocaleUtil.getContextLocaleId() );
			statement.registerOutParameter( "ErrorMessage", java.sql.Types.NVARCHAR ); // output error message

			// Execute the SP and process the result
			ResultSet rs = statement.executeQuery();

			while( rs.next() )
			{
				row = new PreferenceNamingSignal();
				row.setExpandedIdPrefix( rs.getString( EXPANDED_PREFIX ) );
				row.setExpandedIdSuffix( rs.getString( EXPANDED_SUFFIX ) );
				row.setObjectNamePrefix( rs.getString( NAME_PREFIX ) );
				row.setObjectNameSuffix( rs.getString( NAME_SUFFIX ) );
				row.setSignalName( rs.getString( SIGNAL_NAME ) );
				row.setApplicationName( rs.getString( APPLICATION_NAME ) );
				row.setPortFunctionName( rs.getString( PORT_FUNCTION_NAME ) );
				row.setObjectName( rs.getString( OBJECT_NAME ) );
				row.setInherited( rs.getBoolean( INHERITED_COLUMN ) );
				row.setObjectNameId( rs.getString( OBJECT_NAME_ID_COLUMN ) );
				row.setPreferenceId( rs.getString( PREFERENCE_ID_COLUMN ) );
				row.setDefaultSignalName( rs.getString( DEFAULT_SIGNAL_COLUMN ) );
				list.add( row );
			}

			int resultCode = statement.getInt( RESULT_CODE_COLUMN );
         if( resultCode != OK_RESULT_CODE )
         {
            handleNonZeroResult( METHOD_NAME, resultCode, statement.getString( "ErrorMessage" ) );
         }
		}
		catch( SQLException sqlex )
		{
			handleSQLException( METHOD_NAME, sqlex );
		}
		finally
		{
			closeConnectionAndStatement( conn, statement, METHOD_NAME );
		}

		createServiceStopLog( METHOD_NAME );

		return list;
	}

	/**
	 * The whole write is left to SetLanguageCommand; unlike setObjectNamingValue, no session id is
	 * passed.
	 */
	public void setLanguage( Language data ) throws ServiceException
	{
		SetLanguageCommand command = new SetLanguageCommand( data );

		command.execute();
	}

	/**
	 * The returned collection holds only the entries the procedure sends back; an empty collection
	 * means it returned no rows.
	 */
	public Collection<Translation> setTranslations( String translationXml ) throws ServiceException
	{
		final String METHOD_NAME = "I18nServices.setTranslations";

		Collection<Translation> translationErrors = new ArrayList<Translation>();
		Translation translation = null;

		CallableStatement statement = null;
		Connection conn = null;

		try
		{
			conn = createConnection( METHOD_NAME );

			statement = conn.prepareCall( "{? = call spu_MaintainPreferencesLocalesList(?)}" );

			// Register the type of the out param
			statement.registerOutParameter( RESULT_CODE_COLUMN, java.sql.Types.INTEGER );
			statement.setNString( TRANSLATION_XML, translationXml );

			// Execute the SP and process the result
			ResultSet rs = statement.executeQuery();

			// Each returned row is treated as a failed translation: it is logged at error level
			// and added to the result.
			while( rs.next() )
			{
				// Null concept ids and values become empty strings, so neither the message nor the
				// record holds null; for example ConceptId null, LocaleId 3 and TranslatedValue
				// "abc" log "Set Translation Error for:  3 abc" and give a Translation with
				// concept "". A SQL NULL LocaleId reads as 0 through getInt.
				String conceptId = rs.getString( CONCEPT_ID ) != null ? rs.getString( CONCEPT_ID ) : "";
				int localeId = rs.getInt( "LocaleId" );
				String value = rs.getString( TRANSLATED_VALUE ) != null ? rs.getString( TRANSLATED_VALUE ) : "";
				String error = String.format( "Set Translation Error for: %s %d %s", conceptId, localeId, value );
				LOGGER.error( error );

				//Create a Translation record for display
				translation = new Translation();
				translation.setConceptId( conceptId );
				translation.setLocaleId( localeId );
				translation.setTranslatedValue( value );

				//Add the record to the collection of errors
				translationErrors.add( translation );
			}

        int resultCode = statement.getInt( RESULT_CODE_COLUMN );
        if( resultCode != OK_RESULT_CODE )
        {
           // No ErrorMessage output is registered for this call, so null is passed as the message.
           handleNonZeroResult( METHOD_NAME, resultCode, null );
        }
		}
		catch( SQLException sqlex )
		{
			handleSQLException( METHOD_NAME, sqlex );
		}
		finally
		{
			closeConnectionAndStatement( conn, statement, METHOD_NAME );
		}

		createServiceStopLog( METHOD_NAME );

		return translationErrors;
	}

	/**
	 * Gets the published languages.
	 * @return the published languages
	 * @throws ServiceException if the languages could not be read
	 */
	public Collection<Language> getPublishedLanguages() throws ServiceException
	{
		final String METHOD_NAME = "SystemServices.getPublishedLanguages";
		final String LANGUAGE = "LanguageName";

		Collection<Language> list = new ArrayList<Language>();
		Language row = null;

		CallableStatement statement = null;
		Connection conn = null;

		try
		{

			conn = createConnection( METHOD_NAME );
			statement = conn.prepareCall( "{? = call spu_GetPublishedLanguageList(?)}" );

			// Register the type of the out param
			statement.registerOutParameter( RESULT_CODE_COLUMN, java.sql.Types.INTEGER );
			// Reads the session id inline, the same value getSessionId returns.
			statement.setNString( "SessionId", AppSessionManager.instance().getDefaultSession().getId() );

			// Execute and retrieve the result set
			ResultSet rs = statement.executeQuery();

			while( rs.next() )
			{
				// Only name, locale code and locale id are set; the published flag and the country
				// and language codes stay unset on these objects.
				row = new Language();
				row.setName( rs.getString( LANGUAGE ) );
				row.setLocaleCode( rs.getString( "LocaleCode" ) );
				row.setLocaleId( rs.getInt( "LocaleId" ) );
				list.add( row );
			}
			int resultCode = statement.getInt( RESULT_CODE_COLUMN );
            if( resultCode != OK_RESULT_CODE )
            {
                handleNonZeroResult( METHOD_NAME, resultCode, null );
            }
		}
		catch( SQLException sqlex )
		{
			handleSQLException( METHOD_NAME, sqlex );
		}
		finally
		{
			closeConnectionAndStatement( conn, statement, METHOD_NAME );
		}

		createServiceStopLog( METHOD_NAME );

		return list;
	}

}
