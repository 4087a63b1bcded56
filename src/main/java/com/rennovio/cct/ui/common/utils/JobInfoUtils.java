package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.dataaccess.domain.common.JobInformation;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.save.SaveResult;
import com.rennovio.cct.ui.util.save.SaveStatus;

import org.apache.log4j.Logger;

/**
 * Static helpers that read and write job information through the system service.
 */
public class JobInfoUtils {
    private static final Logger LOGGER = Logger.getLogger(JobInfoUtils.class);

    private JobInfoUtils() {
        // non-instantiable
    }

    /**
     * Get custom job information.
     * @return the job information
     */
    public static JobInformation getJobInformation() {
        // On a ServiceException the error is logged and this empty JobInformation is returned, so
        // callers always get a non-null object.
        JobInformation jobInfo = new JobInformation();
        RequestHeader header = ServiceUtil.createRequestHeader();
        try {
            jobInfo = ServiceFactory.getInstance().getSystemService().getJobInformation(header);
        } catch (ServiceException ex) {
            LOGGER.error("Unable to get Job information.", ex); //$NON-NLS-1$
        }
        return jobInfo;
    }

    /**
     * Set custom job information.
     * @param jobInfo the job information to set
     * @return the save result
     * @throws ServiceException if there is a service exception communicating with the backend program
     */
    public static SaveResult setJobInformation(JobInformation jobInfo) throws ServiceException {
        // A null argument is never sent to the service; the result is IGNORED.
        if (jobInfo == null) {
            return new SaveResult(SaveStatus.IGNORED);
        }
        RequestHeader header = ServiceUtil.createRequestHeader();
        StatusResult result = ServiceFactory.getInstance().getSystemService().writeJobInformation(jobInfo, header);
        // Code 0 means success. Any other code is FAILED, and the StatusResult is kept in the
        // SaveResult.
        SaveStatus status = (result.getCode() == 0) ? SaveStatus.SUCCEEDED : SaveStatus.FAILED;
        return new SaveResult(status, result);
    }
}
