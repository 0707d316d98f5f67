/*
 * Wraps a subset resource for display in a list.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

public class SubsetdefAdaptorElement extends OWLAdaptorElement{

  private RDFResource instance;

  public SubsetdefAdaptorElement(RDFResource instance){
    this.instance = instance;
  }
  public RDFResource getInstance(){
    return this.instance;
  }

  
  /**
   * Shows the local name, followed by the comments in quotes when Util.getAllComments returns
   * non-null, as in sub1 "some text".
   */
  public String toString(){
    String comment = Util.getAllComments(this.instance);
    if (comment != null){
      return this.instance.getLocalName() + " \"" + comment + "\"";
    }
    else{
      return this.instance.getLocalName();
    }
  }



}
