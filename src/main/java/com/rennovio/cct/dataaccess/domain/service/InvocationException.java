/*
 * Checked exception carrying a message and, optionally, the underlying cause; RemoteRequest throws
 * it when rendering, sending or reading a request fails.
 */
package com.rennovio.cct.dataaccess.domain.service;

/**
 * Thrown when a request cannot be handed to the data-access engine or its reply cannot be read.
 */
public class InvocationException extends Exception
{
   public InvocationException(String msg)
   {
      super(msg);
   }

   public InvocationException(String msg, Throwable cause)
   {
      super(msg, cause);
   }
}
