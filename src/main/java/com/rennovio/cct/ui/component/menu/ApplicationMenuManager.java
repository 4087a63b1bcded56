/*
 * Builds the application's menu bar and keeps the top-level titles and mnemonics in step with the
 * locale. The constructor registers with LocaleManager, loads the recent-files history, then
 * creates the File, View, Tools, optional Data Transfer, Settings and Help menus and adds them to
 * the bar. View and Help are filled each time they open and emptied when they close or are
 * cancelled, so their items follow the current canPerform and canProcess answers. The static
 * isFullInstall flag decides whether the transfer menu exists, and localeChanged checks the same
 * flag before touching it.
 */
package com.rennovio.cct.ui.component.menu;

import com.rennovio.cct.ui.component.menu.file.FileMenuListener;
import com.rennovio.cct.ui.component.menu.help.AboutAction;
import com.rennovio.cct.ui.component.menu.help.TopicsAction;
import com.rennovio.cct.ui.component.menu.help.TopicsPdfAction;
import com.rennovio.cct.ui.component.menu.settings.SettingsMenu;
import com.rennovio.cct.ui.component.menu.tools.ToolsMenuListener;
import com.rennovio.cct.ui.component.menu.transfer.TransferMenuListener;
import com.rennovio.cct.ui.component.menu.view.MultiScreenAction;
import com.rennovio.cct.ui.component.menu.view.ResetLayoutAction;
import com.rennovio.cct.ui.component.menu.view.RestoreDefaultAction;
import com.rennovio.cct.ui.component.menu.view.RestorePerspectiveLayoutAction;
import com.rennovio.cct.ui.component.menu.view.SavePerspectiveLayoutAction;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSeparator;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Handling menu for the application.
 */
public class ApplicationMenuManager implements LocaleChangeListener
{
  /** The menu bar */
  private JMenuBar menuBar;
  
  /**
   * Static, so it is shared by every instance and readable from this package. Each constructor
   * call overwrites it.
   */
  static boolean isFullInstall;

  /** The file menu */
  private JMenu fileMenu;

  /** The view menu */
  private JMenu viewMenu;
  
  /** The tool menu */
  private JMenu toolsMenu;

  /** The data transfer menu */
  private JMenu transferMenu;

  /** The settings menu */
  private JMenu settingsMenu;

  /** The help menu */
  private JMenu helpMenu;
  
