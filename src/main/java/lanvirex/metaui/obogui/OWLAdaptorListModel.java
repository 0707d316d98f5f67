/*
 * List model whose subclasses fill themselves from an RDF resource through init.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import javax.swing.DefaultListModel;

public abstract class OWLAdaptorListModel extends DefaultListModel{

  public abstract void init(RDFResource instance);

  /**
   * Matches by toString text, so two distinct wrappers with equal text count as the same entry; a
   * non-adaptor argument is never found.
   */
  public boolean contains(Object o){
    if (o instanceof OWLAdaptorElement){
      String search = o.toString();
      for (int i = 0; i < this.size(); i++){
        String checkstr = this.getElementAt(i).toString();
        if (search.equals(checkstr)) return true;
      }
    }
    return false;
  }

}
