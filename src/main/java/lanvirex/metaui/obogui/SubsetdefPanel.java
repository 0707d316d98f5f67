/*
 * Shows the subset list and the subset entry form side by side in two equal columns, under a
 * titled border that carries the given name, and passes each new resource to both.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

public class SubsetdefPanel extends JPanel {

    protected ListPanel listpanel;
    protected SubsetdefEntryPanel entrypanel;

    public SubsetdefPanel(String panelname) {
        this.setLayout(new GridLayout(1,2));

        entrypanel = new SubsetdefEntryPanel();
        // The list panel gets the entry form and the SUBSETDEF kind. Because it is added first, it
        // takes the left column.
        listpanel = new ListPanel(entrypanel, ListPanel.SUBSETDEF);
        this.add(listpanel);
        this.add(entrypanel);

        this.setBorder(BorderFactory.createTitledBorder
                         (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), panelname));

        this.setPreferredSize(new Dimension(700, 150));
    }

    public void updateAll(RDFResource resource) {
        // The entry form is updated before the list.
        entrypanel.updateAll(resource);
        listpanel.updateAll(resource);
    }
}
