/*
 * Puts a hint text field above a scrolling FilterTree and re-filters the tree on every edit of the
 * text. A node passes when its label matches all the text terms and either it or one of its
 * descendants passes the tree's own filter, which is captured once in originalFilter. If the root
 * has no visible children and its own label does not match, the scroll pane shows a localized
 * no-result message instead of the tree. The panel follows locale changes for that message until
 * dispose unregisters it.
 */
package com.rennovio.cct.ui.component.tree;

import com.rennovio.cct.ui.component.textfield.HintTextField;
import com.rennovio.cct.ui.locale.LocaleChangeEvent;
import com.rennovio.cct.ui.locale.LocaleChangeListener;
import com.rennovio.cct.ui.locale.LocaleManager;
import com.rennovio.cct.ui.resource.ResourceManager;
import com.rennovio.cct.ui.util.SpringUtilities;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SpringLayout;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Component which provides a tree that can be filtered using a filter text field.
 *
 * @param <T> the object the tree contains
 */
public class FilterTreePanel<T extends TreeNode> extends JPanel implements LocaleChangeListener
{
    /**
     * Replaced through updateFilteredTree.
     */
    private FilterTree<T> tree = null;
    private HintTextField filterTextField;
    private JPanel filterPanel;
    private JScrollPane treeScrollPane = new JScrollPane();
    /**
     * The tree's own filter, captured the first time text filtering runs. A null value makes the
     * next run capture it again.
     */
    protected Predicate<? super T> originalFilter;
    private JTextArea noResult = new JTextArea(ResourceManager.getInstance().getString("common.noSearchResult"), 1, 1);

