/*
 * Wraps a DefaultTreeModel built on the given root and exposes only those children whose subtree
 * holds at least one node the filter accepts. getChild, getChildCount and getIndexOfChild all walk
 * the real children and count the ones that pass hasFilteredChildren, so the indices they report
 * agree with each other. Root, leaf status, listeners and value edits pass straight through to the
 * wrapped model. Changing the filter fires a structure change from the root, so listening views
 * reread the tree.
 */
package com.rennovio.cct.ui.component.tree;

import java.util.function.Predicate;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.eclipse.jdt.annotation.NonNull;

/**
 * Tree model wrapping a DefaultTreeModel; child lookups and counts honour the filter.
 * 
 * @param <T> Node type of tree model
 * 
 */
public class FilterTreeModel<T extends TreeNode> implements TreeModel
{
    /**
     * Accepts every object, so every node stays visible.
     */
    public static final @NonNull Predicate<Object> ALL_FILTER = new Predicate<Object>()
    {
        @Override
        public boolean test(Object o)
        {
            return true;
        }
    };
    
    private @NonNull Predicate<? super T> _filter;
    
    private DefaultTreeModel _model;
    
    public FilterTreeModel(T root, @NonNull Predicate<? super T> filter)
    {
        _model = new DefaultTreeModel(root);
        _filter = filter;
    }

    /**
     * Replaces any previously set filter.
     * 
     * @param filterPredicate
     */
    public void setFilter(@NonNull Predicate<? super T> filterPredicate) 
    {
        _filter = filterPredicate;
        // Listeners are registered on the wrapped model, so this event reaches them and they
        // reread the whole tree; without it a view would keep the old visible children.
        _model.nodeStructureChanged((TreeNode)_model.getRoot());
    }
    
    public Predicate<? super T> getFilter()
    {
        return _filter;
    }

    @Override
    public Object getChild(Object parent, int index)
    {
        // cnt starts at -1 so that the first visible child maps to index 0. For example, with real
        // children A (hidden), B and C (both visible), index 1 goes A to -1, B to 0 and C to 1,
        // and returns C. An index past the visible count yields null.
        int cnt = -1;
        for (int i = 0; i < _model.getChildCount(parent); i++)
        {
            T childObj = (T)_model.getChild(parent, i);
            if (hasFilteredChildren(childObj))
            {
                ++cnt;
            }
            if (cnt == index)
            {
                return childObj;
            }    
        }
        return null;
    }

    @Override
    public int getChildCount(Object parent)
    {
        // For a parent whose subtree holds no accepted node, this returns 0 without counting its
        // children.
        if (hasFilteredChildren((T)parent))
        {
            return getFilteredChildCount((T)parent);
        }
        return 0;
    }
    
    /**
     * @param parent
     * @return true if node has filter passed nodes as sub tree children (recursively)
     */
    private boolean hasFilteredChildren(T parent)
    {
        // Returns true if the node itself or any descendant passes the filter, and a childless
        // node is judged by the filter alone. Each call walks the full subtree below the node.
        int realCount = _model.getChildCount(parent);
        if (realCount == 0)
        {
            return _filter.test(parent);
        }
        for (int i = 0; i < realCount; i++)
        {
            T dmtn = (T)_model.getChild(parent, i); 
            if (hasFilteredChildren(dmtn))
            {
                return true;
            }
        }
        // An inner node with no accepted descendant is still shown if it passes the filter itself.
        return _filter.test(parent);
    }
    
    private int getFilteredChildCount(T parent)
    {
        int realCount = _model.getChildCount(parent);
        int filterCount = 0;
        for (int i = 0; i < realCount; i++)
        {
            T dmtn = (T)_model.getChild(parent, i); 
            if (hasFilteredChildren(dmtn))
            {
                ++filterCount;
            }
        }
        return filterCount;
    }
    
    @Override
    public void addTreeModelListener(TreeModelListener l)
    {
        _model.addTreeModelListener(l);
    }

    @Override
    public int getIndexOfChild(Object parent, Object child)
    {
        int realIndex = _model.getIndexOfChild(parent, child);
        // Returns -1 both for a node that is not a real child and for a child whose subtree is
        // hidden. Otherwise the result is the number of visible siblings before it. For example,
        // at real index 2 with only the sibling at 1 visible, it returns 1.
        if (realIndex < 0 || !hasFilteredChildren((T)child))
        {
            return -1;
        }
        int cnt = 0;
        for (int i = 0; i < realIndex; i++)
        {
            if (hasFilteredChildren((T)_model.getChild(parent, i)))
            {
                ++cnt;
            }
        }
        return cnt;
    }

    @Override
    public Object getRoot()
    {
        return _model.getRoot();
    }

    @Override
    public boolean isLeaf(Object node)
    {
        // Not filtered, so a node with real children that are all hidden is still not reported as
        // a leaf.
        return _model.isLeaf(node);
    }

    @Override
    public void removeTreeModelListener(TreeModelListener l)
    {
        _model.removeTreeModelListener(l);
    }

    @Override
    public void valueForPathChanged(TreePath path, Object newValue)
    {
        _model.valueForPathChanged(path, newValue);
    }
}
