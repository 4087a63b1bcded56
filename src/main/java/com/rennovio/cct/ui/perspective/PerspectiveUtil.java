package com.rennovio.cct.ui.perspective;

import java.nio.file.FileSystems;
import java.util.Collection;

/**
 * Holds only static helpers; the private constructor prevents instances and subclasses.
 */
public abstract class PerspectiveUtil {

    private PerspectiveUtil() {
    }


    public static boolean hasWidgetType(final PContainer container, final PWidgetType widgetType) {
        return hasWidgetType(container, widgetType, false);
    }

    /**
     * Walks up to the enclosing Perspective, so the search always covers the whole perspective,
     * not just the given container. The container must be a Perspective or have one among its
     * ancestors.
     */
    public static boolean hasWidgetType(PContainer container, final PWidgetType widgetType, final boolean includeVisibility) {
        while (!(container instanceof Perspective)) {
            container = container.getParent();
        }

        return hasWidgetType(container.getChildren(), widgetType, includeVisibility);
    }

    /**
     * Depth-first search that stops at the first match. With includeVisibility true, a hidden
     * container hides its whole subtree. Components that are neither containers nor widgets are
     * skipped.
     */
    public static boolean hasWidgetType(final Collection<PComponent> children, final PWidgetType widgetType, final boolean includeVisibility) {
        for (final PComponent child : children) {
            if (!includeVisibility || child.isVisible()) {
                if (child instanceof PContainer) {
                    if (hasWidgetType(((PContainer) child).getChildren(), widgetType, includeVisibility)) {
                        return true;
                    }
                } else if (child instanceof PWidget) {
                    if (((PWidget) child).getWidgetType() == widgetType) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns the full name for a perspective.  The full name is the name property of the
     * perspective; if that is null or empty, it is the perspective's filename without the file extension.
     * e.g: Name is empty, filename is: C:\Perspectives\myperspective.xml == "myperspective".
     * @param perspective The perspective to build the full name for
     * @return A string containing the full name of the perspective
     */
    public static String getFullName(final Perspective perspective) {
        String result = perspective.getName();

        if (result == null || result.isEmpty()) {
            // Only the last path element is kept, using the default file system's separator rules.
            final String fileName = FileSystems.getDefault().getPath(perspective.getFilePath()).getFileName().toString();

            // Strip off the file extension
            final int extensionIndex = fileName.lastIndexOf('.');
            result = extensionIndex < 0 ? fileName : fileName.substring(0, extensionIndex);

            // A name that is only an extension, such as ".xml", would strip to empty, so the whole
            // filename is kept instead.
            if (result.isEmpty()) {
                result = fileName;
            }
        }

        return result;
    }

    /**
     * Returns the perspective name without the prefix. The simple name is the last
     * part of the perspective name preceded by the '/' character. If no prefix
     * exists the simple name is the full name.
     * e.g:
     *
     * Name == "A/B/C", simple name is: C
     * Name == "A/B/C/", simple name is: C
     * Name == "A / B / C", simple name is: C - whitespace surrounding the '/' is ignored
     * Name == "A/B//C", simple name is: C
     * Name == //, simple name is: full name
     * Name is "C", simple name is: C
     *
     * @param perspective The perspective to build the simple name for
     * @return A string containing the simple name of the perspective
     */
    public static String getSimpleName(final Perspective perspective) {
        final String name = perspective.getName();

        if (name == null || name.isEmpty()) {
            return getFullName(perspective);
        }

        // Trailing empty parts are dropped by split, so "A/B/C/" still ends in "C". A name of only
        // slashes, such as "//", gives an empty array, hence the fallback.
        final String[] parts = getNameParts(name);
        if (parts.length == 0) {
            return getFullName(perspective);
        }
        return parts[parts.length - 1];
    }

    /**
     * Get the parts of a perspective name. The name is delimited by '/' characters.
     * @param name The name to split up
     * @return An array of strings containing each segment of the name
     */
    public static String[] getNameParts(final String name) {
        // The separator swallows whitespace around each slash: "A / B / C" gives ["A", "B", "C"].
        // Whitespace before the first part or after the last part is kept, so " A/B" gives [" A",
        // "B"].
        return name.split("\\s*/\\s*");
    }

    /**
     * Gets the text associated with a perspective's tool tip. The tool tip is formatted as follows:
     * Description<br>
     * File path
     * In html:
     * "<html>Description<br/>File path</html>"
     *
     * The description is omitted if it is empty or null. The file path is omitted if empty or
     * null. If both are omitted this method returns null.
     *
     * @param perspective  The perspective to get the tool tip from
     * @return A string containing the content of the tool tip
     */
    public static String getDescriptionToolTip(final Perspective perspective) {
        if (perspective == null) {
            return null;
        }

        String description = perspective.getDescription();

        if (description != null) {
            description = description.trim();
        }

        // A description that is only whitespace counts as absent. The file path is not trimmed.
        final boolean hasDescription = description != null && !description.isEmpty();

        final String filePath = perspective.getFilePath();
        final boolean hasFilePath = filePath != null && !filePath.isEmpty();
        if (!hasDescription && !hasFilePath) {
            return null;
        }

        final StringBuilder toolTipBuilder = new StringBuilder("<html>");

        if (hasDescription) {
            toolTipBuilder.append(description);
        }

        if (hasFilePath) {
            if (hasDescription) {
                toolTipBuilder.append("<br/>");
            }

            toolTipBuilder.append(filePath);
        }

        toolTipBuilder.append("</html>");
        return toolTipBuilder.toString();
    }
}
