/*
 * Builds one XML request from a ServiceFunction, its optional reference, mode, session id and
 * parameters, passes it as a string to the DataAccessBridge singleton, and turns the reply string
 * back into objects. invoke runs three steps in order. renderRequest builds a DOM and serializes
 * it, marshalling each Mappable with its Castor mapping and grouping the functions into one
 * transaction container. readReply parses the reply and pairs the child elements of its root with
 * the response mappings by position. Every failure along the way surfaces as an
 * InvocationException, and the class keeps no state between calls.
 */
package com.rennovio.cct.dataaccess.requestManagement;

import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.dataaccess.domain.core.UnprocessedXml;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunctionImpl_DA;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunction;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl_DA;
import com.rennovio.cct.dataaccess.domain.service.InvocationException;
import com.rennovio.cct.dataaccess.domain.service.Mappable;
import com.rennovio.cct.dataaccess.domain.service.ServiceFunction;
import com.rennovio.cct.dataaccess.domain.service.ServiceMappingFactory;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionContainer;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionNode;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.dataaccess.requestManagement.com.DataAccessBridge;
import com.rennovio.cct.ui.util.xml.XmlUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Logger;
import org.exolab.castor.mapping.Mapping;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Carries one service call to the data-access engine through the {@link DataAccessBridge}.
 * <p>
 * The request is one document:
 * <pre>
 *   &lt;Request Id="6" Name="WriteDiagram" Ref="..." Mode="1" SessionId="..."&gt;
 *     &lt;Parameters&gt; one element per parameter, marshalled with its Castor mapping &lt;/Parameters&gt;
 *   &lt;/Request&gt;
 * </pre>
 * Ref and SessionId are left out when they are null; Mode is the value of the mode. The functions
 * of an EDIT_MULTIPLE go in together as one TransactionContainer element.
 * The reply is one document whose root holds one element per response mapping, in order:
 * <pre>
 *   &lt;Reply&gt; &lt;StatusResult Code="0"/&gt; &lt;/Reply&gt;
 * </pre>
 */
public final class RemoteRequest
{
   /**
    * Used only to log a reply element that no mapping could read.
    */
   private static final Logger LOGGER = Logger.getLogger(RemoteRequest.class);

   /**
    * Root of every request; readReply makes no demand on the name of the reply's root.
    */
   private static final String REQUEST_ELEMENT = "Request";
   /**
    * Always written, so a request without parameters still carries an empty Parameters element.
    */
   private static final String PARAMETERS_ELEMENT = "Parameters";
   /**
    * A reply element with exactly this node name gets a second chance as a StatusResult when its
    * own mapping fails or is absent.
    */
   private static final String STATUS_RESULT_ELEMENT = "StatusResult";

   /**
    * Only static methods; no instances.
    */
   private RemoteRequest()
   {
   }

   /**
    * Sends the function with its parameters and reads the reply.
    *
    * @param reference the object the function works on; may be null or a NullIdentifier
    * @param mode the mode the request runs in
    * @param function the service function
    * @param parameters Mappable parameters, or the functions of an EDIT_MULTIPLE; may be null
    * @param responseMappings a Castor Mapping for each reply element, or an UnprocessedXml for the
    *        raw DOM element
    * @param sessionId the session id; may be null
    * @return one object per response mapping (at least one): the object read, a StatusResult when
    *         the reply is a status, or null when the reply holds nothing for it
    * @throws InvocationException if the request cannot be rendered or sent, or the reply read
    */
   public static Object[] invoke(final Identifier reference, final Mode mode, final ServiceFunction function,
                                 final Object[] parameters, final Object[] responseMappings, final String sessionId)
      throws InvocationException
   {
      // Rendering failures already arrive as InvocationException and are not wrapped again here.
      final String request = renderRequest(reference, mode, function, parameters, sessionId);

      String reply;
      try
      {
         // Any exception from the bridge, checked or not, is wrapped with the function's
         // description and kept as the cause.
         reply = DataAccessBridge.instance().processRequest(request);
      }
      catch (Exception e)
      {
         throw new InvocationException("Request " + function.getDescription() + " could not be processed", e);
      }

      // A null reply from the bridge is not an error here; readReply turns it into an array of
      // nulls.
      return readReply(function, reply, responseMappings);
   }

