/*
 * Benchmarks a transaction pipeline end to end: it generates 10000 PAY test transactions, verifies
 * each into a TransactionBox, passes every box to TkmTITS with the flag true, then drains the
 * boxes saved in TkmTboxQueue into TkmTITS again with the flag false. TkmInterferenceGraph then
 * merges the interference lists, and the resulting groups are printed, checked for addresses
 * shared across groups, and summarised as per-address counts and length statistics. A null
 * connection and one reference time are shared by every add call, and state is saved and shut down
 * only after all steps.
 */
package com.prinovan.takamakachain.main;

import com.prinovan.takamakachain.db.embedded.TkmTITS;
import com.prinovan.takamakachain.exceptions.threadSafeUtils.InvalidParameterException;
import com.prinovan.takamakachain.exceptions.transaction.TransactionNotYetImplementedException;
import com.prinovan.takamakachain.exceptions.wallet.InvalidWalletIndexException;
import com.prinovan.takamakachain.exceptions.wallet.PublicKeySerializzationException;
import com.prinovan.takamakachain.exceptions.wallet.TransactionCanNotBeCreatedException;
import com.prinovan.takamakachain.exceptions.wallet.UnlockWalletException;
import com.prinovan.takamakachain.globalContext.DBConstantsAndNames;
import com.prinovan.takamakachain.globalContext.KeyContexts;
import com.prinovan.takamakachain.state.TkmCSBS;
import com.prinovan.takamakachain.test.TransactionGenerator;
import com.prinovan.takamakachain.utils.FileHelper;
import com.prinovan.takamakachain.utils.Log;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmInterferenceGraph;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTboxQueue;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTimeUtils;
import com.prinovan.takamakachain.wallet.InstanceWalletKeyStoreBCED25519;
import com.prinovan.takamakachain.wallet.TkmWallet;
import com.prinovan.takamakachain.wallet.TransactionBox;

import java.io.IOException;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.stream.Collectors;

public class TkmTITSDemo {

