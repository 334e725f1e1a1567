/*
 * Shows one file property in its own panel: a checkbox that says whether the property is included,
 * a label that shows whether it is mandatory, and the property value in a read-only text area. The
 * constructor keeps the bean and builds the widgets in initComponents. It then copies the bean's
 * state into those widgets, so initComponents must run first, while the widgets are still null.
 * Later checkbox clicks write back into that same bean through the action handler, so the caller
 * sees the user's choice in the object it passed in.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support.transactionWizard;

import com.prinovan.takamakachain.utils.simpleWallet.SWConst;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.simpleWallet.panels.support.FilePropertyKeyValueBean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;

public class FilePropertiesPanel extends JPanel {

    /**
     * Bean that checkbox clicks write into; it stays null when the panel is built with null, and
     * then clicks change nothing.
     */
    private FilePropertyKeyValueBean fp;

    /**
     * Creates the panel showing a single file property.
     * @param fpkvb the property to show, may be null
     */
    public FilePropertiesPanel(FilePropertyKeyValueBean fpkvb) {
        fp = fpkvb;
        // Must run before the lines below, because it creates every component they touch.
        initComponents();
        
        if( fpkvb != null ) {
            // Copies the bean's include flag first; the mandatory branch below may override what
            // is shown.
            jCheckBoxPropertyIncluded.setSelected( fpkvb.isInclude() );
            // A mandatory property is shown checked and locked. setSelected does not fire an
            // ActionEvent, so this leaves the bean's own include flag as it was.
            if( fpkvb.isMandatory() ) {
                jCheckBoxPropertyIncluded.setEnabled(false);
                jCheckBoxPropertyIncluded.setSelected( true );

                // Only mandatory properties get text here; for the others the label keeps the
                // single space set in initComponents, so the row reads blank rather than "no".
                jLabelIsMandatoryHint.setText( SWInt.i().getYesNo( true ) );
            }

            // Replaces the etched border set in initComponents with a titled border that carries
            // the property key, so the etched border only remains when the bean is null.
            this.setBorder( SWConst.getTitledBorderDefault( fpkvb.getKey() ));

            // The area is not editable, so this text is for display only.
            jTextAreaValueHint.setText( fpkvb.getValue() );
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jCheckBoxPropertyIncluded = new JCheckBox();
        jLabelInclude = new JLabel();
        jLabelIsMandatoryHint = new JLabel();
        jLabelMandatory = new JLabel();
        jLabelValue = new JLabel();
        jScrollPane1 = new JScrollPane();
        jTextAreaValueHint = new JTextArea();

        this.setBackground(SWConst.DEFAULT_BG);
        this.setBorder(BorderFactory.createEtchedBorder());
        this.setForeground(SWConst.TEXT_FG);

        jCheckBoxPropertyIncluded.setBackground(SWConst.DEFAULT_BG);
        jCheckBoxPropertyIncluded.setForeground(SWConst.TEXT_FG);
        // The anonymous listener only forwards the click to the handler method below, which holds
        // the logic.
        jCheckBoxPropertyIncluded.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jCheckBoxPropertyIncludedActionPerformed(evt);
            }
        });

        jLabelInclude.setBackground(SWConst.DEFAULT_BG);
        jLabelInclude.setForeground(SWConst.TEXT_FG);
        jLabelInclude.setText(SWInt.i().getMessage("property_object_include"));

        jLabelIsMandatoryHint.setBackground(SWConst.DEFAULT_BG);
        jLabelIsMandatoryHint.setForeground(SWConst.TEXT_FG);
        // Placeholder text that the constructor replaces with "yes" for mandatory properties.
        jLabelIsMandatoryHint.setText(" ");

        jLabelMandatory.setBackground(SWConst.DEFAULT_BG);
        jLabelMandatory.setForeground(SWConst.TEXT_FG);
        jLabelMandatory.setText(SWInt.i().getMessage("property_object_mandatory"));

        jLabelValue.setBackground(SWConst.DEFAULT_BG);
        jLabelValue.setForeground(SWConst.TEXT_FG);
        jLabelValue.setText(SWInt.i().getMessage("property_object_value"));

        jScrollPane1.setBackground(SWConst.DEFAULT_BG);
        jScrollPane1.setBorder(null);
        jScrollPane1.setForeground(SWConst.TEXT_FG);

        // Read-only, so the value can be viewed and scrolled but never changed through this panel.
        jTextAreaValueHint.setEditable(false);
        jTextAreaValueHint.setBackground(SWConst.DEFAULT_BG);
        jTextAreaValueHint.setColumns(20);
        jTextAreaValueHint.setForeground(SWConst.TEXT_FG);
        jTextAreaValueHint.setRows(5);
        jScrollPane1.setViewportView(jTextAreaValueHint);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // One column of four rows between the container gaps: the value label, then the checkbox
        // with its include label, then the mandatory label (fixed at 223 wide, then an 18-pixel
        // gap) with its hint, then the scroll pane (preferred width 682). Every row can stretch to
        // the full width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabelValue, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jCheckBoxPropertyIncluded)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabelInclude, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabelMandatory, GroupLayout.PREFERRED_SIZE, 223, GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabelIsMandatoryHint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 682, Short.MAX_VALUE))
                .addContainerGap())
        );
        // From top to bottom: the checkbox row, then the mandatory row aligned on text baseline,
        // then the value label fixed at 26 high, then the scroll pane fixed at 100 high, so a
        // longer value scrolls inside it instead of growing the panel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jCheckBoxPropertyIncluded, GroupLayout.DEFAULT_SIZE, 23, Short.MAX_VALUE)
                    .addComponent(jLabelInclude, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabelMandatory, GroupLayout.DEFAULT_SIZE, 21, Short.MAX_VALUE)
                    .addComponent(jLabelIsMandatoryHint, GroupLayout.DEFAULT_SIZE, 26, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabelValue, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Mirrors the checkbox state into the bean; a panel built with a null bean has none to write.
     */
    private void jCheckBoxPropertyIncludedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jCheckBoxPropertyIncludedActionPerformed
        // Panels built without a bean have nothing to update.
        if( fp == null ) {
            return;
        }
        // By the time the action fires, the click has already toggled the box, so isSelected gives
        // the new state to store.
        if( jCheckBoxPropertyIncluded.isSelected() ) {
            System.out.println( "selected" );
            fp.setInclude( true );
        }
        else {
            System.out.println( "deselected" );
            fp.setInclude( false );
        }
    }//GEN-LAST:event_jCheckBoxPropertyIncludedActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox jCheckBoxPropertyIncluded;
    private JLabel jLabelInclude;
    /**
     * Shows "yes" for mandatory properties and stays blank for the others.
     */
    private JLabel jLabelIsMandatoryHint;
    private JLabel jLabelMandatory;
    private JLabel jLabelValue;
    private JScrollPane jScrollPane1;
    private JTextArea jTextAreaValueHint;
    // End of variables declaration//GEN-END:variables


}