   private static String renderRequest(final Identifier reference, final Mode mode, final ServiceFunction function,
                                       final Object[] parameters, final String sessionId)
      throws InvocationException
   {
      try
      {
         // A fresh builder for each call, so nothing here is shared between calls.
         final Document doc = newBuilder().newDocument();
         final Element root = doc.createElement(REQUEST_ELEMENT);
         doc.appendChild(root);
         root.setAttribute("Id", Integer.toString(function.getValue()));
         root.setAttribute("Name", function.getDescription());
         // Ref is left out both when no reference is given and when the identifier text is null.
         final String ref = (reference == null) ? null : reference.getIdentifier();
         if (ref != null)
         {
            root.setAttribute("Ref", ref);
         }
         if (mode != null)
         {
            // Writes the mode's numeric value, so a mode whose getValue is 1 gives Mode="1".
            root.setAttribute("Mode", Integer.toString(mode.getValue()));
         }
         if (sessionId != null)
         {
            root.setAttribute("SessionId", sessionId);
         }

         final Element params = doc.createElement(PARAMETERS_ELEMENT);
         root.appendChild(params);
         if (parameters != null)
         {
            // Functions (EDIT_MULTIPLE) travel together in one transaction container.
            final List<Function> functions = new ArrayList<Function>();
            // Parameters are handled in array order. Mappables are marshalled into Parameters at
            // once while functions are held back, so [f1, p1, f2] yields p1 followed by one
            // container holding f1 and f2.
            for (Object parameter : parameters)
            {
               // Checked before Mappable, so a function that is also Mappable still goes into the
               // transaction.
               if (parameter instanceof Function)
               {
                  functions.add((Function) parameter);
               }
               else if (parameter instanceof Mappable)
               {
                  marshal((Mappable) parameter, params);
               }
               else if (parameter != null)
               {
                  // Null entries are skipped above, but any other non-Mappable type stops the
                  // whole request.
                  throw new InvocationException("Parameter of " + function.getDescription() + " cannot be sent: "
                                                + parameter.getClass().getName());
               }
            }
            // No container is written when the parameters hold no functions.
            if (!functions.isEmpty())
            {
               appendTransaction(functions, mode, params);
            }
         }
         // Only the root element is serialized.
         return XmlUtil.getElementAsString(root);
      }
      catch (InvocationException e)
      {
         // Rethrown as is, so its specific message is kept rather than wrapped in the generic
         // render failure below.
         throw e;
      }
      catch (Exception e)
      {
         throw new InvocationException("Request " + function.getDescription() + " could not be rendered", e);
      }
   }

   private static void marshal(final Mappable parameter, final Element parent) throws Exception
   {
      // A null mapping ends in an InvocationException, which renderRequest passes on unchanged.
      final Mapping mapping = ServiceMappingFactory.getMapping(parameter);
      if (mapping == null)
      {
         throw new InvocationException("No mapping for parameter " + parameter.getClass().getName());
      }
      // Marshalling into the DOM node appends the parameter's element as a child of Parameters
      // instead of producing text.
      final Marshaller marshaller = new Marshaller(parent);
      // Marshals as a fragment with no XML declaration, since the element sits inside Parameters.
      marshaller.setMarshalAsDocument(false);
      // Leaves out xsi:type attributes, so the element carries only what the mapping describes.
      marshaller.setSuppressXSIType(true);
      marshaller.setMapping(mapping);
      marshaller.marshal(parameter);
   }

   /**
    * Wraps each plain function as its mappable _DA form and renders them as one
    * TransactionContainer.
    */
   private static void appendTransaction(final List<Function> functions, final Mode mode, final Element parent)
      throws Exception
   {
      // Children keep the order of the functions list, which is their order in the parameters.
      final TransactionNode children = new TransactionNode();
      for (Function function : functions)
      {
         // Functions that are already mappable go in unchanged; the two known plain function types
         // are wrapped in their _DA form, and any other type fails the request.
         if (function instanceof Mappable)
         {
            children.add(function);
         }
         else if (function instanceof WritePropertyMultipleFunction)
         {
            children.add(new WritePropertyMultipleFunctionImpl_DA((WritePropertyMultipleFunction) function));
         }
         else if (function instanceof WriteDiagramFunction)
         {
            children.add(new WriteDiagramFunctionImpl_DA((WriteDiagramFunction) function));
         }
         else
         {
            throw new InvocationException("Function cannot be sent: " + function.getClass().getName());
         }
      }
      final TransactionContainer container = new TransactionContainer();
      // Same numeric text as the request's Mode attribute, or null when no mode is given.
      container.setMode((mode == null) ? null : Integer.toString(mode.getValue()));
      container.setChildren(children);

      // The container renders itself as text, so it is parsed back into a DOM before it can join
      // the request tree.
      final Document transaction = parse(container.getXMLString());
      // importNode with deep set to true copies the whole container subtree into the request
      // document; DOM rejects appending a node that belongs to another Document.
      parent.appendChild(parent.getOwnerDocument().importNode(transaction.getDocumentElement(), true));
   }

