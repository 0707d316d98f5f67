/*
 * Keeps a Swing list in step with the hasSubset values of one resource. init loads the existing
 * values, addElement adds to both the list and the resource, and remove deletes the subset
 * resource.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.util.Collection;
import java.util.Iterator;

public class SubsetdefAdaptorVector extends OWLAdaptorListModel{

  RDFResource instance = null;
  RDFProperty prop;
  OWLModel model;

  public SubsetdefAdaptorVector(){
  }

  public void init(RDFResource instance){
    this.instance = instance;
    this.removeAllElements();
    prop = null;
    model = instance.getOWLModel();
    //      assume clean slate = no elements
    prop = Util.getOrCreateRDFProperty(model,OBOPanel.HASSUBSET);
    if (prop != null){
      Collection valuelist = instance.getPropertyValues(prop);
      for (Iterator it = valuelist.iterator();it.hasNext();){
        RDFResource next = (RDFResource)it.next();
        // super.addElement bypasses this class's override, which would add the value to the
        // resource a second time.
        super.addElement(new SubsetdefAdaptorElement(next));
      }
    }
  }

  public void addElement(Object o){
    if (o == null) return;
    if (o instanceof SubsetdefAdaptorElement){
      // Before init has run, instance is null, so the element is silently dropped.
      if (prop != null && instance != null){
        super.addElement(o);
        instance.addPropertyValue(prop,((SubsetdefAdaptorElement)o).getInstance());
      }
    }
    else{
      System.out.println("SubsetdefAdaptorVector: adding an object other than SubsetdefAdaptorElement");
    }
  }

  public Object remove(int i){
    SubsetdefAdaptorElement element = (SubsetdefAdaptorElement)super.remove(i);
    // Deletes the subset resource from the model, not only its link from this resource.
    element.getInstance().delete();
    return element;
  }



}
