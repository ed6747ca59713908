/*
 * Tree model that turns dotted property names into a hierarchy under a fixed "properties" root and
 * can flatten it back into dotted paths. addPath builds or reuses one node per name segment;
 * getPaths walks the tree depth-first and lists every node's dotted path.
 */
package com.taldevex.tools;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;

public class toolsConfigureTreeModel extends DefaultTreeModel
{

    public toolsConfigureTreeModel()
    {
        super( new toolsConfigureTreeNode( "properties" ) );
    }


    /**
     * Walks from the root one "."-separated segment at a time, reusing a child with the same name
     * or appending a new one. Adding "db.url" then "db.user" gives root → db → {url, user}.
     * StringTokenizer skips empty segments, so "a..b" is treated like "a.b". Nodes are attached
     * directly to their parents; toolsConfigure calls this before its dialog is shown.
     */
    public void addPath( String s )
    {
        StringTokenizer tok = new StringTokenizer( s, ".", false );
        toolsConfigureTreeNode node = (toolsConfigureTreeNode) getRoot();

        while ( tok.hasMoreTokens() )
        {
            String name = tok.nextToken();
            toolsConfigureTreeNode child = node.getChild( name );

            if ( child == null )
            {
                child = new toolsConfigureTreeNode( name );
                node.add( child );
            }

            node = child;
        }

    }


    /**
     * Lists each node's dotted path in depth-first order, inner nodes included; for the tree above
     * it returns "db", "db.url", "db.user".
     */
    public Vector getPaths()
    {
        Vector vector = new Vector();

        getPaths( "", vector, (toolsConfigureTreeNode) getRoot() );

        return vector;
    }


    /**
     * s is the parent's dotted path, empty for the root, so top-level names get no leading ".".
     */
    public void getPaths( String s, Vector vector, toolsConfigureTreeNode node )
    {
        int i = node.getChildCount();

        for ( int j = 0; j < i; j++ )
        {
            toolsConfigureTreeNode child = (toolsConfigureTreeNode) node.getChildAt( j );
            String name = child.getName();
            String path;

            if ( s.length() == 0 )
                path = name;
            else
                path = s + "." + name;

            vector.addElement( path );
            getPaths( path, vector, child );
        }

    }
}
