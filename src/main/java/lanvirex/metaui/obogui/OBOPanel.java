/*
 * Builds the Swing editor for ontology-level OBO header fields and defines the property, class and
 * scope names the other editors share. The constructor places one SimpleTextEditor per entry of
 * rows, then a subset panel and a synonym-type panel, inside a scroll pane. updateAll takes a
 * resource, uses it only to reach its OWLModel, and picks the ontology whose URI equals the
 * model's default namespace. It then gives every row editor that ontology plus the property that
 * getProperty maps from the editor's label. The row labels therefore act as keys: a label in rows
 * with no matching branch in getProperty leaves its editor with a null property.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLModel;
import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFProperty;
import edu.stanford.smi.protegex.owl.model.RDFResource;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class OBOPanel extends JPanel {

    public static boolean DEBUG = true;
    public static String HASVERSION = "hasVersion";
    public static String HASDATE = "hasDate";
    public static String SAVEDBY = "savedBy";

    public static String HASSUBSET = "hasSubset";
    public static String HASSYNONYMTYPE= "hasSynonymType";
    public static String RESTRICTEDTOSCOPE = "restrictedToScope";

    public static String HASIDSPACE = "hasIdSpace";
    public static String HASDEFAULTRELATIONSHIPPREFIX = "hasDefaultRelationshipIdPrefix";
    public static String HASIDMAPPING = "hasIdMapping";
    public static String HASDEFAULTNAMESPACE= "hasDefaultNamespace";
    public static String HASOBONAMESPACE= "hasOBONamespace";
    public static String HASALTERNATIVEID = "hasAlternativeId";
    public static String HASDEFINITION = "hasDefinition";
    public static String INSUBSET = "inSubset";

    public static String HASSYNONYM = "hasSynonym";
    public static String HASEXACTSYNONYM = "hasExactSynonym";
    public static String HASNARROWSYNONYM = "hasNarrowSynonym";
    public static String HASBROADSYNONYM = "hasBroadSynonym";
    public static String HASRELATEDSYNONYM = "hasRelatedSynonym";
    public static String HASDBXREF = "hasDbXref";
    public static String REPLACEDBY = "replacedBy";
    public static String CONSIDER = "consider";

    public static String HASURI= "hasURI";

    public static String DEFINITIONCLASS = "Definition";
    public static String SYNONYMTYPECLASS = "SynonymType";
    public static String SYNONYMCLASS = "Synonym";
    public static String DBXREFCLASS = "DbXref";
    public static String SUBSETCLASS = "Subset";

    public static String SYNONYMSCOPE_EXACT="exact";
    public static String SYNONYMSCOPE_NARROW="narrow";
    public static String SYNONYMSCOPE_BROAD="broad";
    public static String SYNONYMSCOPE_RELATED="related";

    /**
     * Flat pairs: each even index holds a display name and the next odd index holds the property
     * name for that synonym kind, so the 8 entries form 4 pairs and must be read two at a time.
     */
    public static String[] synonymTypes =new String [] {"Exact Synonym", HASEXACTSYNONYM,
      "Narrow Synonym", HASNARROWSYNONYM,
      "Broad Synonym", HASBROADSYNONYM,
      "Related Synonym", HASRELATEDSYNONYM};

    /**
     * Same pairing as synonymTypes, but the odd entries are scope value names instead of property
     * names.
     */
    public static String[] synonymTypes_as_instances =new String [] {"Exact Synonym", SYNONYMSCOPE_EXACT,
      "Narrow Synonym", SYNONYMSCOPE_NARROW,
      "Broad Synonym", SYNONYMSCOPE_BROAD,
      "Related Synonym", SYNONYMSCOPE_RELATED};

    public static String OBONamespace = "http://www.bioontologies.org/2006/02/obo#";
    public static String OBONamespacePrefix = "oboInOwl:";
    public static String RDFNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    public static String RDFSNamespace = "http://www.w3.org/2000/01/rdf-schema#";
    public static String OWLNamespace = "http://www.w3.org/2002/07/owl#";
    public static String RDFS_comment = "comment";
    public static String RDFS_label = "label";

    public static RDFProperty RDFSComment;
    public static RDFProperty RDFSLabel;

    public static String OBODESCRIPTOR = "OBODescriptor";
    public static String SYNONYMSCOPEVALUE = "SynonymScopeValue";

    public static String NAMESPACE = "namespace";
    public static String ALTID = "altId";
    public static String HASXREFA = "hasXrefAnalog";
    public static String HASXREFU = "hasXrefUnknown";
    public static String LEXCAT = "lexicalCategory";
    public static String SUBSETDEF = "subsetdef";
    public static String SUBSET = "subset";
    public static String ACC = "acc";
    public static String DBNAME = "dbname";
    public static String NAME = "name";
    public static String SCOPE = "scope";
    public static String SYNCAT = "synonymCategory";

    /**
     * Shared by all panels and advanced only through getCount.
     */
    private static int count = 0;

  private static String COMMENTLABEL = "Comment:";
  private static String HASVERSIONLABEL = "Has Version:";
  private static String DATELABEL = "Date:";
  private static String SAVEDBYLABEL = "Saved By:";

  private static String SUBSETLABEL = "Subsets:";
  private static String SYNONYMTYPESLABEL = "Synonym Types:";

  private static String IDSPACELABEL = "Id Space:";
  private static String DEFRELIDLABEL = "Default Relationship Id Prefix:";
  private static String IDMAPPINGLABEL = "Id Mapping:";
  private static String DEFNSLABEL = "Default Namespace:";
  private static String OBONSLABEL = "OBO Namespace:";

  /**
   * This order sets both the display order of the editors and the index used in rowsSTE, so
   * rows[i] is the label of rowsSTE[i].
   */
  private static String[] rows = {HASVERSIONLABEL,
    DATELABEL,
    SAVEDBYLABEL,

    IDSPACELABEL,
    DEFRELIDLABEL,
    IDMAPPINGLABEL,
    DEFNSLABEL,
    OBONSLABEL,

    COMMENTLABEL
  };
  /**
   * Each OBOPanel has its own row editors.
   */
  private SimpleTextEditor[] rowsSTE = new SimpleTextEditor[rows.length];

  protected RDFResource instance;
  protected OWLOntology ontology;
  protected SimpleTextEditor comment;

  protected SubsetdefPanel subsetdefpanel;
  protected SynTypePanel syntypepanel;

  public static Color editcolour = Color.blue;

  public OBOPanel() {
    super();
    JPanel panel = new JPanel();

    //Initialising panel with SimpleTextEditor's
    for (int i = 0; i < rows.length; i++){

      // The label given here is passed back to getProperty in updateAll, so it must stay identical
      // to the constant that getProperty compares.
      rowsSTE[i] = genSimpleTextEditor(rows[i]);
      panel.add(rowsSTE[i]);
    }

    subsetdefpanel = new SubsetdefPanel("Subsets:");
    syntypepanel = new SynTypePanel("Synonym Types");
    panel.add(subsetdefpanel);
    panel.add(syntypepanel);


    // The scroll pane sizes its view from this fixed preferred size rather than from the children,
    // so scrollbars appear only when the viewport is smaller than 800 by 725.
    panel.setPreferredSize(new Dimension(800,725));
    JScrollPane sp = new JScrollPane(panel);
    sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    sp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    add(sp);
  }

  /**
   * Every label gets a one-line editor 20 columns wide that does not save on each keystroke. Only
   * COMMENTLABEL gets a multi-line editor instead, preferred 480 by 100 and minimum 50 by 25. In
   * both cases the label becomes the titled etched border.
   */
  public static SimpleTextEditor genSimpleTextEditor(String label){
    SimpleTextEditor ste = new SimpleTextEditor(20,false);
    if (label.equals(COMMENTLABEL)){
      ste = new SimpleTextEditor(new Dimension(480,100),new Dimension(50,25));
    }
    ste.setBorder(BorderFactory.createTitledBorder(
		        BorderFactory.createEtchedBorder(EtchedBorder.LOWERED),label));
    return ste;
  }

  /**
   * A null instance leaves every editor and sub-panel showing its previous content; only the
   * stored instance is cleared.
   */
  public void updateAll(RDFResource instance){
    this.instance = instance;
    if (instance != null){
      OWLModel model = instance.getOWLModel();
      // The ontology is located by the default namespace string, so the editors write to that
      // ontology and not to the resource passed in; if the lookup gives null, each
      // SimpleTextEditor clears its text.
      ontology = model.getOWLOntologyByURI(
        model.getNamespaceManager().getDefaultNamespace());
      for (int i = 0; i < rowsSTE.length; i++){
        // Because rows[i] is the label of rowsSTE[i], each editor is rebound to its own property.
        rowsSTE[i].updateAll(ontology, getProperty(model,rows[i]));
      }
      subsetdefpanel.updateAll(ontology);
      syntypepanel.updateAll(ontology);
    }
    else{
      System.out.println("OBOP: instance is null");
    }
  }

  
  /**
   * Maps a display label, not a property name, to its property; for example "Date:" resolves
   * HASDATE ("hasDate") through Util.getOrCreateRDFProperty. The comment label uses the model's
   * rdfs:comment property instead, and an unknown label returns null. SUBSETLABEL and
   * SYNONYMTYPESLABEL are handled here even though they are not in rows.
   */
  public static RDFProperty getProperty(OWLModel model, String propertynm){
    if (propertynm.equals(COMMENTLABEL)){
      return model.getRDFSCommentProperty();
    }
    else if (propertynm.equals(HASVERSIONLABEL)){
      return Util.getOrCreateRDFProperty(model,HASVERSION);
      }
    else if (propertynm.equals(DATELABEL)){
      return Util.getOrCreateRDFProperty(model,HASDATE);
    }
    else if (propertynm.equals(SAVEDBYLABEL)){
      return Util.getOrCreateRDFProperty(model,SAVEDBY);
    }
    else if (propertynm.equals(IDSPACELABEL)){
      return Util.getOrCreateRDFProperty(model,HASIDSPACE);
    }
    else if (propertynm.equals(DEFRELIDLABEL)){
      return Util.getOrCreateRDFProperty(model,HASDEFAULTRELATIONSHIPPREFIX);
    }
    else if (propertynm.equals(IDMAPPINGLABEL)){
      return Util.getOrCreateRDFProperty(model,HASIDMAPPING);
    }
    else if (propertynm.equals(DEFNSLABEL)){
      return Util.getOrCreateRDFProperty(model,HASDEFAULTNAMESPACE);
    }
    else if (propertynm.equals(OBONSLABEL)){
      return Util.getOrCreateRDFProperty(model,HASOBONAMESPACE);
    }
    else if (propertynm.equals(SUBSETLABEL)){
      return Util.getOrCreateRDFProperty(model,HASSUBSET);
    }
    else if (propertynm.equals(SYNONYMTYPESLABEL)){
      return Util.getOrCreateRDFProperty(model,HASSYNONYMTYPE);
    }
    else{
      return null;
    }

  }

  /**
   * Create the GUI and show it.  For thread safety,
   * this method should be invoked from the
   * event dispatch thread.
   */
  private static void createAndShowGUI() {
      //Make sure we have nice window decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);

      //Create and set up the window.
      JFrame frame = new JFrame();
      // This panel is never given a resource through updateAll, so its editors stay empty and
      // unbound.
      OBOPanel content = new OBOPanel();
      frame.getContentPane().add(content);
      //Display the window.
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.pack();

      frame.setVisible(true);
  }

  public static int getCount(){
    // Post-increment returns the current value and then advances it, so the first call yields 0
    // and the next yields 1.
    return count++;
  }

  
  
  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        createAndShowGUI();
      }
    });
  }

}
