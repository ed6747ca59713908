/*
 * Icon button that stands in for a menu item on the toolbar. A click calls item.doClick, so the
 * menu item's own listeners do the work. The button listens to its own mouse events and paints its
 * border and focus only while the pointer is over it.
 */
package com.taldevex.tools;

// button used for toolbar
class ToolbarButton extends javax.swing.JButton implements java.awt.event.MouseListener {
    private final toolsConsole console;

    public ToolbarButton(toolsConsole console, javax.swing.ImageIcon icon, final javax.swing.JMenuItem item) {
        super(icon);
        this.console = console;
        this.setBorderPainted(false);
        // The insets are top 3, left 2, bottom 1 and right 2 pixels.
        this.setMargin(new java.awt.Insets(3, 2, 1, 2));
        this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // doClick fires the item as if it were chosen from the menu, so the toolbar and
                // the menu share one action.
                item.doClick();
            }
        });
        this.addMouseListener(this);
    }

    public void mouseReleased(java.awt.event.MouseEvent mouseEvent) {}
    
    public void mouseEntered(java.awt.event.MouseEvent mouseEvent) {
        if (mouseEvent.getComponent() instanceof javax.swing.JButton) {
            ((javax.swing.JButton)mouseEvent.getComponent()).setBorderPainted(true);
            ((javax.swing.JButton)mouseEvent.getComponent()).setFocusPainted(true);
        }
    }
    public void mouseExited(java.awt.event.MouseEvent mouseEvent) {
        if (mouseEvent.getComponent() instanceof javax.swing.JButton) {
            ((javax.swing.JButton)mouseEvent.getComponent()).setBorderPainted(false);
            ((javax.swing.JButton)mouseEvent.getComponent()).setFocusPainted(false);
        }
    }
    public void mouseClicked(java.awt.event.MouseEvent mouseEvent) {}
    public void mousePressed(java.awt.event.MouseEvent mouseEvent) {}
}
