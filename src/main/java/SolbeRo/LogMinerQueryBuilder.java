/*
 * Builds one Oracle query over V$LOGMNR_CONTENTS that returns the latest change per key for one
 * table. subQuery1 lists every INSERT, UPDATE and DELETE after a bound SCN, with a deleted flag
 * and column values mined from UNDO_VALUE for deletes and REDO_VALUE otherwise. subQuery2 ranks
 * the changes per key by SCN and then SEQUENCE#, newest first, and keeps the top row. The join
 * then returns that row's values. base_mquery is appended twice, so the caller binds the starting
 * SCN to two "?" markers.
 */
package SolbeRo;

import java.sql.Types;
import java.util.ArrayList;

class LogMinerQueryBuilder extends ChangeQueryBuilder
{

	public LogMinerQueryBuilder(TableDefinition tableInfo)
	{
		super(tableInfo);
	}

	// Selects the latest LogMiner change per key, with column values mined from the undo/redo data.
	@Override
	public String buildQuery(String owner, String tab, ArrayList<String> colNames, ColumnInfo[] rscols, ColumnMetadata[] rstypes) throws Exception
	{
		// {0} and {1} are replaced with owner and tab by TextUtil.format. Only changes after the
		// bound SCN are read.
		String base_mquery = " FROM V$LOGMNR_CONTENTS WHERE SEG_OWNER = '{0}' AND SEG_NAME = '{1}' AND OPERATION IN ('DELETE','INSERT','UPDATE') AND " + SCN_COLUMN + " > ?";
		StringBuilder builder = new StringBuilder();
		// The outer select returns the SCN, the deleted flag and then colNames in the given order.
		builder.append("SELECT ").append(SCN_COLUMN).append(", ");
		builder.append("_cdatasync_deleted").append(", ");
		for (int columnIndex = 0; columnIndex < colNames.size(); ++columnIndex) {
			builder.append(colNames.get(columnIndex));
			if (columnIndex != colNames.size() - 1) {
				builder.append(", ");
			}
		}
		builder.append(" FROM (");
		builder.append("SELECT ").append(SCN_COLUMN);
		// The deleted flag is 1 for DELETE rows and 0 for INSERT and UPDATE rows.
		builder.append(", CASE WHEN OPERATION = 'DELETE' THEN 1 ELSE 0 END AS ");
		builder.append("_cdatasync_deleted").append(", ");
		// SEQUENCE# is carried so the final join can tell apart changes that share an SCN.
		builder.append("SEQUENCE#, ");
		for (int columnIndex = 0; columnIndex < colNames.size(); ++columnIndex) {
			String colname = colNames.get(columnIndex);
			ColumnMetadata colmeta = findColumn(rstypes, colname);
			final boolean isZone = colmeta != null && hasTimeZone(colmeta.getProperty("SystemDataType"));
			// MINE_VALUE yields text for TIMESTAMP and DATE, so these columns
			// are parsed back with a format mask. Zoned types use FF9 plus TZR, the others FF6.
			if (colmeta != null && (colmeta.getSqlType() == Types.TIMESTAMP || colmeta.getSqlType() == Types.DATE)) {
				if (isZone) {
					builder.append("CASE WHEN OPERATION = 'DELETE' THEN TO_TIMESTAMP_TZ(DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, ");
					// The zoned form upper-cases owner and table in the mined column path, while
					// the other forms use them as given. With owner "hr", table "emp" and column
					// "HIRED", this gives 'HR.EMP.HIRED' against 'hr.emp.HIRED'.
					builder.append("'").append(owner.toUpperCase()).append(".").append(tab.toUpperCase()).append(".").append(colname).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF9 AM TZR')");
				} else {
					builder.append("CASE WHEN OPERATION = 'DELETE' THEN TO_TIMESTAMP(DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, ");
					builder.append("'").append(owner).append(".").append(tab).append(".").append(colname).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF6 AM')");
				}
				if (isZone) {
					builder.append("ELSE TO_TIMESTAMP_TZ(DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, ");
					builder.append("'").append(owner.toUpperCase()).append(".").append(tab.toUpperCase()).append(".").append(colname).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF9 AM TZR')");
				} else {
					builder.append("ELSE TO_TIMESTAMP(DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, ");
					builder.append("'").append(owner).append(".").append(tab).append(".").append(colname).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF6 AM')");
				}
				builder.append("END AS ").append(colNames.get(columnIndex));

	        } else {
	        	// Columns that are not TIMESTAMP or DATE are returned as the mined text, with no
	        	// conversion.
	        	builder.append("CASE WHEN OPERATION = 'DELETE' THEN DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, ");
	        	builder.append("'").append(owner).append(".").append(tab).append(".").append(colname).append("') ");
	        	builder.append("ELSE DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, ");
	        	builder.append("'").append(owner).append(".").append(tab).append(".").append(colname).append("') ");
	        	builder.append("END AS ").append(colNames.get(columnIndex));
	        }
	        if (columnIndex != colNames.size() - 1) {
	            builder.append(", ");
	        }
		}
		builder.append(TextUtil.format(base_mquery, new String[] { owner, tab }));
		// RIGHT JOIN keeps every latest-change row from subQuery2, even where no subQuery1 row
		// matches.
		builder.append(") subQuery1 RIGHT JOIN (");
		builder.append("SELECT ").append(SCN_COLUMN).append(" AS LAST_SCN, SEQUENCE# AS LAST_SEQUENCE FROM (");
		builder.append("SELECT ").append(SCN_COLUMN).append(", SEQUENCE#, ");
		// Rows are partitioned by the mined values of the rscols columns. Ordering by SCN and then
		// SEQUENCE#, both descending, makes row 1 the newest change for each key.
		builder.append("ROW_NUMBER() OVER(PARTITION BY ");
		for (int columnIndex = 0; columnIndex < rscols.length; ++columnIndex) {
			builder.append(rscols[columnIndex].getName());
			if (columnIndex != rscols.length - 1) {
				builder.append(",");
			}
		}
		builder.append(" ORDER BY ").append(SCN_COLUMN).append(" desc, SEQUENCE# desc) AS _INDEX FROM (");
		builder.append("SELECT ").append(SCN_COLUMN).append(", SEQUENCE#, ");
		// Key columns are mined with the same DELETE/undo and redo logic, so a deleted row is
		// still grouped under its old key.
		for (int columnIndex = 0; columnIndex < rscols.length; ++columnIndex) {
			final ColumnMetadata colmeta = findColumn(rstypes, rscols[columnIndex].getName());
			final boolean isZone = colmeta != null && hasTimeZone(colmeta.getProperty("SystemDataType"));
			if (colmeta != null && (colmeta.getSqlType() == Types.TIMESTAMP || colmeta.getSqlType() == Types.DATE)) {
				if (isZone) {
					builder.append("CASE WHEN OPERATION = 'DELETE' THEN TO_TIMESTAMP_TZ(DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, ");
					builder.append("'").append(owner.toUpperCase()).append(".").append(tab.toUpperCase()).append(".").append(rscols[columnIndex].getName()).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF9 AM TZR')");
				} else {
					builder.append("CASE WHEN OPERATION = 'DELETE' THEN TO_TIMESTAMP(DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, ");
					builder.append("'").append(owner).append(".").append(tab).append(".").append(rscols[columnIndex].getName()).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF6 AM')");
				}
				if (isZone) {
					builder.append("ELSE TO_TIMESTAMP_TZ(DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, ");
					builder.append("'").append(owner.toUpperCase()).append(".").append(tab.toUpperCase()).append(".").append(rscols[columnIndex].getName()).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF9 AM TZR')");
				} else {
					builder.append("ELSE TO_TIMESTAMP(DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, ");
					builder.append("'").append(owner).append(".").append(tab).append(".").append(rscols[columnIndex].getName()).append("') ");
					builder.append(", 'DD-MON-RR HH.MI.SS.FF6 AM')");
				}
				builder.append("END AS ").append(rscols[columnIndex].getName());

	        } else {
	        	builder.append("CASE WHEN OPERATION = 'DELETE' THEN DBMS_LOGMNR.MINE_VALUE(UNDO_VALUE, ");
	        	builder.append("'").append(owner).append(".").append(tab).append(".").append(rscols[columnIndex].getName()).append("') ");
	        	builder.append("ELSE DBMS_LOGMNR.MINE_VALUE(REDO_VALUE, ");
	        	builder.append("'").append(owner).append(".").append(tab).append(".").append(rscols[columnIndex].getName()).append("') ");
	        	builder.append("END AS ").append(rscols[columnIndex].getName());
	        }

			if (columnIndex != rscols.length - 1) {
				builder.append(", ");
			}
		}
		// This second copy of the filter adds the second "?" marker.
		builder.append(TextUtil.format(base_mquery, new String[] { owner, tab }));
		// _INDEX = 1 keeps exactly one change per key.
		builder.append(")) WHERE _INDEX = 1");
		// Matching on both SCN and SEQUENCE# pairs each newest change with its full row from
		// subQuery1.
		builder.append(") subQuery2 ON subQuery1.").append(SCN_COLUMN).append("  = subQuery2.LAST_SCN");
		builder.append(" AND subQuery1.SEQUENCE# = subQuery2.LAST_SEQUENCE");
		return builder.toString();
	}

}
