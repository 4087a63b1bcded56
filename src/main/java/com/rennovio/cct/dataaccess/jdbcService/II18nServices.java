/*
 * Declares the language, translation and object-naming operations that I18nServices carries out
 * through stored procedures. Reads return collections or a single naming object; setTranslations
 * returns the entries the database sent back as failures, and the other setters return nothing.
 * Every method may throw ServiceException.
 */
package com.rennovio.cct.dataaccess.jdbcService;

import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.jdbcService.data.Language;
import com.rennovio.cct.dataaccess.jdbcService.data.PreferenceNamingSignal;
import com.rennovio.cct.dataaccess.jdbcService.data.Translation;

import java.util.Collection;

public interface II18nServices
{
	Collection<Language> getPublishedLanguages() throws ServiceException;
	
	 Collection<Translation> setTranslations( String translationXml ) throws ServiceException;

	 void setLanguage( Language data ) throws ServiceException;
	  
	 Collection<PreferenceNamingSignal> getObjectNamingValues() throws ServiceException;
	 
	 void setObjectNamingValue( PreferenceNamingSignal data ) throws ServiceException;
	 
	 PreferenceNamingSignal getObjectNamingInheritedValues( String objectNameId ) throws ServiceException;
	
	 Collection<Translation> getTranslations( int localeId, String context ) throws ServiceException;
	 
	 Collection<Language> getLanguages() throws ServiceException;
}
