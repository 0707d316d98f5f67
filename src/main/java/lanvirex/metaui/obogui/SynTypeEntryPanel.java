/*
 * Provides the entry form for one synonym type, with name, description and scope fields in three
 * grid rows under a titled border. setObject fills the fields from an existing individual, reading
 * the description from its labels and the scope from the OBOPanel.RESTRICTEDTOSCOPE property.
 * getObject works the other way: it obtains an individual of OBOPanel.SYNONYMTYPECLASS by name
 * through Util, adds the trimmed description as a label and the trimmed scope as a literal value,
 * then wraps the individual in a SynTypeAdaptorElement.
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

public class SynTypeEntryPanel extends EntryPanel {

    protected NamedTextField nameText;
    protected JTextField descriptionText;
    /**
     * Scope text is stored as a literal of OBOPanel.RESTRICTEDTOSCOPE, not as a label or comment.
     */
    protected JTextField scopeText;

    /**
     * Holds the last resource passed to updateAll; nothing else in this class sets it.
     */
    public RDFResource instance;

    public SynTypeEntryPanel() {
        GridBagLayout gridbag = new GridBagLayout();

        JLabel nameLabel = new JLabel("Name:");
        JLabel descriptionLabel = new JLabel("Description:");
        JLabel scopeLabel = new JLabel("Scope:");
        int entrySize = 20;

        nameText = new NamedTextField(entrySize);
        descriptionText = new JTextField(entrySize);

        // The description and scope fields each sit in their own flow-layout panel, so they keep
        // their 20-column width while the grid cell stretches the wrapper.
        JPanel descriptionPanel = new JPanel();
        descriptionPanel.add(descriptionText);

        scopeText = new JTextField(entrySize);
        JPanel scopePanel = new JPanel();
        scopePanel.add(scopeText);

        JPanel entryPanel = new JPanel();
        entryPanel.setLayout(gridbag);

        // There are three label/input rows, and the inputs span columns 1-2.
        constrain(entryPanel, nameLabel,        0, 0, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, nameText,         1, 0, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, descriptionLabel, 0, 1, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, descriptionPanel, 1, 1, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, scopeLabel,       0, 2, 1, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);
        constrain(entryPanel, scopePanel,       1, 2, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHEAST, 0.0, 0.0,  1, 1, 1, 1);

        this.add(entryPanel);
        this.setBorder(BorderFactory.createTitledBorder
                (BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), "New Synonym Type:"));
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

    /**
     * Empties all three fields, so a getObject call before a new name is typed returns null.
     */
    public void clear() {
        nameText.setText("");
        descriptionText.setText("");
        scopeText.setText("");
    }

    public void setObject(OWLAdaptorElement element) {
        RDFResource aInst = element.getInstance();

        String name = aInst.getLocalName();
        nameText.setText(name);

        // The description shown here comes from the labels, matching getObject, which writes the
        // description as a label.
        String description = Util.getAllLabels(aInst);
        if(description != null && description.length() > 0) {
            descriptionText.setText(description);
        } else {
            descriptionText.setText("");
        }

        // The scope property is fetched or created through Util on each call. A null or empty
        // scope clears the field, so an earlier element's scope does not stay on screen.
        String scope = Util.getAllLiteralValues(aInst, Util.getOrCreateRDFProperty(aInst.getOWLModel(), OBOPanel.RESTRICTEDTOSCOPE));
        if(scope != null && scope.length() > 0) {
            scopeText.setText(scope);
        } else {
            scopeText.setText("");
        }
    }

    public OWLAdaptorElement getObject(OWLModel model) {
        String name = nameText.getText();
        // Both a null name and an empty name return null before anything is created in the model.
        if (name == null || name.length() == 0) {
            return null;
        }

        RDFResource inst = Util.getOrCreateOWLIndividualInClass(model, name, OBOPanel.SYNONYMTYPECLASS);

        String description = descriptionText.getText().trim();
        // The null second argument adds the label with no language tag.
        if (description.length() != 0)
            inst.addLabel(description, null);

        String scope = scopeText.getText().trim();
        // For example, scope text "  EXACT " is stored as EXACT, while text of only spaces adds no
        // scope value.
        if (scope.length() != 0)
            Util.addLiteralValue(inst, Util.getOrCreateRDFProperty(model, OBOPanel.RESTRICTEDTOSCOPE), scope);

        return new SynTypeAdaptorElement(inst);
    }

    public void constrain(Container container, Component component,
            int grid_x, int grid_y,
            int grid_width, int grid_height,
            int fill, int anchor,
            double weight_x, double weight_y,
            int top, int left, int bottom, int right) {
        // The container must use GridBagLayout, or the cast below throws. Insets apply only when
        // the margins sum above zero; each call above passes 1,1,1,1, which gives a sum of 4 and a
        // one-pixel margin all round.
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
