/*
 * Plain mutable bean holding a request's mode and session key; both start null, and the setters
 * store whatever they are given without checks.
 */
package com.rennovio.cct.dataaccess.domain.common;

/**
 * What every request carries besides its function: the mode it runs in and the key of its session.
 */
public class RequestHeader
{
   private Mode mode;
   private String sessionKey;

   public Mode getMode()
   {
      return mode;
   }

   public void setMode(Mode mode)
   {
      this.mode = mode;
   }

   public String getSessionKey()
   {
      return sessionKey;
   }

   public void setSessionKey(String sessionKey)
   {
      this.sessionKey = sessionKey;
   }
}
