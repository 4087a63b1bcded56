/*
 * Checked exception for a failed service request, built from a message, a cause, both, or the
 * failed status itself.
 */
package com.rennovio.cct.dataaccess.domain.service;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;

/**
 * Thrown when a service of the data-access layer cannot carry out a request.
 */
public class ServiceException extends Exception
{
   public ServiceException(String msg)
   {
      super(msg);
   }

   public ServiceException(String msg, Throwable cause)
   {
      super(msg, cause);
   }

   public ServiceException(Throwable cause)
   {
      super(cause);
   }

   /**
    * A request answered with a failed status.
    */
   public ServiceException(StatusResult status)
   {
      // String.valueOf turns a null status into the text null instead of throwing, so the message
      // is then just that word.
      super(String.valueOf(status));
   }
}
