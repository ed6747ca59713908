/*
 * Tree node whose user object is its name string, with a lookup of a direct child by that name
 * that toolsConfigureTreeModel uses to merge shared path segments.
 */
package com.taldevex.tools;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;

public class toolsConfigureTreeNode extends DefaultMutableTreeNode
{

    public toolsConfigureTreeNode( String s )
    {
        super( s );
    }


    public String getName()
    {
        return (String) getUserObject();
    }


    /**
     * Linear search of the direct children by exact, case-sensitive name; returns the first match
     * or null when none exists.
     */
    public toolsConfigureTreeNode getChild( String name )
    {
        for ( Enumeration enumeration = children(); enumeration.hasMoreElements(); )
        {
            toolsConfigureTreeNode node = (toolsConfigureTreeNode) enumeration.nextElement();

            if ( node.getName().equals( name ) )
                return node;
        }

        return null;
    }
}
