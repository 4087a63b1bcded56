package com.rennovio.cct.ui.component.dialogs.perspective.action;

import com.rennovio.cct.ui.perspective.Perspective;

import java.io.File;

/** Exports a perspective to a file */
public interface ExportStrategy
{
    public void exportFile(final Perspective perspective, final File file);
}
