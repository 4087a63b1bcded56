package com.rennovio.cct.ui.component.dialogs.preferences;

import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.dataaccess.jdbcService.cache.ReleaseModeCache;
import com.rennovio.cct.dataaccess.jdbcService.data.FieldControllerData;
import com.rennovio.cct.dataaccess.packages.ReleaseModePackageInfo;
import com.rennovio.cct.ui.command.CommandExecutionCancellationException;
import com.rennovio.cct.ui.command.CommandExecutionException;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.Dialogs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * A class representing various methods for supporting opening or commissioning an application
 * file.
 */
public class OpenApplicationRequisiteChoice
{
    /**
     * Constructor defaulting the RMP and action based on the currently selected RMP
     *
     * @param context The operation being done when dealing with the file
     */
    public OpenApplicationRequisiteChoice(OpenApplicationContext context)
    {
        // Defaults to switching to the package that is already current, so
        // executePreparationAction runs no change while that package stays current.
        this(OpenApplicationRequisiteChoiceType.SWITCH, ReleaseModeCache.getInstance().getCurrentReleaseMode(), context);
    }

    /**
     * Constructor for action type and RMP parameters
     *
     * @param action   The action type
     * @param rmp      The release mode package
     * @param context  The operation being done when dealing with the file
     */
    OpenApplicationRequisiteChoice(OpenApplicationRequisiteChoiceType action, ReleaseModePackageInfo rmp, OpenApplicationContext context)
    {
        this._rmp = rmp;

        this._action = action;
        // Switch choices while opening or transferring share one fixed label. All other choices
        // with an action name their package through the action's format string.
        if((context == OpenApplicationContext.OPEN || context == OpenApplicationContext.TRANSFER) && action == OpenApplicationRequisiteChoiceType.SWITCH)
        {
            _label = ResourceManager.getInstance().getString("opensystem.switchRelease.open");
        }
        else if(action != null)
        {
            _label = String.format(this._action.getFormatString(), rmp.getName());
        }
    }

