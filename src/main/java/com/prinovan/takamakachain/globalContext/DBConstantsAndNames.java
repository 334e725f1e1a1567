/*
 * Holds string constants naming database tables and their columns, so code elsewhere can share one
 * spelling of each identifier; it has no methods or state beyond these static final values.
 */
package com.prinovan.takamakachain.globalContext;

public class DBConstantsAndNames {
    /**
     * Several constant names differ from their strings: UNIX_TIME maps to NOT_BEFORE, LIST to
     * INTERFERENCE_LIST and ADDED_OR_CANDIDATE_STATE to CANDIDATE_STATE, so editing a value
     * changes the identifier every user receives while the Java name stays the same.
     */
    public static final String TRANSACTION_EXPIRATION_TABLE = "TRANSACTION_EXPIRATION";
    public static final String TRANSACTION_EXPIRATION_COLUMN_SINGLE_INCLUSION_TRANSACTION_HASH = "SINGLE_INCLUSION_TRANSACTION_HASH";
    public static final String TRANSACTION_EXPIRATION_COLUMN_UNIX_TIME = "NOT_BEFORE";
    public static final String TRANSACTION_EXPIRATION_COLUMN_LIST = "INTERFERENCE_LIST";
    public static final String TRANSACTION_EXPIRATION_COLUMN_ADDED_OR_CANDIDATE_STATE = "CANDIDATE_STATE";
    public static final String TRANSACTION_EXPIRATION_COLUMN_FROM_HASH = "FROM_HASH";
    public static final String TRANSACTION_EXPIRATION_COLUMN_TO_HASH = "TO_HASH";
    public static final String TRANSACTION_EXPIRATION_COLUMN_SIGNATURE_HASH_SORTING_KEY = "SIGN_HASH_SORTING_KEY";
    public static final String TRANSACTION_EXPIRATION_COLUMN_TYPE = "TRANSACTION_TYPE";

    /**
     * Its column strings repeat those of TRANSACTION_EXPIRATION but lack the list and type
     * columns, so the two tables share column names.
     */
    public static final String TRANSACTION_EXPIRATION_FILES_TABLE = "TRANSACTION_EXPIRATION_FILES";
    public static final String TRANSACTION_EXPIRATION_FILES_COLUMN_SINGLE_INCLUSION_TRANSACTION_HASH =
            "SINGLE_INCLUSION_TRANSACTION_HASH";
    public static final String TRANSACTION_EXPIRATION_FILES_COLUMN_UNIX_TIME = "NOT_BEFORE";
    public static final String TRANSACTION_EXPIRATION_FILES_COLUMN_CANDIDATE_STATE = "CANDIDATE_STATE";
    public static final String TRANSACTION_EXPIRATION_FILES_COLUMN_FROM_HASH = "FROM_HASH";
    public static final String TRANSACTION_EXPIRATION_FILES_COLUMN_TO_HASH = "TO_HASH";
    public static final String TRANSACTION_EXPIRATION_FILES_COLUMN_SIGNATURE_HASH_SORTING_KEY = "SIGN_HASH_SORTING_KEY";

    /**
     * Unlike the other table names, this value begins with an underscore.
     */
    public static final String TEMPORARY_TABLE = "_TEMP_COPY";
    public static final String TRANSACTION_INTERFERENCE_TABLE = "TRANSACTION_INTERFERENCE";

    /**
     * Each interference column name carries the TI_ prefix.
     */
    public static final String TRANSACTION_INTERFERENCE_COLUMN_INDEX = "TI_INDEX";
    public static final String TRANSACTION_INTERFERENCE_COLUMN_TYPE = "TI_TYPE";
    public static final String TRANSACTION_INTERFERENCE_COLUMN_ADDRESS = "TI_ADDRESS";
    public static final String TRANSACTION_INTERFERENCE_COLUMN_SORTING_SITH = "TI_SORTING_SITH";
}
