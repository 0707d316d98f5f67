// Stand-in for Protégé 3's NamespaceManager: the model's prefixes and default namespace.
package edu.stanford.smi.protegex.owl.model;

public interface NamespaceManager {
    public String getDefaultNamespace();
    public void setPrefix(String namespace, String prefix);
}
