/*
 * Serves one accepted peer connection on its own thread: run reads a single TransactionQueryBean
 * through a class filter, closes the socket, then acts on the bean's query type. Download requests
 * get a stored block file's bytes, download responses go to ChainManager, and search requests get
 * the pointers of the local block after the asker's state pointer, or of the genesis block. Search
 * responses drive a halving search over block numbers that queries the peer again, requests a
 * download, or stops. Each message sent is the received bean with its type and pointer fields
 * overwritten, submitted as a SenderRunner to the RunnerTP.i() executor.
 */
package com.prinovan.takamakachain.utils.directConnect;

import com.prinovan.takamakachain.block.InternalBlockBean;
import com.prinovan.takamakachain.block.TkmNode;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.main.defaults.DefaultInitParameters;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.support.ChainManager;
import com.prinovan.takamakachain.transactions.BuilderITB;
import com.prinovan.takamakachain.transactions.DecodedTransactionQueryBean;
import com.prinovan.takamakachain.transactions.InternalTransactionBean;
import com.prinovan.takamakachain.transactions.TransactionBean;
import com.prinovan.takamakachain.transactions.TransactionQueryBean;
import com.prinovan.takamakachain.transactions.TransactionQueryBeanHelper;
import com.prinovan.takamakachain.utils.F;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.chainInfo.BlocksBean;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmKeyWriter;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmSignUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.TkmWallet;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each instance handles exactly one socket and one received object, and all of the work happens in
 * run. The socket is closed before run returns, and Thread.start itself refuses a second start, so
 * an instance serves a single connection. The two getters expose the socket and the creation time
 * to whatever code keeps references to runners.
 */
public class RecieverRunner extends Thread {

    /**
     * Accepts classes under com.prinovan.takamakachain and all of its subpackages (the ** form).
     * It also accepts classes directly in java.lang, java.util and java.math (the * form, which
     * leaves out their subpackages), and the trailing !* rejects every other class. A rejected
     * class makes readObject throw InvalidClassException, an IOException, which lands in the outer
     * catch of run. A new field type in TransactionQueryBean, or in anything it references, needs
     * this pattern widened, or beans carrying that type are refused.
     */
    private static final ObjectInputFilter RECEIVED_TQB_FILTER = ObjectInputFilter.Config.createFilter(
            "com.prinovan.takamakachain.**;java.lang.*;java.util.*;java.math.*;!*");

    /**
     * The accepted connection this runner owns. It is closed right after the one object is read,
     * so replies cannot travel back over it. The finally block in run closes it again only if it
     * is still open.
     */
    private Socket clientSocket;

    /**
     * The bean read from the socket. Handlers change its type and pointer fields and submit this
     * same object as the outgoing message, so anything the peer sent that is not overwritten
     * travels along in the reply.
     */
    private TransactionQueryBean recievedTQB = null;
    /**
     * Set by the field initializer when the runner is constructed, not when run starts, so the
     * time includes any delay between construction and start.
     */
    private Date startDate = new Date();

    /**
     * Stores the socket only; nothing is read until the thread runs.
     */
    public RecieverRunner(Socket clientSocket) {
        this.clientSocket = clientSocket;
    }

    /**
     * Returns the socket as stored, which is already closed once run has read its object.
     */
    public Socket getSocket() {
        return this.clientSocket;
    }

    /**
     * Returns the Date object held in startDate itself, so a caller that changes it changes the
     * runner's value too.
     */
    public Date getStartTime() {
        return this.startDate;
    }

    /**
     * Search responses whose block slot is below this value are passed to F.y. The field is static
     * and not final, so a single assignment changes it for every runner.
     */
    static int printedSlotLimit = 1140;

