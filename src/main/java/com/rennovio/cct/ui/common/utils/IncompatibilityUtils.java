package com.rennovio.cct.ui.common.utils;

import com.rennovio.cct.common.constants.EnumSetConstants;
import com.rennovio.cct.dataaccess.domain.command.Command;
import com.rennovio.cct.dataaccess.domain.command.CommandListOf;
import com.rennovio.cct.dataaccess.domain.command.CommandParameter;
import com.rennovio.cct.dataaccess.domain.core.CCTEnum;
import com.rennovio.cct.dataaccess.domain.core.ListElement;
import com.rennovio.cct.dataaccess.domain.core.Struct;
import com.rennovio.cct.dataaccess.domain.core.StructElement;
import com.rennovio.cct.dataaccess.domain.core.ValueList;
import com.rennovio.cct.dataaccess.domain.util.DictionaryUtil;
import com.rennovio.cct.dataaccess.domain.util.ReferenceUtil;
import com.rennovio.cct.dataaccess.jdbcService.cache.FieldControllerCache;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Class that wraps a list of Incompatibilities in a usable way.
 */
public class IncompatibilityUtils {

    /**
     * Grouping key for incompatibilities that have no SAB MAC. Short.MIN_VALUE sorts first in the
     * TreeMap, so these lines print before any device under the same FCB.
     */
    private static final Short EXCEPTION_SAB_MAC_ADDRESS = Short.MIN_VALUE;
    /**
     * Stored as given, not copied, so every query reads the caller's collection.
     */
    private final Collection<Incompatibility> incompatibilities;

    /**
     * Create an IncompatibilityUtils from an array of listElements that will be parsed.
     * @param listElements the list of listelements to be parsed into incompatibilities
     * @return the IncompatibilityUtils object for the provided list
     */
    public static IncompatibilityUtils createFromListElements(Collection<ListElement> listElements) {
        // Parsing is eager. One malformed element throws IllegalArgumentException and no object is
        // returned.
        ArrayList<Incompatibility> incompatibilities = new ArrayList<>(listElements.size());
        for (ListElement incompListElement : listElements) {
            incompatibilities.add(new Incompatibility(incompListElement));
        }
        return new IncompatibilityUtils(incompatibilities);
    }

    /**
     * Create an incompatibility utils object by combining the collections of each utility.
     * @param utils the utils to combine
     * @return the combined utils list
     */
    public static IncompatibilityUtils createFromUtils(Collection<IncompatibilityUtils> utils) {
        ArrayList<Incompatibility> incompatibilities = new ArrayList<>(utils.size());
        for (IncompatibilityUtils util : utils) {
            // Concatenated in the iteration order of utils, with duplicates kept.
            incompatibilities.addAll(util.incompatibilities);
        }
        return new IncompatibilityUtils(incompatibilities);
    }

    /**
     * Create an IncompatibilityUtils from a command list for exceptions.
     * @param commandsList the command list
     * @return  the IncompatibilityUtils object for the provided commands
     */
    public static IncompatibilityUtils createForException(CommandListOf commandsList) {
        Vector<Command> commands = commandsList.getCommands();
        ArrayList<Incompatibility> incompatibilities = new ArrayList<>(commands.size());
        // Each command yields at most one exception incompatibility.
        for (Command command : commands) {
            CommandParameter[] parameters = command.getParameters().getParameter().toArray(new CommandParameter[0]);
            Integer fcbMacAddress = null;
            String fcbMainCodeVersion = null;
            for (int i = 0; i < parameters.length; i++) {
                Integer parameterId = parameters[i].getId();
                // Parameter id 1 carries the FCB MAC and id 4 the FCB main code version. Other ids
                // are ignored, and a repeated id overwrites the earlier value.
                if (parameterId == 1) {
                    fcbMacAddress = parameters[i].getData().getUnsignedShort().getValue();
                } else if (parameterId == 4) {
                    fcbMainCodeVersion = parameters[i].getData().getString().getString();
                }
            }
            // Commands without an id-1 parameter are dropped. A missing version still yields an
            // exception, holding an empty Version.
            if (fcbMacAddress != null) {
                Incompatibility incompatibility = Incompatibility.createExceptionIncompatibility(
                        fcbMacAddress, fcbMainCodeVersion);
                incompatibilities.add(incompatibility);
            }
        }
        return new IncompatibilityUtils(incompatibilities);
    }

