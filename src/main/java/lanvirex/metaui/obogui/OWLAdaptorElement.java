/*
 * Wraps an RDF resource; toString supplies its list text.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public abstract class OWLAdaptorElement{

  public abstract String toString();
  
  public abstract RDFResource getInstance();

}