  /**
   * Constructor
   *
   */
  public ApplicationMenuManager()
  {
    // Add this as a listener to the locale manager
    LocaleManager.getInstance().addLocaleChangeListener(this);
    
    // An absent property reads as the empty string. For example, with no -DisFullInstall the value
    // is "", so isFullInstall becomes true; with -DisFullInstall=false the value "false" is not
    // empty, so it becomes false.
    String isFullInstallProperty = System.getProperty("isFullInstall", "");
    isFullInstall = isFullInstallProperty.isEmpty();
    
    // The recent-files list stays null until this call, and until then updateRecentFilesMenu and
    // persist do nothing. Loading it here makes the history available before the File menu is
    // first opened.
    RecentFilesMenuManager.instance.initializeRecentFilesData();
    
    this.menuBar = new JMenuBar();

    // JMenu takes its text and mnemonic from the action. The File menu's contents come from the
    // listener, which is told the install type.
    this.fileMenu = new JMenu(new FileAction());
    this.fileMenu.addMenuListener(new FileMenuListener(isFullInstall));


    this.viewMenu = new JMenu(new ViewAction());
    // The View items are created fresh on every opening rather than once. This lets the two
    // perspective actions be shown or hidden by their current canPerform result.
    viewMenu.addMenuListener(new MenuListener()
	{
        @Override
        public void menuSelected(final MenuEvent e) 
        {
        	if (e.getSource() instanceof JMenu) {
        		JMenu menu = (JMenu) e.getSource();
        		// These items are added on every selection. Without the removeAll in
        		// menuDeselected and menuCanceled, each opening would append another copy.
        		menu.add(new ResetLayoutAction());
        		menu.add(new RestoreDefaultAction());
        		menu.add(new MultiScreenAction());
        		
        		
        		SavePerspectiveLayoutAction savePerspectiveAction = new SavePerspectiveLayoutAction();
        		RestorePerspectiveLayoutAction restorePerspectiveAction = new RestorePerspectiveLayoutAction();
        		
        		// The separator is added only when at least one perspective item will follow it.
        		// This stops the menu from ending in a bare separator.
        		if (savePerspectiveAction.canPerform() ||
        				restorePerspectiveAction.canPerform()) {
            		//add a separator.
            		menu.addSeparator();
            		
            		
            	}

        		if (savePerspectiveAction.canPerform()) { 
        			menu.add(savePerspectiveAction);
        		}
        		
        		if (restorePerspectiveAction.canPerform()) {
        			menu.add(restorePerspectiveAction);
        		}
        	}
        }
        
        @Override
        public void menuDeselected(final MenuEvent e) 
        {
        	if (e.getSource() instanceof JMenu) {
        		JMenu menu = (JMenu) e.getSource();
        		// Clearing here pairs with the rebuild in menuSelected, so the menu is empty
        		// between openings.
        		menu.removeAll();
        	}
        }
        
        @Override
        public void menuCanceled(final MenuEvent e) 
        {
        	if (e.getSource() instanceof JMenu) {
        		// A cancelled menu must be cleared too, otherwise the next selection would add a
        		// second set of items.
        		JMenu menu = (JMenu) e.getSource();
        		menu.removeAll();
        	}
        }
    });
    
    this.toolsMenu = new JMenu(new ToolsAction());
    this.toolsMenu.addMenuListener(new ToolsMenuListener(isFullInstall));
    
    // Unlike the other menus, this one is a ready-made JMenu subclass with no action or listener
    // attached here.
    this.settingsMenu = new SettingsMenu();
    
    
    //Help menu
    this.helpMenu = new JMenu(new HelpAction());
    this.helpMenu.addMenuListener(new MenuListener()
	{
        @Override
        public void menuSelected(final MenuEvent e) {
        	if (e.getSource() instanceof JMenu) {
        		JMenu menu = (JMenu) e.getSource();
        		//Check if CCT user manual is present or not.
        		TopicsAction topicsAction = new TopicsAction();
        		// The Topics entries appear only when their canProcess reports true. The separator
        		// and About are always added, so About is never missing.
        		if (topicsAction.canProcess()) {
        			menu.add(topicsAction);
        		}
        		
        		TopicsPdfAction topicsPdfAction = new TopicsPdfAction();
        		if (topicsPdfAction.canProcess()) {
        			menu.add(topicsPdfAction);
        		}
        		
        		menu.add(new JSeparator());
                AboutAction aboutAction = new AboutAction();
        		menu.add(aboutAction);
        	}
        }
        
        @Override
        public void menuDeselected(final MenuEvent e) {
        	if (e.getSource() instanceof JMenu) {
        		JMenu menu = (JMenu) e.getSource();
        		// This mirrors the View menu: contents are discarded on close and rebuilt on the
        		// next selection.
        		menu.removeAll();
        	}
        }
        
        @Override
        public void menuCanceled(final MenuEvent e) {
        	if (e.getSource() instanceof JMenu) {
        		JMenu menu = (JMenu) e.getSource();
        		menu.removeAll();
        	}
        }
    }
    );

    // Add menu items to menu bar
    this.menuBar.add(fileMenu);
    // Menus appear on the bar in the order they are added: File, View, Tools, then Transfer if
    // present, then Settings and Help.
    this.menuBar.add(viewMenu);
    this.menuBar.add(toolsMenu);
    
    // The transfer menu field stays null unless this is a full install. Any code using
    // transferMenu must check the same flag.
    if(ApplicationMenuManager.isFullInstall) {
    
    	this.transferMenu = new JMenu(new TransferAction());
    	this.transferMenu.addMenuListener(new TransferMenuListener());
    	this.menuBar.add(transferMenu);
    	
    }
    
    this.menuBar.add(settingsMenu);
    this.menuBar.add(helpMenu);
  }

