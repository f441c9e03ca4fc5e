/*
 * Holds a FOREIGN_KEY constraint, passing the local key columns to Constraint and keeping here the
 * referenced table and its referenced columns.
 */
package SolbeRo;

public class ForeignKeyDefinition extends Constraint {
	
	private final TableName table;
	
	private NodeList<ColumnName> references;

	public ForeignKeyDefinition(NodeList<ColumnName> keysToReference, TableName table) {
		
		super(ConstraintType.FOREIGN_KEY, keysToReference);
		
		this.table = table;
	}

	/**
	 * The referenced columns are not set by the constructor, so getReferences returns null until
	 * this is called.
	 */
	public void setReferences(NodeList<ColumnName> references) {
		this.references = references;
	}

	public NodeList<ColumnName> getReferences() {
		
		return references;
	}

	public TableName getTable() {
		return table;
	}
}
