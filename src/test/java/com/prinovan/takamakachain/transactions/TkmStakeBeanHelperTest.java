package com.prinovan.takamakachain.transactions;

import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByHolderBean;
import com.prinovan.takamakachain.utils.acceptedBet.AcceptedBetByTargetBean;

import java.math.BigInteger;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class TkmStakeBeanHelperTest {

    private static AcceptedBetByHolderBean holder(String address, Map<String, BigInteger> bets) {
        AcceptedBetByHolderBean abh = new AcceptedBetByHolderBean();
        abh.setHolderAddressURL64(address);
        abh.setCoveredBets(new ConcurrentSkipListMap<>(bets));
        return abh;
    }

    @Test
    void betsByHolderTurnIntoBetsByTargetThatAddUpAndCopy() {
        ConcurrentSkipListSet<AcceptedBetByHolderBean> byHolder = new ConcurrentSkipListSet<>();
        byHolder.add(holder("h1", Map.of("kevin", BigInteger.valueOf(300), "alice", BigInteger.valueOf(5))));
        byHolder.add(holder("h2", Map.of("kevin", BigInteger.valueOf(200))));

        ConcurrentSkipListMap<String, AcceptedBetByTargetBean> byTarget = TkmStakeBeanHelper.convertAcceptedBetByHolderToAcceptedBetByTarget(byHolder);
        assertEquals(Map.of("h1", BigInteger.valueOf(300), "h2", BigInteger.valueOf(200)), byTarget.get("kevin").getAcceptedBet());
        assertEquals(Map.of("h1", BigInteger.valueOf(5)), byTarget.get("alice").getAcceptedBet());
        assertEquals("kevin", byTarget.get("kevin").getTargetUrl64Addr());

        ConcurrentSkipListMap<String, AcceptedBetByTargetBean> copy = TkmStakeBeanHelper.deepCopy(byTarget);
        AcceptedBetByTargetBean sum = TkmStakeBeanHelper.sumRightToLeft(copy.get("alice"), copy.get("kevin"));
        assertEquals(Map.of("h1", BigInteger.valueOf(305), "h2", BigInteger.valueOf(200)), sum.getAcceptedBet());
        assertEquals(Map.of("h1", BigInteger.valueOf(5)), byTarget.get("alice").getAcceptedBet());
    }
}
