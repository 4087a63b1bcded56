/*
 * Offers the palettes allowed at the actual destination in a multi-select list sorted by name, and
 * preselects those already held in the shared data. moveOn rebuilds the list from the full palette
 * set each time the page is entered. moveOff stores the selection back, where setPalettes may add
 * palettes 6 and 24. Next is enabled only while at least one palette is selected.
 */
package com.rennovio.cct.ui.component.wizard.create;

import com.rennovio.cct.dataaccess.jdbcService.data.Palette;
import com.rennovio.cct.ui.common.utils.PaletteUtils;
import com.rennovio.cct.ui.common.utils.ViewUtils;
import com.rennovio.cct.ui.util.LnFUtil;
import com.rennovio.cct.ui.wizard.StepTransitionEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectPalettePage extends CreateWizardPage
{

	private JList<Palette> list;

	@Override
	public void initializeUI()
	{

		setLayout(new BorderLayout());
		setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Select Palette", TitledBorder.CENTER,
				TitledBorder.TOP, LnFUtil.boldLabelFont));

		// A DefaultListModel is used so that moveOn can cast the model and refill it.
		list = new JList<Palette>(new DefaultListModel<Palette>());
		list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		list.setCellRenderer(new DefaultListCellRenderer()
		{
			@Override
			public Component getListCellRendererComponent(JList<?> list,
					Object value, int index, boolean isSelected, boolean cellHasFocus)
			{

				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (value instanceof Palette)
				{
					setText(((Palette) value).getName());
				}

				return this;
			}
		});
		list.addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				// Adjusting events are skipped, so Next is updated once a drag selection settles.
				if (!e.getValueIsAdjusting())
				{
					fireNextTransitionChange(!list.isSelectionEmpty());
				}
			}
		});

		JScrollPane scrollPane = new JScrollPane(list);

		add(scrollPane, BorderLayout.CENTER);
	}

	@Override
	public void moveOn(StepTransitionEvent transitionEvent)
	{
		// This needs a non-null actual destination. Class id 575 wins over the state output check
		// in the filter below.
		boolean isControlSequence = getData().getActualDestination().getClassId() == 575;
		boolean hasStateOutputNode = getData().getActualDestination().hasStateOutputNode();

		// The set is copied into a new list, so removing items through the iterator changes only
		// this list.
		List<Palette> palettes = new ArrayList<Palette>(PaletteUtils.getPaletteSet());
		ListIterator<Palette> i = palettes.listIterator();
		while (i.hasNext())
		{
			Palette next = i.next();
			if (isControlSequence)
			{
				// a control sequence never offers palettes 22, 23 and 17
				if (next.getId() == 22 || next.getId() == 23 || next.getId() == 17)
				{
					i.remove();
				}
				else
				{
					// When the property exists, every palette except 22, 23 and 17 stays.
					// Otherwise only the ids accepted by isControlSequencePalette stay.
					boolean showFullPalette = ViewUtils.propertyExists("controlView.allowFullPalette");
					if (!showFullPalette && !isControlSequencePalette(next))
					{
						i.remove();
					}
				}
			}
			else if (hasStateOutputNode)
			{
				// a node with a state output node only offers palettes 22 and 23
				if (!(next.getId() == 22 || next.getId() == 23))
				{
					i.remove();
				}
			}
			else
			{
				// otherwise keep only the palettes valid in the logic view
				if (!PaletteUtils.isValidLogicViewPaletteItem(next))
				{
					i.remove();
				}
			}
		}

		Collections.sort(palettes, new Comparator<Palette>()
		{
			@Override
			public int compare(Palette o1, Palette o2)
			{
				return o1.getName().compareToIgnoreCase(o2.getName());
			}
		});

		DefaultListModel<Palette> listModel = (DefaultListModel<Palette>) list.getModel();
		// The model is cleared so that entering the page again does not add duplicate entries.
		listModel.clear();
		for (Palette palette : palettes)
		{
			listModel.addElement(palette);
		}
		// Each stored palette is matched by equals. A stored palette that the filter removed is
		// not selected, so it is dropped on the next moveOff.
		for (Palette palette : getData().getPalettes())
		{
			// inefficient, but the numbers will be small.

			for (int j=0; j<listModel.getSize(); ++j)
			{
				if (listModel.get(j).equals(palette))
				{
					// addSelectionInterval adds to the current selection, so several stored
					// palettes can end up selected together.
					list.addSelectionInterval(j, j);
					break;
				}
			}
		}
		// This is set explicitly because no selection event fires when nothing is preselected.
		fireNextTransitionChange(!list.isSelectionEmpty());
	}

	private boolean isControlSequencePalette(Palette element)
	{
		return element.getId() == 0 || element.getId() == 1 || //network input/output 
				element.getId() == 7 || element.getId() == 11 || //control sequence input/output
				element.getId() == 6 || element.getId() == 24 ||//container/custom
				element.getId() == 9 || element.getId() == 12 || element.getId() == 13;// controller/setpoint/state
	}

	@Override
	public void moveOff(StepTransitionEvent transitionEvent)
	{
		// setPalettes copies the selected list. It also adds palettes 6 and 24 when 9, 12 or 13 is
		// selected, so the data can hold more palettes than were selected.
		getData().setPalettes(list.getSelectedValuesList());
	}

}
