/*
 * Builds a Swing panel with a localized step heading above a status label and a progress bar.
 * Callers update the bar's value and maximum and the label's text after construction. The
 * constructor creates both widgets, so the setters depend on it having run first.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressBarPanel extends JPanel implements IGUIBarracudaConstants 
{

  private JProgressBar progressSent;
  private JLabel progressTitle;
  
  public ProgressBarPanel()
  {
    setLayout(new BorderLayout());

    
    JPanel tp = new JPanel();
    tp.setLayout(new BoxLayout(tp, BoxLayout.Y_AXIS));
    LLabel title=new LLabel();
    title.setText(BarracudaLocale.getInstance().getString("ImportProgressStep"));
    tp.add(title);
      
    add(tp,BorderLayout.NORTH);
    add(getContentPanel(),BorderLayout.CENTER);
  }
  
  /**
   * The bar's model clamps out-of-range values to its current bounds.
   */
  public void setProgressValue(int i)
  {
    progressSent.setValue(i);
  }
  
  private JPanel getContentPanel()
  {
    JPanel p = new JPanel();
    GridBagConstraints gridBagConstraints;
    GridBagLayout layout=new GridBagLayout();
    
    p.setLayout(layout);
    
    gridBagConstraints = new java.awt.GridBagConstraints();    
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
    gridBagConstraints.weightx = 1.0;
    progressTitle=new LLabel();
    // REMAINDER ends the row, so the label and then the bar each take a full-width row. The bar
    // reuses the same constraints, including the 5-pixel bottom gap.
    gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
    layout.setConstraints(progressTitle, gridBagConstraints);
    p.add(progressTitle);
      
    // The bar starts at 0 to 100 and paints its percentage. After setMaximum(200), a value of 50
    // shows 25%.
    progressSent=new JProgressBar(0,100);
    progressSent.setStringPainted(true);
    layout.setConstraints(progressSent, gridBagConstraints);
    p.add(progressSent);
    
    return p;
  }
  
  public void setMaximum(int i)
  {
    progressSent.setMaximum(i);
  }

  public void setProgressText(String s)
  {
    progressTitle.setText(s);
  }
  
}
