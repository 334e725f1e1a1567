package com.prinovan.takamakachain.main.defaults;

import com.prinovan.takamakachain.api.routes.support.CashbackSettingsBean;
import com.prinovan.takamakachain.config.ConfigBean;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.wallet.WalletHelper;

import java.math.BigInteger;
import java.util.Date;

/**
 * The static defaults of the node and of the wallets, read from one ConfigBean.
 */
public class DefaultInitParameters {

    /**
     * The settings every default below is read from.
     */
    public static final ConfigBean CONFIG = new ConfigBean();

    /**
     * These values are read once at class initialization, so later changes to CONFIG do not reach
     * them.
     */
    public static final String WALLET_EXTENSION = CONFIG.WALLET_EXTENSION;
    public static final String TRANSACTION_EXTENSION = CONFIG.TRANSACTION_EXTENSION;
    /**
     * Read from the ConfigBean class itself, not from CONFIG.
     */
    public static final long TRANSACTION_VALIDITY_THRESHOLD = ConfigBean.TRANSACTION_VALIDITY_THRESHOLD;
    public static final BigInteger BLOCK_COINBASE = CONFIG.BLOCK_COINBASE;
    public static final int BLOCK_PENATY_LIMIT = CONFIG.BLOCK_PENATY_LIMIT;
    public static final int BLOCK_POOL_LIMIT = CONFIG.BLOCK_POOL_LIMIT;
    public static final BigInteger CPU_SCALE = CONFIG.CPU_SCALE;
    public static final BigInteger DISK_SCALE = CONFIG.DISK_SCALE;
    public static final BigInteger MEM_SCALE = CONFIG.MEM_SCALE;
    /**
     * A shared final reference; it is never copied per use.
     */
    public static final BigInteger MAX_ALLOWED_SLOTS_PER_EPOCH = CONFIG.MAX_ALLOWED_SLOTS_PER_EPOCH;
    public static final int TARGET_CLIENT_NUMBER_MAX_INT = CONFIG.TARGET_CLIENT_NUMBER_MAX_INT;
    public static final BigInteger YEARS_MOORE_LAW = CONFIG.YEARS_MOORE_LAW;
    public static final BigInteger MINIMUM_BALANCE_OVER_THE_LIMIT = CONFIG.MINIMUM_BALANCE_OVER_THE_LIMIT;
    /**
     * Cyphers a main node may forge with.
     */
    public static final KeyContexts.WalletCypher[] PERMITTED_CYPHERS_FOR_MINING = KeyContexts.WalletCypher.values();
    /**
     * name() forms the node wallet's name for cashbackSettings (node_wallet_Ed25519BC for
     * Ed25519BC). This field must be initialized before cashbackSettings.
     */
    public static final KeyContexts.WalletCypher EPHEMERAL_BLOCK_CYPHER = CONFIG.EPHEMERAL_BLOCK_CYPHER;
    /**
     * The start of a new chain (its slot 0), from which the node catches up slot by slot to the
     * present before it forges live: the start of the hour the program starts in, not the
     * settings' 2019 date (over 7 million slots to catch up). The catch-up is then at most 144
     * slots, and nodes started in the same hour share the genesis date.
     */
    public static final Date SIMULATION_DATE = new Date(System.currentTimeMillis() / 3600000 * 3600000);
    /**
     * When true the node exits once its catch-up simulation reaches the present.
     */
    public static boolean simulationFunctionKillAtTarget = false;
    /**
     * The wallet the command-line wallet starts on.
     */
    public static final String WALLET_NAME = CONFIG.WALLET_NAME;
    /**
     * The port this node accepts the connections of other nodes on (ServerSideRequestAccepter),
     * system property tkm.dc.port.
     */
    public static final int DC_PORT = Integer.getInteger("tkm.dc.port", 60008);
    /**
     * The host other nodes reach this node at, and the address it listens on; with DC_PORT the
     * from of its state pointers. System property tkm.dc.host.
     */
    public static final String DC_HOST = System.getProperty("tkm.dc.host", "127.0.0.1");
    /**
     * The nodes this node asks for chain updates (DCSupport), host:port separated by commas.
     * System property tkm.peers.
     */
    public static final String PEERS = System.getProperty("tkm.peers", "");
    /**
     * The port of the node's REST server (system property tkm.rest.port); the wallets post to
     * 60006.
     */
    public static final int REST_PORT = Integer.getInteger("tkm.rest.port", 60006);
    /**
     * The wallet the REST API gives cashback addresses of: the node's wallet.
     */
    public static CashbackSettingsBean cashbackSettings = new CashbackSettingsBean("node_wallet_" + EPHEMERAL_BLOCK_CYPHER.name(), WalletHelper.NO_PASSWORD, EPHEMERAL_BLOCK_CYPHER);
}
