/*
 * Provides the entry form for one subset, with a name field and a description field on a grid
 * under a titled etched border. setObject copies an existing element's local name and comments
 * into the fields. getObject reads them back, obtains an individual of OBOPanel.SUBSETCLASS with
 * that name through Util, adds the trimmed description as a comment, and wraps the result in a
 * SubsetdefAdaptorElement. updateAll forwards the current resource to the name field, and clear
 * empties both fields.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

public class SubsetdefEntryPanel extends EntryPanel {

    protected NamedTextField nameText;
    /**
     * Plain text field for the description; getObject trims its text and stores it only when
     * something remains.
     */
    protected JTextField descriptionText;

    /**
     * Holds the last resource passed to updateAll; nothing else in this class sets it.
     */
    public RDFResource instance;

    public SubsetdefEntryPanel() {
        GridBagLayout gridbag = new GridBagLayout();

        JLabel nameLabel = new JLabel("Name:");
        JLabel descriptionLabel = new JLabel("Description:");
        int entrySize = 20;

        nameText = new NamedTextField(entrySize);
        descriptionText = new JTextField(entrySize);

        // The description field sits in its own panel, whose default flow layout keeps it at its
        // 20-column preferred width while the grid's BOTH fill stretches only the wrapper.
        JPanel descriptionPanel = new JPanel();
        descriptionPanel.add(descriptionText);

        JPanel entryPanel = new JPanel();
        entryPanel.setLayout(gridbag);

        // Labels sit in column 0, and the inputs span columns 1-2.
        constrain(entryPanel, nameLabel,        0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, nameText,         1, 0, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, descriptionLabel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, descriptionPanel, 1, 1, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);

        this.add(entryPanel);
        this.setBorder(BorderFactory.createTitledBorder
                (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "New Subset:"));
    }

    public void updateAll(RDFResource resource) {
        instance = resource;
        nameText.updateAll(resource);
    }

    /**
     * Both sizes are fixed at 250 by 150 pixels, whatever the fields contain.
     */
    public Dimension getMinimumSize() { return new Dimension(250, 150); }
    public Dimension getPreferredSize() { return new Dimension(250, 150); }

    public void clear() {
        nameText.setText("");
        descriptionText.setText("");
    }

    public void setObject(OWLAdaptorElement element) {
        RDFResource aInst = element.getInstance();

        String name = aInst.getLocalName();
        nameText.setText(name);

        // A null or empty comment text clears the field, so a description from a previously shown
        // element is not left behind.
        String description = Util.getAllComments(aInst);
        if(description != null && description.length() > 0) {
            descriptionText.setText(description);
        } else {
            descriptionText.setText("");
        }
    }

    public OWLAdaptorElement getObject(OWLModel model) {
        String name = nameText.getText();
        // Returns null only when the field gives back no text object at all.
        if (name == null) {
            return null;
        }

        // Obtains the OBOPanel.SUBSETCLASS individual for the typed name from Util, passing the
        // name untrimmed.
        RDFResource inst = Util.getOrCreateOWLIndividualInClass(model, name, OBOPanel.SUBSETCLASS);

        // The text is trimmed first, so a description of only spaces adds no comment.
        String description = descriptionText.getText().trim();
        if (description.length() != 0)
            inst.addComment(description);

        return new SubsetdefAdaptorElement(inst);
    }

    public void constrain(Container container, Component component,
            int grid_x, int grid_y,
            int grid_width, int grid_height,
            int fill, int anchor,
            double weight_x, double weight_y,
            int top, int left, int bottom, int right) {
        // Each component gets fresh constraints, which GridBagLayout stores against that
        // component. The container must use GridBagLayout, or the cast below throws. Insets are
        // set only when the four margins sum above zero; every call above passes 1,1,1,1, so the
        // sum is 4 and each component gets a one-pixel margin on every side.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = grid_x;  c.gridy = grid_y;
        c.gridwidth = grid_width;  c.gridheight = grid_height;
        c.fill = fill;  c.anchor = anchor;
        c.weightx = weight_x;  c.weighty = weight_y;
        if (top + bottom + left + right > 0)
            c.insets = new Insets(top, left, bottom, right);
        ((GridBagLayout)container.getLayout()).setConstraints(component, c);
        container.add(component);
    }
}
