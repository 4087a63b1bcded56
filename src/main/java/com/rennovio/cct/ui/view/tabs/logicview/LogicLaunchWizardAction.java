package com.rennovio.cct.ui.view.tabs.logicview;

import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.ui.common.data.SystemNode;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.component.blockPanel.action.SystemNodeAction;
import com.rennovio.cct.ui.component.perspective.CreateAction;
import com.rennovio.cct.ui.component.wizard.CCTWizardFactory;
import com.rennovio.cct.ui.component.wizard.create.CreateWizardData;
import com.rennovio.cct.ui.context.CCTContext;
import com.rennovio.cct.ui.resource.KeyResource;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.wizard.WizardContainer;
import com.rennovio.dictionary.ObjectType;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Action that will invoke a wizard to allow the user to construct a block from a particular category
 *
 */
@SuppressWarnings("serial")
public class LogicLaunchWizardAction extends SystemNodeAction
  {
  public static final String CREATE_WIZARD_DATA_KEY = "CreateWizardData"; //$NON-NLS-1$

  public static final KeyStroke KEYSTROKE = KeyResource.getKeyStroke( "menu.insertLogic.accelerator" );
  private static final Integer KEYCODE = KeyResource.getKeyCode( "menu.insertLogic.mnemonic" );
  
  /**
   * An integer indicating to the wizard engine that the swimlane property should not be set or modified.
   */
  private static final int UNSPECIFIED_SWIMLANE = -1;

  private @NonNull  Supplier< Optional< SystemNode > > destinationSupplier;
  private final int swimlane;


  /**
   * Constructor
   * @param supplier a supplier function to provide at any time the current selection in the parent class.
   */
  public LogicLaunchWizardAction( @NonNull Supplier< Optional< SystemNode > > supplier )
    {
    // Passing -1 tells the wizard to leave the swimlane unset.
    this( supplier, UNSPECIFIED_SWIMLANE );
    }

  /**
   * Constructor, specifying the swimlane.
   * @param supplier a supplier function to provide at any time the current selection in the parent class.
   */
  public LogicLaunchWizardAction( @NonNull Supplier< Optional< SystemNode >> supplier, 
                                  final int swimlane )
    {
    destinationSupplier = supplier;
    this.swimlane = swimlane;
    putValue( Action.NAME, ResourceManager.getInstance().getString( "menu.insertLogic" ) ); //$NON-NLS-1$ 
    putValue( Action.ACTION_COMMAND_KEY, ACTION_COMMAND );
    putValue( Action.ACCELERATOR_KEY, KEYSTROKE );
    putValue( Action.MNEMONIC_KEY, KEYCODE );
    }

  
  @Override
  public void actionPerformed(ActionEvent e)
    {
    //The destination node could be either a function block or a folder
    //1st it tries to pick up the correct destination node.
    Optional<SystemNode> destinationNode = destinationSupplier.get();

    if(canPerform())
      {
          CCTWizardFactory wizardFactory  = new CCTWizardFactory();
          CreateWizardData wizardData = new CreateWizardData();
          // The selected drop node and actual destination is same for block palette tree
          SystemNode destination = destinationNode.get();
          wizardData.setActualDestination( destination);
          wizardData.setSelectedDestination( destination);

          wizardData.setPalettes(getLogicViewPalettes());
          wizardData.setSwimlane(swimlane);

          WizardContainer container = wizardFactory.createCreateWizard(wizardData);
          container.setVisible( true);
          // The wizard data is stored on the action under CREATE_WIZARD_DATA_KEY after the wizard
          // has been shown.
          this.putValue( CREATE_WIZARD_DATA_KEY, wizardData );
      }
    else
      {
      //If the destination node is a folder, then create a sub folder
      if(destinationNode.isPresent() && destinationNode.get().isFolder())
        {
        CreateAction create = new CreateAction(destinationSupplier);
        create.actionPerformed(null);
        }
      }
    }

  @Override
  public boolean canPerform()
    {
  //The destination node to query if it is a Function Block or Folder
    Optional<SystemNode> destinationNode = destinationSupplier.get();

    // Enabled only outside edit mode, on a writable system, and when the destination is present
    // and of class 536.
    return !CCTContext.getContext().isEditMode() && !ViewUtils.isSystemReadOnly() && 
                    destinationNode.isPresent() && destinationNode.get().getClassId() == ObjectType.ACTIVITY_CLASS;
    }
 
  private Collection<Palette> getLogicViewPalettes()
    {
    // The palette set is copied so that the removals below do not change it.
    List<Palette> palettes = new ArrayList<Palette>(PaletteUtils.getPaletteSet());
    List<Palette> paletteToRemove = new ArrayList<Palette>();
    Optional<SystemNode> destinationNode = destinationSupplier.get();
    if (destinationNode.isPresent())
      {
      // With no swimlane and a state output node, only palettes 22 and 23 are kept; otherwise only
      // palettes valid for the logic view are kept.
      if (swimlane == UNSPECIFIED_SWIMLANE && destinationNode.get().hasStateOutputNode())
        {
        // only return states valid for a swimlane header
        for (Palette palette : palettes)
          {
          if (palette.getId() != 22 && palette.getId() != 23)
            {
            paletteToRemove.add( palette);
            }
          }
        }
      else
        {
        // keep only palettes valid for the logic view
        for (Palette palette : palettes)
          {
          if (!PaletteUtils.isValidLogicViewPaletteItem(palette))
            {
            paletteToRemove.add( palette);
            }
          }
        }
      }

    // With no destination, nothing is marked for removal and every palette is returned.
    palettes.removeAll(paletteToRemove);
    return palettes;
    }

  /**
   * the ActionCommand string indicate the activity "logicCreate"
   */
  public static final String ACTION_COMMAND = "logicCreate";
  }
