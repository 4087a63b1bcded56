/*
 * Shows one checkbox for each entry of an enum dictionary, plus a "Default" checkbox, so the user
 * can choose which modes select the mux input at index. Each click writes straight into the
 * MuxData mode map, mapping a checked mode to this input and setting an unchecked one back to
 * unconfigured. The enabled state of every box is then recomputed, so a mode held by another input
 * cannot be taken. Cancel and window close put back a snapshot taken at construction, and OK tells
 * the owner panel to refresh its buttons. Each call to setVisible rebuilds the content from the
 * current map.
 */
package com.rennovio.cct.ui.component.dialogs.genericblockdetail.muxdetail;

import com.rennovio.cct.dataaccess.domain.dictionary.EnumDictionary;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.ui.common.utils.ButtonUtils;
import com.rennovio.cct.ui.component.dialogs.DialogDelegate;
import com.rennovio.cct.ui.component.dialogs.GenericDialog;
import com.rennovio.cct.ui.resource.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;

public class MuxModeSelectionPanel extends JPanel implements
        ActionListener,
        DialogDelegate
{
    private static final String          CANCEL_ACTION = "Cancel";
    private static final String          OK_ACTION = "Ok";
    private static final int             ROW_HEIGHT    = 25;
    private static final Logger          LOGGER        = Logger.getLogger( MuxModeSelectionPanel.class );

    private boolean                      allowDefault = true;
    private JButton                      btnCancel;
    private JButton                      btnOk;
    private Map<Integer, JCheckBox> 	 modeCheckBoxes = null;
    private Map<String, String>          dictionaryEntries;
    private int                          enumSetID;
    private int                          index;
    private String                       m_Description = null;
    private GenericDialog                m_dialog      = null;
    private String                       m_Title       = null;
    private JPanel                       mainPanel;
    private MuxPanel                     owner;
    private MuxData                      muxData;
    private WindowListener               windowListener;
    /**
     * A snapshot of the mode map taken at construction, which onCancel installs as the mux's map.
     */
    private Map<Integer, Integer>        originalModeSetup = new HashMap<Integer, Integer>();

    public MuxModeSelectionPanel( MuxPanel owner, int index, int selSetId, MuxData muxData )
    {
        super();
        this.owner = owner;
        this.index = index;
        this.enumSetID = selSetId;
        this.muxData = muxData;

        // The mux's mode map must be non-null here because putAll reads it.
        originalModeSetup.putAll(muxData.getModeSetup());

        setLayout( new BorderLayout() );

        mainPanel = new JPanel();
        mainPanel.setLayout( new BoxLayout(mainPanel, BoxLayout.Y_AXIS) );
        JScrollPane scroll = new JScrollPane( mainPanel );
        scroll.setHorizontalScrollBarPolicy( JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        scroll.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_NEVER );
        getContent().add( scroll );

        int columns = init();

        // init returns size/12 + 1 columns, so 48 or more entries trigger the fixed 630x420 size.
        if( columns > 4 )
        {
            this.setPreferredSize( new Dimension( 630, 420 ));
            scroll.setPreferredSize( new Dimension( 630, 420 ));
        }
    }

    public void actionPerformed( ActionEvent event )
    {
        String command = event.getActionCommand();
        if( command.equals( OK_ACTION ))
            onOK();
        else if( command.equals( CANCEL_ACTION ))
            onCancel();
        else
        {
            // Every command other than OK and Cancel lands here, including "Button" from the mode
            // boxes and the Default box's own text.
            onButton();
        }
    }

    public JButton[] getButtons()
    {
        return new JButton[] { btnOk, btnCancel };
    }

    public JComponent getContent()
    {
        return this;
    }

    public String getDescription()
    {
        return m_Description;
    }

    public String getTitle()
    {
        return m_Title;
    }

    public int init()
    {
        int columns = 0;
        EnumDictionary enumD = DictionaryUtil.getEnumDictionary( enumSetID );

        JCheckBox cb;

        dictionaryEntries = enumD.getDictionaryEntries();

        JPanel centerPanel = new JPanel();
        // This panel is the layout's listener, and the layout attaches it to each checkbox as it
        // places the box. The spec "120" gives one 120-pixel column, so each box gets its own row.
        centerPanel.setLayout(new JCColumnLayout(this, "120"));

        if( enumSetID != -1 )
        {
            // Up to 12 entries per column
            columns = (dictionaryEntries.size() / 12) + 1;
            // Integer math makes this size/columns + 1. For 30 entries that is 3 columns of 11, so
            // entries 0-10, 11-21 and 22-29 fill the columns in turn and cnt/perColumn never
            // reaches columns.
            int perColumn = (dictionaryEntries.size() + columns) / columns;

            JPanel [] subPanel = new JPanel[columns];

            if( columns > 1 )
            {
                // This replaces the column layout set above with a one-row grid in which each cell
                // is a subpanel with its own column layout.
                centerPanel.setLayout( new GridLayout( 1, columns ));

                for( int i = 0; i < columns; i++ )
                    centerPanel.add( subPanel[i] = new JPanel( new JCColumnLayout(this, "120") ) );
            }
            else
                subPanel[0] = centerPanel;

            // The + 1 leaves room for the Default box.
            this.modeCheckBoxes = new HashMap<Integer, JCheckBox>(dictionaryEntries.size() + 1);

            // Set the overall panel size
            setPreferredSize( new Dimension( Math.max(240, 120 * columns), 100 + ROW_HEIGHT * ( 1 + perColumn )));

            // Walk the keys in sorted order
            List<String> sortedKeyList = enumD.getSortedKeyList();
            Iterator<String> iter = sortedKeyList.iterator();
            int cnt = 0;
            while( iter.hasNext() )
            {
                String eNode = iter.next();
                // Dictionary keys must be numeric strings, because they become the mode ids used
                // as map keys.
                Integer enumMemberId = Integer.parseInt( eNode );
                cb = createCheckBox( dictionaryEntries.get( eNode), enumMemberId, subPanel[cnt/perColumn] );
                cb.setActionCommand( "Button" );

                cnt++;
            }
            // Add "Default"
            createCheckBox( "Default", MuxData.DEFAULT_MODE, subPanel[subPanel.length-1] );
        }

        mainPanel.add( centerPanel );
        mainPanel.add( Box.createRigidArea( new Dimension( 0, 20 )));

        allowDefault = true;
        Integer defaultInput = muxData.getModeSetup().get( MuxData.DEFAULT_MODE );
        // Default is locked when a different input numbered above 0 already holds it.
        if( defaultInput != null && defaultInput != index && defaultInput > 0 )
            allowDefault = false;

        // This must come after allowDefault is computed, because the Default box's enabled state
        // depends on it.
        setButtonStatus();

        return columns;
    }

    private JCheckBox createCheckBox( String text, Integer mode, JPanel subPanel )
    {
        JCheckBox cb = new JCheckBox( text );
        modeCheckBoxes.put( mode, cb );
        subPanel.add( cb );
        // The box starts checked when its mode already maps to this input.
        cb.setSelected( muxData.checkModeAndInput(mode, index) );
        return cb;
    }

    public void initialize()
    {
        try
        {
            m_Title = ResourceManager.getInstance().getString( "MuxPanel.ModeSelection" );
            m_Description = ResourceManager.getInstance().getString( "MuxPanel.ModeSelection" ) +
                            ResourceManager.getInstance().getString( "common.hyphen" ) +
                            ResourceManager.getInstance().getString( "common.input" ) + "  " + index;
            buildButtons();
        }
        catch( Exception err )
        {
            // If a resource lookup fails, buildButtons is skipped and getButtons returns null
            // entries.
            LOGGER.error( "Error : " + err );
        }
    }

    public void onCancel()
    {
        // This discards every edit made since construction, because each click has already written
        // into the map.
        muxData.setModeSetup( originalModeSetup );
        hideDialog();
    }

    public void onOK()
    {
        // The map already holds the edits, so OK only has to notify the owner and close.
        owner.resetButtons(false);
        hideDialog();
    }

    public void refresh()
    {
        mainPanel.removeAll();
        // init creates a fresh set of checkboxes and a fresh map that reflect the current mode
        // map.
        init();
        mainPanel.updateUI();
        repaint();
    }

    public void setContainer( GenericDialog dialog )
    {
        m_dialog = dialog;
        windowListener = new WindowAdapter() {
            public void windowClosing( WindowEvent e ) {
                // Closing the window is treated as Cancel.
                onCancel();
            }
        };
        m_dialog.addWindowListener( windowListener );
    }

    public void setDescription( String description )
    {
        m_Description = description;
    }

    public void setTitle( String title )
    {
        m_Title = title;
    }

    public void setVisible( boolean visible )
    {
        super.setVisible( visible );
        // This runs on both show and hide, so the boxes always match the current mode map.
        refresh();
    }

    private void buildButtons()
    {
        btnOk = ButtonUtils.createOKButton();
        btnOk.setActionCommand( OK_ACTION );
        btnOk.addActionListener( this );
        btnCancel = ButtonUtils.createCancelButton();
        btnCancel.setActionCommand( CANCEL_ACTION );
        btnCancel.addActionListener( this );
    }

    private void hideDialog()
    {
        // Removing the listener keeps the closing handler from staying on the dialog after this
        // panel has hidden it.
        m_dialog.removeWindowListener( windowListener );
        m_dialog.setVisible( false );
    }

    private void onButton()
    {
        // The box states must be written first so that the enabled states are worked out from the
        // updated map.
        setValue();
        setButtonStatus();
    }

    private void setButtonStatus()
    {
        if( null == modeCheckBoxes )
        {
        	return;
        }

        for(Integer enumMemberId : modeCheckBoxes.keySet()){
        	// A mode is enabled only when this input does not hold Default and the mode is
        	// unconfigured, absent or already held by this input. For example, with index 1, a
        	// mode mapped to input 2 is disabled.
        	boolean enable = !muxData.checkModeAndInput(MuxData.DEFAULT_MODE, index) &&
                    (muxData.checkModeAndInput(enumMemberId, MuxData.UNCONFIGURED_INPUT) ||
                     !muxData.getModeSetup().containsKey(enumMemberId) ||
                     muxData.checkModeAndInput(enumMemberId, index));

            if(enumMemberId.intValue() == MuxData.DEFAULT_MODE) {
                // Default is enabled when this input already holds it or holds no modes at all,
                // and only if allowDefault is true.
                enable = (muxData.checkModeAndInput(enumMemberId, index) ||
                          muxData.getModesForInput( index ).isEmpty() ) &&
                          allowDefault;
            }

            if( modeCheckBoxes.get( enumMemberId ) != null )
            {
                modeCheckBoxes.get( enumMemberId ).setEnabled( enable );
            }
            else
            {
                LOGGER.warn( "Mode checkbox was not created properly" );
            }
        }
    }

    private void setValue()
    {
        for(Integer enumMemberId : modeCheckBoxes.keySet()){
        	JCheckBox cb = modeCheckBoxes.get( enumMemberId );

        	if( cb.isSelected() )
            {
                // A checked box claims the mode for this input and replaces any earlier mapping.
                muxData.getModeSetup().put( enumMemberId, index );
            }
            else if( muxData.checkModeAndInput( enumMemberId, index ) )
            {
                // An unchecked box clears only a mapping this input holds, so modes held by other
                // inputs keep their mapping.
                muxData.getModeSetup().put( enumMemberId, MuxData.UNCONFIGURED_INPUT );
            }
        }
    }
}
