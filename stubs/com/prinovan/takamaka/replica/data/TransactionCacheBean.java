package com.prinovan.takamaka.replica.data;

/**
 * Stand-in for TransactionCacheBean of the replica package (com.prinovan.takamaka.replica), which
 * no registry serves: the form in which a transaction is cached for the search index. The tree
 * only passes it to TkmTextUtils.toJson, so it holds no members.
 */
public class TransactionCacheBean {
}
