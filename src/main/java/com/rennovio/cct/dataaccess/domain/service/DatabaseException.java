/*
 * A ServiceException that also carries an integer result code supplied by the thrower alongside
 * the message.
 */
package com.rennovio.cct.dataaccess.domain.service;

public class DatabaseException extends ServiceException
{
   private int resultCode = 0;

   public DatabaseException(String msg, int code)
   {
      super(msg);
      this.resultCode = code;
   }

   public int getResultCode()
   {
      return this.resultCode;
   }
}
