/*
 * Two callbacks for a host: hierarchies changed, given an int, and show the inferred hierarchy.
 */
package lanvirex.metaui.cls;

public interface HierarchiesHost {
	
	public void hierarchiesChanged(int superclass);
	public void showInferredHierarchy();
}
