/*
 * Install states of a package, each with a distinct power-of-two int code: 1, 2 and 4.
 */
package com.rennovio.cct.dataaccess.packages;

public enum PackageInstallState {
	
	UNKNOWN {
		@Override
		public int getIntValue() { return 1; }
	},
	NOT_INSTALLED {
		@Override
		public int getIntValue() { return 2; }
	},
	INSTALLED {
		@Override
		public int getIntValue() { return 4; }
	};

	public abstract int getIntValue();
}
