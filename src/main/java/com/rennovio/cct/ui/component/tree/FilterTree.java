package com.rennovio.cct.ui.component.tree;

import java.util.function.Predicate;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;

import org.eclipse.jdt.annotation.NonNull;

/** 
 * JTree with configurable filtering based on nodes. Even basic filters can fully hide subtrees etc.
 * 
 * @param <T> Node type of tree
 * 
 */
public class FilterTree<T extends TreeNode> extends JTree
{
    public FilterTree(T root, @NonNull Predicate<? super T> filter)
    {
        super(new FilterTreeModel<>(root, filter));
    }

    /**
     * Leaves the default JTree model in place; setFilter and getFilter cast the model to
     * FilterTreeModel, so call them only once such a model is set.
     */
    public FilterTree()
    {
    }
    
    public void setFilter(@NonNull Predicate<? super T> filter)
    {
        ((FilterTreeModel<T>)getModel()).setFilter(filter);
    }
    
    public Predicate<? super T> getFilter()
    {
        return ((FilterTreeModel<T>)getModel()).getFilter();
    }
}
