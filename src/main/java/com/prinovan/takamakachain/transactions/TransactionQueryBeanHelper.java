/*
 * Turns a TransactionQueryBean's JSON parts into a DecodedTransactionQueryBean, with one decode
 * method per query type, and renders a decoded bean as text. Every decode method first passes the
 * input through mandatoryFieldsVerify and then parses the state pointer. It next checks that the
 * query type matches the method, and then parses the parts that type requires in a fixed order. A
 * part is accepted only when its JSON string is non-blank, it parses to a non-null TransactionBean
 * and that bean's message is non-blank. On the first failed check, the method passes a message to
 * F.b or F.y and returns null, so callers get either a complete decoding or null.
 */
package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

import java.security.NoSuchAlgorithmException;

/**
 * The purpose of this class is enforce the decoding specifications for
 * TransactionQueryBeans
 */
public class TransactionQueryBeanHelper {

    /**
     * Requires the state pointer, previous block and block hash, and adds the limit pointer only
     * when it is valid. It never reads blockGSON, so a block part sent with a search response is
     * dropped.
     */
    static public DecodedTransactionQueryBean decodeSearchResponse(TransactionQueryBean input) {

        // The result object is created before the nested checks, but on any failure the method
        // returns null, not this partly filled object.
        DecodedTransactionQueryBean result = null;

        // mandatoryFieldsVerify returns either its input or null. A non-null return therefore
        // guarantees a non-null type and a non-blank state pointer string for the steps below.
        if (mandatoryFieldsVerify(input) != null) {
            result = new DecodedTransactionQueryBean();

            result.setStatePointer(TkmTextUtils.transactionBeanFromJson(input.getStatePointerGSON()));
            // The state pointer is parsed before the type is compared, so a bad state pointer is
            // reported even when the type is also wrong.
            if (result.getStatePointer() != null && !TkmTextUtils.isNullOrBlank(result.getStatePointer().getMessage())) {

                // The type was checked non-null above, so calling equals on it cannot throw.
                if (input.getTransactionQueryType().equals(KeyContexts.TransactionQueryType.BLOCK_SEARCH_RESPONSE)) {

                    // Copied only after the match, so the stored type always equals the one this
                    // method handles.
                    result.setTransactionQueryType(input.getTransactionQueryType());

                    if (!TkmTextUtils.isNullOrBlank(input.getPreviousBlockGSON())) {
                        TransactionBean previousBlockTB = TkmTextUtils.transactionBeanFromJson(input.getPreviousBlockGSON());

                        // previousBlock is stored before its message is checked. If the check then
                        // fails, the method returns null and the partly filled result is
                        // discarded.
                        if (previousBlockTB != null) {
                            result.setPreviousBlock(previousBlockTB);
                            if (!TkmTextUtils.isNullOrBlank(result.getPreviousBlock().getMessage())) {
                                if (!TkmTextUtils.isNullOrBlank(input.getBlockHashGSON())) {
                                    result.setBlockHash(TkmTextUtils.transactionBeanFromJson(input.getBlockHashGSON()));
                                    if (result.getBlockHash() != null && !TkmTextUtils.isNullOrBlank(result.getBlockHash().getMessage())) {

                                        if (!TkmTextUtils.isNullOrBlank(input.getLimitPointerGSON())) {
                                            TransactionBean limitTB = TkmTextUtils.transactionBeanFromJson(input.getLimitPointerGSON());

                                            // An invalid limit pointer leaves the field null
                                            // instead of failing the whole query.
                                            if (limitTB == null || TkmTextUtils.isNullOrBlank(limitTB.getMessage())) {
                                            } else {
                                                result.setLimitPointer(limitTB);
                                            }
                                        }
                                        // This is the only exit with a non-null value; every other
                                        // branch falls through to the null return.
                                        return result;
                                    } else {
                                        F.b("BlockHash null");
                                    }
                                } else {
                                    F.b("BlockHash null");
                                }
                            } else {
                                F.b("Previous block null");
                            }
                        } else {
                            F.b("Previous block null");
                        }
                    } else {
                        F.b("Previous block null");
                    }

                } else {
                    F.b("Transaction Type does not match");
                }

            } else {
                // Reached when the state pointer does not decode or its message is blank.
                F.b("Transaction Type null");
            }

        } else {
            F.b("Mandatory fields missing");
        }

        return null;
    }

