/*
 * Saver that chooses a CCTSaveUtility path from its SaveType. Callers set the prompt, force, view
 * or persistable fields that their type needs before calling save. Each save call shows a wait
 * cursor on the window's glass pane, runs the type's strategy and then restores the normal cursor.
 */
package com.rennovio.cct.ui.util.save;

import com.rennovio.cct.dataaccess.domain.common.StatusResult;
import com.rennovio.cct.ui.CCTApplication;
import com.rennovio.cct.ui.CCTApplicationFrame;
import com.rennovio.cct.ui.component.view.IView;
import com.rennovio.cct.ui.component.view.Persistable;

import javax.swing.JFrame;
import javax.swing.RootPaneContainer;

/**
 * 
 * SaveUtilitySaver equivalent specific to the CCT codebase. Instead of the
 * program diagram we save the CCT diagram. Diagram save allows for prompting
 * and forcing.
 * 
 * 
 */
public class CCTSaveUtilitySaver implements Saver<Object> {

    private SaveType saveType;
    /**
     * Boxed flags let null mean not set. DIAGRAM throws a NullPointerException while promptFlag is
     * null. With forceFlag null, DIAGRAM uses the one-argument forceDiagramSave, which saves only
     * when a save is required.
     */
    private Boolean promptFlag = null;
    private Boolean forceFlag = null;
    private IView view;
    private Persistable persistable;

    public CCTSaveUtilitySaver(final SaveType type) {
        this.saveType = type;
    }

    /**
     * Create a save utility saver for the CCT Diagram.
     * 
     * @return the diagram saver, forcing the save without prompting
     */
    public static CCTSaveUtilitySaver createDiagramSaver() {
        // A saver with prompt false and force true makes DIAGRAM call forceDiagramSave(false,
        // true), which saves the diagram without a prompt and without checking whether a save is
        // required.
        final CCTSaveUtilitySaver result = new CCTSaveUtilitySaver(
                SaveType.DIAGRAM);
        result.setPromptFlag(false);
        result.setForceFlag(true);
        return result;
    }

    public void setPromptFlag(final boolean flag) {
        promptFlag = flag;
    }

    public void setForceFlag(final boolean flag) {
        forceFlag = flag;
    }

    public void setView(final IView view) {
        this.view = view;
    }

    public void setPersistable(final Persistable p) {
        persistable = p;
    }

    @Override
    public SaveResult save(final Object obj) {
        // A null argument or any object that is not a JFrame falls back to the application frame.
        return save(obj == null || !(obj instanceof JFrame) ? CCTApplication
                .getFrame() : (JFrame) obj);
    }

    public SaveResult save() {
        return save(CCTApplication.getFrame());
    }

    public SaveResult save(final JFrame frame) {
        startWaitCursor(frame);

        final SaveResult result = saveType.save(this);

        stopWaitCursor(frame);

        return result;
    }

    private static void startWaitCursor(final JFrame frame) {
        if (frame != null) {
            // The glass pane of the top-level ancestor is made visible with the wait cursor, so
            // the cursor shows over the whole window while the save runs.
            RootPaneContainer root = (RootPaneContainer) frame.getRootPane()
                    .getTopLevelAncestor();
            root.getGlassPane().setCursor(
                    CCTApplicationFrame.WAIT_CURSOR);
            root.getGlassPane().setVisible(true);
        }
    }

    private static void stopWaitCursor(final JFrame frame) {
        if (frame != null) {
            RootPaneContainer root = (RootPaneContainer) frame.getRootPane()
                    .getTopLevelAncestor();
            root.getGlassPane().setCursor(
                    CCTApplicationFrame.DEFAULT_CURSOR);
            root.getGlassPane().setVisible(false);
        }
    }

    public enum SaveType {
        DIAGRAM {
            @Override
            SaveResult save(final CCTSaveUtilitySaver saver) {
                SaveStatus status;
                if (saver.promptFlag == null) {
                    throw new NullPointerException();
                } else {
                    // When both flags are set, for example prompt false and force true, this calls
                    // forceDiagramSave(false, true).
                    status = saver.forceFlag == null ? CCTSaveUtility
                            .forceDiagramSave(saver.promptFlag)
                            : CCTSaveUtility.forceDiagramSave(saver.promptFlag,
                                    saver.forceFlag);
                    return new SaveResult(status);
                }
            }
        },
        VIEW {
            @Override
            SaveResult save(final CCTSaveUtilitySaver saver) {
                // VIEW needs both view and promptFlag; forceFlag is not used, so the view is saved
                // only when a save is required.
                if (saver.view == null || saver.promptFlag == null) {
                    throw new NullPointerException();
                } else {
                    final SaveStatus status = CCTSaveUtility.saveView(
                            saver.view, saver.promptFlag);
                    return new SaveResult(status);
                }
            }
        },
        PERSISTABLE {
            @Override
            SaveResult save(final CCTSaveUtilitySaver saver) {
                // PERSISTABLE uses only the persistable field and never prompts. Success yields
                // code 0, and any exception yields FAILED with code 1023 and the exception message
                // as the note.
                if (saver.persistable == null) {
                    throw new NullPointerException();
                } else {                    
                    final StatusResult result = new StatusResult();

                    SaveStatus status;
                    try {
                    	CCTSaveUtility.save(saver.persistable);
                    	status = SaveStatus.SUCCEEDED;
                        result.setCode(0);
                    } catch (Exception e) {
                    	status = SaveStatus.FAILED;
                        result.setCode(1023);
                        result.setNote(e.getMessage());
                    }
                    
                    return new SaveResult(status, result);
                }
            }
        };

        abstract SaveResult save(final CCTSaveUtilitySaver saver);
    }
}
