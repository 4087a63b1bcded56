/*
 * Builds the shared renderer component map, an editor component map created from it, and a cell
 * renderer and a cell editor over those maps, then stores itself in the static INSTANCE. INSTANCE
 * is null until the constructor has run, and each later construction replaces it along with
 * everything it holds.
 */
package com.rennovio.cct.ui;

import com.rennovio.cct.ui.component.type.DataTypeCellRendererComponentMap;
import com.rennovio.cct.ui.component.type.table.DataTypeCellEditor;
import com.rennovio.cct.ui.component.type.table.DataTypeCellRenderer;
import com.rennovio.cct.ui.component.type.table.DefaultDTCEComponentMap;
import com.rennovio.cct.ui.component.type.table.DefaultDTCRComponentMap;

/**
 * Holds the data type cell renderer and editor that the tables of the application share, with
 * their component maps. The application frame creates the one instance, which is then reached
 * through {@link #INSTANCE}.
 */
public class CCTApplicationDataManager {

	/** The instance created last, by the application frame. */
	public static CCTApplicationDataManager INSTANCE;

	private final DataTypeCellRendererComponentMap rendererComponentMap;
	private final DefaultDTCEComponentMap editorComponentMap;
	private final DataTypeCellRenderer cellRenderers;
	private final DataTypeCellEditor cellEditors;

	/**
	 * Builds the shared renderer and editor and makes this the instance.
	 */
	public CCTApplicationDataManager() {
		rendererComponentMap = DefaultDTCRComponentMap.getInstance();
		// The editor map is built from the renderer map, so the renderer map must be fetched
		// first.
		editorComponentMap = new DefaultDTCEComponentMap(rendererComponentMap);
		cellRenderers = new DataTypeCellRenderer(rendererComponentMap);
		cellEditors = new DataTypeCellEditor(editorComponentMap);
		// INSTANCE is assigned last, so it is set only after every field holds its value.
		INSTANCE = this;
	}

	/**
	 * @return the renderer for data type cells
	 */
	public DataTypeCellRenderer getCellRenderers() {
		return cellRenderers;
	}

	/**
	 * @return the editor for data type cells; callers that need their own editor clone it
	 */
	public DataTypeCellEditor getCellEditors() {
		return cellEditors;
	}

	/**
	 * @return the component map of the shared renderer
	 */
	public DataTypeCellRendererComponentMap getDataTypeCellRendererComponentMap() {
		return rendererComponentMap;
	}

	/**
	 * @return the component map of the shared editor
	 */
	public DefaultDTCEComponentMap getDataTypeCellEditorComponentMap() {
		return editorComponentMap;
	}
}
