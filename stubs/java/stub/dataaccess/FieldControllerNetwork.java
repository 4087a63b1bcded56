// Stand-in for the field controllers on the network that the data-access engine talks to.
package stub.dataaccess;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stand-in for the field controllers on the network behind the data-access engine
 * (DataAccessEngine hands it each request first). It answers the requests that reach a
 * controller; a request it does not answer gives null and the engine answers it.
 */
final class FieldControllerNetwork
{
   private FieldControllerNetwork()
   {
   }

   /**
    * The result element of the reply to a request that a controller answers, made in the reply
    * document; null for a request that no controller answers.
    */
   static Element answer(Document reply, int id, Element request)
   {
      return null;
   }
}
