// Stand-in for Protégé 3's RDFSLiteral: a typed or language-tagged value, kept as its Jena literal.
package edu.stanford.smi.protegex.owl.model;

import com.hp.hpl.jena.rdf.model.Literal;

public class RDFSLiteral {
    private Literal literal;

    public RDFSLiteral(Literal literal) {
        this.literal = literal;
    }

    public String getString() {
        return literal.getLexicalForm();
    }

    public boolean equals(Object o) {
        return (o instanceof RDFSLiteral) && literal.equals(((RDFSLiteral)o).literal);
    }

    public int hashCode() {
        return literal.hashCode();
    }
}
