/*
 * Drives SystemAndDiagramService and SyncService against the data-access engine in offline mode
 * and checks that what they return matches what was written. One offline header, built once in
 * setUp, is passed to every call. The helpers diagram and property build the request objects. Each
 * test uses its own system reference (sys:1, sys:2, sys:9), so no test reads another's writes,
 * whatever order they run in.
 */
package com.rennovio.cct.dataaccess.requestManagement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rennovio.cct.dataaccess.daService.SyncService;
import com.rennovio.cct.dataaccess.daService.SystemAndDiagramService;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandResults;
import com.rennovio.cct.dataaccess.domain.common.Mode;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.FloatPointer;
import com.rennovio.cct.dataaccess.domain.diagram.Block;
import com.rennovio.cct.dataaccess.domain.diagram.Connection;
import com.rennovio.cct.dataaccess.domain.diagram.Diagram;
import com.rennovio.cct.dataaccess.domain.persistence.Function;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.persistence.WriteDiagramFunctionImpl;
import com.rennovio.cct.dataaccess.domain.persistence.WritePropertyMultipleFunctionImpl;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionContainer;
import com.rennovio.cct.dataaccess.domain.transaction.TransactionFunction;
import com.rennovio.cct.dataaccess.domain.view.ViewProperty;
import com.rennovio.cct.dataaccess.identifier.DefaultIdentifier;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.util.ArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Requests travel RequestService -> RemoteRequest -> DataAccessBridge -> native stand-in and back
 * into the objects the project's services read. Needs da.AssemblyPath and da.NativeLibraryName set
 * to the built stand-in library.
 */
class RemoteRequestTest
{
   /**
    * Built once before all tests with Mode.OFFLINE and session key "test"; shared by every test
    * and never changed after setUp.
    */
   private static RequestHeader offline;

   @BeforeAll
   static void setUp()
   {
      ResourceManager.getInstance().applyLocale();
      offline = header(Mode.OFFLINE);
   }

   @Test
   void writtenDiagramIsReadBack() throws Exception
   {
      SystemAndDiagramService service = new SystemAndDiagramService();
      Diagram diagram = diagram("sys:1", "sys:1:pump");

      // Status code 0 is a successful write; the two reads below depend on it having been stored.
      assertEquals(Integer.valueOf(0), service.writeDiagram(offline, diagram).getCode());

      // Compares the diagram rebuilt from the reply with the one sent, through Diagram's equals,
      // so the write and read must round-trip the block fields diagram() set.
      assertEquals(diagram, service.readDiagram("sys:1", offline));
      // Reads the single block by its own reference; its label comes back as diagram() built it,
      // the block reference plus " label".
      assertEquals("sys:1:pump label", service.readDiagramBlock("sys:1:pump", offline, false).getBlockLabel());
   }

   @Test
   void editMultipleSendsPlainFunctionsAsOneTransaction() throws Exception
   {
      SystemAndDiagramService service = new SystemAndDiagramService();
      WriteDiagramFunctionImpl writeDiagram = new WriteDiagramFunctionImpl();
      writeDiagram.setDiagram(diagram("sys:2", "sys:2:fan"));
      writeDiagram.setReference(new DefaultIdentifier("sys:2"));
      WritePropertyMultipleFunctionImpl writeProperties = new WritePropertyMultipleFunctionImpl();
      writeProperties.setReference(new DefaultIdentifier("sys:2:ai1"));
      writeProperties.setClassId(3);
      writeProperties.setPropertyArray(new ViewProperty[] { property(85, 21.5f) });

      // Both functions go in one writeFunctions call; the returned container has one child per
      // function, each with its own status.
      TransactionContainer result = service.writeFunctions(offline, new Function[] { writeDiagram, writeProperties });

      // Copied into a list so its size and every child's status can be checked; both children must
      // report code 0.
      ArrayList<TransactionFunction> done = new ArrayList<TransactionFunction>(result.getChildren().getFunction());
      assertEquals(2, done.size());
      for (TransactionFunction function : done)
      {
         assertEquals(Integer.valueOf(0), function.getStatus().getCode(), "function " + function.getFunctionId());
      }
      // The diagram half of the transaction took effect: reading sys:2 gives back the diagram the
      // function carried.
      assertEquals(writeDiagram.getDiagram(), service.readDiagram("sys:2", offline));
   }

   @Test
   void synchronizationStatusArrivesAsTheRawReplyNode()
   {
      // An empty Command is sent; the reply must carry status 0 and an empty list of per-command
      // results.
      CommandResults results = new SyncService().getCommandStatus(offline, new Command());

      assertEquals(0, results.getStatusCode());
      assertTrue(results.getCommandStatusResultsList().isEmpty());
   }

   @Test
   void readOfABlockNoDiagramHoldsFails()
   {
      // Nothing was written at this reference, so the engine answers a status, which the service
      // reports as a failed read.
      ServiceException failure = assertThrows(ServiceException.class,
            () -> new SystemAndDiagramService().readDiagramBlock("sys:9:unknown", offline, false));

      // The exact message the service puts on this failure is compared, not only the exception
      // type.
      assertEquals("Read-Diagram-Block Failed", failure.getMessage());
   }

   private static RequestHeader header(Mode mode)
   {
      RequestHeader header = new RequestHeader();
      header.setMode(mode);
      header.setSessionKey("test");
      return header;
   }

   /**
    * Builds a diagram under parentRef with one block and no connections; the block is flagged new
    * and unchanged, with block id 41 and class id 12. The result is passed through Diagram's copy
    * constructor, and the copy is what callers write and compare.
    */
   private static Diagram diagram(String parentRef, String blockRef)
   {
      Block block = new Block();
      block.setReference(blockRef);
      block.setBlockId(41L);
      block.setBlockLabel(blockRef + " label");
      block.setClassId(12);
      block.setSource("library");
      block.setBlockChange(Boolean.FALSE);
      block.setDeleteBlock(Boolean.FALSE);
      block.setNewBlock(Boolean.TRUE);
      block.setPortChange(Boolean.FALSE);
      ArrayList<Block> blocks = new ArrayList<Block>();
      blocks.add(block);
      Diagram diagram = new Diagram();
      diagram.setParentRef(parentRef);
      diagram.setBlocks(blocks);
      diagram.setConnections(new ArrayList<Connection>());
      return new Diagram(diagram);
   }

   /**
    * Wraps the float in a FloatPointer inside Data and gives the property the id; the edit test
    * writes 21.5 under id 85.
    */
   private static ViewProperty property(int id, float value)
   {
      Data data = new Data();
      data.setFloatVal(new FloatPointer(value));
      ViewProperty property = new ViewProperty();
      property.setId(id);
      property.setData(data);
      return property;
   }
}
