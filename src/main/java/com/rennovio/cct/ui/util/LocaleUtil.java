/*
 * Resolves the current UI locale id by looking up the default session's locale code in the
 * context's published languages.
 */
package com.rennovio.cct.ui.util;

import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.international.PublishedLanguages;

public class LocaleUtil {

	private LocaleUtil(){
		 //don't allow instance
	}

	public static int getContextLocaleId(){
		PublishedLanguages publishedLanguages  =  CCTContext.getContext().getLanguages();
		String locale =  AppSessionManager.instance().getDefaultSession().getLocale();
		return publishedLanguages.getLocaleIdUsingLocaleCode(locale);
	}
}