    public static void main(String[] args) throws IOException, InvalidParameterException, TransactionCanNotBeCreatedException, InvalidWalletIndexException, PublicKeySerializzationException, TransactionNotYetImplementedException, UnlockWalletException {
        FileHelper.initProjectFiles();
        Connection conn = null;
        // With 10000 tests, the progress checks below that use a divisor of 10000 fire only at
        // index 0.
        int tests = 10000;

        new InstanceWalletKeyStoreBCED25519("tkm_tes_demo_wallet");
        new InstanceWalletKeyStoreBCED25519("tkm_tes_demo_wallet2");
        System.out.println("clean queue at startup");
        // The cache folder and the chain directory are emptied before TkmCSBS.i() is first called,
        // so each run starts with no queued boxes and no chain data.
        FileHelper.deleteFolderContent(Paths.get(FileHelper.getDefaultApplicationDirectoryPath().toString(), "tbox_cache_folder").toFile());
        System.out.println("clean chain at startup");
        FileHelper.deleteFolderContent(FileHelper.getChainDirectory().toFile());
        TkmCSBS.i();
        System.out.println("init test");
        String [] transactionArray = new String [tests];
        // Computed once and passed to both add passes, so every box is added with the same rounded
        // reference time.
        long referenceTime = TkmTimeUtils.getRoundedTime30s(new Date());
        Date generateStart = new Date();
        // Replaces the array allocated just above.
        transactionArray = TransactionGenerator.generateTransactionArray(tests,KeyContexts.TransactionType.PAY,"TITS",20,20,1000,1000);
        Date generateEnd = new Date();
        System.out.println("mils for step 0: "+(generateEnd.getTime()-generateStart.getTime()));
        TransactionBox [] verifiedBoxes = new TransactionBox[tests];
        Date verifyStart = new Date();
        int invalidCount = 0;
        for (int i = 0; i < transactionArray.length; i++) {
            if (Integer.remainderUnsigned(i, 10000)==0){
                System.out.println("verifing key number\t"+i+"\t\tblock number\t\t"+i/10000);
            }
            // Each result is stored even when invalid, and the queue loop below adds every box
            // without filtering, so invalid transactions are only counted, not dropped.
            verifiedBoxes[i]= TkmWallet.verifyTransactionIntegrity(transactionArray[i]);
            if (!verifiedBoxes[i].isValid()){
                invalidCount++;
            }
        }
        Date verifyEnd = new Date();
        System.out.println("invalid transactions "+invalidCount);
        System.out.println("time for decode tests tx: "+(verifyEnd.getTime()-verifyStart.getTime()));
        Date queueStart = new Date();
        for(int i=0; i<verifiedBoxes.length;i++){
            TransactionBox transactionBox = verifiedBoxes[i];
            if (Integer.remainderUnsigned(i, 1000)==0){
                System.out.println("inserting into file queue key number\t"+i+"\t\tblock number\t\t"+i/1000);
            }
            TkmTITS.i().add(transactionBox, referenceTime,conn, DBConstantsAndNames.TRANSACTION_INTERFERENCE_TABLE,true);
        }
        Date queueEnd = new Date();
        System.out.println("time for load transaction in cache queue: "+(queueEnd.getTime()-queueStart.getTime()));
        System.out.println("load transaction from queue to database");
        Date databaseStart = new Date();
        Date old = new Date();
        // A snapshot of the saved keys taken before the loop; each element is cast to String and
        // used as the lookup key.
        Object [] savedTboxes =  TkmTboxQueue.i().getSavedTboxes();
        for (int i = 0; i < savedTboxes.length; i++) {
            String savedTbox = (String) savedTboxes[i];
            if (Integer.remainderUnsigned(i, 1000)==0){
                // The printed time is measured from the previous print, so at index 0 it is nearly
                // zero because old was set just before the loop.
                System.out.println("\tfrom queue to database\t"+i+"\t\tblock number\t\t"+i/100);
                Date cur = new Date();
                System.out.println("\ttime for load 100 transaction in database from queue: "+(cur.getTime()-old.getTime()));
                old = cur;
            }
            // Each box is read back by its key, added with the flag false, and then deleted, so
            // the queue shrinks as the loop runs.
            TkmTITS.i().add(TkmTboxQueue.i().getBySith(savedTbox), referenceTime, conn,DBConstantsAndNames.TRANSACTION_INTERFERENCE_TABLE,false);
            TkmTboxQueue.i().delete(savedTbox);
        }
        Date databaseEnd = new Date();
        System.out.println("time for load transaction in database from queue: "+(databaseEnd.getTime()-databaseStart.getTime()));

        Date mergeStart = new Date();
        // updateIntList and getGHM are timed together as the merge step; the groups are read with
        // getIntListGr afterwards.
        TkmInterferenceGraph.i().updateIntList();
        TkmInterferenceGraph.i().getGHM();
        Date mergeEnd = new Date();
        System.out.println("time for merge interference list: "+(mergeEnd.getTime()-mergeStart.getTime()));

        List<Set<TransactionBox>> intListGr = TkmInterferenceGraph.i().getIntListGr();
        int i = 0;
        int smallSets = 0;
        for (Set<TransactionBox> set: intListGr){
        	System.out.println("List:\t"+i);
        	for(TransactionBox b : set) {
        		
				System.out.println("\t" + b.getItb().getFrom()+"\t"+b.getItb().getTo()+"\t"+b.getTransactionJson());
        	}
        	// Counts groups holding fewer than two boxes, which includes empty groups.
        	if(set.size()<2) {
        		smallSets++;
        	}
        	i++;
        }
        
        // A non-empty result means some address appears in more than one group; an address is
        // listed once per matching occurrence in a later group.
        List<String> fail = interenceFail(intListGr);
        System.out.println("comparisons failed: "+fail.size());
        if(fail.size()>0) {
        	for(String f : fail) {
        		  System.out.println("interference lists failed for address: " + f);
        	}
          
        }
        
        Map<String, Long> addCount = addressFound(intListGr);
        System.out.println("number of sets: "+intListGr.size());
        System.out.println("number of sets with 1 element: "+smallSets);
        System.out.println("total unique addresses found: "+addCount.size());
        
        List<String> adds = new ArrayList<String>();
        List<Integer> addLength = new ArrayList<Integer>();
        // The average uses integer division, so lengths 44 and 45 give 89/2 = 44; if no address
        // was found, the division by zero throws ArithmeticException.
        Integer sum = 0;
        Integer min = Integer.MAX_VALUE;
        Integer max = 0;
        for(String a : addCount.keySet()) {
        	 System.out.println("address: "+a+" - count: "+addCount.get(a)+" - address length: "+a.length());
        	 addLength.add(a.length());
        	 sum = sum + a.length();
        	 if(max < a.length()) {
        		 max = a.length();
        	 }
        	 if(a.length() < min) {
        		 min = a.length();
        	 }
        	 // Collects addresses seen exactly once across all groups.
        	 if(addCount.get(a) < 2) {
        		 adds.add(a);
        	 }
        	 
        }
        System.out.println("Number of addresses with less then two records: "+adds.size());
        System.out.println("Average address length: "+sum/addLength.size());
        System.out.println("Minimum address length: "+min);
        System.out.println("Maximum address length: "+max);
        
        
        
        // The state is saved before the shutdown call.
        TkmCSBS.i().saveCSB();
        TkmCSBS.shutdownState();
    
    
    }
        
        
 /**
  * Each set's addresses are tested against the copied list after its head is removed, so for sets
  * A, B, C the comparisons are A against [B, C], B against [C] and C against []. Any exception is
  * logged, and the failures found so far are returned.
  */
 public static List<String> interenceFail(List<Set<TransactionBox>> sets) {
	  List<String> result = new ArrayList<String>();
	  List<String> compare = new ArrayList<String>();
	  try {
		  
	   int i =0;
	   List<Set<TransactionBox>> newSets;
	   // The removals work on this copy, so the caller's list keeps all its sets.
	   newSets = sets.stream().collect(Collectors.toList());
	   // compare each set only against the sets that follow it
	   for (Set<TransactionBox> set: sets) {
	    compare =  getCompareList(set);
	    // The current set is always at the head of the copy, so removing index 0 leaves only the
	    // sets after it.
	    newSets.remove(0);
	    result.addAll(testInterference(newSets,compare));
	    i++;
	   }
	  } catch(Exception e) {
	    Log.logStacktrace(Level.SEVERE, e);
	    e.printStackTrace();
	  }
	  return result;
	 }