    /**
     * Needs only the state pointer and a matching type. The previous block, block hash and block
     * parts are never read, and the limit pointer is optional.
     */
    static public DecodedTransactionQueryBean decodeSearchRequest(TransactionQueryBean input) {

        DecodedTransactionQueryBean result = null;

        if (mandatoryFieldsVerify(input) != null) {
            result = new DecodedTransactionQueryBean();

            result.setStatePointer(TkmTextUtils.transactionBeanFromJson(input.getStatePointerGSON()));
            if (result.getStatePointer() != null && !TkmTextUtils.isNullOrBlank(result.getStatePointer().getMessage())) {

                if (input.getTransactionQueryType().equals(KeyContexts.TransactionQueryType.BLOCK_SEARCH_REQUEST)) {

                    result.setTransactionQueryType(input.getTransactionQueryType());

                    if (!TkmTextUtils.isNullOrBlank(input.getLimitPointerGSON())) {
                        TransactionBean limitTB = TkmTextUtils.transactionBeanFromJson(input.getLimitPointerGSON());

                        if (limitTB == null || TkmTextUtils.isNullOrBlank(limitTB.getMessage())) {
                        } else {
                            result.setLimitPointer(limitTB);
                        }
                    }

                    // The returned result always has the state pointer and type set; the limit
                    // pointer may be null.
                    return result;
                } else {
                   // Unlike the other decoders, this method reports its failures through F.y
                   // rather than F.b.
                   F.y("Transaction Type does not match");
                }

            } else {
                F.y("Transaction Type null");
            }

        } else {
            F.y("Mandatory fields missing");
        }

        return null;
    }

    /**
     * The strictest decoder: the state pointer, previous block, block hash and block must all be
     * valid, in that order, before the optional limit pointer is considered.
     */
    static public DecodedTransactionQueryBean decodeBlockDownloadResponse(TransactionQueryBean input) {

        DecodedTransactionQueryBean result = null;

        if (mandatoryFieldsVerify(input) != null) {
            result = new DecodedTransactionQueryBean();

            result.setStatePointer(TkmTextUtils.transactionBeanFromJson(input.getStatePointerGSON()));
            if (result.getStatePointer() != null && !TkmTextUtils.isNullOrBlank(result.getStatePointer().getMessage())) {
                
                if (input.getTransactionQueryType().equals(KeyContexts.TransactionQueryType.BLOCK_DOWNLOAD_RESPONSE)) {

                    result.setTransactionQueryType(input.getTransactionQueryType());

                    if (!TkmTextUtils.isNullOrBlank(input.getPreviousBlockGSON())) {
                        TransactionBean previousBlockTB = TkmTextUtils.transactionBeanFromJson(input.getPreviousBlockGSON());

                        if (previousBlockTB != null) {
                            result.setPreviousBlock(previousBlockTB);
                            if (!TkmTextUtils.isNullOrBlank(result.getPreviousBlock().getMessage())) {
                                
                                if (!TkmTextUtils.isNullOrBlank(input.getBlockHashGSON())) {
                                    result.setBlockHash(TkmTextUtils.transactionBeanFromJson(input.getBlockHashGSON()));
                                    if (result.getBlockHash() != null && !TkmTextUtils.isNullOrBlank(result.getBlockHash().getMessage())) {
                                        
                                        if (!TkmTextUtils.isNullOrBlank(input.getBlockGSON())) {
                                            // Unlike previousBlock, a failed parse is stored here
                                            // as null and then caught by the check below.
                                            result.setBlock(TkmTextUtils.transactionBeanFromJson(input.getBlockGSON()));
                                           
                                            if (result.getBlock() != null && !TkmTextUtils.isNullOrBlank(result.getBlock().getMessage())) {
                                               
                                                // The limit pointer is looked at only after the
                                                // block has passed its checks.
                                                if (!TkmTextUtils.isNullOrBlank(input.getLimitPointerGSON())) {
                                                    TransactionBean limitTB = TkmTextUtils.transactionBeanFromJson(input.getLimitPointerGSON());

                                                    if (limitTB == null || TkmTextUtils.isNullOrBlank(limitTB.getMessage())) {
                                                    } else {
                                                        result.setLimitPointer(limitTB);
                                                    }
                                                }
                                                return result;
                                            } else {
                                                F.b("Block is null");
                                            }

                                        } else {
                                            F.b("Block is null");
                                        }
                                    } else {
                                        F.b("BlockHash null");
                                    }
                                } else {
                                    F.b("BlockHash null");
                                }
                            } else {
                                F.b("Previous block null");
                            }
                        } else {
                            F.b("Previous block null");
                        }
                    } else {
                        F.b("Previous block null");
                    }

                } else {
                    F.b("Transaction Type does not match");
                }

            } else {
                F.b("Transaction Type null");
            }

        } else {
            F.b("Mandatory fields missing");
        }

        return null;
    }

