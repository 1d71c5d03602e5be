package calypso;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

/**
 * A JDBC database wrapper: connect, reconnect and retry, query, update,
 * prepared statements, batch execution and metadata helpers.
 */
public class JdbcDatabase implements DataStore, Session, Database, SessionListener, calypso.Network.DatabaseAccess,
        ScreenController, DataContext, AppContext, DataSource, LogContext, DataConnection, AccountDatabase {

    public static String defaultText = decode("");
    private Connection connection;
    private int maxRetries = 3;
    private boolean autoCommit = true;
    private int primaryRetryCode = -2;
    private int secondaryRetryCode = -3;

    public void initialize() throws SQLException {
        runStatement(decode(""));
    }

    public void initializeSchema() throws SQLException {
        runStatement(decode(""));
    }

    public JdbcDatabase() throws ConnectionFailedException {
        String decodedString1 = "";
        String decodedString2 = "";
        connect();
    } // end constructor

    public void connect() throws ConnectionFailedException {
        try {
            int connAttempts = 0;
            connAttempts++;
            Class.forName(decode("")).newInstance();
            connection = DriverManager
                    .getConnection(decode(""), decode(""), decode(""));
        } catch (ClassNotFoundException cnfe) {
            System.err.println(decode(""));
            throw new ConnectionFailedException(Messages.getMessage(0));
        } catch (SQLException sqle) {
            System.err.println(decode("")+sqle);
            throw new ConnectionFailedException(decode("")+Messages.getMessage(1)+decode("")+sqle.toString());
        } catch (Exception e) {
            System.err.println(decode("")+e);
        }
    } // end connect

    public void setAutoCommitWithRetry(boolean state) throws ConnectionFailedException {
        int retryTries = 0;

        try {
            applyAutoCommit(state);
        } catch (java.sql.SQLException sqle) {
            if (DebugLog.isEnabled()) {
                System.out.println(decode("")+sqle.getErrorCode()+" "+sqle.toString());
            }

            if ((sqle.getErrorCode() == primaryRetryCode) || (sqle.getErrorCode() == secondaryRetryCode)) {
                // a non-zero test mode makes the first attempt before the limit is checked
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retryTries < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            applyAutoCommit(state);        // try again
                            break; // break out of loop
                        } catch (Exception e) {}
                    }
                    retryTries++;
                } // end while
            }

            if (retryTries == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode(""));
                throw new ConnectionFailedException(decode("")+Messages.getMessage(1));
            }
        }
    } // end setAutoCommitWithRetry

    public boolean reconnect() throws ConnectionFailedException {
        try {
            disconnect();
        } catch (Exception e) {}
        try {
            connect();
            applyAutoCommit(autoCommit);
        } catch (Exception e) {
            return false;
        }
        return true;
    } // end reconnect

    public void disconnect() throws ConnectionFailedException {
        try {
            connection.close();
        } catch (SQLException sqle) {
            System.err.println(decode(""));
            throw new ConnectionFailedException(decode("")+Messages.getMessage(1));
        } // end catch
    } // end disconnect

    public void ping() throws ConnectionFailedException {
        Statement statement = null;
        try {
            statement = connection.createStatement();
            statement.executeQuery(decode(""));
        } catch (SQLException sqle) {
            throw new ConnectionFailedException(Messages.getMessage(56)+decode("")+sqle.toString());
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {}
        }
    }

    public void commit() throws ConnectionFailedException {
        int retryTries = 0;

        try {
            connection.commit();
        } catch (java.sql.SQLException s) {
            System.err.println(decode("")+s.getMessage());

            if ((s.getErrorCode() == primaryRetryCode) || (s.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retryTries < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        System.err.println(decode("")+s);

                        throw new ConnectionFailedException(Messages.getMessage(3)+decode("")+s.toString());
                    }
                    retryTries++;
                } // end while
            } // end if

            System.err.println(decode("")+s);
            throw new ConnectionFailedException(Messages.getMessage(3)+decode("")+s.toString());
        } // end catch
    } // end commit

    /**
     * Tell the db to roll back the transaction.
     *
     * @exception ConnectionFailedException Exception thrown if there is a problem with the connection to the db
     */
    public void rollback() throws ConnectionFailedException {
        int retryTries = 0;

        try {
            connection.rollback();
        } catch (java.sql.SQLException s) {
            if ((s.getErrorCode() == primaryRetryCode) || (s.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retryTries < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            connection.rollback();        // try again
                            break; // break out of loop
                        } catch (Exception e) {}
                    }
                    retryTries++;
                } // end while
            }

            if (retryTries == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+s);
                throw new ConnectionFailedException(decode("")+Messages.getMessage(1));
            }
        } // end catch

    } // end rollback

    /**
     *  Run query <i>sql</i> and return a vector equal in size to the number of rows returned
     *  The sub vector should represent the fields requested in <i>columns</i>
     *
     * @param sql the query used to get the results
     * @param columns column names needed
     * @exception ConnectionFailedException Exception to indicate an error in the connection status
     * @return a Vector object containing a Vector of rows representing the results of the query
     */
    public Vector query(String sql, Vector columns) throws ConnectionFailedException {
        Vector results = new Vector(0);

        try {
            results = fetchRows(sql, columns);
        } catch (java.sql.SQLException sqle) {
            System.err.println(decode("")+sqle.getMessage());
            int retry = 0;

            if ((sqle.getErrorCode() == primaryRetryCode) || (sqle.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retry < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            results = fetchRows(sql, columns);
                            break;
                        } catch (Exception e) {
                            System.err.println(decode("")+e.getMessage());
                        }
                    }

                    // if we got here, the reconnection failed or rerun of SQL failed
                    retry++;
                } // end while
            } // end if

            if (retry == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+sqle.getMessage());
                throw new ConnectionFailedException(Messages.getMessage(4)+decode("")+sqle.toString());
            } // end if

            if (!autoCommit) {
                rollback();
            }
        }

        return results;
    }

    public Vector queryPrepared(String preparedStatement, Object[] values, Vector columns) throws ConnectionFailedException {
        Vector results = new Vector(0);

        try {
            results = fetchPreparedRows(preparedStatement, values, columns);
        } catch (java.sql.SQLException sqle) {
            int retry = 0;

            if ((sqle.getErrorCode() == primaryRetryCode) || (sqle.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retry < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            results = fetchPreparedRows(preparedStatement, values, columns);
                            break;
                        } catch (Exception e) {}
                    }

                    // if we got here, the reconnection failed or rerun of SQL failed
                    retry++;
                } // end while
            } // end if

            if (retry == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+sqle.getMessage());
                throw new ConnectionFailedException(Messages.getMessage(4)+decode("")+sqle.toString());
            } // end if

            if (!autoCommit) {
                rollback();
            }
        }

        return results;
    }

    /**
     * Executes modification query (e.g. insert, update, or delete.)
     *
     * @param sql A SQL String
     * @return true if successful
     */
    public boolean executeUpdate(String sql) throws ConnectionFailedException {
        boolean updateSuccessful = false;

        try {
            updateSuccessful = runUpdate(sql);
        } catch (java.sql.SQLException sqle) {
            int retry = 0;

            if ((sqle.getErrorCode() == primaryRetryCode) || (sqle.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retry < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            updateSuccessful = runUpdate(sql);
                            break;
                        } catch (Exception e) {}
                    }
                    // if we got here, the reconnection failed or rerun of SQL failed
                    retry++;
                } // end while
            } // end if

            if (retry == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+sqle.getMessage());

                throw new ConnectionFailedException(Messages.getMessage(5)+decode("")+sqle.toString());
            } // end if

            if (!autoCommit && !updateSuccessful) {
                rollback();
            }
        }

        return updateSuccessful;
    } // end executeUpdate

    /**
     * Executes modification statement (e.g. insert, update, or delete.)
     *
     * @param sql A SQL String
     * @return true if successful
     */
    public boolean executeUpdateWithRetry(String sql) throws ConnectionFailedException {
        boolean updateSuccessful = false;

        try {
            updateSuccessful = runStatement(sql);
        } catch (SQLException e) {
            System.err.println(decode("")+e.getMessage());
            int retries = 0;

            if ((e.getErrorCode() == primaryRetryCode) || (e.getErrorCode() == secondaryRetryCode) ) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retries < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            updateSuccessful = runStatement(sql);
                            break;
                        } catch (Exception e2) {
                            System.err.println(decode("")+e2.getMessage());
                        }
                    }
                    retries++;
                }
            }

            // if we got here, the reconnection failed or rerun of SQL failed
            if (retries == maxRetries) {
                System.err.println(decode("")+e.getMessage());
                throw new ConnectionFailedException(Messages.getMessage(2)+decode("")+e.toString());
            } // end if

            if (!autoCommit && !updateSuccessful) {
                rollback();
            }
        }
        return updateSuccessful;
    } // end executeUpdateWithRetry

    public boolean executePrepared(String preparedStatement, Object[] values) throws ConnectionFailedException {
        boolean updateSuccessful = false;

        try {
            updateSuccessful = runPrepared(preparedStatement, values);
        } catch (java.sql.SQLException sqle) {
            if (DebugLog.isEnabled()) {
                System.out.println(sqle.toString());
            }
            int retry = 0;

            if ((sqle.getErrorCode() == primaryRetryCode) || (sqle.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retry < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            updateSuccessful = runPrepared(preparedStatement, values);
                            break;
                        } catch (Exception e2) {}
                    }
                    // if we got here, the reconnection failed or rerun of SQL failed
                    retry++;
                } // end while
            } // end if

            if (retry == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+sqle.getMessage());

                throw new ConnectionFailedException(Messages.getMessage(2)+decode("")+sqle.toString());
            } // end if

            if (!autoCommit && !updateSuccessful) {
                rollback();
            }
        }

        return updateSuccessful;
    } // end executePrepared

    /**
     * Execute a Vector of sql statements
     * @param batch A vector of SQL strings
     * @return true if successful
     */

    public boolean executeBatch(Vector batch) throws ConnectionFailedException {
        boolean batchSuccessful = false;

        try {
            batchSuccessful = runBatchStatements(batch);
        } catch (SQLException e) {
            System.err.println(decode("")+e.getMessage());
            int retry = 0;

            if ((e.getErrorCode() == primaryRetryCode) || (e.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retry < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            batchSuccessful = runBatchStatements(batch);
                            break;
                        } catch (Exception e2) {
                            System.err.println(decode("")+e2.getMessage());
                        }
                    }
                    // if we got here, the reconnection failed or rerun of SQL failed
                    retry++;
                } // end while
            } // end if

            if (retry == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+e.getMessage());
                throw new ConnectionFailedException(Messages.getMessage(2)+decode("")+e.toString());
            } // end if

            if (!autoCommit && !batchSuccessful) {
                rollback();
            }
        }

        return batchSuccessful;
    }

    /**
     * Execute a Vector of prepared sql statements with their values
     * @param batch A vector of SQL strings
     * @param batchValues A vector of Object arrays, one per statement
     * @return true if successful
     */
    public boolean executeBatchPrepared(Vector batch, Vector batchValues) throws ConnectionFailedException {
        boolean batchSuccessful = false;

        try {
            batchSuccessful = runBatchPrepared(batch, batchValues);
        } catch (SQLException e) {
            System.err.println(decode("")+e.getMessage());
            int retry = 0;

            if ((e.getErrorCode() == primaryRetryCode) || (e.getErrorCode() == secondaryRetryCode)) {
                boolean skipCheck = BaseAccount.testMode != 0;
                while (skipCheck || retry < maxRetries) {
                    skipCheck = false;
                    if (reconnect()) {
                        try {
                            batchSuccessful = runBatchPrepared(batch, batchValues);
                            break;
                        } catch (Exception e2) {
                            System.err.println(decode("")+e2.getMessage());
                        }
                    }
                    // if we got here, the reconnection failed or rerun of SQL failed
                    retry++;
                } // end while
            } // end if

            if (retry == maxRetries) { // if fail 3 times -- give up
                System.err.println(decode("")+e.getMessage());
                throw new ConnectionFailedException(Messages.getMessage(2)+decode("")+e.toString());
            } // end if

            if (!autoCommit && !batchSuccessful) {
                rollback();
            }
        }

        return batchSuccessful;
    }

    /**
     * Runs a SQL query, returning the results in a vector of vectors.
     *
     * @param sql    A SQL query.
     * @param fields A Vector of strings containing the names of fields to return
     * @return A Vector of Vectors of strings, each representing a row, and containing the name - value pairs specified in 'fields'
     * @exception java.sql.SQLException an error occurred during database execution of the given sql query.
     */
    private Vector fetchRows(String sql, Vector fields) throws java.sql.SQLException {
        // a non-zero test mode runs each loop body once before its condition is checked
        boolean readFirst = BaseAccount.testMode != 0;
        Vector results = new Vector(0);
        Statement statement = null;
        java.sql.ResultSet resultSet = null;

        try {
            statement = connection.createStatement();
            resultSet = statement.executeQuery(sql);
            int counter = 0;
            results = new Vector(resultSet.getFetchSize());

            int fieldLength = fields.size();
            boolean skipNext = readFirst;
            while (skipNext || resultSet.next()) {
                skipNext = false;
                Vector rowValue = new Vector(fieldLength);
                boolean skipBound = readFirst;
                for (int j = 0; skipBound || j < fieldLength; j++) {
                    skipBound = false;
                    rowValue.add(resultSet.getString((String) fields.get(j)));
                }
                results.add(rowValue);
            }
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }
        }
        return results;
    }


    /**
     * Runs a SQL query in prepared form, returning the results in a vector of vectors.
     *
     * @param sql    A SQL query in prepared form.
     * @param values The values bound to the query's parameters.
     * @param fields A Vector of strings containing the names of fields to return
     * @return A Vector of Vectors of strings, each representing a row, and containing the name - value pairs specified in 'fields'
     * @exception java.sql.SQLException an error occurred during database execution of the given sql query.
     */
    private Vector fetchPreparedRows(String sql, Object[] values, Vector fields) throws java.sql.SQLException {
        boolean readFirst = BaseAccount.testMode != 0;
        Vector results = new Vector(0);
        PreparedStatement statement = null;
        java.sql.ResultSet resultSet = null;

        try {
            statement = connection.prepareStatement(sql);
            boolean skipBound = readFirst;
            for (int i = 0; skipBound || i < values.length; i++) {
                skipBound = false;
                statement.setObject(i + 1, values[i]);
            }
            resultSet = statement.executeQuery();
            int counter = 0;
            results = new Vector(resultSet.getFetchSize());
            int fieldLength = fields.size();
            boolean skipNext = readFirst;
            while (skipNext || resultSet.next()) {
                skipNext = false;
                Vector rowValue = new Vector(fieldLength);
                boolean skipFieldBound = readFirst;
                for (int j = 0; skipFieldBound || j < fieldLength; j++) {
                    skipFieldBound = false;
                    rowValue.add(resultSet.getString((String) fields.get(j)));
                }
                results.add(rowValue);
            }
        } finally {
            if (statement != null) {
                statement.close();
            }
            if (resultSet != null) {
                resultSet.close();
            }
        }

        return results;
    } // end fetchPreparedRows

    /**
     * Executes a modification sql query.
     *
     * @param sql A SQL query.
     * @return True if the query was successful.
     * @exception java.sql.SQLException an error occurred during database execution of the given sql query.
     */
    private boolean runUpdate(String sql) throws java.sql.SQLException {
        boolean successful = true;
        Statement statement = null;

        try {
            statement = connection.createStatement();
            statement.executeUpdate(sql);
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return successful;
    }

    /**
     * Execute a modification sql statement.
     *
     * @param sql A SQL statement.
     * @return True if the statement was successful.
     * @exception java.sql.SQLException an error occurred during database execution of the given sql statement.
     */
    private boolean runStatement(String sql) throws java.sql.SQLException {
        boolean successful = true;
        Statement statement = null;

        try {
            statement = connection.createStatement();
            statement.executeUpdate(sql);

        } finally {
           if(statement != null) statement.close();
        }

        return successful;
    }

    /**
     * Runs a SQL query in prepared form, returning update or insert results
     *
     * @param preparedStatement is a prepared statement
     * @param values            values
     * @return boolean result
     * @exception java.sql.SQLException an error occurred during database execution of the given sql query.
     */
    private boolean runPrepared(String preparedStatement, Object[] values) throws java.sql.SQLException {
        boolean successful = true;
        PreparedStatement statement = null;

        try {
            statement = connection.prepareStatement(preparedStatement);

            boolean skipBound = BaseAccount.testMode != 0;
            for (int i = 0; skipBound || i < values.length; i++) {
                skipBound = false;
                statement.setObject(i + 1, values[i]);
            }
            statement.executeUpdate();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }

        return successful;
    }

    /**
     * Execute a Vector of modification sql statements.
     *
     * @param statements A vector of sql strings.
     * @return True if the statements were successful.
     * @exception java.sql.SQLException an error occurred during database execution of the given sql statement.
     */
    private boolean runBatchStatements(Vector statements) throws java.sql.SQLException {
        boolean successful = true;
        boolean readFirst = BaseAccount.testMode != 0;
        Statement statement = null;

        // set all the commands

        try {
            statement = connection.createStatement();
            boolean skipBound = readFirst;
            for (int index = 0; skipBound || index < statements.size(); index++) {
                skipBound = false;
                statement.executeUpdate((String) statements.get(index));
            }

            if (statements.size() > 0) {
                statement.getUpdateCount();
            }
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return successful;
    }

    /**
     * Execute a Vector of modification prepared sql statements.
     *
     * @param statements A vector of sql strings.
     * @param preparedFields A vector of Object arrays holding each statement's values.
     * @return True if the statements were successful.
     * @exception java.sql.SQLException an error occurred during database execution of the given sql statement.
     */
    private boolean runBatchPrepared(Vector statements, Vector preparedFields) throws java.sql.SQLException {
        boolean result = true;
        PreparedStatement statement = null;

        try {

            int k = 0;
            while (k < statements.size()) {
                if (statement != null) {
                    statement.close();
                }
                // set all the commands
                statement = connection.prepareStatement((String) statements.get(k));

                Object[] invalues = (Object[]) preparedFields.get(k);

                boolean skipBound = BaseAccount.testMode != 0;
                for (int n = 0; skipBound || n < invalues.length; n++) {
                    skipBound = false;
                    statement.setObject(n + 1, invalues[n]);
                }

                statement.executeUpdate();

                k++;
            }

        } finally {
            if (statement != null) {
                statement.close();
            }
        }
        return result;
    }

    /**
     * Set the auto commit mode of the database to on or off.
     *
     * @param autoCommit The new auto commit mode.
     */
    private void applyAutoCommit(boolean autoCommit) throws java.sql.SQLException {
        connection.setAutoCommit(autoCommit);
        this.autoCommit = autoCommit;
    }

    /**
     * Runs a statement for each table found in the database metadata,
     * stopping when a statement fails.
     *
     * @return boolean value of the last statement run, false if none was run.
     * @throws java.sql.SQLException           database error results in an exception
     * @throws ConnectionFailedException exception from a connection condition that cause a failure to the db
     */
    public boolean dropAllTables() throws java.sql.SQLException, ConnectionFailedException {
        int mode = BaseAccount.testMode;
        boolean drop = false;
        ResultSet resultSet = connection.getMetaData().getTables(null, null, "", new String[]{decode("")});
        StringBuffer buffer = new StringBuffer(decode(""));
        int beginLength = buffer.length();
        boolean skipNext = mode != 0;

        String temp;

        while (true) {
            if (!skipNext && !resultSet.next()) {
                return drop;
            }
            skipNext = false;
            temp = resultSet.getString(3);

            if (temp.equalsIgnoreCase(decode("")) && mode == 0)
                continue;

            buffer.append(temp);
            drop = runUpdate(buffer.toString());

            if (!drop) {
                break;
            }
            if (!autoCommit) {
                commit();
                if (mode != 0)
                    break;
            }
            buffer.setLength(beginLength);
        }
        System.err.println(decode("")+temp
                            +decode(""));
        return drop;
    }

    /**
     * Determine if a table exists in the database
     *
     * @param table a String containing the table name
     * @return True if the table exists
     */
    public boolean tableExists(String table) {
        boolean boolResult = false;

        if (table == null || table.trim().length() == 0) {
            return boolResult;
        }

        try {
            ResultSet rs = connection.getMetaData().getTables(null, null, "", new String[]{decode("")});
            boolean skipNext = BaseAccount.testMode != 0;

            while (skipNext || rs.next()) {
                skipNext = false;
                if (table.equals(rs.getString(3))) {
                    boolResult = true;
                    break;
                }
            }

        } catch (SQLException sqle) {
            if (DebugLog.isEnabled()) {
                System.err.println(decode("")+sqle.getMessage());
            }
        }

        return boolResult;
    }

    /**
     * Determine if a column with the specified name exists in the specified table in the database.
     *
     * @param table  a String containing the table name
     * @param column a String containing the column name
     * @return True if the column exists in the specified table in the database.
     */
    public boolean columnExists(String table, String column) {
        boolean boolResult = false;

        if (table == null || table.trim().length() == 0 || column == null || column.trim().length() == 0) {
            return boolResult;
        }

        try {
            ResultSet rs = connection.getMetaData().getColumns(null, null, table, column);
            boolean skipNext = BaseAccount.testMode != 0;

            while (skipNext || rs.next()) {
                skipNext = false;
                if (column.equals(rs.getString(4))) {
                    boolResult = true;
                    break;
                }
            }

        } catch (SQLException sqle) {
            if (DebugLog.isEnabled()) {
                System.err.println(decode("")+table+""
                                    +column+decode("")+sqle.getMessage());
            }
        }

        return boolResult;
    }

    /**
     * Attempts to execute a modification query (e.g. alter, insert, update, or delete.)
     *
     * @param sql A SQL String
     * @return true if successful
     */
    public boolean tryExecute(String sql) {
        boolean boolResult = true;
        Statement statement = null;

        try {
            statement = connection.createStatement();
            statement.executeUpdate(sql);
        } catch (SQLException sqle) {
            if (DebugLog.isEnabled()) {
                System.err.println(decode("")+sql+decode("")+sqle.getMessage());
            }
            boolResult = false;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        System.err.println(decode("")+sql+decode("")+e.getMessage());
                    }
                }
            }

        }
        return boolResult;
    }

    private static String decode(String encodedString) {
        char[] messageArray = encodedString.toCharArray();
        int messageLength = messageArray.length;
        char c;

        int i = 0;
        while (i < messageLength) {
            c = messageArray[i];
            switch (i % 5) {
            case 0:
                messageArray[i] = (char) (c ^ 15);
                break;
            case 1:
                messageArray[i] = (char) (c ^ 57);
                break;
            case 2:
                messageArray[i] = (char) (c ^ 104);
                break;
            case 3:
                messageArray[i] = (char) (c ^ 6);
                break;

            default:
                messageArray[i] = (char) (c ^ 75);
                break;

            }
            i++;
        }
        return new String(messageArray);
    }

    // the names the callers of Database use for the methods above

    public Vector executeQuery(String sql, Vector columns) throws ConnectionFailedException {
        return query(sql, columns);
    }

    public Vector queryWithParams(String sql, Object[] values, Vector columns) throws ConnectionFailedException {
        return queryPrepared(sql, values, columns);
    }

    public boolean execute(String sql) throws ConnectionFailedException {
        return executeUpdate(sql);
    }

    public void close() throws ConnectionFailedException {
        disconnect();
    }

    public void setAutoCommit(boolean state) throws ConnectionFailedException {
        setAutoCommitWithRetry(state);
    }

    public void prepare(boolean state) throws ConnectionFailedException {
        setAutoCommitWithRetry(state);
    }

    public void setActive(boolean state) throws ConnectionFailedException {
        setAutoCommitWithRetry(state);
    }

    public void setMode(boolean state) throws ConnectionFailedException {
        setAutoCommitWithRetry(state);
    }

    public Vector runQuery(String sql, Vector columns) throws ConnectionFailedException {
        return query(sql, columns);
    }

    public boolean runUpdate(Vector batch) throws ConnectionFailedException {
        return executeBatch(batch);
    }

    public boolean addEntry(String sql) throws ConnectionFailedException {
        return executeUpdate(sql);
    }

    /** True when the query returns at least one row. */
    public boolean exists(String sql) throws ConnectionFailedException {
        return query(sql, new Vector(0)).size() > 0;
    }
} // end class JdbcDatabase
