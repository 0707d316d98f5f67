/*
 * Keeps a list model of the synonym types linked to one resource through OBOPanel.HASSYNONYMTYPE.
 * Adding to the list also writes the property value, and removing an entry deletes the referenced
 * individual. init must run first, because until then additions are ignored.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.Iterator;

public class SynTypeAdaptorVector extends OWLAdaptorListModel {

    RDFResource instance = null;
    RDFProperty prop;
    OWLModel model;

    public void init(RDFResource inst) {

        instance = inst;

        // Clears entries left from a previously bound resource before reloading.
        removeAllElements();

        prop = null;

        model = instance.getOWLModel();

        prop = Util.getOrCreateRDFProperty(model, OBOPanel.HASSYNONYMTYPE);

        if (prop == null)
            return;

        // Each value must be an RDFResource, or the cast below throws ClassCastException.
        Collection values = inst.getPropertyValues(prop);
        for (Iterator i = values.iterator(); i.hasNext();) {
            RDFResource aInst = (RDFResource)i.next();
            // Calls the superclass directly, so loading existing values does not write them to the
            // resource a second time.
            super.addElement(new SynTypeAdaptorElement(aInst));
        }
    }

    public void addElement(Object input) {
        if (input == null) return;
        if (!(input instanceof SynTypeAdaptorElement)) {
            System.out.println("SynTypeAdaptorVector: adding an object other than SynTypeAdaptorElement");
            return;
        }
        // Additions made before init, or after init found no property, are dropped without notice.
        if (prop == null || instance == null) return;
        super.addElement(input);
        instance.addPropertyValue(prop,
                                  ((SynTypeAdaptorElement)input).getInstance());
    }

    public Object remove(int k) {
        SynTypeAdaptorElement element = (SynTypeAdaptorElement) super.remove(k);
        // Deletes the individual itself from the model, not only its link from the bound resource.
        element.getInstance().delete();
        return element;
    }
}
