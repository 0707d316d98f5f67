/*
 * Wraps one synonym-type individual and displays it in a list as its local name, followed by an
 * optional quoted label and an optional bracketed scope.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public class SynTypeAdaptorElement extends OWLAdaptorElement {

    private RDFResource instance;

    public SynTypeAdaptorElement(RDFResource instance) {
        this.instance = instance;
    }

    public RDFResource getInstance() {
        return instance;
    }

    public String toString() {
        // For example, local name abbrev with label abbreviation and scope EXACT gives abbrev
        // "abbreviation" [EXACT]. A null label or scope leaves that part out.
        String postfix = "";

        String label = Util.getAllLabels(instance);
        if (label != null)
            postfix = " \"" + label + "\"";

        String scope = Util.getAllLiteralValues(instance, Util.getOrCreateRDFProperty(instance.getOWLModel(), OBOPanel.RESTRICTEDTOSCOPE));
        if (scope != null)
            postfix += " [" + scope + "]";

        return instance.getLocalName() + postfix;
    }
}
