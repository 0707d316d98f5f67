/*
 * Shows OBO metadata for one RDF resource in a titled panel, handing display work to an enclosed
 * OBOPanel. setResource or setInstance moves the single name-change listener from the old resource
 * to the new one, then calls updateAll. updateAll registers the OBO namespace prefix on the
 * resource's model and passes the resource to the enclosed panel. Name checks look for clashes in
 * the resource's knowledge base. A main method loads an OWL file and shows one named class in a
 * window.
 */
package lanvirex.metaui.cls;

import lanvirex.metaui.obogui.OBOPanel;
import lanvirex.metaui.obogui.SimpleTextEditor;

import edu.stanford.smi.protege.event.FrameAdapter;
import edu.stanford.smi.protege.event.FrameEvent;
import edu.stanford.smi.protege.event.FrameListener;
import edu.stanford.smi.protege.model.Cls;
import edu.stanford.smi.protege.model.Frame;
import edu.stanford.smi.protege.model.Instance;
import edu.stanford.smi.protege.util.SelectionListener;
import edu.stanford.smi.protegex.owl.ProtegeOWL;
import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLNamedClass;
import edu.stanford.smi.protegex.owl.model.RDFResource;
import edu.stanford.smi.protegex.owl.ui.resourcedisplay.ResourcePanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class OBOMetaClsPanel extends JPanel implements ResourcePanel
{
	
  private JTextArea area;

  /**
   * The same listener object is added and removed, so removeListener can detach it; a rename of
   * the watched resource refreshes the whole display.
   */
  private FrameListener frameListener = new FrameAdapter()
  {
    public void nameChanged(FrameEvent event)
    {
      updateAll();
    }
  };

  /**
   * Null until a resource is set; only this resource carries frameListener.
   */
  private
    RDFResource instance;

  private JLabel
    rdfLabel,
    nsLabel,
    leftLabel,
    rightLabel;

  private SimpleTextEditor
    rdfLabelEditor,
    nsLabelEditor;

  private JCheckBox
    rename;
  
  private HashMap
  	nameMap;

  private OBOPanel
  	enclosedPanel;

  public OBOMetaClsPanel()
  {
    setLayout(new BorderLayout());
    enclosedPanel = new OBOPanel();
    
    if (enclosedPanel != null)
    {
      add(enclosedPanel, BorderLayout.CENTER);
    }
    
    setBorder(BorderFactory.createTitledBorder(
        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),
        "OBO Ontology Metadata"));
    instance = null;
  }

  /**
   * Detaches the listener so the resource no longer calls back into this panel.
   */
  public void dispose()
  {
    removeListener();
  }

  /**
   * Types A and B give "A, B"; an instance with no direct types gives an empty string.
   */
  protected String getTypeText(Instance i)
  {

    StringBuffer buffer = new StringBuffer();
    Iterator it = i.getDirectTypes().iterator();
    while (it.hasNext())
    {
      Cls cls = (Cls) it.next();
      buffer.append(cls.getBrowserText());
      if (it.hasNext())
      {
        buffer.append(", ");
      }
    }

    return buffer.toString();
  }

  private void removeListener()
  {
    if (instance != null)
    {
      instance.removeFrameListener(frameListener);
    }
  }

  private void updateAll()
  {
	   // Only the OBO prefix is registered here
	   
	   if(instance!=null){
		   
		   // Drops the last character of OBONamespacePrefix, so a 4-character prefix registers its
		   // first 3; an empty prefix makes substring throw.
		   instance.getOWLModel().getNamespaceManager().setPrefix(OBOPanel.OBONamespace,OBOPanel.OBONamespacePrefix.substring(0,OBOPanel.OBONamespacePrefix.length()-1));
		   
	    if (enclosedPanel!=null)
	    {
	    	enclosedPanel.updateAll(instance);
	    }
	  	
	  }
	  else
	  {
		  // With no resource set, nothing is registered or refreshed.
		  System.out.println("OBOMetaClsPanel: instance is null");
	  }
  }

  public void setText(String text) {}

  public void selectAll() {}

  public void setEditable(boolean editable) {}

  /**
   * Null means acceptable, which validateText relies on as its error test.
   */
  protected String getInvalidTextDescription(String text)
  {
    String warning = null;
    if ((text == null) || !isValidName(text))
    {
      warning = "Invalid name";
    }
    return warning;
  }

  public boolean isValidName(String n)
  {
    Frame instance = getInstance();
    if (instance != null)
    {
      Frame f = instance.getKnowledgeBase().getFrame(n);
      // Finding the resource itself under the name is no clash, so keeping its current name stays
      // valid; an empty name is rejected even if the knowledge base accepts it.
      boolean hasClash = (f != null) && !f.equals(instance);
      boolean isValid = instance.getKnowledgeBase().isValidFrameName(n, instance) && !hasClash;
      isValid = isValid && (n.length() > 0);
      return isValid;
    }
    else
    {
      // With no resource there is nothing to clash with, so every name passes.
      return true;
    }
  }

  protected boolean validateText(String text)
  {
    // Null text counts as valid and skips the name check.
    String errorText = (text == null) ? null : getInvalidTextDescription(text);

    if (errorText == null)
    {
      setForeground(Color.black);
      setToolTipText(null);
    }
    else
    {
      // The panel's own foreground and tooltip show the result.
      setForeground(Color.red);
      setToolTipText(errorText);
    }

    return errorText == null;
  }

  protected void commitChanges()
  {
    attemptCommit();
  }

  protected void attemptCommit()
  {
    // Place to commit changes
  }

  /*
   *  ResourcePanel methods
   */
  public RDFResource getResource()
  {
    return instance;
  }

  public void setResource(RDFResource input)
  {
    // The old resource's listener must go before the field is replaced, or the old resource would
    // keep refreshing this panel.
    removeListener();
    instance = input;
    // A null input leaves no resource, and updateAll then only prints a message.
    if (input != null)
    {
      instance.addFrameListener(frameListener);
    }
    updateAll();
  }
  
  public void setInstance(Instance i)
  {
	System.out.println("SimplePanel setInstance");	  
    // Any instance that is not an RDFResource, null included, is ignored apart from a printed
    // message, and the current resource is kept.
    if (i instanceof RDFResource)
    {
      removeListener();
      instance = (RDFResource) i;
      if(i != null)
      {
        i.addFrameListener(frameListener);
      }
      updateAll();
    }
    else{
    	System.out.println("SimplePanel setInstance: must be RDFResource");
    }
  }

  protected Instance getInstance()
  {
    return instance;
  }

  public Instance getCurrentInstance()
  {
    return instance;
  }

  public Collection getSelection()
  {
    return (getCurrentInstance() == null) ? Collections.EMPTY_LIST
        : Collections.singleton(getCurrentInstance());
  }

  public void clearSelection()
  {
    // Override if needed
  }

  public void addSelectionListener(SelectionListener sl)
  {
    // Override if needed
  }

  public void removeSelectionListener(SelectionListener sl)
  {
    // Override if needed
  }

  public void notifySelectionListeners()
  {
    // Override if needed
  }

  public void setInferredMode(boolean b)
  {
    // Do nothing
  }

  private static void createAndShowGUI(String inputFilename, String className)
  {
	JFrame.setDefaultLookAndFeelDecorated(true);
    
    //Create and set up the window.
    JFrame frame = new JFrame();
    OBOMetaClsPanel panel = new OBOMetaClsPanel();
    try {
		// Loads the file into a Jena-backed OWL model; on any failure the trace is printed and the
		// window still opens.
		OWLModel owlModel = ProtegeOWL.createJenaOWLModelFromReader(new FileReader(new File(inputFilename)));
		OWLNamedClass classToShow = owlModel.getOWLNamedClass(className);
		panel.setResource(classToShow);
	} catch (Exception e) {
		e.printStackTrace();
	}
    frame.getContentPane().add(panel);
    //Display the window.
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(1000,500);
    frame.setVisible(true);
  }
  
  public static void main(String[] args)
  {
	  //Schedule a job for the event dispatch thread:
	  //creating and showing this application's GUI.
	  SwingUtilities.invokeLater(new Runnable() {
	      // Exactly two arguments give the file and class name; any other count uses built-in
	      // defaults.
	      public void run() {
	          if (args.length != 2) {
	              createAndShowGUI("/Users/someuser/Work/COBrA-CT/OBO-OWL-GO/test-out.owl", "GO_3");
	          } else {
	              createAndShowGUI(args[0], args[1]);
	          }
	      }
	  });
  }
}
