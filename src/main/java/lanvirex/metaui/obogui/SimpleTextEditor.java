/*
 * Provides a titled text editor bound to one literal-valued property of an ontology, with undo,
 * redo and save. Each constructor wraps a LimitedStyledDocument in either a multi-line JTextPane
 * or a single-line JTextField, adds an Edit menu and emacs-style keys, and then attaches the undo
 * and document listeners. updateAll binds the editor to an ontology and property and loads their
 * literals. After that, edits turn the text blue until a save trigger (Enter, Ctrl+S, menu Save, a
 * typed newline or ".", or any typed character with saveAllChars) copies the text into
 * contentString and calls setSaved(true). setSaved(true) then writes the trimmed text through
 * instance and prop, so updateAll must run before any save.
 */
package lanvirex.metaui.obogui;

import edu.stanford.smi.protegex.owl.model.OWLOntology;
import edu.stanford.smi.protegex.owl.model.RDFProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class SimpleTextEditor extends JPanel{
  OWLOntology instance;
  RDFProperty prop;
  JTextComponent textPane;
  LimitedStyledDocument lsd;

  String newline = "\n";
  String insert = "INSERT";

  /**
   * Capacity argument for the multi-line editor's LimitedStyledDocument; the single-line
   * constructor passes 100 instead.
   */
  static final int MAX_CHARACTERS = 10000;

  Hashtable actions;
  Color savedColour = Color.black;
  Color unsavedColour = Color.blue;
  boolean isSaved;
  /**
   * Text captured at the last save trigger; setSaved(true) writes its trimmed form, and each
   * caller that passes true assigns this field first.
   */
  String contentString;
  /**
   * When true, every single typed character triggers a save, and setSaved acts even when the saved
   * state does not change.
   */
  boolean saveAllChars;

  protected UndoAction undoAction;
  protected RedoAction redoAction;
  protected SaveAction saveAction;
  protected UndoManager undo = new UndoManager();

  public SimpleTextEditor(Dimension scrolldims_pref, Dimension scrolldims_min){
    this(scrolldims_pref, scrolldims_min, false);
  }

  public SimpleTextEditor(Dimension scrolldims_pref, Dimension scrolldims_min,
                          boolean saveAllChars){
    super(new BorderLayout());

    this.saveAllChars = saveAllChars;

    lsd = new LimitedStyledDocument(MAX_CHARACTERS);

    //Create an editable multi-line text component.
    textPane = new JTextPane(lsd);
    textPane.setCaretPosition(0);
    textPane.setMargin(new Insets(5,5,5,5));



    //Put the editor pane in a scroll pane.
    JScrollPane editorScrollPane = new JScrollPane(textPane);
    editorScrollPane.setPreferredSize(scrolldims_pref);
    editorScrollPane.setMinimumSize(scrolldims_min);
    add(editorScrollPane, BorderLayout.CENTER);

    //Set up the menu bar.
    createActionTable(textPane);
    JMenu editMenu = createEditMenu();

    JMenuBar mb = new JMenuBar();
    mb.add(editMenu);
    add(mb, BorderLayout.NORTH);

    // Needs the action table built above, because the cursor bindings look up editor actions by
    // name.
    addKeymapBindings();
    
    // Runs before the listeners are attached, so this initial empty load is neither recorded for
    // undo nor reported to the document listener.
    initDocument("");

    textPane.setForeground(savedColour);
    isSaved = true;
    lsd.addUndoableEditListener(new MyUndoableEditListener());
    lsd.addDocumentListener(new MyDocumentListener());
  }

  /**
   * Single-line variant: scrolldims_pref is the JTextField column count, and pressing Enter is the
   * save trigger.
   */
  public SimpleTextEditor(int scrolldims_pref,boolean saveAllChars){
    super(new BorderLayout());
    
    this.saveAllChars = saveAllChars;

    lsd = new LimitedStyledDocument(100);

    //Create an editable single-line text component.
    textPane = new JTextField(lsd,"", scrolldims_pref);
    add(textPane, BorderLayout.CENTER);
    textPane.addKeyListener(new KeyAdapter(){
      public void keyPressed(KeyEvent ke){
        if (ke.getKeyCode() == KeyEvent.VK_ENTER){
          contentString = textPane.getText();
          setSaved(true);
        }
      }
    });

    //Set up the menu bar.
    createActionTable(textPane);
    JMenu editMenu = createEditMenu();

    JMenuBar mb = new JMenuBar();
    mb.add(editMenu);
    add(mb, BorderLayout.NORTH);

    addKeymapBindings();
    
    initDocument("");

    textPane.setForeground(savedColour);
    isSaved = true;
    lsd.addUndoableEditListener(new MyUndoableEditListener());
    lsd.addDocumentListener(new MyDocumentListener());
  }

  /**
   * Acts only on a change of state unless saveAllChars is set, in which case every call is
   * reapplied. Saving deletes all literal values of prop on instance and then adds the trimmed
   * text, so "  abc " is stored as "abc".
   */
  public void setSaved(boolean isSaved){
    if (this.isSaved != isSaved || saveAllChars){
      if (isSaved){
        textPane.setForeground(savedColour);
        System.out.println("content:"+contentString.trim());
        Util.deleteAllLiteralValues(instance,prop);
        Util.addLiteralValue(instance,prop,contentString.trim());
        this.isSaved = true;

      }
      else{
        textPane.setForeground(unsavedColour);
        this.isSaved = false;
      }
    }
  }

  protected class CaretListenerLabel extends JLabel
			              implements CaretListener {
    public CaretListenerLabel(String label){
      super(label);
    }

    public void caretUpdate(CaretEvent e) {
      int pos = e.getDot();
      System.out.println("caret update, position="+pos);
    }
  }

  protected class MyUndoableEditListener
    implements UndoableEditListener {

      /**
       * Every document edit is kept so Undo can revert it, and both menu entries are refreshed
       * right after so their enabled state matches the UndoManager.
       */
      public void undoableEditHappened(UndoableEditEvent e) {
        //Remember the edit and update the menus.
        undo.addEdit(e.getEdit());
		    undoAction.updateUndoState();
        redoAction.updateRedoState();
    }
  }

  protected class MyDocumentListener implements DocumentListener{
    public void insertUpdate(DocumentEvent evt){
        displayEditInfo(evt);
    }

    public void removeUpdate(DocumentEvent evt){
        displayEditInfo(evt);
    }

    public void changedUpdate(DocumentEvent evt){
    }

	  /**
	   * Only single-character insertions are checked, so typing can save but a multi-character
	   * paste cannot. Typing "." after "abc" sets contentString to "abc." and calls
	   * setSaved(true); typing "x" or deleting text calls setSaved(false), which turns the text
	   * blue.
	   */
	  private void displayEditInfo(DocumentEvent evt){
      boolean save = false;
	    Document doc = evt.getDocument();
	    int changeLength = evt.getLength();
      if (changeLength == 1 && evt.getType().toString().equals(insert)){
        int offset = evt.getOffset();
        try{
          String inserted = doc.getText(offset,1);
          if (saveAllChars || inserted.equals(newline) || inserted.equals(".")){
            System.out.println("save!");
            save = true;
            // Clearing the flag first makes sure setSaved(true) sees a state change and writes,
            // even when the editor was already marked saved.
            isSaved = false;
            contentString = doc.getText(0,doc.getLength());
          }
        }
        catch(BadLocationException ble){
          System.out.println("SimpleTextEditor: BadLocationError");
        }
      }
      if (changeLength > 0){ //text possibly edited
        setSaved(save);
      }
    }
  }

  /**
   * Builds a new keymap whose parent is the editor's current one, so keys not bound here keep
   * their default behaviour. Ctrl+B, Ctrl+F, Ctrl+P and Ctrl+N move the caret back, forward, up
   * and down, and Ctrl+S saves.
   */
  protected void addKeymapBindings() {
    JTextComponent editor = textPane;

      //Create and load the emacs keymap.
      //(KeyStroke-based, not character-based.)
      Keymap emacsKeymap
        = JTextComponent.addKeymap("MyEmacsBindings", editor.getKeymap());

      //Wire some existing actions to keystrokes.
      Action actionForKeyEvent = getActionByName(
		                                 DefaultEditorKit.backwardAction);
      emacsKeymap.addActionForKeyStroke(
	  KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK),
	  actionForKeyEvent);

      actionForKeyEvent = getActionByName(DefaultEditorKit.forwardAction);
      emacsKeymap.addActionForKeyStroke(
	  KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK),
          actionForKeyEvent);

      actionForKeyEvent = getActionByName(DefaultEditorKit.upAction);
      emacsKeymap.addActionForKeyStroke(
	  KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK),
	  actionForKeyEvent);

      actionForKeyEvent = getActionByName(DefaultEditorKit.downAction);
      emacsKeymap.addActionForKeyStroke(
	  KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK),
	  actionForKeyEvent);

    // This SaveAction is separate from the one in the Edit menu, and this local variable shadows
    // the field; both perform the same save.
    SaveAction saveAction = new SaveAction();
    emacsKeymap.addActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.CTRL_MASK), saveAction);
      editor.setKeymap(emacsKeymap);
    }

    /**
     * Assigns undoAction and redoAction, which MyUndoableEditListener and each action use to
     * refresh the other's state.
     */
    protected JMenu createEditMenu(){
      JMenu menu = new JMenu("Edit");
      undoAction = new UndoAction();
      menu.add(undoAction);
      redoAction = new RedoAction();
      menu.add(redoAction);
      menu.addSeparator();
      saveAction = new SaveAction();
      menu.add(saveAction);


      return menu;
    }


  /**
   * instance here holds the ontology. A null ontology, a null property or a missing literal value
   * all clear the text, and in every case initDocument leaves the editor marked saved.
   */
  public void updateAll(OWLOntology instance, RDFProperty prop){
    this.instance = instance;
    this.prop = prop;

    if (this.instance != null){
      if (this.prop != null){
        //Returns null if not present
        String propval = Util.getAllLiteralValues(this.instance,this.prop);

        if (propval != null){
          initDocument(propval);
        }
        else{
          this.initDocument("");
        }
      }
      else{
        initDocument("");
        System.out.println("SimpleTextEditor updateAll prop=null");
      }

    }
    else {
      this.initDocument("");
    }
  }


  protected void initDocument(String content){
    SimpleAttributeSet[] attrs = initAttributes(6);
    try{
      // Replaces the whole content; once the listeners are attached, these steps fire document
      // events that mark the editor unsaved.
      lsd.remove(0,lsd.getLength());
      lsd.insertString(0,content,attrs[0]);
    }
    catch(BadLocationException ble){
      System.err.println("Couldn't insert initial text.");
    }

    // Reset after those events so that freshly loaded text counts as saved and shows in the saved
    // colour.
    textPane.setForeground(savedColour);
    isSaved = true;
  }

    /**
     * Builds attribute sets derived from a 12-point SansSerif base; length must be at least 6 for
     * the fixed indices, and initDocument uses only index 0.
     */
    protected SimpleAttributeSet[] initAttributes(int length){

  	//Hard-code some attributes.
    	SimpleAttributeSet[] attrs = new SimpleAttributeSet[length];

        attrs[0] = new SimpleAttributeSet();
        StyleConstants.setFontFamily(attrs[0], "SansSerif");
        StyleConstants.setFontSize(attrs[0], 12);

        attrs[1] = new SimpleAttributeSet(attrs[0]);
        StyleConstants.setBold(attrs[1], true);

        attrs[2] = new SimpleAttributeSet(attrs[0]);
        StyleConstants.setItalic(attrs[2], true);

        attrs[3] = new SimpleAttributeSet(attrs[0]);
        StyleConstants.setFontSize(attrs[3], 20);

        attrs[4] = new SimpleAttributeSet(attrs[0]);
        StyleConstants.setFontSize(attrs[4], 12);

        attrs[5] = new SimpleAttributeSet(attrs[0]);
        StyleConstants.setForeground(attrs[5], Color.red);

      return attrs;
    }

  /**
   * Indexes the component's built-in actions by their NAME value; a later action with the same
   * name replaces an earlier one, and getActionByName returns null for a name that is not present.
   */
  private void createActionTable(JTextComponent textComponent) {
        actions = new Hashtable();
        Action[] actionsArray = textComponent.getActions();
        for (int i = 0; i < actionsArray.length; i++) {
            Action a = actionsArray[i];
            actions.put(a.getValue(Action.NAME), a);
        }
    }

    private Action getActionByName(String name) {
        return (Action)(actions.get(name));
    }

     class SaveAction extends AbstractAction {
        public SaveAction() {
            super("Save");
            setEnabled(true);
        }

        /**
         * Reads the current text directly, so it saves whatever is shown even when no save
         * character was typed.
         */
        public void actionPerformed(ActionEvent e) {
          contentString = textPane.getText();
          setSaved(true);
          System.out.println("save action");
        }
    }

    class UndoAction extends AbstractAction {
        public UndoAction() {
            super("Undo");
            setEnabled(false);
        }

        /**
         * Undoing changes the document, so the document listener runs and usually marks the text
         * unsaved; both entries are refreshed because an undo makes a redo available.
         */
        public void actionPerformed(ActionEvent e) {
            try {
                undo.undo();
            } catch (CannotUndoException ex) {
                System.out.println("Unable to undo: " + ex);
                ex.printStackTrace();
            }
          updateUndoState();
          redoAction.updateRedoState();
        }

      protected void updateUndoState() {
        // The label follows the UndoManager's presentation name for the next edit and falls back
        // to plain "Undo" when nothing is left to undo.
        if (undo.canUndo()) {
          setEnabled(true);
          putValue(Action.NAME, undo.getUndoPresentationName());
        }
        else {
          setEnabled(false);
          putValue(Action.NAME, "Undo");
        }
      }
    }

    class RedoAction extends AbstractAction {
        public RedoAction() {
            super("Redo");
            setEnabled(false);
        }

        public void actionPerformed(ActionEvent e) {
            try {
                undo.redo();
            } catch (CannotRedoException ex) {
                System.out.println("Unable to redo: " + ex);
                ex.printStackTrace();
            }
          updateRedoState();
          undoAction.updateUndoState();

        }

      protected void updateRedoState() {
        if (undo.canRedo()) {
          setEnabled(true);
          putValue(Action.NAME, undo.getRedoPresentationName());
        }
        else {
          setEnabled(false);
          putValue(Action.NAME, "Redo");
        }
      }
    }



}