    /**
     * Handle open application requisite selection.
     *
     * @param context             The operation being done when dealing with the file
     * @param fileRMP             Reference to the release mode package of the selected application
     * @param fieldDeviceModel    Source device model
     * @param sabDeviceModels     Source application SAB device models to match target to
     * @param gsabDeviceModels    Source application GSAB device interface names to match target to
     * @param gsabDeviceRevisions Source application GSAB device interface revisions to match target to
     *
     * @return A choice with no action if the current RMP already matches the file, otherwise the choice from the dialog.
     */
    public static OpenApplicationRequisiteChoice determineOpenApplicationChoice(
            OpenApplicationContext context,
            ReleaseModePackageInfo fileRMP,
            String fieldDeviceModel, Collection<String> sabDeviceModels, Collection<String> gsabDeviceModels, Collection<String> gsabDeviceRevisions)
    {
        // If the RMP loaded matches the file to open, we can always open it just fine without any dialogs, do so
        if(ReleaseModeCache.getInstance().getCurrentReleaseMode().equals(fileRMP))
        {
            return new OpenApplicationRequisiteChoice(null, fileRMP, context);
        }

        ReleaseModePackageInfo currentRMP = ReleaseModeCache.getInstance().getCurrentReleaseMode();

        // Every option offered below comes from this list. In commissioning it is only used when
        // the file's package is not switchable.
        List<ReleaseModePackageInfo> rmpOptions = ReleaseModeCache.getInstance().getCompatibleSwitchableReleaseModes(fileRMP);

        List<OpenApplicationRequisiteChoice> choices;

        // If we're in commissioning, fill in a single action to switch to either what we opened, or what we need to upgrade to
        if(context == OpenApplicationContext.COMMISSION)
        {
            choices = new ArrayList<OpenApplicationRequisiteChoice>(1);

            ReleaseModePackageInfo rmpChoice = null;

            // A switchable file package is used as is, even when newer options exist.
            if(fileRMP.isSwitchable())
            {
                rmpChoice = fileRMP;
            }
            else
            {
                // Picks the oldest compatible package that is not older than the file's. With a
                // file at 2.5 and options 2.0, 3.0 and 4.0, the result is 3.0. Of two equal
                // versions, the later one in the list wins.
                for(ReleaseModePackageInfo rmp : rmpOptions)
                {
                    if(rmp.compareVersions(fileRMP) < 0)
                        continue;

                    if(rmpChoice != null)
                    {
                        if(rmpChoice.compareVersions(rmp) < 0)
                            continue;
                    }

                    rmpChoice = rmp;
                }
            }
            choices.add(new OpenApplicationRequisiteChoice(OpenApplicationRequisiteChoiceType.SWITCH, rmpChoice, context));
        }
        else
        {
            ReleaseModePackageInfo switchRMP = null;
            ReleaseModePackageInfo oldestCompatibleRMP = null;

            // One extra slot for the optional read-only entry.
            choices = new ArrayList<OpenApplicationRequisiteChoice>(rmpOptions.size() + 1);


            for(ReleaseModePackageInfo rmp : rmpOptions)
            {
                // A newer option becomes an upgrade, and an equal or older one becomes a switch.
                // switchRMP ends as the last switch option in list order.
                if(rmp.compareVersions(fileRMP) > 0 && (context == OpenApplicationContext.OPEN || context == OpenApplicationContext.TRANSFER))
                {
                    choices.add(new OpenApplicationRequisiteChoice(OpenApplicationRequisiteChoiceType.UPGRADE, rmp, context));
                }
                else
                {
                    choices.add(new OpenApplicationRequisiteChoice(OpenApplicationRequisiteChoiceType.SWITCH, rmp, context));
                    switchRMP = rmp;
                }

                // Tracks the oldest of all options, upgrade or switch, for the read-only entry
                // below.
                if(oldestCompatibleRMP == null || rmp.compareVersions(oldestCompatibleRMP) < 0)
                    oldestCompatibleRMP = rmp;
            }

            if(context == OpenApplicationContext.OPEN || context == OpenApplicationContext.TRANSFER)
            {
                // Identity comparison works because both refer to elements of rmpOptions. With no
                // options both are null, and only the current-package check below can add an
                // entry.
                if(switchRMP != oldestCompatibleRMP)
                {
                    // Offer read-only open on the oldest compatible RMP when it isn't the last switch option.
                    choices.add(new OpenApplicationRequisiteChoice(OpenApplicationRequisiteChoiceType.OPEN_READ_ONLY, oldestCompatibleRMP, context));
                }
                // if the current rmp is newer than the rmp of the file to open, we can track that option, too
                else if(currentRMP.compareVersions(fileRMP) > 0)
                {
                    choices.add(new OpenApplicationRequisiteChoice(OpenApplicationRequisiteChoiceType.OPEN_READ_ONLY, currentRMP, context));
                }
            }
        }

        // this code fills out the device status of the choices, if there's a source device to match
        if(fieldDeviceModel != null && !fieldDeviceModel.isEmpty())
        {
            // Non-upgrade choices share the device found at the file's version or newer. Upgrade
            // choices look it up in their own package, so a null result there marks the device
            // missing for that choice only.
            FieldControllerData fileDeviceData = FieldControllerCache.getInstance().getDeviceAtVersionOrNewer(fieldDeviceModel, fileRMP);

            for(OpenApplicationRequisiteChoice choice : choices)
            {
                // if we're upgrading, check the device as found in the choice's RMP
                if(choice.getAction() == OpenApplicationRequisiteChoiceType.UPGRADE)
                {
                    FieldControllerData data = FieldControllerCache.getInstance().getDevice(fieldDeviceModel, choice.getRMP());
                    choice.setFCBStatusFromDeviceData(data, fieldDeviceModel);
                }
                else
                {
                    choice.setFCBStatusFromDeviceData(fileDeviceData, fieldDeviceModel);
                }
            }
        }

        // this code fills out the missing SAB status of each choice, if there's a source app to match
        if(sabDeviceModels != null)
        {
            for(OpenApplicationRequisiteChoice choice : choices)
            {
                ReleaseModePackageInfo rmp = choice.getRMP();
                // Missing SAB devices are computed against each choice's own package.
                choice.setMissingSABDevices(FieldControllerCache.getInstance().getMissingDevicesForDeviceFamily(sabDeviceModels, rmp));
            }
        }

        // this code fills out the missing SAB status of each choice, if there's a source app to match,
        // as well as which generic devices are unlicensed/not present.
        if(gsabDeviceModels != null)
        {
            for(OpenApplicationRequisiteChoice choice : choices)
            {
                // This appends to the collection set in the SAB step, so sabDeviceModels must be
                // non-null whenever gsabDeviceModels is. The missing generic devices and the
                // license results do not depend on the choice, so every choice gets the same
                // values.
                choice.getMissingSABPackages().addAll(
                        FieldControllerCache.getInstance().getMissingGSABDevicesForDeviceFamily(gsabDeviceModels, gsabDeviceRevisions));

                List<String> unlicensedGSABPackages = new ArrayList<String>(gsabDeviceModels.size());
                {
                    int index = 0;
                    Object[] revisions = gsabDeviceRevisions.toArray();
                    for(String model : gsabDeviceModels)
                    {
                        // Revisions are paired with models by position, so gsabDeviceRevisions
                        // needs at least as many elements in the same order, each parsing as an
                        // int. For example, models A and B with revisions "3" and "5" check A at
                        // revision 3 and B at revision 5.
                        int revision = Integer.parseInt(revisions[index].toString());

                        if(!FieldControllerCache.getInstance().isLicensedGenericDevice(model, revision))
                        {
                            unlicensedGSABPackages.add(model);
                        }
                        index++;
                    }
                }
                // This is an empty list, not null, when everything is licensed;
                // getAnyWarningStatus treats both the same.
                choice.setUnlicensedSABDevices(unlicensedGSABPackages);
            }
        }


        OpenApplicationRequisiteChoiceDialog dialog = new OpenApplicationRequisiteChoiceDialog(fileRMP, context, choices);

        return dialog.getChoice();
    }