  /**
   * When the locale changes, need to update the menu items.
   * 
   * @param e holds information about the locale change.
   */
  @Override
  public void localeChanged(LocaleChangeEvent e)
  {
    // Each title and mnemonic is read again from the resources, so the bar shows the new locale
    // without being rebuilt.
    this.fileMenu.setText(ResourceManager.getInstance().getString("menu.file"));
    this.fileMenu.setMnemonic(KeyResource.getKeyCodeValue("menu.file.mnemonic"));
    this.viewMenu.setText(ResourceManager.getInstance().getString("menu.view"));
    this.viewMenu.setMnemonic(KeyResource.getKeyCodeValue("menu.view.mnemonic"));
    this.toolsMenu.setText(ResourceManager.getInstance().getString("menu.tools"));
    this.toolsMenu.setMnemonic(KeyResource.getKeyCodeValue("menu.tools.mnemonic"));
    // The guard is required because transferMenu is null when the transfer menu was never created.
    if(ApplicationMenuManager.isFullInstall) {
	    this.transferMenu.setText(ResourceManager.getInstance().getString("menu.transfer"));
	    this.transferMenu.setMnemonic(KeyResource.getKeyCodeValue("menu.transfer.mnemonic"));
    }
    this.helpMenu.setText(ResourceManager.getInstance().getString("menu.help"));
    this.helpMenu.setMnemonic(KeyResource.getKeyCodeValue("menu.help.mnemonic"));
  }

  /**
   * Get the menu bar
   *
   * @return the menu bar
   */
  public JMenuBar getMenuBar()
  {
    return this.menuBar;
  }
  
  /**
   * Action class for the file menu.
   */
  class FileAction extends AbstractAction
  {
    /**
     * Constructor
     */
    public FileAction()
    {
      // This action only supplies the menu's title and mnemonic, and its actionPerformed does
      // nothing. The same holds for the other menu actions below.
      this.putValue(NAME, ResourceManager.getInstance().getString("menu.file"));      
      this.putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.file.mnemonic"));
    }
    
    /**
     * {@inheritDoc}
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }
  }
 
  /**
   * Action class for the view menu.
   */
  class ViewAction extends AbstractAction
{
/**
 * Constructor
 */
public ViewAction()
{
  this.putValue(NAME, ResourceManager.getInstance().getString("menu.view"));      
  this.putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.view.mnemonic"));
}

/**
 * {@inheritDoc}
 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
 */
@Override
public void actionPerformed(ActionEvent e)
{
}
}
  /**
   * Action class for the tools menu.
   */
  class ToolsAction extends AbstractAction
  {
    /**
     * Constructor
     */
    public ToolsAction()
    {
      this.putValue(NAME, ResourceManager.getInstance().getString("menu.tools"));      
      this.putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.tools.mnemonic"));
    }
    
    /**
     * {@inheritDoc}
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) 
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // empty - this is only to hold the menu title
    }
  }  

    /**
     * Action class for the data transfer menu.
     */
    static class TransferAction extends AbstractAction
    {
        /**
         * Constructor
         */
        public TransferAction()
        {
            // Declared static, unlike the other menu actions, so it does not hold a reference to
            // the enclosing manager.
            this.putValue(NAME, ResourceManager.getInstance().getString("menu.transfer"));      
            this.putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.transfer.mnemonic"));
        }
         
         /**
         * {@inheritDoc}
         * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent) 
          */
         @Override
         public void actionPerformed(final ActionEvent e )
         {
          // empty - this is only to hold the menu title
         }
    }
  
  /**
   * Action class for the help menu.
   */
  class HelpAction extends AbstractAction
  {
    /**
     * Constructor
     */
    public HelpAction()
    {
      this.putValue(NAME, ResourceManager.getInstance().getString("menu.help"));      
      this.putValue(MNEMONIC_KEY, KeyResource.getKeyCode("menu.help.mnemonic"));
    }
    
    /**
     * {@inheritDoc}
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
    }
  }

}