    /**
     * Cached result of hasErrors(), null until first computed. It is never reset, so later changes
     * to the collection are not reflected.
     */
    private Boolean hasErrors = null;

    /**
     *
     * @param incompatibilities the incompatibilities.
     */
    public IncompatibilityUtils(Collection<Incompatibility> incompatibilities) {
        this.incompatibilities = incompatibilities;
    }

    /**
     * Build a string representation of each issue.
     * @return the resulting issue description.
     */
    public String buildMessage() {
        StringBuilder builder = new StringBuilder();
        buildMessage(builder, null, false);
        // Each issue line starts with its own "\r\n". With no header, trim removes that leading
        // break.
        return builder.toString().trim();
    }

    /**
     * Build a string representation of each issue with a given prefix message and no FCB display name.
     * @param resourceKey The resource key for the text.
     * @return the resulting issue description.
     */
    public String buildMessage(String resourceKey) {
        return buildMessage(resourceKey, null);
    }

    /**
     * Build a string representation of each issue with a given prefix message.
     * @param resourceKey The resource key for the text.
     * @param fcbNameProvider the FCB name provider to allow the message to print
     * the FCB name.
     * @return the resulting issue description.
     */
    public String buildMessage(String resourceKey, Function<Short, String> fcbNameProvider) {
        // Header text from the resource bundle, then a break. Because each issue also starts with
        // a break, a blank line follows the header.
        StringBuilder builder = new StringBuilder(ResourceManager.getInstance().getString(resourceKey));
        builder.append("\r\n"); //$NON-NLS-1$
        buildMessage(builder, fcbNameProvider, false);
        return builder.toString();
    }

    /**
     * Build a string representation of each issue with a given prefix message, specialized for exceptions.
     * @param resourceKey The resource key for the text.
     * @param fcbNameProvider the FCB name provider to allow the message to print
     * the FCB name.
     * @return the resulting issue description.
     */
    public String buildExceptionMessage(String resourceKey, Function<Short, String> fcbNameProvider) {
        StringBuilder builder = new StringBuilder(ResourceManager.getInstance().getString(resourceKey));
        builder.append("\r\n"); //$NON-NLS-1$
        // True hides the text of exceptions lacking a SAB MAC, but their line break and indent are
        // still written.
        buildMessage(builder, fcbNameProvider, true);
        return builder.toString();
    }

