/*
 * Places the synonym-type list and its entry form side by side in two equal columns, under a
 * titled border named by the caller, and passes each new resource to both.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class SynTypePanel extends JPanel {

    protected SynTypeEntryPanel entrypanel;
    protected ListPanel listpanel;

    public SynTypePanel(String panelname) {
        this.setLayout(new GridLayout(1,2));

        entrypanel = new SynTypeEntryPanel();
        // The list receives the entry form and the SYNTYPE kind. Because it is added first, it
        // fills the left column.
        listpanel = new ListPanel(entrypanel, ListPanel.SYNTYPE);
        this.add(listpanel);
        this.add(entrypanel);

        this.setBorder(BorderFactory.createTitledBorder
                         (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), panelname));

        this.setPreferredSize(new Dimension(700, 160));
    }

    public void updateAll(RDFResource resource) {
        // The entry form is updated before the list.
        entrypanel.updateAll(resource);
        listpanel.updateAll(resource);
    }
}
