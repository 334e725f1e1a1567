package com.prinovan.takamakachain.globalContext;

/**
 * Named contexts of the chain. The constant names go into hashes, SQL and JSON, so they must stay
 * spelled as they are.
 */
public class KeyContexts {

    /**
     * Kinds of transaction carried by an InternalTransactionBean.
     */
    public static enum TransactionType {
        /**
         * Renaming a constant changes name() and valueOf(), so stored or hashed names no longer
         * match.
         */
        DECLARATION,
        PAY,
        STAKE,
        STAKE_UNDO,
        REGISTER_MAIN,
        REGISTER_OVERFLOW,
        ASSIGN_OVERFLOW,
        BLOB,
        STATE_POINTER_TRANSACTION,
        UNDEFINED
    }

    /**
     * Signature schemes of a wallet.
     */
    public static enum WalletCypher {
        /**
         * name() builds the node wallet's name (node_wallet_Ed25519BC), and values() is the list
         * of mining cyphers, so any cypher added here may forge.
         */
        Ed25519BC,
        BCQTESLA_PS_1
    }

    /**
     * The two coins of the chain.
     */
    public static enum CoinColors {
        GREEN,
        RED,
        /**
         * UNDEFINED is not a coin, so values() has three entries.
         */
        UNDEFINED
    }

    /**
     * Node to node requests and their answers.
     */
    public static enum TransactionQueryType {
        /**
         * Each request constant is paired with its own response constant.
         */
        BLOCK_DOWNLOAD_REQUEST,
        BLOCK_DOWNLOAD_RESPONSE,
        BLOCK_SEARCH_REQUEST,
        BLOCK_SEARCH_RESPONSE
    }

    /**
     * Queries on the local chain.
     */
    public static enum QueryType {
        BLOCK_SEARCH,
        GET_BALANCE,
        STAKE_BETS,
        GET_CHAIN_INFO,
        LOAD_BLOCK
    }

    /**
     * Outcome of a transaction read from a block.
     */
    public static enum InternalBlockTransactionState {
        VALID,
        INVALID,
        SYNTAX_ERROR_OR_CORRUPTED
    }
}
