package com.rennovio.cct.dataaccess.domain.service;

/**
 * Thrown when a service cannot be accessed.
 *
 */
public class ServiceAccessException extends ServiceException
{
      /**
       * Takes only a message, so no cause is attached to this exception.
       */
      public ServiceAccessException(String msg)
      {
          super(msg);
      }
}
