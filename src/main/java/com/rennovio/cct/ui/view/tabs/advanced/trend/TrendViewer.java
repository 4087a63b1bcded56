package com.rennovio.cct.ui.view.tabs.advanced.trend;

import com.rennovio.cct.dataaccess.domain.samples.Samples;
import com.rennovio.cct.dataaccess.identifier.Identifier;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleFetcher;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SampleViewer;
import com.rennovio.cct.ui.view.tabs.advanced.samples.SamplesListener;
import com.rennovio.cct.ui.view.tabs.advanced.trend.chart.ChartView;
import com.rennovio.cct.ui.view.tabs.advanced.trend.table.TableView;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeListener;

/**
 * The main Trend viewer component used. Displays trend data either in a 
 * table view or in a chart view. It also allows graph display properties to be adjusted.
 */
public class TrendViewer extends JPanel implements SamplesListener, SampleViewer<TrendItem> {

	/**
	 * These labels are also the CardLayout card names and the viewName values that selectSubView
	 * matches. A card and its selector action must therefore use the same string.
	 */
	private static final String VIEW_LABEL_CHART = ResourceManager.getInstance().getString("trendviewer.view.chart");
	private static final String VIEW_LABEL_TABLE = ResourceManager.getInstance().getString("trendviewer.view.table");

	private ChartView theChartView = null;
	private TableView theTableView = null;
	private JPanel cardPanel = new JPanel(new CardLayout());
	private Action[] viewSelectorActions = null;
	private TrendItemsModel itemsModel = null;
	
	/**
	 * Created once per viewer. After dispose nulls it, refreshSamples and refreshItemSamples do
	 * nothing.
	 */
	private SampleFetcher sampler = new TrendSampleFetcher();
	
	private TrendActionController trendActionController;

	/**
	 * Create the trend viewer.
	 * 
	 * @param items A list of trend items displayed for this viewer
	 */
	public TrendViewer(TrendItem... items) {
		// Starts with an empty list, so the chart view gets no label change listeners.
		this(new ArrayList<ChangeListener>(), items); 
	}

	/**
	 * Create the trend viewer.
	 * 
	 * @param addLablesChangeListener list of change listeners for changes in the labels.
	 * @param items A list of trend items displayed for this viewer
	 */
	public TrendViewer(List<? extends ChangeListener> addLablesChangeListener, TrendItem... items) {
		initializeUI(addLablesChangeListener, items);
	}
	
	/**
	 * Initialize the UI components for the trend viewer
	 * @param changeListeners list of change listeners for changes in the labels. 
	 * @param trendItems A list of trend items displayed for this viewer
	 */
	private void initializeUI(List<? extends ChangeListener> changeListeners, TrendItem... trendItems) {
		// The model must exist before addTrendItems, which writes straight into it. The items go
		// in before the views are built, so both views receive a model that already holds them.
		itemsModel = new TrendItemsModel();
		addTrendItems(trendItems);

		trendActionController = new TrendActionController(this);
		
		// This single update action instance is shared by the chart view and the table view.
		Action updateAction = trendActionController.getAction(3);
		
		theChartView = new ChartView(itemsModel, updateAction, changeListeners);
		theTableView = new TableView(itemsModel, updateAction);
		
		// Registering both views lets fireModelChangedEvent in removeTrendItem update them
		// together.
		itemsModel.addChangeListener(theChartView);
		itemsModel.addChangeListener(theTableView);

		Icon chartIcon = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.chart"));
		Icon tableIcon = ResourceManager.getInstance().getIcon(ResourceManager.getInstance().getString("trendviewer.table"));
		viewSelectorActions = new Action[] {
				new ViewSelectorAction(VIEW_LABEL_CHART, chartIcon, ResourceManager.getInstance().getString("trendviewer.view.chart.tooltip")),
				new ViewSelectorAction(VIEW_LABEL_TABLE, tableIcon, ResourceManager.getInstance().getString("trendviewer.view.table.tooltip"))};

		setLayout(new BorderLayout());
		
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(TrendLayoutUtils.populateMainToolbar(viewSelectorActions), BorderLayout.NORTH);
		
		// Added this blank panel to add some gap in between 
		// table and top panel
		JPanel emptyPanel = new JPanel();
		// The 10 pixel height sets the vertical gap between the toolbar and the card area.
		emptyPanel.setPreferredSize(new Dimension(20, 10));

		topPanel.add(emptyPanel, BorderLayout.CENTER);
		
		add(topPanel, BorderLayout.NORTH);
		add(cardPanel, BorderLayout.CENTER);

		// Both cards and viewSelectorActions must be in place before selectSubView, which shows a
		// card by name and loops over the actions. The chart is the initial view.
		cardPanel.add(theChartView, VIEW_LABEL_CHART);
		cardPanel.add(theTableView, VIEW_LABEL_TABLE);
		selectSubView(VIEW_LABEL_CHART);
	}

	/**
	 * Add the specified trend items to the viewer. Does not trigger
	 * a update of the trend data.
	 * @param items A list of trend items displayed for this viewer
	 */
	public void addTrendItems(TrendItem... items) {
		for (TrendItem item : items) {
			itemsModel.addTrendItem(item);
		}
	}