    /**
     * Actually executes the changes necessary to the program for this choice. Can change the current
     * release mode.
     *
     * @return True if we can continue, false if we've cancelled or failed to load
     */
    public boolean executePreparationAction()
    {
        // Compares by identity, while determineOpenApplicationChoice uses equals, so an equal but
        // distinct package instance still runs the change command.
        if (_rmp != ReleaseModeCache.getInstance().getCurrentReleaseMode())
        {
            ChangeReleaseModeCommand releaseModeCommand = new ChangeReleaseModeCommand(_rmp);
            try
            {
                releaseModeCommand.execute();
            }
            catch (CommandExecutionCancellationException ex)
            {
                // A cancelled change is only logged, with no dialog, but the caller still gets
                // false.
                LOGGER.warn("Release mode change was cancelled", ex);
                return false;
            }
            catch (CommandExecutionException ex)
            {
                LOGGER.error("Release mode change did not complete", ex);
                // A failed change is shown to the user before returning false.
                Dialogs.displayError(JOptionPane.getRootFrame(),
                        ResourceManager.getInstance().getString("common.error.releaseModeChangeFailed"),
                        ResourceManager.getInstance().getString("common.error"));
                return false;
            }
        }
        return true;
    }

    /**
     * @return The release mode package to use for this choice
     */
    public ReleaseModePackageInfo getRMP()
    {
        return _rmp;
    }

    /**
     * @return The action to safely open this document in the current environment.
     */
    public OpenApplicationRequisiteChoiceType getAction()
    {
        return _action;
    }