    /**
     * Requires the same parts as decodeSearchResponse and differs only in the expected query type.
     */
    static public DecodedTransactionQueryBean decodeBlockDownloadRequest(TransactionQueryBean input) {

        DecodedTransactionQueryBean result = null;

        if (mandatoryFieldsVerify(input) != null) {
            result = new DecodedTransactionQueryBean();

            result.setStatePointer(TkmTextUtils.transactionBeanFromJson(input.getStatePointerGSON()));
            if (result.getStatePointer() != null && !TkmTextUtils.isNullOrBlank(result.getStatePointer().getMessage())) {

                if (input.getTransactionQueryType().equals(KeyContexts.TransactionQueryType.BLOCK_DOWNLOAD_REQUEST)) {

                    result.setTransactionQueryType(input.getTransactionQueryType());

                    if (!TkmTextUtils.isNullOrBlank(input.getPreviousBlockGSON())) {
                        // The parsed bean is stored first and then checked, so the null test and
                        // the blank-message test share one condition.
                        result.setPreviousBlock(TkmTextUtils.transactionBeanFromJson(input.getPreviousBlockGSON()));

                        if (result.getPreviousBlock() != null && !TkmTextUtils.isNullOrBlank(result.getPreviousBlock().getMessage())) {
                            if (!TkmTextUtils.isNullOrBlank(input.getBlockHashGSON())) {
                                result.setBlockHash(TkmTextUtils.transactionBeanFromJson(input.getBlockHashGSON()));
                                if (result.getBlockHash() != null && !TkmTextUtils.isNullOrBlank(result.getBlockHash().getMessage())) {


                                    if (!TkmTextUtils.isNullOrBlank(input.getLimitPointerGSON())) {
                                        TransactionBean limitTB = TkmTextUtils.transactionBeanFromJson(input.getLimitPointerGSON());

                                        if (limitTB == null || TkmTextUtils.isNullOrBlank(limitTB.getMessage())) {
                                        } else {
                                            result.setLimitPointer(limitTB);
                                        }
                                    }
                                    return result;
                                } else {
                                    F.b("BlockHash null");
                                }
                            } else {
                                F.b("BlockHash null");
                            }
                        } else {
                            F.b("Previous block null");
                        }
                    } else {
                        F.b("Previous block null");
                    }
                } else {
                    F.b("Transaction Type does not match");
                }
            } else {
                F.b("Transaction Type null");
            }

        } else {
            F.b("Mandatory fields missing");
        }

        return null;
    }

    /**
     * Builds one line per present part. It starts with the type name, then parses each transaction
     * part's message as an internal transaction bean and pretty-prints it. The block's message is
     * parsed as an internal block bean instead. Returns an empty string for null input, and never
     * prints the limit pointer.
     */
    static public String prettyPrint(DecodedTransactionQueryBean input) throws NoSuchAlgorithmException {

        String result = "";

        if (input != null) {
            // Each part is optional here; null parts are skipped rather than printed.
            if (input.getTransactionQueryType() != null) {
                result = result + input.getTransactionQueryType().name() + "\n";
            }

            // Printed independently of the other parts.
            if (input.getPreviousBlock() != null) {
                result = result + TkmTextUtils.prettyPrintITB(
                        TkmTextUtils.internalTransactionBeanFromJson(input.getPreviousBlock().getMessage())) + "\n";
            }

            // The state pointer and block are nested under the block hash. A decoding without a
            // block hash, such as any decodeSearchRequest result, therefore prints its type only.
            if (input.getBlockHash() != null) {
                result = result + TkmTextUtils.prettyPrintITB(
                        TkmTextUtils.internalTransactionBeanFromJson(input.getBlockHash().getMessage())) + "\n";
                
                if (input.getStatePointer() != null) {
                    result = result + TkmTextUtils.prettyPrintITB(
                        TkmTextUtils.internalTransactionBeanFromJson(input.getStatePointer().getMessage())) + "\n";
                    
                    // Only block download responses carry a block, and its message is parsed with
                    // the block reader rather than the transaction reader.
                    if( input.getBlock() != null ) {
                        result = result + TkmTextUtils.prettyPrintInternalBlockBean(
                            TkmTextUtils.internalBlockBeanFromJson(input.getBlock().getMessage())) + "\n";
                    }
                }
                
            }
        }
        return result;
    }

    /**
     * Checks, in order, that the input is non-null, the type is non-null and the state pointer
     * string is non-blank, and reports the first failure. On success it returns the same instance,
     * so callers only need to test the result for null.
     */
    static private TransactionQueryBean mandatoryFieldsVerify(TransactionQueryBean input) {

        TransactionQueryBean result = null;

        if (input != null) {
            if (input.getTransactionQueryType() != null) {
                if (!TkmTextUtils.isNullOrBlank(input.getStatePointerGSON())) {
                    
                    result = input;
                } else {
                    F.b("State pointer is null.");
                }
            } else {
                F.b("Transaction type missing");
            }
        } else {
            F.b("Null TransactionQueryBean object.");
        }

        return result;
    }
}
