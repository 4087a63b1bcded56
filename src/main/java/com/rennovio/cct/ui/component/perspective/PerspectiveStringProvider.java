/*
 * Turns a perspective into its full display name through PerspectiveUtil, for use wherever a
 * perspective-to-string function is expected.
 */
package com.rennovio.cct.ui.component.perspective;

import com.rennovio.cct.ui.perspective.Perspective;
import com.rennovio.cct.ui.perspective.PerspectiveUtil;

import java.util.function.Function;

public class PerspectiveStringProvider implements Function<Perspective, String> {

    @Override
    public String apply(final Perspective perspective) {
        return PerspectiveUtil.getFullName(perspective);
    }

}
