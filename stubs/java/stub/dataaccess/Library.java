// Stand-in part of the data-access engine: the release database's library, as it reads it.
package stub.dataaccess;

import org.w3c.dom.Element;

/**
 * The library of the release database (its items: modules and the blocks of the palettes), which
 * the data-access engine reads when a block is made from a library item (ReadDiagramBlock of the
 * item's id, then WriteDiagram of the new block). The SQL Server stand-in, which holds the
 * library, hands it to the engine ({@link DataAccessEngine#useLibrary}).
 */
public interface Library
{
   /** The class and the name of the item with the id, or null when the library holds none. */
   String[] item(String itemId);

   /**
    * Adds the item's object under the open object with the reference, as a module is added (its
    * values and the objects of the items under it with it); gives the new object's item id.
    */
   String add(String itemId, String parentRef) throws Exception;

   /**
    * The column of the system's tree (and of the logic's blocks) that the library places the open
    * object in: its item's, else its class's (-1 for none).
    */
   String uiColumn(Element object);

   /**
    * The release database's version (its version table's), which names the release mode the
    * program is in; null when it cannot be read.
    */
   String databaseVersion();
}