	 /**
	  * Builds the distinct from and to addresses of one set, skipping null or blank to values;
	  * duplicates are filtered with a linear contains check.
	  */
	 public static List<String> getCompareList(Set<TransactionBox> set) {
	  List<String> result = new ArrayList<String>();
	  
	  for(TransactionBox item:set) {
	   if(!result.contains(item.getItb().getFrom())) {
	    result.add(item.getItb().getFrom());
	   }
	   
	   if(!TkmTextUtils.isNullOrBlank(item.getItb().getTo()) && !result.contains(item.getItb().getTo())) {
	    result.add(item.getItb().getTo());
	   }
	  }
	  return result;
	 }
	 
	 /**
	  * Every from or to of every box that is in addList is added, with duplicates kept, so an
	  * address used by three boxes yields three entries.
	  */
	 public static List<String> testInterference(List<Set<TransactionBox>> sets, List<String> addList){
	  List<String> result = new ArrayList<String>();
	  for(Set<TransactionBox> set:sets) {
	   for(TransactionBox item:set) {
	    if(addList.contains(item.getItb().getFrom())) {
	     result.add(item.getItb().getFrom());
	    }
	    if(addList.contains(item.getItb().getTo())) {
	     result.add(item.getItb().getTo());
	    }
	   }
	  }
	  return result;
	 }
	 
	 /**
	  * Groups identical addresses and counts them; for the list [a, b, a] the map is {a=2, b=1}.
	  * The printed count is the list size before grouping.
	  */
	 public static Map<String, Long> addressFound(List<Set<TransactionBox>> sets){
	  List<String> addList = getAddressList(sets);
	  System.out.println("address count: "+addList.size());
	  return addList.stream().collect(
	    Collectors.groupingBy(e -> e, Collectors.counting()));
	 }
	 
	 /**
	  * The from address is always added, while the to address is added only when it is non-blank
	  * and differs from the from, so a self-transfer counts once for that box.
	  */
	 public static List<String> getAddressList(List<Set<TransactionBox>> sets){
	  List<String> result = new ArrayList<String>();
	  
	  for(Set<TransactionBox> set:sets) {
	   for(TransactionBox item:set) {

	    result.add(item.getItb().getFrom());
	    if (!TkmTextUtils.isNullOrBlank(item.getItb().getTo()) && !item.getItb().getTo().equals(item.getItb().getFrom())) {
	     result.add(item.getItb().getTo());
	    }

	   }
	  }
	  return result;
	 }
    
}