    public FilterTreePanel()
    {
        this.setLayout(new BorderLayout());
        noResult.setEditable(false);
        // Read-only and disabled, so it serves as a static message.
        noResult.setEnabled(false);

        this.filterPanel = new JPanel(new SpringLayout());
        this.filterTextField = new HintTextField(ResourceManager.getInstance().getString("common.filter"));
        this.filterPanel.add(filterTextField);
        SpringUtilities.makeCompactGrid(this.filterPanel, 1, 1, 6, 6, 10, 6, 20);

        // Insertions, removals and attribute changes all re-filter, so the tree follows each
        // keystroke.
        this.filterTextField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void changedUpdate(DocumentEvent e)
            {
                updateFilter();
            }

            public void insertUpdate(DocumentEvent e)
            {
                updateFilter();
            }

            public void removeUpdate(DocumentEvent e)
            {
                updateFilter();
            }
        });

        this.tree = new FilterTree<>();
        
        treeScrollPane.setViewportView(tree);
        this.add(filterPanel, BorderLayout.NORTH);
        this.add(treeScrollPane, BorderLayout.CENTER);
        // Registered here, so the manager keeps a reference to this panel until dispose removes
        // it.
        LocaleManager.getInstance().addLocaleChangeListener(this);
    }

    private void updateFilter()
    {
        setTextFilterToTree();
        // The tree is expanded after filtering so that matches deep in the hierarchy become
        // visible.
        TreeUtils.expandTree(tree);
    }

    /**
     * The viewport is reinstalled by setTextFilterToTree. originalFilter is read again from the
     * supplied tree.
     */
    public void updateFilteredTree(FilterTree<T> filterTree)
    {
        this.tree = filterTree;
        // Clearing this makes setTextFilterToTree capture the new tree's own filter. That call
        // also reinstalls the viewport with either the new tree or the no-result message.
        this.originalFilter = null;
        setTextFilterToTree();
    }
    
    /**
     * 
     * @return filter text
     */
    public String getFilterText()
    {
    	return filterTextField.getText();
    }
    
    /**
     * Applies the filter text to the tree; hierarchical tree nodes are only visible
     * if their child matches the filter text.
     */
    private void setTextFilterToTree()
    {
        if (this.filterTextField.getText() == null)
        {
            return;
        }

        // The filter is captured only once, so later edits wrap the tree's own filter rather than
        // the text predicate installed by the previous edit.
        if (originalFilter == null) 
        {
        	originalFilter = tree.getFilter();
        }

        Predicate<TreeNode> filterPredicate = new Predicate<TreeNode>()
        {
			@Override
			public boolean test(TreeNode o) 
			{			    
				// A node whose label fails the text is hidden. One that matches is kept if the
				// original filter accepts it or any of its descendants. For example, with text
				// "pump", a folder labelled "Pump group" that the original filter rejects still
				// shows if one of its children is accepted.
				boolean filterResult = isFilterTextInNodeName(o, getFilterText());
				if (filterResult)
				{
					boolean originalResult = ((Predicate) originalFilter).test(o);
					if ( ! originalResult)
					{
						 if (hasFilteredChildren(o))
						 {
							 return true;
						 }
					}
					return originalResult;
				}
				else
				{
					return false;
				}
			}

			// Tests descendants against the original filter only, not the text. Each child is cast
			// to DefaultMutableTreeNode.
			private boolean hasFilteredChildren(TreeNode parent) 
			{
				for (int i = 0; i < parent.getChildCount(); i++)
				{
					DefaultMutableTreeNode child = (DefaultMutableTreeNode)parent.getChildAt(i);
					if (((Predicate) originalFilter).test(child))
					{
						return true;
					}
					else
					{
						if (hasFilteredChildren(child))
						{
							return true;
						}
					}
				}
				
				return false;
			}
        };

        this.tree.setFilter(filterPredicate);
        // Counts the root's visible children with the new filter already installed.
        int filteredChildCount = this.tree.getModel().getChildCount(this.tree.getModel().getRoot());

        treeScrollPane.getViewport().removeAll();
        // The root is still shown when none of its children match but its own label does.
        if (filteredChildCount == 0 && !isFilterTextInNodeName((TreeNode)this.tree.getModel().getRoot(), getFilterText()))
        {
            treeScrollPane.setViewportView(noResult);
        }
        else
        {
            treeScrollPane.setViewportView(tree);
        }
    }

    /**
     * Compile strings into (?i)pattern and require each to match any node label. (?i) => case-insensitive
     * @param node
     * @param filterText space separated filter terms
     * @return true if node is passed into the tree, false otherwise
     */
    public static boolean isFilterTextInNodeName(TreeNode node, String filterText)
    {
    	// An empty filter text matches every node.
    	if (filterText.isEmpty())
        {
        	return true;
        }
    	// Splitting on single spaces turns repeated spaces into empty terms, which are skipped
    	// below.
    	String[] filterTerms = filterText.split(" ");
        Collection<Pattern> patterns = new ArrayList<>(filterTerms.length);
        for (int i = 0; i < filterTerms.length; i++)
        {
        	if (!filterTerms[i].isEmpty())
            {
                try {
                    // Each term is compiled as a case-insensitive regular expression, and a term
                    // that fails to compile is dropped instead of aborting the match.
                    Pattern patternTerm = Pattern.compile("(?i)" + filterTerms[i]);
                    patterns.add(patternTerm); // save valid patterns for nodename matching
                }
                catch (PatternSyntaxException e) {
                    // ignore invalid pattern
                }
            }
        }
        // Every remaining pattern must be found somewhere in the node label. For example, "ah u1"
        // matches "AHU1 Supply". If no valid pattern is left, for example when the text is only
        // spaces, filteredNode stays false and the node is rejected.
        boolean filteredNode = false;
        for (Pattern pattern : patterns)
        {
            Matcher matcher = pattern.matcher(node.toString());
            boolean foundMatch = matcher.find();

            if (!foundMatch)
            {
                return false;
            }
            else
            {
                filteredNode = true; // pass if ALL patterns match
            }
        }
        if (filteredNode)
        {
            return true;
        }
        return false;
    }

    @Override
    public void localeChanged(LocaleChangeEvent e)
    {
        // Reloads the message from resources for the new locale.
        noResult.setText(ResourceManager.getInstance().getString("common.noSearchResult"));
    }

    /**
     * Common cleanup code to be called when closing window
     */
    public void dispose() {
        // Unregistering first stops further locale callbacks before the components are torn down.
        LocaleManager.getInstance().removeLocaleChangeListener(this);

        if (this.filterPanel != null) {
            this.filterPanel.removeAll();
            this.filterPanel = null;
        }

        if (this.treeScrollPane != null) {
            this.treeScrollPane.removeAll();
            this.treeScrollPane = null;
        }

        this.removeAll();
    }
}