    /**
     * Determines if this choice has any warnings
     *
     * @return True if we have warnings, false if associated action has no warnings
     */
    public boolean getAnyWarningStatus()
    {
        // Empty collections count as no warning, the same as null.
        return (_missingFCBPackage != null) ||
               (_unlicensedFCBPackage != null) ||
               (_missingSABPackages != null && !_missingSABPackages.isEmpty()) ||
               (_unlicensedSABPackages != null && !_unlicensedSABPackages.isEmpty());
    }

    /**
     * @return The device type of the missing FCB device
     */
    public String getMissingFCBPackage()
    {
        return _missingFCBPackage;
    }

    /**
     * @return The device type of the unlicensed FCB device
     */
    public String getUnlicensedFCBPackage()
    {
        return _unlicensedFCBPackage;
    }

    /**
     * @return The device type names of the missing SAB devices in the source application
     */
    public Collection<String> getMissingSABPackages()
    {
        return _missingSABPackages;
    }

    /**
     * @return The device type names of the unlicensed generic SAB devices
     */
    public Collection<String> getUnlicensedSABPackages()
    {
        return _unlicensedSABPackages;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return _label;
    }

    /*******************
     * helper methods
     *******************/
    /**
     * Sets the missing FCB device type package information for this choice
     *
     * @param missingFCBPackage The missing FCB device type
     */
    private void setMissingFCBPackage(String missingFCBPackage)
    {
        this._missingFCBPackage = missingFCBPackage;
    }

    /**
     * Sets the unlicensed FCB device type package information for this choice
     *
     * @param unlicensedFCBPackage The unlicensed FCB device type
     */
    private void setUnlicensedFCBPackage(String unlicensedFCBPackage)
    {
        this._unlicensedFCBPackage = unlicensedFCBPackage;
    }

    /**
     * Sets the missing SABs in this choice
     *
     * @param missingSABPackages The missing device type identifiers
     */
    private void setMissingSABDevices(Collection<String> missingSABPackages)
    {
        this._missingSABPackages = missingSABPackages;
    }

    /**
     * Sets the unlicensed generic SAB devices in this choice
     *
     * @param unlicensedSABPackages The unlicenesed device type identifiers
     */
    private void setUnlicensedSABDevices(Collection<String> unlicensedSABPackages)
    {
        this._unlicensedSABPackages = unlicensedSABPackages;
    }

    /**
     * Sets whether the device information from a source application should be marked as available or not
     *
     * @param data              The device data to check, can be null if no device data exists for selected target
     * @param fieldDeviceModel The device type identifier to check for
     */
    private void setFCBStatusFromDeviceData(FieldControllerData data, String fieldDeviceModel)
    {
        // Marks the device missing or unlicensed, never both. Nothing is cleared, so a licensed
        // device leaves earlier values in place.
        if (data == null)
        {
            setMissingFCBPackage(fieldDeviceModel);
        }
        else if (!data.isLicensed())
        {
            setUnlicensedFCBPackage(fieldDeviceModel);
        }
    }

    /*******************
     * Members
     *******************/
    /** Logger for this class */
    protected final static Logger LOGGER = Logger.getLogger(OpenApplicationRequisiteChoice.class);

    /** The user-readable label associated with this option */
    private String _label;
    /** The RMP to use if the selected action is chosen */
    private ReleaseModePackageInfo _rmp;
    /** The action to take if this option is selected */
    private OpenApplicationRequisiteChoiceType _action;

    /** The missing FCB package, null if there isn't one missing */
    private String _missingFCBPackage = null;
    /** The unlicensed FCB package, null if there isn't one */
    private String _unlicensedFCBPackage = null;
    /** Collection of the missing SAB packages, null if there are none */
    private Collection<String> _missingSABPackages = null;
    /** The names of the unlicensed SAB packages, or null if there are no unlicensed SAB Packages*/
    private Collection<String> _unlicensedSABPackages = null;
}
