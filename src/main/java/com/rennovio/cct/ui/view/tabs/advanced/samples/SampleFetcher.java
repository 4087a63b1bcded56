package com.rennovio.cct.ui.view.tabs.advanced.samples;

import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.command.CommandParameterList;
import com.rennovio.cct.dataaccess.domain.common.RequestHeader;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.Data;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.LongPointer;
import com.rennovio.cct.dataaccess.domain.samples.Sample;
import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.dataaccess.domain.service.ServiceException;
import com.rennovio.cct.dataaccess.domain.service.ServiceFactory;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.util.ServiceUtil;
import com.rennovio.cct.ui.util.TimeStampUtils;
import com.rennovio.cct.ui.util.lifecycle.Disposable;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Utility class to handle getting samples
 *
 */
public abstract class SampleFetcher implements Disposable {
	
	//id 683: GET_SAMPLES command
	private static Logger logger = Logger.getLogger(SampleFetcher.class);
    private static final String GET_SAMPLES_COMMAND_ID = "683";
	
  /**
   * Maximum samples to get before it returns list and stops getting more
   */
  public static final int MAX_SAMPLES = 5000;
  
  /**
   * Parses the date and time joined by one space, each already cut to three dot-separated fields.
   * SimpleDateFormat must not be used from several threads at once.
   */
  private SimpleDateFormat inDateFormat = new SimpleDateFormat("yyyy.MM.dd HH.mm.ss");
  
  private SampleBackgroundWorker worker = null;
  /**
   * Keyed by listener, so each listener has at most one pending batch. Hashtable keeps no order,
   * so which listener is processed next is not defined.
   */
  private Map<SamplesListener, List<Identifier>> queue = new Hashtable<SamplesListener, List<Identifier>>();
  
