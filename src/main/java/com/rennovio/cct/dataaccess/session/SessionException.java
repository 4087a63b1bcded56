/*
 * Checked exception for session failures with the three usual constructors; the cause-only form
 * takes its message from the cause's toString.
 */
package com.rennovio.cct.dataaccess.session;

/**
 * Thrown when a session cannot be created, opened or used.
 */
public class SessionException extends Exception
{
   public SessionException(String msg)
   {
      super(msg);
   }

   public SessionException(String msg, Throwable cause)
   {
      super(msg, cause);
   }

   public SessionException(Throwable cause)
   {
      super(cause);
   }
}
