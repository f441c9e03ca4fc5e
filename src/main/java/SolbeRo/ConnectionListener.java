/*
 * Callbacks through which a connection reports its notifications: one per item, per batch, per
 * name-value pair, per record, per row and per field. ConnectionBase declares it but leaves every
 * body to its subclasses.
 */
package SolbeRo;

/**
 * Receives the notifications of a connection.
 */
public interface ConnectionListener {

  void notifyItem(String workflow, String queryName, String msgCode, String msgTxt);

  void notifyBatch(int nbrLinesRead, int nbrRecordsWritten, boolean[] hadFatalError);

  void notifyPair(String name, String value);

  void notifyRecord(String workflow, String stage, String dsId, long recordId, String parentRecordId, String appKey, String logDate, String message, String resolvedMsg, boolean consistencyProblem, boolean schemaProblem);

  void notifyRow(int lineNbr, String workFlow, String dsId, long recId, String parentRecId, String msgCode, String msgTxt);

  void notifyField(String srAttrId, String statusCode);
}