    /**
     * Build a string representation of each issue.
     * @param builder the string builder to build the message into.
     * @param fcbNameProvider a function that provides the FCB name, or null if the
     * FCB name should not be printed.
     * @param skipExceptionsWithoutSabMacAddress true if exceptions that don't have a sabMacAddress
     * should not be shown at all.
     */
    public void buildMessage(StringBuilder builder, Function<Short, String> fcbNameProvider, boolean skipExceptionsWithoutSabMacAddress) {
        if (hasIncompatibilities()) {
            // Nested TreeMaps give a stable order: FCBs by signed MAC, then SABs within each FCB,
            // with the exception key first.
            Map<Short, Map<Short, List<Incompatibility>>> fcbMacMap = new TreeMap<>();
            Supplier<ArrayList<Incompatibility>> newIncompatibilityArrayList = CollectionUtil.newArrayList();
            for (Incompatibility incompatibility : incompatibilities) {
                Short fcbMac = incompatibility.getFcbMacAddress();
                Short sabMac = incompatibility.getSabMacAddress();
                if (!fcbMacMap.containsKey(fcbMac)) {
                    fcbMacMap.put(fcbMac, new TreeMap<>());
                }
                // A null SAB MAC occurs only for exceptions, so these share the placeholder key.
                Short sabMacKey = sabMac == null ? EXCEPTION_SAB_MAC_ADDRESS : sabMac;
                CollectionUtil.addValue(fcbMacMap.get(fcbMac), sabMacKey, incompatibility, newIncompatibilityArrayList);
            }

            for (Map.Entry<Short, Map<Short, List<Incompatibility>>> fcbMacEntry : fcbMacMap.entrySet()) {
                String indent = ""; //$NON-NLS-1$
                // With a name provider, each FCB gets a "name (mac)" heading and its issues are
                // indented four spaces. Without one, issues from all FCBs print flush with no
                // heading.
                if (fcbNameProvider != null) {
                    builder.append("\r\n"); //$NON-NLS-1$
                    builder.append(fcbNameProvider.apply(fcbMacEntry.getKey()));
                    builder.append(" ("); //$NON-NLS-1$
                    builder.append(fcbMacEntry.getKey());
                    builder.append(")"); //$NON-NLS-1$
                    indent = "    "; //$NON-NLS-1$
                }
                for (Map.Entry<Short, List<Incompatibility>> entry : fcbMacEntry.getValue().entrySet()) {
                    List<Incompatibility> deviceIncompatibilities = entry.getValue();

                    // The first entry alone decides how the whole group is shown. A group mixing
                    // rule types renders as its first entry's type.
                    Incompatibility firstIncompatibility = deviceIncompatibilities.get(0);
                    if (firstIncompatibility.isException()) {
                        builder.append("\r\n"); //$NON-NLS-1$
                        builder.append(indent);

                        if (entry.getKey().equals(EXCEPTION_SAB_MAC_ADDRESS)) {
                            if (!skipExceptionsWithoutSabMacAddress) {
                                builder.append(ResourceManager.getInstance().getString(
                                        "common.trunkutilities.unableToDetermineCompatibilities.message")); //$NON-NLS-1$
                            }
                        } else {
                            builder.append(String.format(ResourceManager.getInstance().getString(
                                    "loadwizard.download.requiredSaBusDevices.noCommunications.message"), //$NON-NLS-1$
                                    firstIncompatibility.getSabMacAddress()));
                        }
                    } else {
                        // Computed for every non-exception group. sabModel must hold numeric
                        // content, or parseInt throws NumberFormatException.
                        String sabDisplayName = getDeviceDisplayName(firstIncompatibility.getSabModel());

                        // NO_FIRMWARE and UPGRADE print one line for the SAB and skip
                        // per-attribute detail.
                        if (firstIncompatibility.getRuleType().getContent().equals(Incompatibility.RULE_TYPE_NO_FIRMWARE)) {
                            builder.append("\r\n"); //$NON-NLS-1$
                            builder.append(indent);

                            builder.append(String.format(ResourceManager.getInstance().getString(
                                    "loadwizard.download.requiredSaBusDevices.noMainCode.message"), //$NON-NLS-1$
                                    firstIncompatibility.getSabName(),
                                    sabDisplayName,
                                    firstIncompatibility.getSabMacAddress()));


                        } else if (firstIncompatibility.getRuleType().getContent().equals(Incompatibility.RULE_TYPE_UPGRADE)) {
                            builder.append("\r\n"); //$NON-NLS-1$
                            builder.append(indent);

                            builder.append(String.format(ResourceManager.getInstance().getString(
                                    "loadwizard.download.requiredSaBusDevices.upgrade.message"), //$NON-NLS-1$
                                    firstIncompatibility.getSabName(),
                                    sabDisplayName,
                                    firstIncompatibility.getSabMacAddress(),
                                    firstIncompatibility.getSabMainCodeVersion()));


                        } else {

                            // SAB name, name, mac address and main code version
                            builder.append("\r\n"); //$NON-NLS-1$
                            builder.append(indent);

                            builder.append(String.format(ResourceManager.getInstance().getString(
                                    "loadwizard.download.requiredSaBusDevices.sabHeader"), //$NON-NLS-1$
                                    firstIncompatibility.getSabName(),
                                    sabDisplayName,
                                    firstIncompatibility.getSabMacAddress(),
                                    firstIncompatibility.getSabMainCodeVersion()));


                            // Each incompatibility gets its own indented line under the SAB
                            // header. incompatibleObject must be set for all of them.
                            for (Incompatibility incompatibility : deviceIncompatibilities) {
                                String ruleType = incompatibility.getRuleType().getContent();
                                String name = incompatibility.getIncompatibleObject().getItemName();

                                int[] hardwareBACOId = ReferenceUtil.getLastBACOId(
                                                incompatibility.getIncompatibleObject().getContent());

                                String objectReference;
                                // If no BACO id can be extracted, the raw reference text is shown.
                                // Otherwise it prints as "class:instance", e.g. ids [3, 7] give
                                // the looked-up class name followed by ":7".
                                if (hardwareBACOId == null) {
                                    objectReference = incompatibility.getIncompatibleObject().getContent();
                                } else {
                                    String className = DictionaryUtil.getEnumItem(EnumSetConstants.OBJECT_TYPE_ENUM_SET, hardwareBACOId[0]);
                                    objectReference = String.format("%s:%s", className, Integer.toString(hardwareBACOId[1]));//$NON-NLS-1$
                                }

                                String deviceType = incompatibility.getDeviceType();

                                String attributeName = DictionaryUtil.getPropertyName(incompatibility.getIncompatibleObject().getId());

                                builder.append("\r\n"); //$NON-NLS-1$
                                builder.append(indent);
                                builder.append("    "); //$NON-NLS-1$


                                // ADD and REMOVE report the attribute without values. Every other
                                // rule type, including RANGE, prints the value and both allowed
                                // ranges.
                                boolean requiredAttributeRuleType = ruleType.equals(Incompatibility.RULE_TYPE_ADD)
                                        || ruleType.equals(Incompatibility.RULE_TYPE_REMOVE);

                                if (requiredAttributeRuleType) {
                                    builder.append(String.format(ResourceManager.getInstance().getString(
                                            "loadwizard.download.requiredSaBusDevices.requiredAttribute.message"), //$NON-NLS-1$
                                            name,
                                            objectReference,
                                            deviceType,
                                            attributeName
                                            ));
                                } else {
                                    String attributeValue = getListElementAsString(incompatibility.getAttributeValue());

                                    Map<Integer, String> fcbRuleDataValues = getRuleDataValues(incompatibility.getFcbRuleData());
                                    Map<Integer, String> sabRuleDataValues = getRuleDataValues(incompatibility.getSabRuleData());

                                    // Each missing bound prints as "*". For example, only a low
                                    // limit of 5 gives "5 - *".
                                    String fcbRange = String.format("%s - %s", //$NON-NLS-1$
                                            getValueForRange(fcbRuleDataValues, Incompatibility.RULE_DATA_RANGE_LOW_LIMIT),
                                            getValueForRange(fcbRuleDataValues, Incompatibility.RULE_DATA_RANGE_HIGH_LIMIT));
                                    String sabRange = String.format("%s - %s", //$NON-NLS-1$
                                            getValueForRange(sabRuleDataValues, Incompatibility.RULE_DATA_RANGE_LOW_LIMIT),
                                            getValueForRange(sabRuleDataValues, Incompatibility.RULE_DATA_RANGE_HIGH_LIMIT));

                                    builder.append(String.format(ResourceManager.getInstance().getString(
                                            "loadwizard.download.requiredSaBusDevices.outsideRange.message"), //$NON-NLS-1$
                                            name,
                                            objectReference,
                                            deviceType,
                                            attributeName,
                                            attributeValue,
                                            fcbRange,
                                            incompatibility.getFcbMainCodeVersion(),
                                            sabRange,
                                            incompatibility.getSabMainCodeVersion()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Get a displayable device name for the model ID.
     * @param model the device model
     * @return a displayable device name.
     */
    private String getDeviceDisplayName(CCTEnum model) {
        // Prefers the field controller display name. Falls back to the dictionary enum item when
        // the model has no code number or no display name.
        int modelId = Integer.parseInt(model.getContent());
        String codeNumber = FieldControllerCache.getInstance().getFieldControllerCodeNumber(modelId);
        String displayName = null;
        if (codeNumber != null) {
            displayName = FieldControllerCache.getInstance().getDisplayName(codeNumber,
                    null, null);
        }
        if (displayName == null) {
            displayName = DictionaryUtil.getEnumItem(model.getSet(), modelId);
        }
        return displayName;
    }

    /**
     * Get a string representation of a list element.
     * @param listElement the list element
     * @return a string representation of the list element
     */
    private String getListElementAsString(ListElement listElement) {

        // Variants are checked in this fixed order and the first present one wins. If none is set,
        // getCurVal() must be non-null.
        if (listElement.getDoubleVal() != null) {
            return listElement.getDoubleVal().getValue().toString();
        }
        if (listElement.getFloatVal() != null) {
            return listElement.getFloatVal().getValue().toString();
        }
        if (listElement.getLongVal() != null) {
            return listElement.getLongVal().getValue().toString();
        }
        if (listElement.getNumeric() != null) {
            return listElement.getNumeric();
        }
        if (listElement.getShortVal() != null) {
            return listElement.getShortVal().getValue().toString();
        }
        if (listElement.getUnsignedByte() != null) {
            return listElement.getUnsignedByte().getValue().toString();
        }
        if (listElement.getUnsignedLong() != null) {
            return listElement.getUnsignedLong().getValue().toString();
        }
        if (listElement.getUnsignedShort() != null) {
            return listElement.getUnsignedShort().getValue().toString();
        }
        return listElement.getCurVal().toString();
    }

    /**
     * Get a string representation of a struct element.
     * @param structElement the struct element
     * @return a string representation of the struct element
     */
    private String getStructElementAsString(StructElement structElement) {

        // Only string and unsigned long values are rendered. Others return null, which the caller
        // skips.
        if (structElement.getString() != null) {
            return structElement.getString().getString();
        }

        if (structElement.getUnsignedLong() != null) {
            return structElement.getUnsignedLong().getValue().toString();
        }
        return null;
    }

    /**
     * Map each rule data id (first struct element) to its value (later struct elements).
     * @param ruleData the rule data
     * @return the rule data values by id
     */
    private Map<Integer, String> getRuleDataValues(ValueList ruleData) {
        // Each struct is [id, value...]: the first element is an unsigned short id and later
        // elements are values. With several values the last non-null one wins, e.g. (1, "10") maps
        // 1 to "10". A struct whose first element is not an unsigned short adds nothing.
        if (ruleData != null && ruleData.getStruct() != null) {
            Map<Integer, String> fcbRuleDataValues = new HashMap<>(ruleData.getStruct().length);
            for (Struct struct : ruleData.getStruct()) {
                if (!struct.getStructElement().isEmpty()) {
                    int i = 0;
                    Integer ruleDataId = null;
                    for (StructElement structElement : struct.getStructElement()) {
                        if (i == 0) {
                            if (structElement.getUnsignedShort() != null) {
                                ruleDataId = structElement.getUnsignedShort().getValue();
                            }
                        } else {
                            String value = getStructElementAsString(structElement);
                            if (ruleDataId != null && value != null) {
                                fcbRuleDataValues.put(ruleDataId, value);
                            }
                        }
                        i++;
                    }
                }
            }

            return fcbRuleDataValues;
        }
        // Absent rule data gives an empty, immutable map, so both bounds print "*".
        return Collections.emptyMap();
    }

    /**
     * Get a representation of the value for a range element.
     * @param rulesDataValues the rule data values
     * @param ruleDataId the rule data id
     * @return A display string representation of the value.
     */
    private String getValueForRange(Map<Integer, String> rulesDataValues, Integer ruleDataId) {
        return rulesDataValues.containsKey(ruleDataId) ? rulesDataValues.get(ruleDataId) : "*"; //$NON-NLS-1$
    }

    /**
     * @return true if the system has errors.
     */
    public boolean hasErrors() {
        if (hasErrors != null) {
            return hasErrors;
        }

        for (Incompatibility incompatibility : incompatibilities) {
            if (incompatibility.isException()) {
                continue;
            }

            int modelId = Integer.parseInt(incompatibility.getSabModel().getContent());
            if (FieldControllerCache.getInstance().hasInstalledDevice(modelId)) {
                return hasErrors = Boolean.TRUE;
            } else if (FieldControllerCache.getInstance().getAnyDeviceVersion(incompatibility.getSabModelName()) == null) {
                // See if our CSR contains a valid device package
                continue;
            } else {
                return  hasErrors = Boolean.TRUE;
            }
        }
        // Empty or exception-only collections report no errors.
        return hasErrors = Boolean.FALSE;
    }

    /**
     * @return true if there are incompatibilities.
     */
    public boolean hasIncompatibilities() {
        return !incompatibilities.isEmpty();
    }

    /**
     * @return true if there are incompatibilities other than exceptions.
     */
    public boolean hasNonExceptionIncompatibilities() {
        for (Incompatibility incompatibility : incompatibilities) {
            if (!incompatibility.isException()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return true if there is at least one exception.
     */
    public boolean hasExceptions() {
        for (Incompatibility incompatibility : incompatibilities) {
            if (incompatibility.isException()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the map of FCB MAC addresses to their incompatibilities.
     * @return the map
     */
    public Map<Short, Collection<Incompatibility>> getFcbMacIncompatibilityMap() {
        // Groups by FCB only, in a HashMap with no defined order. Exceptions are included.
        Map<Short, Collection<Incompatibility>> results = new HashMap<>();
        Supplier<ArrayList<Incompatibility>> newIncompatibilityArrayList = CollectionUtil.newArrayList();
        for (Incompatibility incompatibility : incompatibilities) {
            Short fcbMacAddress = incompatibility.getFcbMacAddress();
            CollectionUtil.addValue(results, fcbMacAddress, incompatibility, newIncompatibilityArrayList);
        }
        return results;
    }
}