	/**
	 * Removes the specified trend item from the model
	 * and fires a model update.
	 * 
	 * @param item
	 */
	public void removeTrendItem(TrendItem item){
		// The item's own samples are cleared before it leaves the list. If no items are left, all
		// model samples are cleared; otherwise only cleanupDates runs. Views are notified before
		// the item's series is reset.
		item.clearDataSamples();
		itemsModel.getAllTrendItems().remove(item);
		if(itemsModel.getItemsCount()==0){
			itemsModel.clearDataSamples();
		}else{
			itemsModel.cleanupDates();
		}
		itemsModel.fireModelChangedEvent(); // Update the views
		item.resetSeries(); // Reset the data lines for this item
	}
	
	/**
	 * Sets the list of trend items for the viewer. Pre-existing
	 * items if any are removed.
	 * 
	 * @param items
	 */
	public void setTrendItems(List<TrendItem> items) {
		itemsModel.reset(items);
	}
	
	/**
	 * Selects the specified view
	 * @param name The name of the 'card' to be shown.
	 *             Should reference either {@link #VIEW_LABEL_CHART} or
	 *             {@link #VIEW_LABEL_TABLE}
	 */
	public void selectSubView(String name) {
		// CardLayout.show keeps the current card showing if no card has this name.
		CardLayout cl = (CardLayout) cardPanel.getLayout();
		cl.show(cardPanel, name);

		// Every selector is re-enabled, then the one for the shown view is disabled so it cannot
		// be chosen again. This match ignores case.
		for (Action action : viewSelectorActions) {
			action.setEnabled(true);
			if (((ViewSelectorAction) action).viewName
					.equalsIgnoreCase(name)) {
				action.setEnabled(false);
			}
		}
	}

	/**
	 * Returns the model this viewer is using to contain data
	 * @return
	 */
	public TrendItemsModel getTrendItemsModel() {
		return itemsModel;
	}

	/**
	 * The null check covers samples that arrive after dispose. Update action enablement is
	 * recomputed after each batch.
	 */
	public void samplesReceived(String ref, Samples newSamples) {
		if(itemsModel != null){
			itemsModel.addDataSamples(ref, newSamples);
			trendActionController.setUpdateActionEnablement();
		}
	}
	
	/**
	 * Disposes of resources of the trend
	 * viewer and ui elements.
	 */
	public void dispose(){
		// Each part is disposed and then nulled, so a second call to dispose skips it. The sampler
		// goes first, ahead of the model it fills.
		if(sampler != null){
			sampler.dispose();
			sampler = null;
		}
		
		if(theTableView != null){
			theTableView.dispose();
			theTableView = null;
		}
		
		if(theChartView != null){
			theChartView.dispose();
			theChartView = null;
		}
		
		if(itemsModel != null){
			itemsModel.dispose();
			itemsModel = null;
		}
		
		if(trendActionController != null){
			trendActionController.dispose();
			trendActionController = null;
		}
		
		if(cardPanel != null){
			cardPanel.removeAll();
			cardPanel = null;
		}
		viewSelectorActions = null;

		removeAll();
	}
	
	/**
	 * Refreshes the samples displayed in the trend viewer
	 */
	public void refreshSamples(){
		if(itemsModel != null && sampler != null){
			// All samples are cleared before re-reading, and identifiers follow the model's item
			// order. The present value read starts before samples are requested, and this viewer
			// receives them through samplesReceived.
			itemsModel.clearDataSamples();
			
			ArrayList<TrendItem> items = itemsModel.getAllTrendItems();
			ArrayList<Identifier> identifiers = new ArrayList<Identifier>(items.size());
			for(TrendItem item :items){
				identifiers.add(item.getIdentifier());
			}

			// Read the present value attribute of the trend items
			PresentValueAttributeReader attrReader = new PresentValueAttributeReader(items);
			attrReader.execute();
			
			sampler.getAllSamples(identifiers, this);
		}
	}
	
	/**
	 * Refreshes the samples for the specific item. Previous data
	 * is erased but data for other trend items is untouched.
	 * 
	 * @param item
	 */
	public void refreshItemSamples(TrendItem item){
		if(sampler != null){
			item.clearDataSamples();
			// While a fetch is running, the item is queued instead of starting a second fetch.
			if(sampler.isFetching()){
				sampler.queueItem(item.getIdentifier(), this);
			}else{
				sampler.getAllSamples(item.getIdentifier(), this);
			}
		}
	}


	/**
	 * Action used with the toolbar
	 */
	private class ViewSelectorAction extends AbstractAction {

		public String viewName = null;

		public ViewSelectorAction(String name, Icon theIcon, String tooltip) {
			viewName = name;

			// Without an icon the action shows its name as text. The tooltip is always set.
			if (theIcon == null) {
				putValue(AbstractAction.NAME, name);
			} else {
				putValue(AbstractAction.SMALL_ICON, theIcon);
			}
			putValue(AbstractAction.SHORT_DESCRIPTION, tooltip);
		}

		public void actionPerformed(ActionEvent e) {
			selectSubView(viewName);
		}

	}
}
