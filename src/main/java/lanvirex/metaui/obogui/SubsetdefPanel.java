package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

/**
 * Pairs the subset list (left) with its entry form (right) in two equal grid cells.
 */
public class SubsetdefPanel extends JPanel {

    protected ListPanel dbxlist;
    protected SubsetdefEntryPanel dbxpanel;

    public SubsetdefPanel(String panelname) {
        this.setLayout(new GridLayout(1,2));

        dbxpanel = new SubsetdefEntryPanel();
        dbxlist = new ListPanel(dbxpanel, ListPanel.SUBSETDEF);
        this.add(dbxlist);
        this.add(dbxpanel);

        this.setBorder(BorderFactory.createTitledBorder
                         (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), panelname));

        // Sized for the two-row entry form.
        this.setPreferredSize(new Dimension(700, 150));
    }

    public void updateAll(RDFResource resource) {
        dbxpanel.updateAll(resource);
        dbxlist.updateAll(resource);
    }
}
