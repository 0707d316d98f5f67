// Stand-in for Protégé 3's RDFResource: a resource of the model with its property values.
package edu.stanford.smi.protegex.owl.model;

import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueAdapter;

import java.util.Collection;

/**
 * Declares only a small part of Protégé's RDFResource, which has many more methods.
 */
public interface RDFResource extends Instance {
    public OWLModel getOWLModel();
    public String getName();
    public void setName(String name);
    public String getLocalName();
    public String getNamespace();
    public Object getPropertyValue(RDFProperty property);
    public Collection getPropertyValues(RDFProperty property);
    public void addPropertyValue(RDFProperty property, Object value);
    public void removePropertyValue(RDFProperty property, Object value);
    public Collection getLabels();
    public void addLabel(String label, String language);
    public Collection getComments();
    public void addComment(String comment);
    public void delete();
    public void addPropertyValueListener(PropertyValueAdapter listener);
    public void removePropertyValueListener(PropertyValueAdapter listener);
}
