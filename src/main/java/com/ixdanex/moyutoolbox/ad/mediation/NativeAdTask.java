/*
 * Performs one action on the express native view held by a NativeAdWrapper, so a render, destroy
 * or win notice can be posted as a Runnable.
 */
package com.ixdanex.moyutoolbox.ad.mediation;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class NativeAdTask implements Runnable {
    public final int action;
    public final NativeAdWrapper holder;
    public NativeAdTask(NativeAdWrapper holder, int action) {
        this.action=action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int action=this.action;
        NativeAdWrapper holder = this.holder;
        // 0 renders, 1 destroys, anything else reports the win price
        switch (action) {
            case 0:{
                // Each case reads the view when the task runs and does nothing if it is null at
                // that point.
                NativeExpressADView view = holder.view;
                if(view!=null)view.render();
                break;
            }
            case 1:{
                NativeExpressADView view = holder.view;
                if(view!=null)view.destroy();
                break;
            }
            default:{
                NativeExpressADView view = holder.view;
                // The cast to int drops any fraction of the cpm, so 12.9 is sent as 12.
                if(view!=null)view.sendWinNotification((int) holder.getCpm());
            }
        }
    }
}
