package com.rennovio.cct.ui.view.tabs.advanced.schedule;

import java.awt.CardLayout;

import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * A Deck is used to host a set of cards. The cards are used to show today,
 * weekly, exception schedules or a set of scheduled items. The Deck object
 * uses a CardLayout which will display the one card according to the
 * requested display mode.
 */
public class Deck extends JPanel {
	private static final Logger LOGGER = Logger.getLogger(Deck.class);

	/**
	 * Field initialisers run before the constructor body, so parentView is still null while these
	 * cards are built.
	 */
	private TodaysCard todaysCard = new TodaysCard(this);
	private WeeklyCard weeklyCard = new WeeklyCard(this);
	private ExceptionCard exceptionCard = new ExceptionCard(this);
	private ItemsCard itemsCard =  new ItemsCard(this);

    public ScheduleView parentView = null;

	private CardLayout deckCardLayout = new CardLayout();

	private static final String TODAYS_SCHEDULE = "Todays Schedule";
	private static final String WEEKLY_SCHEDULE = "Weekly Schedule";
	private static final String EXCEPTION_SCHEDULE = "Exception Schedule";
	private static final String SCHEDULE_ITEMS = "Scheduled ReadPropertyItems";

	public Deck(ScheduleView parentView) {
        this.parentView = parentView;
		// A failure is only logged, and the deck is left without cards.
		try {
			jbInit();
		} catch (Exception ex) {
			LOGGER.error("Unable to construct Deck", ex);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(deckCardLayout);

		this.add(TODAYS_SCHEDULE, todaysCard);
		this.add(WEEKLY_SCHEDULE, weeklyCard);
		this.add(EXCEPTION_SCHEDULE,exceptionCard);
		this.add(SCHEDULE_ITEMS, itemsCard);
	}

	public void showCard(String displayMode) 
	{
		// Any mode not matched below shows the items card. displayMode must not be null.
		String card = SCHEDULE_ITEMS;

		if (displayMode.equals(ScheduleConstants.getTodaysSchedule())) 
		{
			card = TODAYS_SCHEDULE;
		} 
		else if (displayMode.equals(ScheduleConstants.getWeeklySchedule())) 
		{
			card = WEEKLY_SCHEDULE;
		} 
		else if (displayMode.equals(ScheduleConstants.getExceptionSchedule())) 
		{
			card = EXCEPTION_SCHEDULE;
		} 
		else if (displayMode.equals(ScheduleConstants.getScheduleItems())) 
		{
			card = SCHEDULE_ITEMS;
		}
		
		deckCardLayout.show(this, card);
	}

	public TodaysCard getTodaysCard() 
	{
		return todaysCard;
	}
	
	public WeeklyCard getWeeklyCard() 
	{
		return weeklyCard;
	}
	
	public ExceptionCard getExceptionCard() 
	{
		return exceptionCard;
	}
	
	public ItemsCard getItemsCard() 
	{
		return itemsCard;
	}
	

    /**
     * After a type change take place in a card this method is called
     * to notify the parent view that this has occured. Changes in one
     * card must ripple to the others so all the cards must be updated too.
     */
    public void notifyDataTypeChange(CaptionColorInfo newCCInfo, boolean isSourceItem) 
    {
    	// propagate back to the parent view
    	if( isSourceItem )
    	{
    		getParentView().notifyDataTypeChange(newCCInfo, isSourceItem);
    	}
        
        // This is a non standard, default time period
        // and it is treated as a nonfunctional exception
        // period so any changes to it should have no effect
        if (newCCInfo.getType() == ScheduleConstants.TYPE_NONE) 
        {
            return;
        }  
        
        // The model must be a DefaultScheduleModel. A card is updated only if the model reports
        // its property as valid.
        if( ((DefaultScheduleModel)parentView.getModel()).isWeeklySchedulePropertyValid() )
        {
        	weeklyCard.notifyDataTypeChange(newCCInfo);
        }
        
        if( ((DefaultScheduleModel)parentView.getModel()).isExceptionSchedulePropertyValid() )
        {
        	exceptionCard.notifyDataTypeChange(newCCInfo);
        }
    }

    /**
     * Call the parent so it will know what to do.
     */
    public void notifyEventsChanged() 
    {
    	parentView.notifyEventsChanged();
    }

    /**
     * Returns the parent schedule view.
     */
    public ScheduleView getParentView() 
    {
      return parentView;
    }

}
