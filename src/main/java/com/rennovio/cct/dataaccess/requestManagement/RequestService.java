/*
 * Runs one remote service call per request on a shared pool of four worker threads and returns its
 * Object[] result, or throws a RuntimeException. The public entry point takes the mode and session
 * key from the RequestHeader, resolves a session id through AppSessionManager, reads the timeout
 * from Configuration and passes everything to the private processRequest. That method gets its
 * result from processRemoteRequest, which wraps RemoteRequest.invoke in a FutureTask and waits for
 * it up to the timeout. Failures come back as exception objects in place of a result and are
 * thrown only in processRequest.
 */
package com.rennovio.cct.dataaccess.requestManagement;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.service.Configuration;
import com.rennovio.cct.dataaccess.domain.service.InvocationException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.session.AppSessionManager;
import com.rennovio.cct.dataaccess.session.Session;
import com.rennovio.cct.dataaccess.session.SessionManager;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.log4j.Logger;

public final class RequestService {

   private static final Logger LOGGER = Logger.getLogger(RequestService.class);
   private static final int THREAD_POOL_THREAD_COUNT = 4;
   /**
    * Four threads serve every caller. A fifth concurrent request waits in the pool's queue, and
    * because the wait on the future starts right after queuing, that time counts against the
    * caller's timeout.
    */
   private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(1 * THREAD_POOL_THREAD_COUNT);

   private RequestService() {

   }

   public static Object[] processRequest(final ServiceFunction serviceFunction, final Identifier reference, final Object[] parameters,
                                         final RequestHeader header, final Object[] responseMappings) {

      final Mode mode = header.getMode();
      final String sessionId = getSessionID(header.getSessionKey());
      // The timeout is in milliseconds, because processRemoteRequest waits with
      // TimeUnit.MILLISECONDS. A timeout of zero or less ends the wait at once unless the task has
      // already finished.
      final long timeout = Configuration.getTimeout();

      return processRequest(serviceFunction, reference, parameters, mode, sessionId, responseMappings, timeout);
   }

   /**
    * Variant taking the reference as a string; it is wrapped in a {@link DefaultIdentifier}.
    */
   @Deprecated // DO NOT USE THIS METHOD
   public static Object[] processRequest(final ServiceFunction serviceFunction, final String reference, final Object[] parameters, final Mode mode,
                                         final String sessionId, final Object[] responseMappings, final long timeout) {

      return processRequest(serviceFunction, new DefaultIdentifier(reference), parameters, mode, sessionId, responseMappings, timeout);

   }

   @SuppressWarnings("PMD.AvoidReassigningParameters")
   private static Object[] processRequest(final ServiceFunction serviceFunction, final Identifier reference,
                                          final Object[] parameters, final Mode mode, final String sessionId,
                                          final Object[] responseMappings, final long timeout) {

      // serviceFunction must be non-null. A null fails here with a NullPointerException before any
      // task is submitted.
      String text = "Entering RequestService.processRequest for service: " + serviceFunction.getDescription();
      LOGGER.info(text);

      final Object result = processRemoteRequest(serviceFunction, reference, parameters, mode, sessionId, responseMappings, timeout);

      // A null result can only come from RemoteRequest.invoke returning null, because every
      // failure path in processRemoteRequest stores an exception object instead.
      if (null == result) {
         final String textNull = "No result returned from Request Service:  result is null";
         LOGGER.error(textNull);
         throw new RuntimeException(textNull);
      } else if (result instanceof Exception) {
         final String textEx = "Exception occured in Request Service: " + result;
         LOGGER.error(textEx);
         throw new RuntimeException((Exception) result);
      }

      final String textResult = "         returning " + serviceFunction.getDescription();
      LOGGER.info(textResult);

      // Any other result must be an Object[]; anything else fails here with a ClassCastException.
      return (Object[]) result;
   }

   private static Object processRemoteRequest(final ServiceFunction serviceFunction, final Identifier reference,
                                              final Object[] parameters, final Mode mode, final String sessionId,
                                              final Object[] responseMappings, final long timeout) {

      Object result = null;

      try {
         // The callable returns caught Exceptions as its value, so for those failures the future
         // completes normally. Only an Error escapes, which makes get throw ExecutionException
         // into the outer catch.
         final FutureTask<Object> remoteRequest = new FutureTask<>(new Callable<Object>() {
            @Override
            public Object call() {
               Object futureResult;
               try {
                  futureResult = RemoteRequest.invoke(reference, mode, serviceFunction, parameters, responseMappings, sessionId);
               } catch (InvocationException e) {
                  final String errTxt = "Remote Request failed: " + e + " Thread: "
                        + Thread.currentThread().getName();
                  LOGGER.error(errTxt);
                  futureResult = new RuntimeException(errTxt);
               } catch (Exception e) {
                  final String errTxt = "Remote Request failed: " + e + " Thread: "
                        + Thread.currentThread().getName();
                  LOGGER.error(errTxt);
                  futureResult = new RuntimeException(errTxt);
               }
               return futureResult;
            }
         });

         EXECUTOR.execute(remoteRequest);

         try {
            result = remoteRequest.get(timeout, TimeUnit.MILLISECONDS);
         } catch (TimeoutException e) {
            final String errTxt = "Remote Request timed out: " + e;
            LOGGER.error(errTxt);
            result = new RuntimeException(errTxt);
            // cancel(true) interrupts the worker if the task is running, or keeps a queued task
            // from starting. Either way, any later result is discarded.
            remoteRequest.cancel(true);
         }
      } catch (Exception e) {
         final String errTxt = "Remote Request failed: " + e;
         LOGGER.error(errTxt);
         result = new RuntimeException(errTxt);
      }

      return result;
   }

   /**
    * Returns null rather than throwing when the session manager can't be obtained. Class loading
    * and initialisation failures are Errors, which is why they get their own catch clauses beside
    * Exception.
    */
   private static String getSessionID(final String sessionKey) {
      String sessionID = null;

      SessionManager sessionManager = null;
      try {
         sessionManager = AppSessionManager.instance();
      } catch (NoClassDefFoundError err) {
         LOGGER.error("Problem Getting Session ID: " + err);
         return null;
      } catch (Exception e) {
         LOGGER.error("Problem Getting Session ID: " + e);
         return null;
      } catch (java.lang.ExceptionInInitializerError err2) {
         LOGGER.error("Problem Getting Session ID: " + err2);
         return null;
      }
      final Session session = sessionManager.get(sessionKey);
      if (null != session) {
         sessionID = session.getId();
      }
      return sessionID;
   }

}
