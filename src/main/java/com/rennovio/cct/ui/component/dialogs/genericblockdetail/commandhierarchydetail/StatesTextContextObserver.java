/*
 * Abstract Observer bound to one port attribute id. When notified with an argument equal to the
 * EnumDataType given through setDataType, it parses that type's enum content as an int and passes
 * it to enumSetIdChanged. Content that is not numeric is logged and ignored, and subclasses decide
 * how to apply the id.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.commandhierarchydetail;

import com.rennovio.cct.dataaccess.datatype.EnumDataType;

import java.util.Observable;
import java.util.Observer;

import org.apache.log4j.Logger;

public abstract class StatesTextContextObserver implements Observer
{
	private static final Logger LOGGER = Logger.getLogger( StatesTextContextObserver.class );
	private final int portAttributeId;
	private EnumDataType dataType;


	public StatesTextContextObserver(int portAttributeId)
	{
		this.portAttributeId = portAttributeId;
	}

	@Override
	public void update(Observable o, Object arg)
	{
		// Notifications for any other argument are ignored, so one AppContext can serve many
		// observers.
		if ( dataType.equals(arg))
		{
			final String enumSetContent = dataType.getDomainData().getEnum().getContent();

			try
			{
				final int enumSetId = Integer.parseInt(enumSetContent);
				enumSetIdChanged(enumSetId);
			}
			catch (NumberFormatException ex)
			{
				LOGGER.error(String.format( "Could not parse States Text enum content '%s' as an int", enumSetContent ), ex);
			}
		}
	}

	public int getPortAttributeId()
	{
		return this.portAttributeId;
	}

	protected abstract void enumSetIdChanged(int newEnumSetId);

	public void setDataType( EnumDataType dataType )
	{
		this.dataType = dataType;
	}

}
