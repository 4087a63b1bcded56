/*
 * Drives Hardware definition in package mode through two package imports, then checks the results
 * through the service layer rather than the dialog. The dialog is built and shown on the event
 * thread by TestWindows.later, and each import clicks Import while TestWindows.choosing hands one
 * package file to the file chooser. The future from later is awaited again after Close, so the
 * test ends only once the code that showed the dialog has returned.
 */
package com.rennovio.cct.ui.component.dialogs.definehardware;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.PackageInfo;
import com.rennovio.cct.dataaccess.packages.PackageInstallState;
import com.rennovio.cct.ui.StartedApplication;
import com.rennovio.cct.ui.TestWindows;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Importing device packages in Hardware definition with no system open (behind the licence check):
 * an imported package is installed once, and the next import does not install it again.
 */
@Timeout(90)
class PackageImportJobTest {

	@Test
	void importedPackageIsInstalledOnce() throws Exception {
		StartedApplication.session();
		CompletableFuture<Void> shown = TestWindows.later(() -> {
			DefineHardwareDialog opened = new DefineHardwareDialog(DefineHardwareDialog.PACKAGE_MODE);
			opened.prepareForShow();
			opened.setVisible(true);
		});
		DefineHardwareDialog dialog = TestWindows.waitFor(DefineHardwareDialog.class, shown);
		// The packages carry different code numbers, and only FC-220 is counted later, so
		// importing FC-230 must not install FC-220 a second time.
		for (File imported : new File[] { DefineHardwarePackageModeTest.newPackage("FC-220", "22"),
				DefineHardwarePackageModeTest.newPackage("FC-230", "23") }) {
			// Each import is awaited before the next click, so the second import starts only after
			// the first has finished.
			TestWindows.await(TestWindows.choosing(
					() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.import")).doClick(), imported));
		}

		// Counts library controllers with code number FC-220; one entry from the first import plus
		// a reinstall during the second would give 2 and fail.
		int devices = 0;
		for (FieldControllerData device : ServiceFactory.getInstance().getHardwareServices().getLibraryFieldControllers()) {
			devices += "FC-220".equals(device.getCodeNumber()) ? 1 : 0;
		}
		assertEquals(1, devices);
		// Every package the system services know of must end INSTALLED; the package name is the
		// failure message, so it names the package that is not.
		for (PackageInfo installed : ServiceFactory.getInstance().getSystemServices().getPackages()) {
			assertEquals(PackageInstallState.INSTALLED, installed.getInstallState(), installed.getName());
		}
		// Close is clicked on the event thread, then the show future is awaited so the dialog's
		// showing code has returned before the test ends.
		TestWindows.onEdt(() -> TestWindows.button(dialog, ResourceManager.getInstance().getString("menu.close")).doClick());
		TestWindows.await(shown);
	}
}
