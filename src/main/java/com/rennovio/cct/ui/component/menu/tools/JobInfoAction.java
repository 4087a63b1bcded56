/*
 * Menu action that lets the user edit job information in a dialog and saves it only if it changed.
 * The current job info is loaded into the dialog and the dialog is shown. The result is then
 * compared with the old value, and a changed, non-null result is saved through a SafeSaver that
 * delegates to JobInfoUtils.
 */
package com.rennovio.cct.ui.component.menu.tools;

import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.ui.common.utils.JobInfoUtils;
import com.rennovio.cct.ui.component.dialogs.jobinfo.JobInfoDlg;
import com.rennovio.cct.ui.component.menu.AbstractProcessableAction;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.util.save.SafeSaver;
import com.rennovio.cct.ui.util.save.SaveAction;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.Saver;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class JobInfoAction extends AbstractProcessableAction {
	
	public JobInfoAction() {
		super("menu.jobinformation", 
			"menu.jobinformation.mnemonic");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Frame owner = JOptionPane.getRootFrame();
		// Without a root frame to own the dialog, the action does nothing.
		if (owner != null) {
			final JobInfoDlg jobInfoDlg = new JobInfoDlg(owner);
			JobInformation oldJobInfo = JobInfoUtils.getJobInformation();
			jobInfoDlg.setJobInformation(oldJobInfo);
			
			jobInfoDlg.showDialog();
			
			Saver<JobInformation> saver = new SafeSaver<JobInformation>() {
				@Override
				protected SaveResult safeSave(JobInformation obj) throws Exception {
					return JobInfoUtils.setJobInformation(obj);
				}
				
			};
			
			JobInformation newJobInfo = jobInfoDlg.getNewJobInformation();
			// A null result from getNewJobInformation skips saving, as does a result equal to the
			// old job information.
			if (newJobInfo != null && !oldJobInfo.equals(newJobInfo)) {
				SaveAction.save(saver, null, newJobInfo);
			}
		}
	}
	
	@Override
	public boolean canProcess() {
		return CCTContext.getContext().hasSystem()
				&& CCTContext.getContext().isConfigMode();
	}
}
