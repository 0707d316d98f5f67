/*
 * Limits a text field to 50 characters and checks each edit against the OWL model of the resource
 * passed to updateAll. Every insertion, removal or attribute change recolours the field: black
 * when the name is unused in the knowledge base, accepted under owl:Thing, and starts with a
 * letter followed only by letters, digits, underscores, dots or hyphens; red otherwise. getText
 * returns the trimmed text only when it passes both checks, else null.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Text field for entering a new OWL name, marking names that are
// invalid or already in use.

public class NamedTextField extends JPanel {
	protected JTextField nameText;
	/**
	 * An insertion that would pass 50 characters is rejected whole with a beep, not truncated.
	 */
	LimitedStyledDocument lsd = new LimitedStyledDocument(50);
    public RDFResource instance;

   public NamedTextField(int n) {
		nameText = new JTextField(lsd, "",n);
		lsd.addDocumentListener(new MyDocumentListener());
		add(nameText);
	}

    /**
     * Until a non-null resource is set, isValidName returns false, so every name shows red and
     * getText returns null.
     */
    public void updateAll(RDFResource instance) {
        this.instance = instance;
    }

	public void setText(String nname) {
		nameText.setText(nname);
	}

	/**
	 * Get text string from name textfield.
	 */
	public String getText() {
		String nname = nameText.getText().trim();
		if(isValidName(nname) && !needsNameChange(nname)) {
			return nname;
		}
		else
			return null;
	}

	protected class MyDocumentListener implements DocumentListener {
		public void insertUpdate(DocumentEvent e) {
			// Convert spaces to underscores
			if(nameText.getText().indexOf(' ') >= 0) {
				// Swing forbids changing a document while it notifies its listeners, so the
				// rewrite is queued on the event thread instead.
				Runnable doSpacesLater = new Runnable() {
						public void run() {
							replaceSpaces();
						}
					};
				SwingUtilities.invokeLater(doSpacesLater);
			}
			else
				displayEditInfo();
		}
		
		public void removeUpdate(DocumentEvent e) {
			displayEditInfo();
		}

		public void changedUpdate(DocumentEvent e) {
			displayEditInfo();
		}
	}

	private void displayEditInfo() {
		String nname = nameText.getText();
		if(isValidName(nname)){
			if(needsNameChange(nname)) {
				nameText.setForeground(Color.red);
				nameText.setToolTipText("This is not a valid OWL name");
			}
			else{ 
				nameText.setForeground(Color.black);
				nameText.setToolTipText(null);
			}
		}
		else{
			nameText.setForeground(Color.red);
			nameText.setToolTipText("This name is in use already");
		}
	}

	/** 
	 * Determine if name is valid and not in use already.
	 */
	public boolean isValidName(String nname) {
		// return true if element is not in model and valid string
		// ... not colliding with other names
		OWLModel owlModel = (instance == null) ? null : instance.getOWLModel();
		if(owlModel == null) return false;

		boolean rval = false;
		if((nname == null) || (nname.length() == 0)) rval = false;
		else if((owlModel.getProject().getKnowledgeBase().getFrame(nname) != null)) {
			rval = false;
		}
		else{ 		
			Frame owl_thing = owlModel.getProject().getKnowledgeBase().getFrame("owl:Thing");
			if(owl_thing != null)
				rval = owlModel.getProject().getKnowledgeBase().isValidFrameName(nname, owl_thing);
			else{
				System.out.println("SubsetdefEP error: cannot find owl:Thing frame");
				rval = false;
			}
		}
		return rval;
	}

	// Determine if the string contains OWL illegal characters
	public boolean needsNameChange(String n) {
		boolean rval = false;
		if(n != null)
			n = n.trim();
		if(n != null) {
			if(n.length() > 0) {
				// The first character must be a letter, so "2abc" needs a change while "abc" does
				// not.
				if(!Character.isLetter(n.charAt(0))) {
					rval = true;
				}
				// The loop starts at 1 because the first character was checked above; once a bad
				// character is found, later ones are not tested.
				for(int i=1;i < n.length();i++) {
					if(
					   (rval == false) && 
					   !allowedChar(n.charAt(i))) {
						rval = true;
					}
				}
			}
		}
		return rval;
	}

	public boolean allowedChar(Character c) {
		boolean r = false;

		if(Character.isLetterOrDigit(c.charValue())) r = true;
		if(c.equals('_')) r = true;
		if(c.equals('.')) r = true;
		if(c.equals('-')) r = true;

		return r;
	}

	private void replaceSpaces() {
		String nname = nameText.getText();
		nname = nname.replace( ' ', '_');
		nname = nname.replace( ':', '_');
		nname = nname.replace( '#', '_');
		nname = nname.replace( '?', '_');
		nname = nname.replace( '!', '_');
		nname = nname.replace( '"', '_');
		nname = nname.replace( '\'', '_');

		// setText fires the listener again, but the new text has no spaces, so that call only
		// recolours the field.
		nameText.setText(nname);
		nameText.setCaretPosition(nname.length());

		displayEditInfo();
	}

}
