package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListPanel extends JPanel
									implements ListSelectionListener {
	private JList list;
    private OWLAdaptorListModel listModel;
	private RDFResource instance;
	private int mode;

	private static final String editString = "Remove";
	private static final String hireString = "Add";
	private static final String fireString = "Delete";
	private JButton editButton;
	private JButton fireButton;
	/* Panel that supplies new entries and receives entries taken
	 * out of the list for editing */
	private EntryPanel framepanel; 
	private JPanel selectionpanel;
	private JScrollPane listScrollPane;

	/**
	 * Mode codes passed to the constructor; these are mutable statics, so comparisons read their
	 * current values.
	 */
	public static int DEFAULT = 0;
	public static int SUBSETDEF = 1;
	public static int SYNTYPE = 2;

	public ListPanel(EntryPanel f, int mode){ 
		super(new BorderLayout());
		framepanel = f;
		selectionpanel = null;
		
        init(null, mode);
	}

	public ListPanel(EntryPanel f, Vector values){
		super(new BorderLayout());
		framepanel = f;
		selectionpanel = null;
		
        init(values,DEFAULT);
	}
	
	public void init(Vector values, int m) {
        mode = m;

        // SUBSETDEF and SYNTYPE lists mirror a resource; any other mode, DEFAULT included, holds
        // just the values it is given.
        if( (mode == SUBSETDEF) ) {
            listModel = new SubsetdefAdaptorVector();
        }
		else if( (mode == SYNTYPE) ) {
			listModel = new SynTypeAdaptorVector();
		}
		else {
			listModel = new OWLAdaptorListModel() {
					public void init(RDFResource r) {
					}
				};
		}
		
		if( values != null) {
			for(int i=0;i < values.size();i++) {
				listModel.addElement(values.elementAt(i));
			}
		}

		//Create the list and put it in a scroll pane.
		ImageIcon deleteIcon =
			new ImageIcon(ListPanel.class.getResource("img/delete.png"));
		ImageIcon leftIcon =
			new ImageIcon(ListPanel.class.getResource("img/left_green.png"));
		ImageIcon rightIcon =
			new ImageIcon(ListPanel.class.getResource("img/right_yellow.png"));

		
        // Fixes the cell width and height from this sample text instead of measuring every
        // element.
        String prototypeString = "0123456789ABCDE";
        
		list = new JList(listModel);

		// Make background of rows slightly different colour than the surrounding
		// components.
		int br = getBackground().getRed();
		int bg = getBackground().getGreen();
		int bb = getBackground().getBlue();
		// Each component stops at 255, the most that Color takes.
		list.setBackground(new Color(Math.min(br+10,255),Math.min(bg+10,255),Math.min(bb+10,255)));
		
		list.setForeground(Color.black);
		list.setPrototypeCellValue(prototypeString);

		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		list.setVisibleRowCount(5);
		list.clearSelection();
		listScrollPane = new JScrollPane(list);

		JButton hireButton = new JButton(hireString, leftIcon);
		HireListener hireListener = new HireListener(hireButton);
		hireButton.setActionCommand(hireString);
		hireButton.addActionListener(hireListener);

		fireButton = new JButton(fireString, deleteIcon);
		fireButton.setActionCommand(fireString);
		fireButton.addActionListener(new FireListener());

		editButton = new JButton(editString, rightIcon);
		editButton.setActionCommand(editString);
		editButton.addActionListener(new EditListener());

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new GridBagLayout());
		constrain(buttonPanel,hireButton,  0,0,   1,1,   GridBagConstraints.BOTH,
				  GridBagConstraints.NORTHWEST, 0.0,0.0, 1,1,1,1);
		constrain(buttonPanel,editButton,  0,1,   1,1,   GridBagConstraints.BOTH,
				  GridBagConstraints.NORTHWEST, 0.0,0.0, 1,1,1,1);
		constrain(buttonPanel,fireButton,  0,2,   1,1,   GridBagConstraints.BOTH,
				  GridBagConstraints.NORTHWEST, 0.0,0.0, 1,1,1,1);

		//Lay out the panel.
		add(listScrollPane, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.EAST);
	}

	/**
	 * Update whole panel to enable the selection of
	 *	a new RDFResource.
	 */
    public void updateAll(RDFResource r) {
		if(r != null) {
			instance = r;

			// A SUBSETDEF or SYNTYPE model reloads its entries from the resource, replacing
			// whatever was listed before.
			listModel.init(r);
			
			list.clearSelection();
			list.repaint();
		}
		else{
			// A null resource empties the list but keeps the previous instance, so getNewObject
			// can still build entries against it.
			listModel.removeAllElements();
			list.repaint();
		}
    }

	public RDFResource getSelection() {
		int idx = list.getSelectedIndex();
		if(idx < 0) return null;

		// The cast relies on the model holding only OWLAdaptorElement entries.
		OWLAdaptorElement element = (OWLAdaptorElement)listModel.elementAt(idx);
		return element.getInstance();
	}

	public OWLAdaptorElement getNewObject() {
        // No entry can be built before updateAll has supplied a resource.
        if( (framepanel == null) ||(instance == null) ) return null;
        return framepanel.getObject(instance.getOWLModel());
	}
    
	class EditListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			if(index < 0) return;
			
			OWLAdaptorElement element = (OWLAdaptorElement) listModel.elementAt(index);
			// The entry is handed to the entry panel before removal so it can be edited and added
			// back with Add.
			framepanel.setObject(element);
			listModel.remove(index);
			
			int size = listModel.getSize();
			
			if (size == 0) { //Nobody's left, disable firing.
				fireButton.setEnabled(false);
				editButton.setEnabled(false);
				list.clearSelection();
				list.repaint();
			} 
			else { //Select an index.
				// After removing the last row the selection moves up one; with 3 rows and index 2
				// removed, row 1 is selected.
				if (index >= size) {
					//removed item in last position
					index = size - 1;
				}
				list.setSelectedIndex(index);
				list.ensureIndexIsVisible(index);
				list.repaint();
			}
		}
	}

	//Removes the selected entry from the list.
	class FireListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			int index = list.getSelectedIndex();
			if(index < 0)
				return;

			//Remove the current selection.
			listModel.remove(index);

			int size = listModel.getSize();
			
			if (size == 0) { //Nobody's left, disable firing.
				fireButton.setEnabled(false);
				editButton.setEnabled(false);
				list.clearSelection();
				list.repaint();
			} 
			else { //Select an index.
				// Same rule as editing: keep the same position, or the new last row if the end was
				// removed.
				if (index >= size) {
					//removed item in last position
					index = size - 1;
				}
				list.setSelectedIndex(index);
				list.ensureIndexIsVisible(index);
				list.repaint();
			}
		}
	}

	//Adds the entry from the entry panel to the list.
	class HireListener implements ActionListener { 
		private boolean alreadyEnabled = false;
		private JButton button;

		public HireListener(JButton button) {
			this.button = button;
		}

		public void actionPerformed(ActionEvent e) {
			OWLAdaptorElement newEntry = getNewObject();
			if(newEntry == null) return;

			// Relies on the element's equals; a duplicate is not added and the entry panel keeps
			// its contents.
			if (alreadyInList(newEntry)) {
				list.repaint();
			} else {
				listModel.addElement(newEntry);

				//Select the new item and make it visible.
				int index = listModel.getSize()-1;
				list.setSelectedIndex(index);
				list.ensureIndexIsVisible(index);
				editButton.setEnabled(true);
				list.repaint();

				// The entry panel is cleared only after a successful add.
				framepanel.clear();
			}
		}

		//This method tests for equality with an element of the list model.
		protected boolean alreadyInList(Object name) {
			return listModel.contains(name);
		}

		/**
		 * These document callbacks match DocumentListener, but this class is only registered as an
		 * action listener here.
		 */
		public void insertUpdate(DocumentEvent e) {
			enableButton();
		}

		public void removeUpdate(DocumentEvent e) {
			handleEmptyTextField(e);
		}

		public void changedUpdate(DocumentEvent e) {
			if (!handleEmptyTextField(e)) {
				enableButton();
			}
		}

        private void enableButton() {
            button.setEnabled(true);
        }

		//Disables the button when the document is empty.
		private boolean handleEmptyTextField(DocumentEvent e) {
			// An empty document disables the Add button and resets alreadyEnabled.
			if (e.getDocument().getLength() <= 0) {
				button.setEnabled(false);
				alreadyEnabled = false;
				return true;
			}
			return false;
		}
	}

	//This method is required by ListSelectionListener.
	public void valueChanged(ListSelectionEvent e) {
		// Waits until the selection settles so the button is not toggled on every intermediate
		// step of a drag.
		if (e.getValueIsAdjusting() == false) {

			if (list.getSelectedIndex() == -1) {
				//No selection, disable fire button.
				fireButton.setEnabled(false);

			} else {
				//Selection, enable the fire button.
				fireButton.setEnabled(true);
			}
		}
	}

	/**
	 * Create the GUI and show it.  For thread safety,
	 * this method should be invoked from the
	 * event-dispatching thread.
	 */
	private static void createAndShowGUI() {
		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		//Create and set up the window.
		JFrame frame = new JFrame("ListPanel");
		// The frame is empty; closing it exits the JVM.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		//Display the window.
		frame.pack();
		frame.setVisible(true);
	}

	public void constrain(Container container, 
						  Component component,
						  int grid_x, int grid_y,
						  int grid_width, int grid_height,
						  int fill, int anchor, double weight_x, double weight_y,
						  int top, int left, int bottom, int right) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx=grid_x; c.gridy = grid_y; c.gridwidth = grid_width;
		c.gridheight = grid_height;
		c.fill = fill;c.anchor = anchor;
		c.weightx=weight_x;c.weighty=weight_y;
		// Insets are set only when some margin is positive; otherwise the GridBagConstraints
		// default is kept.
		if(top+bottom+left+right > 0)
			c.insets = new Insets(top, left, bottom, right);
		((GridBagLayout)container.getLayout()).setConstraints(component, c);
		container.add(component);
	}


	public static void main(String[] args) {
		//Schedule a job for the event-dispatching thread:
		//creating and showing this application's GUI.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createAndShowGUI();
				}
			});
	}
}
