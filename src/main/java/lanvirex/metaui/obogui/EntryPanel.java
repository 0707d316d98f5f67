package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;

import javax.swing.JPanel;

// Each EntryPanel holds the GUI for adding new elements to an existing list
// of these objects. 

public abstract class EntryPanel extends JPanel {

		/**
		 * May return null when the entry fields hold nothing usable; ListPanel then adds nothing.
		 */
		public abstract OWLAdaptorElement getObject(OWLModel owlModel);
        public abstract void setObject(OWLAdaptorElement object);
		public abstract void clear();
}