  private PropertyChangeListener workerListener = new PropertyChangeListener() {
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
      // Each worker reaching DONE starts the next queued batch. That makes the queue run one
      // worker at a time.
      if (evt.getPropertyName().equals("state") && evt.getNewValue().equals(SwingWorker.StateValue.DONE)) {
        processQueue();
      }
    }
    
  };
  
  /**
   * method to get All Samples for a specific item with the samples listener
   *
   * @param identifier
   *            item to get samples for
   * @param listener
   *            samples listener to notify
   */
  public void getAllSamples(final Identifier identifier, final SamplesListener listener) {
    getAllSamples(Arrays.asList(identifier), listener);
  }
  
  /**
   * method to get All Samples for a specific items with the samples listener
   *
   * @param identifiers
   *            items to get samples for
   * @param listener
   *            samples listener to notify
   */
  public void getAllSamples(final List<Identifier> identifiers, final SamplesListener listener) {
      
      try {
        // A call made while a worker is still running starts nothing and is not queued. Callers
        // that must not lose a request use queueItem.
        if (worker == null || worker.isDone()) {
            // The wait cursor is stopped in done(), or in the catch below if starting the worker
            // fails.
            CCTApplication.getFrame().startWaitCursor();
            if (worker != null) {
              // Detaches the finished worker so that a late DONE event from it cannot start
              // another queue pass.
              worker.removePropertyChangeListener(workerListener);
            }
            worker = new SampleBackgroundWorker(identifiers, listener);
            worker.addPropertyChangeListener(workerListener);
            worker.execute();
        }
      } catch (Exception e) {
          logger.error("Exception encountered. " + e.getMessage());
          CCTApplication.getFrame().stopWaitCursor();
      }
  }
  
  /**
   * @return true if currently fetching samples from the server
   */
  public boolean isFetching() {
    // A cancelled worker counts as not fetching, even while its background loop is still finishing
    // a request.
    return (worker != null && !worker.isCancelled() && !worker.isDone());
  }
  
  /**
   * Adds identifier to queue for getting samples
   *
   * NOTE: Duplicate identifiers will not be queued
   *
   * @param identifier
   *            item to queue
   * @param listener
   *            listener to notify when samples have been retrieved
   */
  public synchronized void queueItem(final Identifier identifier, final SamplesListener listener) {
    // Duplicates are judged by Identifier equality, within one listener's pending list only.
    if (queue.containsKey(listener)) {
      List<Identifier> items = queue.get(listener);
      if (!items.contains(identifier)) {
        items.add(identifier);
      }
    } else {
      List<Identifier> items = new ArrayList<Identifier>();
      items.add(identifier);
      queue.put(listener, items);
    }
  }
  
  /**
   * Process the next queued listener, retrieving samples for its identifiers
   */
  public synchronized void processQueue() {
    if (queue.isEmpty()) {
      return;
    }
    
    // Takes one entry per call; the next entry waits for the new worker's DONE event.
    Iterator<Map.Entry<SamplesListener, List<Identifier>>> iterator = queue.entrySet().iterator();
    Map.Entry<SamplesListener, List<Identifier>> entry = iterator.next();
    iterator.remove();
    
    getAllSamples(entry.getValue(), entry.getKey());
  }
  
  @Override
  public void dispose() {
    if (worker != null) {
      worker.removePropertyChangeListener(workerListener);
      // false does not interrupt a request in progress. The loop stops at its next isCancelled
      // check, and process() discards late responses.
      worker.cancel(false);
      worker = null;
    }
  }
  
  /**
   * Helper utility that returns the unsigned long value of a command parameter
   *
   * @param param
   *            command parameter to parse
   *
   * @return unsigned long value of the parameter, 0 if the parameter is null.
   */
  private static Long getUnsignedLongVal(final CommandParameter param) {
    // A missing parameter counts as 0. As the fetch count that ends the loop; as the next sequence
    // it does the same.
    if (param != null) {
      return param.getData().getUnsignedLong().getValue();
    }
    return 0L;
  }
  
  /**
   * Thread to do actual retrieval of samples from the server
   */
  class SampleBackgroundWorker extends SwingWorker<Void, SampleResponse> {
    
    private final List<Identifier> identifiers;
    private final SamplesListener listener;
    
    public SampleBackgroundWorker(final List<Identifier> identifiers, final SamplesListener listener) {
      this.identifiers = identifiers;
      this.listener = listener;
    }
    
    @Override
    protected Void doInBackground() throws Exception {
      // Identifiers are fetched one after another. Each starts at sequence 0 and has its own
      // MAX_SAMPLES cap.
      for (Identifier identifier : identifiers) {
        long sequence = 0;
        long totalSamplesCount = 0;
        
            while (!isCancelled()) {
              Command result = getSamples(identifier, sequence);
              SampleResponse response = parseResult(result, identifier);
              sequence = response.getNextSequence();
              // Published before the zero check, so an identifier with no samples still produces
              // one samplesReceived call with an empty batch.
              publish(response);
              
              //No more samples, stop
              if (response.getFetchCount() == 0) {
            	logger.warn("NO MORE SAMPLES---------------------------------------");
                break;
              }
              
              totalSamplesCount += response.getFetchCount();
              
              logger.warn("Next Sequence: " + sequence + " --> totalSampleCount: " + totalSamplesCount);
              
              //No more sequences or already returned a lot of samples
              if (sequence <= 0 || totalSamplesCount >= MAX_SAMPLES) {
                break;
              }
            }
      }
      return null;
    }
    
    /**
     * Helper method to retrieve samples from specified sequence. If the identifier is null all global samples will be retrieved
     *
     * @param identifier
     *            identifier of item to retrieve samples for.
     * @param sequence
     *            log sequence number to retrieve samples from.
     *
     * @return command contained samples, null if issue with retrieve
     */
    private Command getSamples(final Identifier identifier, final long sequence) {
      Command result = null;
      try {
        Command getSamplesCommand = new Command();
        getSamplesCommand.setId(GET_SAMPLES_COMMAND_ID);
        
        CommandParameterList paramList = new CommandParameterList();
        Collection<CommandParameter> paramCollection = new Vector<CommandParameter>(1);
        CommandParameter parameter = new CommandParameter();
        Data parmData = new Data();
        // The only parameter is the starting sequence, sent as an unsigned long.
        parmData.setUnsignedLong(new LongPointer(sequence));
        parameter.setData(parmData);
        paramCollection.add(parameter);
        paramList.setParameter(paramCollection);
        getSamplesCommand.setParameters(paramList);
        
        RequestHeader header = ServiceUtil.createRequestHeader();
        // A null identifier reads the global samples through getEvents; otherwise the command is
        // sent to that item.
        if (identifier == null) {
          result = ServiceFactory.getInstance().getSystemService().getEvents(getSamplesCommand, header);
        } else {
          result = ServiceFactory.getInstance().getSystemService().sendCommand(identifier, getSamplesCommand, header);
        }
      } catch (ServiceException ex) {
          logger.error("Service exception encountered. " + ex.getMessage());
      }
      return result;
    }
    
    @Override
    protected void process(final List<SampleResponse> chunks) {
      // Chunks published before cancellation are dropped here, so a disposed fetcher never
      // notifies its listener.
      if (isCancelled()) {
        return;
      }
      
      // Restarted for every batch; done() stops it once the worker finishes.
      CCTApplication.getFrame().startWaitCursor();
      
      // SwingWorker may merge several published responses into one chunks list. Grouping by
      // identifier gives the listener one call per identifier per batch.
      Hashtable<String, Samples> cachedSamples = new Hashtable<String, Samples>();
      
      for (SampleResponse chunk : chunks) {
        // Hashtable cannot hold a null key, so a null identifier is stored as "" and turned back
        // into null before notifying.
        String reference = chunk.getIdentifier() == null ? "" : chunk.getIdentifier().getIdentifier();
        if (!cachedSamples.containsKey(reference)) {
          cachedSamples.put(reference, new Samples());
        }
        
        cachedSamples.get(reference).addSamples(parseSampleObjects(chunk.getSamples()));
      }
      
      //Notify listeners
      for (Map.Entry<String, Samples> entry : cachedSamples.entrySet()) {
        String reference = entry.getKey();
        if (reference.isEmpty()) {
          reference = null;
        }
        
        listener.samplesReceived(reference, entry.getValue());
      }
      
    }
    
    @Override
    protected void done() {
      // A cancelled worker leaves the cursor as it is.
      if (!isCancelled()) {
        CCTApplication.getFrame().stopWaitCursor();
      }
    }
    
    private Samples parseSampleObjects(final Collection<CommandParameter> sampleObjects) {
      Samples samples = new Samples();
      for (CommandParameter p : sampleObjects) {
        Sample s = parseSample(p);
        // A null from parseSample drops that entry from the batch.
        if (s != null) {
          samples.addSample(s);
        }
      }
      return samples;
    }
    
    /**
     * Layout: [0] fetch count, [1] next sequence, [2..] one parameter per sample. For example, 5
     * parameters give a count, a sequence and 3 samples. Missing entries count as 0.
     */
    private SampleResponse parseResult(final Command result, final Identifier identifier) {
      Long fetchCount = 0L;
      Long nextSequence = 0L;
      CommandParameter[] samplesArray = {};
      CommandParameterList list = result == null ? null : result.getParameters();
      if (list != null) {
        Collection<CommandParameter> params = list.getParameter();
        CommandParameter[] paramsArray = params.toArray(new CommandParameter[0]);
        //Fetch count value
        if (paramsArray.length > 0) {
          fetchCount = getUnsignedLongVal(paramsArray[0]);
        }
        //Next sequence
        if (paramsArray.length > 1) {
          nextSequence = getUnsignedLongVal(paramsArray[1]);
        }
        //All remaining params are the samples
        if (paramsArray.length > 2) {
          samplesArray = Arrays.copyOfRange(paramsArray, 2, paramsArray.length);
        }
      }
      
      return new SampleResponse(fetchCount, nextSequence, Arrays.asList(samplesArray), identifier);
    }
  }
  
  /**
   * Helper class to store sample response details for an identifier
   */
  class SampleResponse {
    
    private final long fetchCount;
    private final long nextSequence;
    private final Collection<CommandParameter> samples;
    private final Identifier identifier;
    
    public SampleResponse(final long count, final long next, final Collection<CommandParameter> samples, final Identifier identifier) {
      this.fetchCount = count;
      this.nextSequence = next;
      this.samples = samples;
      this.identifier = identifier;
    }
    
    public long getFetchCount() {
      return fetchCount;
    }
    
    public long getNextSequence() {
      return nextSequence;
    }
    
    public Collection<CommandParameter> getSamples() {
      return samples;
    }
    
    public Identifier getIdentifier() {
      return identifier;
    }
  }
  
  protected abstract Sample parseSample(CommandParameter parameter);
  
  protected String getDateTime(final ListElement elem)
  {
      // The first list element is the date and the second is the time.
      Object[] dateArr = elem.getList().getListElement().toArray();
      
      return getDateTime((ListElement)dateArr[0], (ListElement)dateArr[1]);
  }
  
  /**
   * Method interrogates the date and time elements and returns the date time as a display string.
   *
   * @param dateElem
   *            - Date element to check.
   * @param timeElem
   *            - Time element to check.
   * @return Date/Time as string, null if it cannot be parsed.
   */
  protected String getDateTime(final ListElement dateElem, final ListElement timeElem)
  {
      String dateStamp = dateElem.getDate().getDate();
      dateStamp = eliminateWeekOrMilliSec(dateStamp);
      
      String timeStamp = timeElem.getTime().getTime();
      timeStamp = eliminateWeekOrMilliSec(timeStamp);
      
      Date dateTime = null;
      
      try
      {
          dateTime = inDateFormat.parse(dateStamp + " " + timeStamp);
      }
      catch (ParseException pe)
      {
          // An unparseable stamp yields null rather than an exception.
          return null;
      }
      
      return TimeStampUtils.getDisplayTimeStampForDate(dateTime);
  }
  
  /**
   * Returns just the first three dot-separated parts of the string passed in.
   * @param datetimeStamp
   * @return String containing the reformatted String.
   */
  private static String eliminateWeekOrMilliSec(String datetimeStamp)
  {
          // Splits on a literal dot. A string with fewer than three parts is returned unchanged.
          String[] arr = datetimeStamp.split("\\.");
          
          if (arr.length > 2)
          {
              return arr[0] + "." + arr[1] + "." + arr[2];
          }
      return datetimeStamp;
  }
  
  /**
   * Helper method to parse sample data value from element
   *
   * @param sample
   *            sample type information
   * @param elem
   *            element to parse out the data value
   * @return data value of the element, null for data type 0
   */
  protected Data getSampleData(final Sample sample, final ListElement elem)
  {
      Data data = new Data();
      // Codes not listed here (8, 10 to 17, above 18) return an empty Data, not null.
      switch (sample.getDataType()) {
          case 0:
              // Only code 0 returns null.
              data = null;
              break;
              
          case 1:
              data.setBooleanVal(elem.getBooleanVal());
              break;
              
          case 2:
              data.setUnsignedLong(elem.getUnsignedLong());
              break;
              
          case 3:
              data.setLongVal(elem.getLongVal());
              break;
              
          case 4:
              data.setFloatVal(elem.getFloatVal());
              break;
              
          case 5:
              // Fall back to the unsigned long when no byte value is present
              if(elem.getUnsignedByte() == null){
                  data.setUnsignedLong(elem.getUnsignedLong());
              }else{
                  data.setUnsignedByte(elem.getUnsignedByte());
              }
              break;
              
          case 6:
              // Same fallback as code 5: without a short value, the unsigned long is used.
              if(elem.getUnsignedShort() == null){
                  data.setUnsignedLong(elem.getUnsignedLong());
              }else{
                  data.setUnsignedShort(elem.getUnsignedShort());
              }
              break;
              
          case 7:
              if(elem.getShortVal() == null){
                  data.setLongVal(elem.getLongVal());
              }else{
                  data.setShortVal(elem.getShortVal());
              }
              break;
              
          case 9:
              data.setEnum(elem.getEnum());
              break;
              
          case 18:
              // Enumerated value is sent one-based
   	        CCTEnum enumVal = new CCTEnum();
              int intval = elem.getUnsignedLong().getValue().intValue();
              
              // One-based on the wire and zero-based here, e.g. 3 is stored as "2".
              enumVal.setContent(Integer.toString(intval-1));
              data.setEnum(enumVal);
              break;

          default:
              break;
      }
      return data;
  }
}
