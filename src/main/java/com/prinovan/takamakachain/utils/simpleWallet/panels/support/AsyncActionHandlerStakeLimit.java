/*
 * Turns an asynchronous reply into a stake-limit message for a wrapped AsyncActionInterface. A
 * JSON string is parsed into a BlockChainSettingsBean. When its minimum stake bet unit is
 * positive, the wrapped component gets executeSuccess with a localized text that embeds that
 * value. Any other outcome, including a direct failure call, reaches it as executeFailure with an
 * empty string, which a JLabelAsync ignores.
 */
package com.prinovan.takamakachain.utils.simpleWallet.panels.support;

import com.prinovan.takamakachain.api.routes.support.BlockChainSettingsBean;
import com.prinovan.takamakachain.utils.networking.AsyncActionInterface;
import com.prinovan.takamakachain.utils.simpleWallet.SWInt;
import com.prinovan.takamakachain.utils.threadSafeUtils.TkmTextUtils;

public class AsyncActionHandlerStakeLimit implements AsyncActionInterface {

    private AsyncActionInterface componentToTextUpdate = null;

    public AsyncActionHandlerStakeLimit(AsyncActionInterface newAAI) {
        this.componentToTextUpdate = newAAI;
    }

    @Override
    public void executeSuccess(Object o) {
        if (o != null && o instanceof String) {
            String s = (String) o;
            // Replies of one character are dropped before JSON parsing, along with null and blank
            // ones.
            if (!TkmTextUtils.isNullOrBlank(s) && s.length() > 1) {
                BlockChainSettingsBean settingsBean = TkmTextUtils.getBlockChainSettingsBeanFromJson(s);
                if (settingsBean.getMINIMUM_STAKE_BET_UNIT() > 0) {
                    this.componentToTextUpdate.executeSuccess(SWInt.i().getMessage("minimum_accepted_bet") + " " + settingsBean.getMINIMUM_STAKE_BET_UNIT() + " " + SWInt.i().getMessage("TKG"));
                    return;
                }
            }
        }

        executeFailure(null);
    }

    @Override
    public void executeFailure(Object o) {
        this.componentToTextUpdate.executeFailure("");
    }
}