    /**
     * Reads one bean and then branches on its query type. Any reply is handed to an executor and
     * not awaited, so run can finish before the reply is sent. The finally block closes the stream
     * and socket on every path, including after a runtime exception, and then waits on join before
     * returning.
     */
    @Override
    public void run() {
        F.b("!!!!new reciever");
        // Declared outside the try so that the finally block can close it even when a later step
        // throws.
        ObjectInputStream in = null;
        try {
            // reading stream:
            in = new ObjectInputStream(clientSocket.getInputStream());
            // The filter has to be installed before the first readObject, because
            // ObjectInputStream refuses a filter change once objects have been read.
            in.setObjectInputFilter(RECEIVED_TQB_FILTER);
            try {
                // Exactly one object is read per connection. A class the JVM cannot load gives
                // ClassNotFoundException, caught below. A class refused by the filter gives an
                // IOException, which the outer handler catches.
                recievedTQB = (TransactionQueryBean) in.readObject();

                // Both are closed before any processing, so the peer's connection is released at
                // once. Every reply below goes out through a SenderRunner to an address taken from
                // the bean, not over this socket.
                in.close();
                clientSocket.close();
                // ok processing data:
                // get querry type
                if (recievedTQB != null && recievedTQB.getTransactionQueryType() != null) {

                    // The null checks just before this switch matter: switching on a null enum
                    // value throws NullPointerException. A bean without a type is logged in the
                    // else branch instead.
                    switch (recievedTQB.getTransactionQueryType()) {
                        // The peer asks for a block file. The block-hash pointer names the file,
                        // and the state pointer's from field says where to send it. The reply is
                        // the same bean with blockGSON filled in and the type set to
                        // BLOCK_DOWNLOAD_RESPONSE. Nothing is sent back when decoding fails or the
                        // file is missing.
                        case BLOCK_DOWNLOAD_REQUEST:
                            // decode request
                            DecodedTransactionQueryBean dtqbReq = TransactionQueryBeanHelper.decodeBlockDownloadRequest(recievedTQB);

                            // A null result means the request could not be decoded, and only the
                            // message at the end of this branch follows.
                            if (dtqbReq != null) {
                                F.b(TransactionQueryBeanHelper.prettyPrint(dtqbReq));
                                // Both pointers carry JSON for an InternalTransactionBean in their
                                // message. requestedItb gives the epoch, slot and block-hash
                                // message, and statePointerItb gives the reply address.
                                InternalTransactionBean requestedItb = TkmTextUtils.internalTransactionBeanFromJson(dtqbReq.getBlockHash().getMessage());
                                InternalTransactionBean statePointerItb = TkmTextUtils.internalTransactionBeanFromJson(dtqbReq.getStatePointer().getMessage());

                                // A null requestedItb means the block-hash message did not decode,
                                // and no reply is sent.
                                if (requestedItb != null) {
                                    // The path is built from the requested epoch and slot and a
                                    // file name made of the block-hash message plus .block. A hash
                                    // that differs from the stored file name finds nothing, even
                                    // when the epoch and slot are right.
                                    Path bPath = FileHelper.getBlockPath(requestedItb.getEpoch(), requestedItb.getSlot(), requestedItb.getMessage() + ".block");
                                    F.b("" + bPath);
                                    // isFile is false both for a missing path and for a directory.
                                    // In either case the asker gets no reply.
                                    if (bPath.toFile().isFile()) {
                                        // The whole file goes into the bean as text, decoded with
                                        // the platform default charset by this String constructor.
                                        // A read failure raises IOException, which leaves through
                                        // the outer catch without a reply.
                                        recievedTQB.setBlockGSON(new String(Files.readAllBytes(bPath)));

                                        // Only the host and port of this URI are used, so the from
                                        // field must look like host:port. Without a port,
                                        // URI.getPort returns -1, and that value is what the
                                        // SenderRunner receives. A string that does not parse
                                        // throws URISyntaxException, which is caught at the end of
                                        // the inner try.
                                        URI respUri = new URI("http://" + statePointerItb.getFrom());
                                        if (respUri != null) {
                                            // The type must change before submission because the
                                            // SenderRunner receives this very object, not a copy
                                            // made here.
                                            recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_DOWNLOAD_RESPONSE);
                                            // Submission returns at once. The send runs on an
                                            // executor thread, and its outcome is not checked
                                            // here.
                                            RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                            F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                        } else {
                                            F.b("error uri");
                                        }
                                    } else {
                                        F.b("Error retrieving block file");
                                    }
                                } else {
                                    F.b("Error decoding blockHash");
                                }
                            } else {
                                F.b("Error decoding request");
                            }

                            break;
                        // The peer answered an earlier download request from this node. After the
                        // decode check passes, the blockGSON text that the peer read from its
                        // block file goes straight to ChainManager.loadBlockInChain. A failed
                        // decode drops the response with no message.
                        case BLOCK_DOWNLOAD_RESPONSE:
                            DecodedTransactionQueryBean dtqbRes = TransactionQueryBeanHelper.decodeBlockDownloadResponse(recievedTQB);
                            if (dtqbRes != null) {
                                F.b(TransactionQueryBeanHelper.prettyPrint(dtqbRes));
                                //  block loader - new confirmed blocks
                                F.rs("block-download-response loading to queue");
                                ChainManager.loadBlockInChain(recievedTQB.getBlockGSON());
                            }
                            break;
                        // The peer is searching for where its chain and this node's chain agree,
                        // and its state pointer names the peer's block. The reply describes the
                        // local block at the next epoch and slot. When no such block exists, or
                        // when that block's previous-block pointer does not match the peer's
                        // pointer, the reply describes the local genesis block instead. The reply
                        // goes to the state pointer's from address as BLOCK_SEARCH_RESPONSE.
                        case BLOCK_SEARCH_REQUEST:
                            DecodedTransactionQueryBean dtqbSearch = TransactionQueryBeanHelper.decodeSearchRequest(recievedTQB);
                            // decodeSearchRequest gives null for a bean it cannot read, and that
                            // case is reported at the end of this case.
                            if (dtqbSearch != null) {
                                F.b(TransactionQueryBeanHelper.prettyPrint(dtqbSearch));
                                // check transaction type
                                KeyContexts.TransactionType ttype = TkmTextUtils.identifyTransaction(dtqbSearch.getStatePointer());
                                F.b("transaction type: " + ttype);
                                if (ttype.equals(KeyContexts.TransactionType.STATE_POINTER_TRANSACTION)) { // state pointer
                                    try {
                                        // The pointer's message holds the asker's block as an
                                        // InternalTransactionBean: its epoch, slot and block-hash
                                        // message, plus the from address used for the reply.
                                        InternalTransactionBean itb = TkmTextUtils.internalTransactionBeanFromJson(dtqbSearch.getStatePointer().getMessage());
                                        if (itb != null) {
                                            F.rs(itb, "request- epoch: " + itb.getEpoch() + " slot: " + itb.getSlot());

                                            int nextE;
                                            int nextS;

                                            // Finds the next position after the asker's block.
                                            // When the slot is the last one of its epoch, the
                                            // epoch advances and the slot restarts at zero. Taking
                                            // 10 slots per epoch, epoch 4 slot 9 gives epoch 5
                                            // slot 0, while epoch 4 slot 3 gives epoch 4 slot 4.
                                            if ((itb.getSlot() + 1) == DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT) {
                                                nextE = itb.getEpoch() + 1;
                                                nextS = 0;
                                            } else {
                                                nextE = itb.getEpoch();
                                                nextS = itb.getSlot() + 1;
                                            }
                                            String[] requestedES = new String[1];
                                            // The lookup key for one epoch and slot, built by
                                            // getBlocksIdString. The genesis lookups use the same
                                            // key form with (0, 0).
                                            requestedES[0] = TkmTextUtils.getBlocksIdString(nextE, nextS);
                                            // Each BlocksBean in the result gives a block file
                                            // path, and a null result is treated like an empty
                                            // one.
                                            ConcurrentSkipListMap<String, BlocksBean> retriveBlocksBeans = TkmKeyWriter.retriveBlocksBeans(requestedES);
                                            ConcurrentSkipListSet<Path> blocks = new ConcurrentSkipListSet<>();// only one block path is expected
                                            if (retriveBlocksBeans != null) {
                                                // Paths are collected into a sorted set, so a path
                                                // reported twice is kept once, and the forEach below
                                                // visits paths in Path order.
                                                for (BlocksBean bb : retriveBlocksBeans.values()) {
                                                    blocks.add(Path.of(bb.getBlockPath()));
                                                }
                                            }

                                            // More than one record is only reported. Processing
                                            // continues, and the forEach below handles every
                                            // collected path.
                                            if (retriveBlocksBeans != null && retriveBlocksBeans.values().size() > 1) {
                                                F.rb("More than one record found for a given epoch and slot. It should not be possible.");
                                            }

                                            // No local block is recorded at the next position, for
                                            // example when nothing is stored after the asker's
                                            // block. The reply then describes the genesis block
                                            // instead.
                                            if (blocks == null || blocks.isEmpty()) {
                                                F.b("file does not exists, new miner?");
                                                // Genesis is looked up by the id of epoch 0 slot 0.
                                                // If several records come back, the last path
                                                // iterated wins.
                                                String[] genesis = new String[1];
                                                genesis[0] = TkmTextUtils.getBlocksIdString(0, 0);
                                                ConcurrentSkipListMap<String, BlocksBean> gbb = TkmKeyWriter.retriveBlocksBeans(genesis);
                                                Path gPath = null;
                                                if (gbb != null) {
                                                    for (BlocksBean bb : gbb.values()) {
                                                        gPath = Path.of(bb.getBlockPath());
                                                    }
                                                }
                                                String gBlock = null;
                                                // The file is read only when the recorded path
                                                // exists. A read error is logged and leaves gBlock
                                                // null, which leads to the inconsistency message
                                                // below and no reply.
                                                if (gPath != null && FileHelper.fileExists(gPath)) {
                                                    try {
                                                        gBlock = new String(Files.readAllBytes(gPath));
                                                    } catch (IOException ex) {
                                                        Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
                                                    }
                                                }
                                                F.b("gpath: " + gPath);
                                                F.b("gBlock: " + gBlock);
                                                if (!TkmTextUtils.isNullOrBlank(gBlock)) {
                                                    // A stored block file is JSON for a TransactionBean
                                                    // whose message is JSON for an InternalBlockBean.
                                                    // The same two-step decode is used for every block
                                                    // file read in this class.
                                                    TransactionBean genesisTB = TkmTextUtils.transactionBeanFromJson(gBlock);
                                                    if (genesisTB != null) {
                                                        InternalBlockBean genesisIBB = TkmTextUtils.internalBlockBeanFromJson(genesisTB.getMessage());
                                                        if (genesisIBB != null) {
                                                            try {
                                                                // The reply carries the genesis block's
                                                                // previous-block and block-hash pointers. The
                                                                // asker's search-response handler compares the
                                                                // previous block with its state pointer. When the
                                                                // previous block decodes to null, that handler
                                                                // compares the block hash with its own genesis.
                                                                recievedTQB.setPreviousBlockGSON(TkmTextUtils.toJson(genesisIBB.getPreviousBlock()));
                                                                recievedTQB.setBlockHashGSON(TkmTextUtils.toJson(genesisIBB.getBlockHash()));
                                                                F.b("recovering uri");
                                                                F.b("§ sending response to " + itb.getFrom());

                                                                // Replies go to the from address of the asker's
                                                                // state pointer.
                                                                URI respUri = new URI("http://" + itb.getFrom());
                                                                if (respUri != null) {
                                                                    recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_RESPONSE);
                                                                    RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                    F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                } else {
                                                                    F.b("error uri");
                                                                }
                                                            } catch (URISyntaxException ex) {
                                                                Log.logStacktrace(Level.SEVERE, ex);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Genesis could not be read locally, so the asker
                                                    // gets no reply and its search stops here.
                                                    F.b("\u001B[31;1mInconsistent local data, genesis block not read from path: " + gPath + "\u001B[0m");
                                                }

                                            } else {

                                                // Each collected path is handled separately and may
                                                // send its own reply. Checked exceptions cannot
                                                // leave the lambda, so IOException and
                                                // URISyntaxException are caught inside it for each
                                                // path.
                                                blocks.forEach((bPath) -> {
                                                    try {
                                                        F.b("returned block is " + bPath.toString());
                                                        String tmpBlock = new String(Files.readAllBytes(bPath));

                                                        TransactionBean tbb = TkmTextUtils.transactionBeanFromJson(tmpBlock);
                                                        if (tbb != null) {
                                                            InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(tbb.getMessage());
                                                            if (ibb != null) {
                                                                // The block is sent unless its previous-block
                                                                // pointer decodes and differs from the asker's
                                                                // pointer in epoch, slot or hash message; a missing
                                                                // or blank previous pointer keeps sendBlock true.
                                                                // For example, if the asker is at epoch 2 slot 5
                                                                // with hash H and the local next block's previous
                                                                // pointer is epoch 2 slot 5 with hash H, the two
                                                                // match. Hash K in that pointer instead means the
                                                                // chains differ there.
                                                                Boolean sendBlock = true;
                                                                if (ibb.getPreviousBlock() != null
                                                                        && !TkmTextUtils.isNullOrBlank(ibb.getPreviousBlock().getMessage())) {
                                                                    InternalTransactionBean itbExternal = TkmTextUtils.internalTransactionBeanFromJson(ibb.getPreviousBlock().getMessage());
                                                                    if (!itb.getEpoch().equals(itbExternal.getEpoch())
                                                                            || !itb.getSlot().equals(itbExternal.getSlot())
                                                                            || !itb.getMessage().equals(itbExternal.getMessage())) {
                                                                        sendBlock = false;
                                                                    }
                                                                }
                                                                if (sendBlock) {

                                                                    F.rs(itb, "found-block epoch:" + itb.getEpoch() + " slot: " + itb.getSlot());

                                                                    // The asker receives this block's previous-block
                                                                    // pointer, which equals its own state pointer,
                                                                    // together with the block's hash pointer. On the
                                                                    // asker, this match leads to the branch that checks
                                                                    // whether it already holds this block.
                                                                    recievedTQB.setPreviousBlockGSON(TkmTextUtils.toJson(ibb.getPreviousBlock()));
                                                                    recievedTQB.setBlockHashGSON(TkmTextUtils.toJson(ibb.getBlockHash()));
                                                                    F.b("recovering uri");
                                                                    F.b("§ sending response to " + itb.getFrom());

                                                                    URI respUri = new URI("http://" + itb.getFrom());
                                                                    if (respUri != null) {
                                                                        recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_RESPONSE);
                                                                        RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                        F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                    } else {
                                                                        F.b("error uri");
                                                                    }

                                                                } else {
                                                                    // The chains disagree at the asker's block, so the
                                                                    // reply falls back to the genesis pointers, as when
                                                                    // no next block exists. The asker's handler then
                                                                    // continues leftwards, or stops if its genesis
                                                                    // differs.
                                                                    F.rs(itb, "block-not-found sending genesis");
                                                                    F.b("file does not exists, new miner?");
                                                                    String[] genesis = new String[1];
                                                                    genesis[0] = TkmTextUtils.getBlocksIdString(0, 0);
                                                                    ConcurrentSkipListMap<String, BlocksBean> gbb = TkmKeyWriter.retriveBlocksBeans(genesis);
                                                                    Path gPath = null;
                                                                    if (gbb != null) {
                                                                        for (BlocksBean bb : gbb.values()) {
                                                                            gPath = Path.of(bb.getBlockPath());
                                                                        }
                                                                    }
                                                                    String gBlock = null;
                                                                    if (gPath != null && FileHelper.fileExists(gPath)) {
                                                                        try {
                                                                            gBlock = new String(Files.readAllBytes(gPath));
                                                                        } catch (IOException ex) {
                                                                            Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
                                                                        }
                                                                    }
                                                                    F.b("gpath: " + gPath);
                                                                    F.b("gBlock: " + gBlock);
                                                                    if (!TkmTextUtils.isNullOrBlank(gBlock)) {
                                                                        TransactionBean genesisTB = TkmTextUtils.transactionBeanFromJson(gBlock);
                                                                        if (genesisTB != null) {
                                                                            InternalBlockBean genesisIBB = TkmTextUtils.internalBlockBeanFromJson(genesisTB.getMessage());
                                                                            if (genesisIBB != null) {
                                                                                try {
                                                                                    recievedTQB.setPreviousBlockGSON(TkmTextUtils.toJson(genesisIBB.getPreviousBlock()));
                                                                                    recievedTQB.setBlockHashGSON(TkmTextUtils.toJson(genesisIBB.getBlockHash()));
                                                                                    F.b("recovering uri");
                                                                                    F.b("§ sending response to " + itb.getFrom());

                                                                                    URI respUri = new URI("http://" + itb.getFrom());
                                                                                    if (respUri != null) {
                                                                                        recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_RESPONSE);
                                                                                        RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                                        F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                                    } else {
                                                                                        F.b("error uri");
                                                                                    }
                                                                                } catch (URISyntaxException ex) {
                                                                                    Log.logStacktrace(Level.SEVERE, ex);
                                                                                }
                                                                            }
                                                                        }
                                                                    } else {
                                                                        F.b("\u001B[31;1mInconsistent local data, genesis block not read from path: " + gPath + "\u001B[0m");
                                                                    }

                                                                }
                                                            }
                                                        }

                                                    } catch (IOException | URISyntaxException ex) {
                                                        // A failed read or a malformed from address skips
                                                        // only this path's reply.
                                                        Log.logStacktrace(Level.SEVERE, ex);
                                                    }
                                                });

                                            }
                                        } else {
                                            // The state pointer's message did not decode, so no
                                            // reply is sent.
                                            F.rs("failed to decode state pointer itb");
                                            F.b("null state itb");
                                        }
                                    } catch (Exception e) {
                                        // Any exception thrown while handling the state pointer,
                                        // runtime ones included, is printed and ends this request
                                        // without a reply.
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // An undecodable search request is dropped after the messages
                                // below.
                                F.rs("failed to decode request: " + recievedTQB);
                                F.b("§ can not decode recieved search request");
                            }
                            break;
                        // A peer answered this node's search. The handler first accepts only state
                        // pointers whose public key is this node's, then applies the limit
                        // pointer's hop and time limits and requires a readable local genesis. If
                        // the peer's block follows this node's state pointer, the search moves
                        // right or asks for a download; otherwise it moves left toward genesis.
                        // Each next step is a BLOCK_SEARCH_REQUEST or a BLOCK_DOWNLOAD_REQUEST
                        // sent to the state pointer's to address.
                        case BLOCK_SEARCH_RESPONSE:
                            DecodedTransactionQueryBean dtqbSearchRes = TransactionQueryBeanHelper.decodeSearchResponse(recievedTQB);
                            if (dtqbSearchRes != null) {
                                F.b(TransactionQueryBeanHelper.prettyPrint(dtqbSearchRes));
                                try {
                                    // decode response
                                    KeyContexts.TransactionType stateType = TkmTextUtils.identifyTransaction(dtqbSearchRes.getStatePointer());

                                    // Comparing from the constant side lets a null type fall to
                                    // the else branch instead of throwing.
                                    if (KeyContexts.TransactionType.STATE_POINTER_TRANSACTION.equals(stateType)) {
                                        //check if pointer was issued by this node:
                                        if (TkmNode.i().getNodePublicKeyURL64().equals(dtqbSearchRes.getStatePointer().getPublicKey())) {
                                            // Any of these three may be null. The state pointer
                                            // and block are checked further down before the
                                            // branching, and a null previous block selects the
                                            // genesis comparison branch.
                                            InternalTransactionBean itbStatePointer = TkmTextUtils.internalTransactionBeanFromJson(dtqbSearchRes.getStatePointer().getMessage());
                                            InternalTransactionBean itbPreviousBlock = TkmTextUtils.internalTransactionBeanFromJson(dtqbSearchRes.getPreviousBlock().getMessage());
                                            InternalTransactionBean itbBlock = TkmTextUtils.internalTransactionBeanFromJson(dtqbSearchRes.getBlockHash().getMessage());
                                            InternalTransactionBean itbLimitPointer = null;
                                            // The first response of a search has no limit pointer.
                                            // Later rounds carry the one built below, whose
                                            // message is the LRBean JSON.
                                            if (dtqbSearchRes.getLimitPointer() != null) {
                                                itbLimitPointer = TkmTextUtils.internalTransactionBeanFromJson(dtqbSearchRes.getLimitPointer().getMessage());
                                            }

                                            // Stays null until it is parsed from the limit pointer
                                            // or created fresh further down, before any branch
                                            // that reads it.
                                            LRBean lr = null;

                                            if (itbLimitPointer != null) {
                                                // limit pointer must carry the same public key as the state pointer
                                                if (!dtqbSearchRes.getLimitPointer().getPublicKey().equals(dtqbSearchRes.getStatePointer().getPublicKey())) {
                                                    F.rs(lr, "ALTERED LIMIT POINTER, TRANSACTION REJECED");
                                                    break;
                                                }
                                                // The limit pointer's message is LRBean JSON written
                                                // by this node in an earlier round. Its left and
                                                // right bounds narrow the search.
                                                lr = TkmTextUtils.getLRBeanFromJson(itbLimitPointer.getMessage());
                                                // One unit of liveness is spent per response
                                                // received. A bean that arrives with liveness 1
                                                // reaches 0 here and the search stops, so the
                                                // starting liveness bounds the number of rounds.
                                                lr.decreseLiveness();
                                                if (lr.getLiveness() <= 0) {
                                                    F.rs(lr, "HOP LIVENESS HIT");
                                                    break;
                                                }
                                                // Besides the hop count, the bean has its own expiry
                                                // test. Once it reports expired, the search stops
                                                // without sending anything.
                                                if (lr.hasExpired()) {
                                                    F.rs(lr, "TIME LIVENESS HIT");
                                                    break;
                                                }
                                            }
                                            // Only slots below printedSlotLimit reach F.y; higher
                                            // slots skip it.
                                            if (itbBlock.getSlot() < printedSlotLimit) {
                                                F.y("search response slot:" + itbBlock.getSlot());
                                            }

                                            //CHECK IF GENESIS BLOCK IS the same
                                            //read the genesis block
                                            String[] genesis = new String[1];
                                            // Local genesis is read here for the comparison in the
                                            // branch where the peer sent no previous block. It
                                            // must also be readable for any other branch to run.
                                            genesis[0] = TkmTextUtils.getBlocksIdString(0, 0);
                                            ConcurrentSkipListMap<String, BlocksBean> gbb = TkmKeyWriter.retriveBlocksBeans(genesis);
                                            Path gPath = null;
                                            if (gbb != null) {
                                                for (BlocksBean bb : gbb.values()) {
                                                    gPath = Path.of(bb.getBlockPath());
                                                }
                                            }
                                            String gBlock = null;
                                            if (gPath != null && FileHelper.fileExists(gPath)) {
                                                // An IOException from this read is caught by the
                                                // catch Exception at the end of this case and stops
                                                // the search.
                                                gBlock = new String(Files.readAllBytes(gPath));
                                            }
                                            if (!TkmTextUtils.isNullOrBlank(gBlock)) {
                                                TransactionBean genesisTB = TkmTextUtils.transactionBeanFromJson(gBlock);
                                                if (genesisTB != null) {
                                                    InternalBlockBean genesisIBB = TkmTextUtils.internalBlockBeanFromJson(genesisTB.getMessage());
                                                    if (genesisIBB != null) {
                                                        // The genesis block-hash pointer supplies the epoch,
                                                        // slot and hash message that the peer's block is
                                                        // compared with when the peer sent no previous
                                                        // block.
                                                        InternalTransactionBean genesisBlockHash = TkmTextUtils.internalTransactionBeanFromJson(genesisIBB.getBlockHash().getMessage());
                                                        if (genesisBlockHash != null) {

                                                            if (itbStatePointer != null) {
                                                                if (itbBlock != null) {
                                                                    if (lr == null) {
                                                                        // a search with no limit pointer gets the limits of a new one
                                                                        lr = new LRBean(0, 0, itbStatePointer.getEpoch(), itbStatePointer.getSlot(), DCSupport.SEARCH_LIVENESS, System.currentTimeMillis() + TkmTimeUtils.SLOT_TIME);
                                                                    }

                                                                    // A non-null previous pointer selects the match test
                                                                    // below. A null one selects the genesis comparison
                                                                    // in the else branch.
                                                                    if (itbPreviousBlock != null) {

                                                                        // The match test that follows needs the epoch, slot
                                                                        // and hash message of the peer's previous block all
                                                                        // to equal this node's state pointer. If they are
                                                                        // equal, the peer's block comes right after the
                                                                        // state pointer's block, so the search moves right
                                                                        // or downloads. If they are unequal, the peer's
                                                                        // chain does not run through the state pointer's
                                                                        // block, so the search moves left.
                                                                        F.rs(lr, "response-epoch: " + itbBlock.getEpoch() + " slot: " + itbBlock.getSlot());
                                                                        F.rs(lr, "response-previous epoch: " + itbPreviousBlock.getEpoch() + " slot: " + itbPreviousBlock.getSlot());
                                                                        // skontroluj ci sa previous rovna state pointer search, ak untruj searchovat dalsi/predchazajuci block bleosk
                                                                        if (itbStatePointer.getEpoch().equals(itbPreviousBlock.getEpoch())
                                                                                && itbStatePointer.getSlot().equals(itbPreviousBlock.getSlot())
                                                                                && itbStatePointer.getMessage().equals(itbPreviousBlock.getMessage())) {
                                                                            // stop search or 
                                                                            // 1. request download
                                                                            // get block path for a block:

                                                                            // Try find the block on the path
                                                                            String[] blktmp = new String[1];
                                                                            // Checks whether this node has a block recorded at
                                                                            // the peer block's epoch and slot. If it does and
                                                                            // the file exists, the search continues to the
                                                                            // right; otherwise that block is requested for
                                                                            // download.
                                                                            blktmp[0] = TkmTextUtils.getBlocksIdString(itbBlock.getEpoch(), itbBlock.getSlot());
                                                                            ConcurrentSkipListMap<String, BlocksBean> bbtmp = TkmKeyWriter.retriveBlocksBeans(blktmp);
                                                                            Path nextBlockPath = null;
                                                                            if (bbtmp != null) {
                                                                                for (BlocksBean bb : bbtmp.values()) {
                                                                                    nextBlockPath = Path.of(bb.getBlockPath());
                                                                                }
                                                                            }

                                                                            if (nextBlockPath == null) {
                                                                                F.rs(lr, "block-path-not-found epoch: " + itbBlock.getEpoch() + " slot: " + itbBlock.getSlot());
                                                                            } else {
                                                                                F.rs(lr, "found-blockpath epoch: " + itbBlock.getEpoch() + " slot: " + itbBlock.getSlot());
                                                                                if (FileHelper.fileExists(nextBlockPath)) {
                                                                                    F.rs(lr, "block-file-found  epoch: " + itbBlock.getEpoch() + " slot: " + itbBlock.getSlot());
                                                                                }
                                                                            }

                                                                            // The search goes right only when a path was
                                                                            // recorded and the file exists there. Otherwise
                                                                            // control falls past this block to the download
                                                                            // request.
                                                                            if (nextBlockPath != null && (nextBlockPath == null || FileHelper.fileExists(nextBlockPath))) {
                                                                                //search  right branch
                                                                                int nextBlockNumber = 0;
                                                                                // Block numbers flatten epoch and slot into epoch
                                                                                // times slots per epoch plus slot. Taking 10 slots
                                                                                // per epoch, epoch 1 slot 4 is block 14.
                                                                                int currentBlockNumber = (itbStatePointer.getEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + itbStatePointer.getSlot());// current epoch / slot (current receeiver)
                                                                                // The upper end of the right search comes from the
                                                                                // TkmCSBS previous epoch and slot. Taking 10 slots
                                                                                // per epoch, epoch 3 slot 0 gives 30.
                                                                                int lastBlockNumber = (TkmCSBS.i().getPreviousEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + TkmCSBS.i().getPreviousSlot());
                                                                                int rightLimitBlocknumber = 0;
                                                                                if (itbLimitPointer != null) {

                                                                                    if (lr != null) {
                                                                                        // With a limit pointer, the right bound set by an
                                                                                        // earlier left step caps the upper end. A right
                                                                                        // limit of epoch 2 slot 6 (26) lowers 30 to 26,
                                                                                        // while a right limit above 30 leaves it unchanged.
                                                                                        rightLimitBlocknumber = lr.getRightEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + lr.getRightSlot();

                                                                                        if (lastBlockNumber > rightLimitBlocknumber) {
                                                                                            lastBlockNumber = rightLimitBlocknumber;
                                                                                        }
                                                                                        //reajustacia limitu (left)
                                                                                        lr.setLeftEpoch(itbStatePointer.getEpoch());
                                                                                        // The state pointer's block passed the match test,
                                                                                        // so it becomes the new left bound for later left
                                                                                        // steps.
                                                                                        lr.setLeftSlot(itbStatePointer.getSlot());

                                                                                        F.rs(lr, "limit-right epoch: " + lr.getRightEpoch() + " slot: " + lr.getRightSlot());
                                                                                        F.rs(lr, "new-left-limit epoch: " + lr.getLeftEpoch() + " slot: " + lr.getLeftSlot());
                                                                                    }
                                                                                }
                                                                                // Takes the midpoint between the matched block and
                                                                                // the upper end, rounded by integer division: (30 -
                                                                                // 14) / 2 + 14 = 22, or with the cap, (26 - 14) / 2
                                                                                // + 14 = 20. When the upper end is not above the
                                                                                // current number, the result stays at or below the
                                                                                // current block.
                                                                                nextBlockNumber = ((lastBlockNumber - currentBlockNumber) / 2) + currentBlockNumber;
                                                                                // Splits the number back into epoch and slot: 22
                                                                                // with 10 slots per epoch is epoch 2 slot 2.
                                                                                int nextEpoch = nextBlockNumber / DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;
                                                                                int nextSlot = nextBlockNumber % DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;
                                                                                String blockContent = null;
                                                                                F.rs(lr, "right-search epoch: " + nextEpoch + " slot: " + nextSlot);
                                                                                String[] requestedES = new String[1];
                                                                                requestedES[0] = TkmTextUtils.getBlocksIdString(nextEpoch, nextSlot);
                                                                                // The next probe must be a block this node holds,
                                                                                // because its stored hash becomes the new state
                                                                                // pointer.
                                                                                ConcurrentSkipListMap<String, BlocksBean> retriveBlocksBeans = TkmKeyWriter.retriveBlocksBeans(requestedES);

                                                                                Path blockPath = null;
                                                                                if (retriveBlocksBeans != null) {
                                                                                    for (BlocksBean bb : retriveBlocksBeans.values()) {
                                                                                        blockPath = Path.of(bb.getBlockPath());
                                                                                    }
                                                                                }

                                                                                if (blockPath != null && FileHelper.fileExists(blockPath)) {
                                                                                    blockContent = new String(Files.readAllBytes(blockPath));
                                                                                }
                                                                                F.b("blockPath: " + blockPath);
                                                                                F.b("targetBlockContent: " + blockContent);
                                                                                // Without readable local content at the probe
                                                                                // position, no request is sent, and the break below
                                                                                // ends the search.
                                                                                if (!TkmTextUtils.isNullOrBlank(blockContent)) {
                                                                                    TransactionBean tbb = TkmTextUtils.transactionBeanFromJson(blockContent);
                                                                                    if (tbb != null) {
                                                                                        InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(tbb.getMessage());
                                                                                        if (ibb != null) {
                                                                                            // The probe block's own block-hash pointer supplies
                                                                                            // the epoch, slot and hash for the new state
                                                                                            // pointer.
                                                                                            InternalTransactionBean itb = TkmTextUtils.internalTransactionBeanFromJson(ibb.getBlockHash().getMessage());
                                                                                            // The new state pointer keeps the original from and
                                                                                            // to fields. The peer therefore replies to the same
                                                                                            // from address, and later requests keep going to the
                                                                                            // same to address.
                                                                                            InternalTransactionBean rSearchItb = BuilderITB.statePointerTransaction(
                                                                                                    itbStatePointer.getFrom(),
                                                                                                    itbStatePointer.getTo(),
                                                                                                    itb.getEpoch(),
                                                                                                    itb.getSlot(), itb.getMessage());
                                                                                            // Created with this node's main keystore and key
                                                                                            // number. When the reply comes back, the public key
                                                                                            // check at the top of this case compares this
                                                                                            // pointer's public key with the node's.
                                                                                            TransactionBean tbRequestPointer = TkmWallet.createGenericTransaction(rSearchItb, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber());
                                                                                            // Records the probed hash in the limit bean before
                                                                                            // it is serialized, so the limit pointer and state
                                                                                            // pointer sent together refer to the same probe.
                                                                                            lr.setBlockSearchRequestHash(itb.getMessage());
                                                                                            String lrlJson = TkmTextUtils.toJson(lr);

                                                                                            // The limit pointer sits at the old state pointer's
                                                                                            // epoch and slot and carries the LRBean JSON as its
                                                                                            // message. The next response decodes that message
                                                                                            // back into lr, whose liveness was already reduced
                                                                                            // by one in this round.
                                                                                            InternalTransactionBean limitItb = BuilderITB.statePointerTransaction(
                                                                                                    itbStatePointer.getFrom(),
                                                                                                    itbStatePointer.getTo(),
                                                                                                    itbStatePointer.getEpoch(),
                                                                                                    itbStatePointer.getSlot(), lrlJson);

                                                                                            TransactionBean tbLimitPointer = TkmWallet.createGenericTransaction(limitItb, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber());

                                                                                            // Both pointers of the reused bean are replaced.
                                                                                            // Other fields, such as the previous block and block
                                                                                            // hash from the peer's response, remain as received.
                                                                                            recievedTQB.setLimitPointerGSON(TkmTextUtils.toJson(tbLimitPointer));
                                                                                            recievedTQB.setStatePointerGSON(TkmTextUtils.toJson(tbRequestPointer));

                                                                                            // Requests go to the to address of the state
                                                                                            // pointer, which is the peer being searched.
                                                                                            URI respUri = new URI("http://" + itbStatePointer.getTo());
                                                                                            if (respUri != null) {
                                                                                                recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_REQUEST);
                                                                                                F.rs(lr, "new state pointer: " + TkmSignUtils.getLongID(rSearchItb.getTransactionHash()));
                                                                                                RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                                                F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                } else {
                                                                                    F.b("\u001B[31;1mInconsistent local data, block not read from path: " + blockPath + "\u001B[0m");
                                                                                }
                                                                                // Ends the case, so the download request below is
                                                                                // reached only when the peer's block has no local
                                                                                // file.
                                                                                break;
                                                                            }

                                                                            // block not available locally: request its download
                                                                            URI respUri = new URI("http://" + itbStatePointer.getTo());
                                                                            F.rs(itbStatePointer, "request-download epoch: " + itbBlock.getEpoch() + " slot: " + itbBlock.getSlot());
                                                                            if (respUri != null) {
                                                                                recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_DOWNLOAD_REQUEST);
                                                                                RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                                F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                            }

                                                                            break;
                                                                        }

                                                                        // previous block does not match: search left branch
                                                                        int nextBlockNumber = 0;
                                                                        int currentBlockNumber = (itbStatePointer.getEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + itbStatePointer.getSlot());// current epoch / slot (current receeiver)
                                                                        int leftLimitBlocknumber = 0;
                                                                        if (itbLimitPointer != null) {
                                                                            if (lr != null) {
                                                                                // The left bound comes from an earlier right step.
                                                                                // With a positive bound, the probe is the integer
                                                                                // midpoint: left 6 and current 14 give (14 - 6) / 2
                                                                                // + 6 = 10. A bound of 0 falls back to halving the
                                                                                // current number, so 14 / 2 = 7.
                                                                                leftLimitBlocknumber = lr.getLeftEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + lr.getLeftSlot();

                                                                                if (leftLimitBlocknumber > 0) {
                                                                                    nextBlockNumber = ((currentBlockNumber - leftLimitBlocknumber) / 2) + leftLimitBlocknumber;
                                                                                } else {
                                                                                    nextBlockNumber = (currentBlockNumber / 2); //genesis
                                                                                }

                                                                                // The state pointer's block did not match, so it
                                                                                // becomes the right bound that caps later right
                                                                                // steps.
                                                                                if (lr != null) {
                                                                                    lr.setRightEpoch(itbStatePointer.getEpoch());
                                                                                    lr.setRightSlot(itbStatePointer.getSlot());
                                                                                }
                                                                                F.rs(lr, "limit-left epoch: " + itbLimitPointer.getEpoch() + " slot: " + itbLimitPointer.getSlot());
                                                                                F.rs(lr, "new-right-limit epoch: " + lr.getRightEpoch() + " slot: " + lr.getRightSlot());
                                                                            }
                                                                        } else {
                                                                            // With no limit pointer yet, the first left step
                                                                            // halves the block number: 14 becomes 7, which is
                                                                            // epoch 0 slot 7 with 10 slots per epoch. The fresh
                                                                            // lr keeps the bounds it was built with.
                                                                            nextBlockNumber = (currentBlockNumber / 2); //genesis
                                                                        }

                                                                        int nextEpoch = nextBlockNumber / DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;
                                                                        int nextSlot = nextBlockNumber % DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;
                                                                        String blockContent = null;
                                                                        F.rs(lr, "left-search epoch: " + nextEpoch + " slot: " + nextSlot);
                                                                        String[] requestedES = new String[1];
                                                                        requestedES[0] = TkmTextUtils.getBlocksIdString(nextEpoch, nextSlot);
                                                                        // As in the right search, the probe must be stored
                                                                        // locally. Its hash becomes the next state pointer,
                                                                        // and lr travels in a new limit pointer.
                                                                        ConcurrentSkipListMap<String, BlocksBean> retriveBlocksBeans = TkmKeyWriter.retriveBlocksBeans(requestedES);

                                                                        Path blockPath = null;
                                                                        if (retriveBlocksBeans != null) {
                                                                            for (BlocksBean bb : retriveBlocksBeans.values()) {
                                                                                blockPath = Path.of(bb.getBlockPath());
                                                                            }
                                                                        }
                                                                        if (blockPath != null && FileHelper.fileExists(blockPath)) {
                                                                            blockContent = new String(Files.readAllBytes(blockPath));
                                                                        }
                                                                        if (!TkmTextUtils.isNullOrBlank(blockContent)) {
                                                                            TransactionBean tbb = TkmTextUtils.transactionBeanFromJson(blockContent);
                                                                            if (tbb != null) {
                                                                                InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(tbb.getMessage());
                                                                                if (ibb != null) {
                                                                                    InternalTransactionBean itb = TkmTextUtils.internalTransactionBeanFromJson(ibb.getBlockHash().getMessage());
                                                                                    InternalTransactionBean rSearchItb = BuilderITB.statePointerTransaction(
                                                                                            itbStatePointer.getFrom(),
                                                                                            itbStatePointer.getTo(),
                                                                                            itb.getEpoch(),
                                                                                            itb.getSlot(), itb.getMessage());
                                                                                    TransactionBean tbRequestPointer = TkmWallet.createGenericTransaction(rSearchItb, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber());
                                                                                    lr.setBlockSearchRequestHash(itb.getMessage());
                                                                                    String lrlJson = TkmTextUtils.toJson(lr);

                                                                                    InternalTransactionBean limitItb = BuilderITB.statePointerTransaction(
                                                                                            itbStatePointer.getFrom(),
                                                                                            itbStatePointer.getTo(),
                                                                                            itbStatePointer.getEpoch(),
                                                                                            itbStatePointer.getSlot(), lrlJson);

                                                                                    TransactionBean tbLtimitPointer = TkmWallet.createGenericTransaction(limitItb, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber());

                                                                                    // Pointers and type are replaced as in the right
                                                                                    // search, and the bean then goes to the state
                                                                                    // pointer's to address as a new
                                                                                    // BLOCK_SEARCH_REQUEST.
                                                                                    recievedTQB.setLimitPointerGSON(TkmTextUtils.toJson(tbLtimitPointer));
                                                                                    recievedTQB.setStatePointerGSON(TkmTextUtils.toJson(tbRequestPointer));

                                                                                    URI respUri = new URI("http://" + itbStatePointer.getTo());
                                                                                    if (respUri != null) {
                                                                                        F.rs(itbStatePointer, "left request to: " + respUri.getHost() + " " + respUri.getPort());
                                                                                        F.rs(itbStatePointer, "state-pointer from: " + itbStatePointer.getFrom() + " to: " + itbStatePointer.getTo());

                                                                                        recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_REQUEST);
                                                                                        F.rs(lr, "new state pointer: " + TkmSignUtils.getLongID(rSearchItb.getTransactionHash()));
                                                                                        RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                                        F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                                    }
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // No readable local block exists at the probe
                                                                            // position, so nothing is sent and the search ends.
                                                                            F.b("\u001B[31;1mInconsistent local data, block not found on path: " + blockPath + "\u001B[0m");
                                                                        }
                                                                    } else {
                                                                        // genesis block last?
                                                                        // compare genesis block
                                                                        if (genesisBlockHash.getEpoch().equals(itbBlock.getEpoch())
                                                                                && genesisBlockHash.getSlot().equals(itbBlock.getSlot())
                                                                                && genesisBlockHash.getMessage().equals(itbBlock.getMessage())) {
                                                                            // left search
                                                                            int nextBlockNumber = 0;
                                                                            // Reached when the peer sent no previous block and
                                                                            // its block equals the local genesis in epoch, slot
                                                                            // and hash message. Because both nodes share
                                                                            // genesis, the search continues left with the same
                                                                            // bound handling and probe construction as the left
                                                                            // search above.
                                                                            int currentBlockNumber = (itbStatePointer.getEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + itbStatePointer.getSlot());// current epoch / slot (current receeiver)
                                                                            int leftLimitBlocknumber = 0;
                                                                            if (itbLimitPointer != null) {
                                                                                if (lr != null) {
                                                                                    leftLimitBlocknumber = lr.getLeftEpoch() * DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT + lr.getLeftSlot();

                                                                                    if (leftLimitBlocknumber > 0) {
                                                                                        nextBlockNumber = ((currentBlockNumber - leftLimitBlocknumber) / 2) + leftLimitBlocknumber;
                                                                                    } else {
                                                                                        nextBlockNumber = (currentBlockNumber / 2); //genesis
                                                                                    }

                                                                                    if (lr != null) {
                                                                                        lr.setRightEpoch(itbStatePointer.getEpoch());
                                                                                        lr.setRightSlot(itbStatePointer.getSlot());
                                                                                    }
                                                                                    F.rs(lr, "limit-genesis epoch: " + itbLimitPointer.getEpoch() + " slot: " + itbLimitPointer.getSlot());
                                                                                    F.rs(lr, "new-right-limit epoch: " + lr.getRightEpoch() + " slot: " + lr.getRightSlot());
                                                                                }
                                                                            } else {
                                                                                nextBlockNumber = (currentBlockNumber / 2); //genesis
                                                                            }

                                                                            int nextEpoch = nextBlockNumber / DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;
                                                                            int nextSlot = nextBlockNumber % DefaultInitParameters.CONFIG.SLOT_PER_EPOCH_INT;
                                                                            String blockContent = null;
                                                                            F.rs(lr, "left-search epoch: " + nextEpoch + " slot: " + nextSlot);
                                                                            String[] requestedES = new String[1];
                                                                            requestedES[0] = TkmTextUtils.getBlocksIdString(nextEpoch, nextSlot);
                                                                            ConcurrentSkipListMap<String, BlocksBean> retriveBlocksBeans = TkmKeyWriter.retriveBlocksBeans(requestedES);

                                                                            Path blockPath = null;
                                                                            if (retriveBlocksBeans != null) {
                                                                                for (BlocksBean bb : retriveBlocksBeans.values()) {
                                                                                    blockPath = Path.of(bb.getBlockPath());
                                                                                }
                                                                            }

                                                                            if (blockPath != null && FileHelper.fileExists(blockPath)) {
                                                                                blockContent = new String(Files.readAllBytes(blockPath));
                                                                            }
                                                                            if (!TkmTextUtils.isNullOrBlank(blockContent)) {
                                                                                TransactionBean tbb = TkmTextUtils.transactionBeanFromJson(blockContent);
                                                                                if (tbb != null) {
                                                                                    InternalBlockBean ibb = TkmTextUtils.internalBlockBeanFromJson(tbb.getMessage());
                                                                                    if (ibb != null) {
                                                                                        InternalTransactionBean itb = TkmTextUtils.internalTransactionBeanFromJson(ibb.getBlockHash().getMessage());
                                                                                        InternalTransactionBean rSearchItb = BuilderITB.statePointerTransaction(
                                                                                                itbStatePointer.getFrom(),
                                                                                                itbStatePointer.getTo(),
                                                                                                itb.getEpoch(),
                                                                                                itb.getSlot(), itb.getMessage());
                                                                                        TransactionBean tbRequestPointer = TkmWallet.createGenericTransaction(rSearchItb, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber());
                                                                                        lr.setBlockSearchRequestHash(itb.getMessage());
                                                                                        String lrlJson = TkmTextUtils.toJson(lr);

                                                                                        InternalTransactionBean limitItb = BuilderITB.statePointerTransaction(
                                                                                                itbStatePointer.getFrom(),
                                                                                                itbStatePointer.getTo(),
                                                                                                itbStatePointer.getEpoch(),
                                                                                                itbStatePointer.getSlot(), lrlJson);

                                                                                        TransactionBean tbLtimitPointer = TkmWallet.createGenericTransaction(limitItb, TkmNode.i().getMainNodeKeystore(), TkmNode.i().getNodeKeyNumber());

                                                                                        recievedTQB.setLimitPointerGSON(TkmTextUtils.toJson(tbLtimitPointer));
                                                                                        recievedTQB.setStatePointerGSON(TkmTextUtils.toJson(tbRequestPointer));

                                                                                        URI respUri = new URI("http://" + itbStatePointer.getTo());
                                                                                        if (respUri != null) {
                                                                                            F.rs(lr, "left request to: " + respUri.getHost() + " " + respUri.getPort());
                                                                                            F.rs(lr, "state-pointer from: " + itbStatePointer.getFrom() + " to: " + itbStatePointer.getTo());

                                                                                            recievedTQB.setTransactionQueryType(KeyContexts.TransactionQueryType.BLOCK_SEARCH_REQUEST);
                                                                                            F.rs(itbStatePointer, "new state pointer: " + TkmSignUtils.getLongID(rSearchItb.getTransactionHash()));
                                                                                            RunnerTP.i().getExecutor().submit(new SenderRunner(recievedTQB, respUri.getHost(), respUri.getPort()));
                                                                                            F.b("response sent to " + respUri.getHost() + " " + respUri.getPort());
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                F.b("\u001B[31;1mInconsistent local data, block not found on path: " + blockPath + "\u001B[0m");
                                                                            }
                                                                            break;
                                                                        } else {
                                                                            // A different genesis means the nodes share no
                                                                            // starting block, and the search stops without any
                                                                            // message to the peer.
                                                                            F.b("Genesis blocks do not match, Nodes are not in the same chain.");
                                                                        }
                                                                    }
                                                                } else {
                                                                    // This and the following else branches report a
                                                                    // decode or lookup failure and send nothing, which
                                                                    // ends the search at this round.
                                                                    F.b("Error decoding blockHash transaction message");
                                                                }
                                                            } else {
                                                                F.b("Error decoding state pointer transaction message");
                                                            }
                                                        } else {
                                                            F.b("Genesis blockHash decoding error.");
                                                        }
                                                    } else {
                                                        F.b("Genesis block IBB decoding error.");
                                                    }
                                                } else {
                                                    F.b("Genesis block decoding error.");
                                                }
                                            } else {
                                                // Without a readable local genesis, no branch runs,
                                                // even when the peer's block would match the state
                                                // pointer.
                                                F.b("Genesis block not found.");
                                            }
                                        } else {
                                            // A response whose state pointer carries another
                                            // public key is ignored.
                                            F.b("§ rejecting request from other miner");
                                        }
                                    } else {
                                        F.b("§ could not decode state pointer");
                                    }
                                } catch (Exception e) {
                                    // Any exception in this case, checked or not, is printed here,
                                    // and the search sends nothing further.
                                    e.printStackTrace();
                                }
                            }
                            break;

                        default:
                            // Query types without a case here are reported by name and ignored.
                            F.b("Unhandled key in context:  " + recievedTQB.getTransactionQueryType().name());

                    }

                }
                else
                {
                    // Reached when the object read was null or had no query type; nothing further
                    // happens.
                    F.b("§ TQB is: "+recievedTQB);
                }
            } catch (ClassNotFoundException ex) {
                // readObject found a class name that cannot be loaded locally.
                F.b("error reading recived object");
                Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchAlgorithmException | URISyntaxException ex) {
                // NoSuchAlgorithmException and URISyntaxException raised in the switch end
                // processing here, for example when a download request carries a malformed from
                // address.
                Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
            }

        } catch (IOException ex) {
            // IOException covers opening the stream (including a bad stream header), filter
            // rejections during readObject, closing, and the block file read in the
            // download-request case.
            F.b("error creating reciving stream");
            Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Closing the stream again is harmless when it was already closed after reading, and
            // it covers paths where an exception came before that close.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                F.b("stream not opened or already closed");
                e.printStackTrace();
            }
            try {
                // isClosed skips a second close on normal paths, where the socket was already
                // closed right after reading.
                if (clientSocket != null && !clientSocket.isClosed()) {
                    clientSocket.close();
                }
            } catch (IOException ex) {
                F.b("socket not opened or already closed");
                Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                F.b("---> Closing reciever");
                // A join on the running thread cannot see that thread finish, so this waits until
                // the one-second timeout or an interrupt before run returns.
                this.join(1000);
            } catch (InterruptedException ex) {
                Logger.getLogger(RecieverRunner.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

}