   private static Object[] readReply(final ServiceFunction function, final String reply, final Object[] responseMappings)
      throws InvocationException
   {
      // With null mappings count is 0, but one slot is still made so a status reply can be
      // returned.
      final int count = (responseMappings == null) ? 0 : responseMappings.length;
      final Object[] objects = new Object[Math.max(1, count)];
      // An empty or blank reply yields the array of nulls, for example {null, null} for two
      // mappings.
      if (reply == null || reply.trim().isEmpty())
      {
         return objects;
      }

      final List<Element> elements = new ArrayList<Element>();
      try
      {
         // Only element children of the root are kept; text, whitespace and comments between them
         // are skipped, so indentation does not shift positions.
         for (Node node = parse(reply).getDocumentElement().getFirstChild(); node != null; node = node.getNextSibling())
         {
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
               elements.add((Element) node);
            }
         }
      }
      catch (Exception e)
      {
         // The whole reply text goes into the message, so a reply that is not XML can be seen as
         // received.
         throw new InvocationException("Reply to " + function.getDescription() + " is not a document: " + reply, e);
      }

      // Pairs by position and stops at the shorter side: two mappings and three elements read two,
      // while two mappings and one element leave objects[1] null.
      for (int i = 0; i < objects.length && i < elements.size(); i++)
      {
         // When count is 0 the single element is read with a null mapping, so only a StatusResult
         // element can succeed.
         objects[i] = read(function, elements.get(i), (i < count) ? responseMappings[i] : null);
      }
      return objects;
   }

   /**
    * Reads one reply element with its mapping. A status the mapping does not cover is read as a
    * StatusResult.
    */
   private static Object read(final ServiceFunction function, final Element element, final Object responseMapping)
      throws InvocationException
   {
      // The raw DOM element is returned, still attached to the parsed reply document.
      if (responseMapping instanceof UnprocessedXml)
      {
         return element;
      }

      // Holds the last unmarshalling error so it can become the cause; it stays null when no
      // mapping was tried.
      Exception failure = null;
      if (responseMapping instanceof Mapping)
      {
         try
         {
            // A successful unmarshal returns at once, so a StatusResult element that the given
            // mapping can read never reaches the status fallback.
            return new Unmarshaller((Mapping) responseMapping).unmarshal(element);
         }
         catch (Exception e)
         {
            failure = e;
         }
      }

      // getNodeName is the qualified name, so a prefixed element such as x:StatusResult does not
      // match.
      if (STATUS_RESULT_ELEMENT.equals(element.getNodeName()))
      {
         try
         {
            // A fresh StatusResult serves only to look up the status mapping; a failure here
            // replaces any earlier one as the cause.
            return new Unmarshaller(ServiceMappingFactory.getMapping(new StatusResult())).unmarshal(element);
         }
         catch (Exception e)
         {
            failure = e;
         }
      }

      // The element is logged in full before the exception, whose message carries only the
      // element's name.
      LOGGER.error("Unreadable reply to " + function.getDescription() + ": " + XmlUtil.getElementAsString(element));
      throw new InvocationException("Reply to " + function.getDescription() + " cannot be read: <"
                                    + element.getNodeName() + ">", failure);
   }

   private static DocumentBuilder newBuilder() throws Exception
   {
      final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // Namespace awareness applies to the request document and to every parsed reply and
      // container alike.
      factory.setNamespaceAware(true);
      return factory.newDocumentBuilder();
   }

   private static Document parse(final String xml) throws Exception
   {
      // Reading from a StringReader takes the text as characters, so an encoding named in an XML
      // declaration does not change how it is decoded.
      return newBuilder().parse(new InputSource(new StringReader(xml)));
   }
}
