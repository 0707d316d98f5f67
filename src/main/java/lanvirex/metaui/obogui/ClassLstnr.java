package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.model.event.PropertyValueAdapter;

/*
 * ClassListener class listens for name changes.
 * Name changes are reported and reversed by
 * setting the old name again.
 */
public class ClassLstnr extends PropertyValueAdapter {

	/**
	 * Only reports the new display text; the name itself is left as it is.
	 */
	public void browserTextChanged(RDFResource r) {
		System.out.println("ClassLstnr: name change to "+
						   (r.getName()));
	}

	// Restore the old name; the listener is detached meanwhile so the
	// reversal does not trigger another callback.
	public void nameChanged(RDFResource r, String oldName) {
		System.out.println("ClassLstnr: reversing name change to "+
				(r.getName()));
		r.removePropertyValueListener(this);
		r.setName(oldName);
		r.addPropertyValueListener(this);
	}

}
