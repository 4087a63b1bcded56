/*
 * Lists the outcomes of the zone setpoint check, and each constant supplies its own user message
 * through getText.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail;

import com.rennovio.cct.ui.resource.ResourceManager;

public enum ZNTValidationStatus {
	
	PASS {
		@Override
		public String getText() {
			// PASS has no message, so its text is empty.
			return "";
		}
	},
	UNOCCUPIED_HEATING_GREATER_THAN_COOLING {
		@Override
		public String getText() {
			// Each failure text is looked up from ResourceManager under its validate.znt key every
			// time getText is called.
			return ResourceManager.getInstance().getString("validate.znt.rule8");
		}
	},
	STANDBY_HEATING_GREATER_THAN_COOLING {
		@Override
		public String getText() {
			return ResourceManager.getInstance().getString("validate.znt.rule9");
		}
	},
	OCCUPIED_HEATING_GREATER_THAN_COOLING {
		@Override
		public String getText() {
			return ResourceManager.getInstance().getString("validate.znt.rule10");
		}
	};

	public abstract String getText();
}
